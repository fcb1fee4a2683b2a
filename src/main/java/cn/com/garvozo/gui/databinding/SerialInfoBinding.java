/*
 * Wraps the serial_info view tree in an object that holds its LinearLayout root plus a Button, a
 * LinearLayout, an AccountView and a TextView. Both inflate overloads end in bind, which checks
 * the four IDs in order and throws for the first one it cannot find.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.AccountView;

public final class SerialInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final AccountView serialInfo;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so the only caller is bind, which has already confirmed that all four views are
   * non-null.
   */
  private SerialInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull LinearLayout llParent, @NonNull AccountView serialInfo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llParent = llParent;
    this.serialInfo = serialInfo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from parent;
    // addView below does the attaching, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.serial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.serial_info;
      // The view with ID serial_info must be an AccountView, because the assignment casts it to
      // that type and a different class throws ClassCastException.
      AccountView serialInfo = rootView.findViewById(id);
      if (serialInfo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; llParent is found by ID like the other views, so it is
      // the root itself only if the root carries ll_parent.
      return new SerialInfoBinding((LinearLayout) rootView, btnSave, llParent, serialInfo, tvTip);
    }
    // For example, if btn_save and tv_tip are both absent, id still holds R.id.btn_save because
    // the first break exits the block, so only btn_save is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
