/*
 * Binds the item_conf_control_employees_contacts row, whose LinearLayout root carries twelve
 * required children. These are two TextViews, a status ImageView, two CheckBoxes, a RadioGroup,
 * two RadioButtons, two LinearLayouts, a RelativeLayout and a plain View. The inflate overloads
 * inflate this layout and pass the root to bind. bind resolves the twelve ids one at a time in a
 * fixed order and either builds the holder or throws for the first id that is absent. The holder
 * keeps these references for the caller, and getRoot returns the root.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemConfControlEmployeesContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final CheckBox ivHd;

  @NonNull
  public final CheckBox ivVolte;

  @NonNull
  public final RadioGroup mainVideoRg;

  @NonNull
  public final LinearLayout menuCallLl;

  @NonNull
  public final LinearLayout menuHisTvLl;

  @NonNull
  public final View menuView;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RelativeLayout rlDefaultShow;

  @NonNull
  public final TextView tvLocalContacts;

  /**
   * The constructor is private, so instances come only from bind, after each of the twelve
   * references has been found non-null.
   */
  private ItemConfControlEmployeesContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callNameTv, @NonNull ImageView callStatusIv, @NonNull CheckBox ivHd,
      @NonNull CheckBox ivVolte, @NonNull RadioGroup mainVideoRg, @NonNull LinearLayout menuCallLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RelativeLayout rlDefaultShow,
      @NonNull TextView tvLocalContacts) {
    this.rootView = rootView;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.ivHd = ivHd;
    this.ivVolte = ivVolte;
    this.mainVideoRg = mainVideoRg;
    this.menuCallLl = menuCallLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rlDefaultShow = rlDefaultShow;
    this.tvLocalContacts = tvLocalContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfControlEmployeesContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfControlEmployeesContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is a separate addView step, so
    // with attachToParent false the row stays detached, and with true parent must be non-null.
    View root = inflater.inflate(R.layout.item_conf_control_employees_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfControlEmployeesContactsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. Leaving the block through break keeps its last value, so the
    // error names exactly the first absent view.
    int id;
    missingId: {
      id = R.id.call_name_tv;
      TextView callNameTv = rootView.findViewById(id);
      if (callNameTv == null) {
        break missingId;
      }

      id = R.id.call_status_iv;
      ImageView callStatusIv = rootView.findViewById(id);
      if (callStatusIv == null) {
        break missingId;
      }

      id = R.id.iv_hd;
      CheckBox ivHd = rootView.findViewById(id);
      if (ivHd == null) {
        break missingId;
      }

      // For example, if iv_hd is found but iv_volte is not, the break happens here with id equal
      // to R.id.iv_volte. The eight ids after it are never searched.
      id = R.id.iv_volte;
      CheckBox ivVolte = rootView.findViewById(id);
      if (ivVolte == null) {
        break missingId;
      }

      id = R.id.main_video_rg;
      RadioGroup mainVideoRg = rootView.findViewById(id);
      if (mainVideoRg == null) {
        break missingId;
      }

      id = R.id.menu_call_ll;
      LinearLayout menuCallLl = rootView.findViewById(id);
      if (menuCallLl == null) {
        break missingId;
      }

      id = R.id.menu_his_tv_ll;
      // This field is typed as LinearLayout here, so the view with this id in this layout must be
      // a LinearLayout, or the assignment throws ClassCastException.
      LinearLayout menuHisTvLl = rootView.findViewById(id);
      if (menuHisTvLl == null) {
        break missingId;
      }

      id = R.id.menu_view;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.rb_1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rl_default_show;
      RelativeLayout rlDefaultShow = rootView.findViewById(id);
      if (rlDefaultShow == null) {
        break missingId;
      }

      id = R.id.tv_local_contacts;
      TextView tvLocalContacts = rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast also requires the root to be a
      // LinearLayout.
      return new ItemConfControlEmployeesContactsBinding((LinearLayout) rootView, callNameTv,
          callStatusIv, ivHd, ivVolte, mainVideoRg, menuCallLl, menuHisTvLl, menuView, rb1, rb2,
          rlDefaultShow, tvLocalContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
