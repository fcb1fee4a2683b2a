/*
 * Binds call_test_fragment: a LinearLayout root and nine required children, namely two Buttons, an
 * EditText, five TextViews and a LinearLayout. The inflate overloads create the tree and pass it
 * to bind, which resolves each child by ID in declaration order. bind returns a holder with final
 * fields, or throws at the first absent ID. The holder adds no behaviour of its own, so reading or
 * changing these views goes straight to the live widgets.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class CallTestFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnClear;

  /**
   * A reference to the widget itself, so reading its text later reflects whatever is entered at
   * that moment.
   */
  @NonNull
  public final EditText etInput;

  /**
   * Typed as TextView, so any TextView subclass under menu_call_pro_sp passes the cast in bind.
   */
  @NonNull
  public final TextView menuCallProSp;

  @NonNull
  public final TextView menuCallSpeedSp;

  @NonNull
  public final TextView menuProTv;

  @NonNull
  public final LinearLayout menuSpLl;

  @NonNull
  public final TextView menuSpeedTv;

  @NonNull
  public final TextView tvTip;

  private CallTestFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnCall,
      @NonNull Button btnClear, @NonNull EditText etInput, @NonNull TextView menuCallProSp,
      @NonNull TextView menuCallSpeedSp, @NonNull TextView menuProTv,
      @NonNull LinearLayout menuSpLl, @NonNull TextView menuSpeedTv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnClear = btnClear;
    this.etInput = etInput;
    this.menuCallProSp = menuCallProSp;
    this.menuCallSpeedSp = menuCallSpeedSp;
    this.menuProTv = menuProTv;
    this.menuSpLl = menuSpLl;
    this.menuSpeedTv = menuSpeedTv;
    this.tvTip = tvTip;
  }

  /**
   * Returns LinearLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_* attributes on the root element are dropped. A caller who later
   * adds the root to a container must give it layout params.
   */
  @NonNull
  public static CallTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view tree returned is always the layout's own root.
    View root = inflater.inflate(R.layout.call_test_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null here, since attachToParent true dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallTestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in declaration order; the first null ends the block, so later IDs are never
    // checked.
    missingId: {
      id = R.id.btn_call;
      Button btnCall = (Button) rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = (Button) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      // The lookup must return an EditText or subclass. A plain TextView under et_input fails the
      // cast rather than the null check.
      id = R.id.et_input;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.menu_call_pro_sp;
      TextView menuCallProSp = (TextView) rootView.findViewById(id);
      if (menuCallProSp == null) {
        break missingId;
      }

      id = R.id.menu_call_speed_sp;
      TextView menuCallSpeedSp = (TextView) rootView.findViewById(id);
      if (menuCallSpeedSp == null) {
        break missingId;
      }

      id = R.id.menu_pro_tv;
      TextView menuProTv = (TextView) rootView.findViewById(id);
      if (menuProTv == null) {
        break missingId;
      }

      id = R.id.menu_sp_ll;
      LinearLayout menuSpLl = (LinearLayout) rootView.findViewById(id);
      if (menuSpLl == null) {
        break missingId;
      }

      id = R.id.menu_speed_tv;
      TextView menuSpeedTv = (TextView) rootView.findViewById(id);
      if (menuSpeedTv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // All nine children were found; the root's cast to LinearLayout is the last check.
      return new CallTestFragmentBinding((LinearLayout) rootView, btnCall, btnClear, etInput,
          menuCallProSp, menuCallSpeedSp, menuProTv, menuSpLl, menuSpeedTv, tvTip);
    }
    // Maps the failing ID back to its resource name. For example, an absent btn_clear yields a
    // message ending in ":id/btn_clear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
