/*
 * Gives typed access to the item_conf_control_local_contacts row: a LinearLayout root with
 * thirteen required children. These are two Buttons, two TextViews, an ImageView, a RadioGroup,
 * two RadioButtons, two LinearLayouts, two RelativeLayouts and a plain View. Both inflate
 * overloads inflate the layout and route its root into bind, and bind can also wrap a row inflated
 * elsewhere. bind searches the ids in a fixed order, starting with the two buttons, and builds the
 * holder only when all thirteen are present. The first absent id ends the search with a
 * NullPointerException that names it.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ItemConfControlLocalContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btContactsDelete;

  @NonNull
  public final Button btContactsEdit;

  @NonNull
  public final TextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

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
  public final RelativeLayout rlEditShow;

  @NonNull
  public final TextView tvLocalContacts;

  /**
   * The constructor is private and bind is its only caller, so every field is set once from a
   * successful lookup and never changes.
   */
  private ItemConfControlLocalContactsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btContactsDelete, @NonNull Button btContactsEdit,
      @NonNull TextView callNameTv, @NonNull ImageView callStatusIv,
      @NonNull RadioGroup mainVideoRg, @NonNull LinearLayout menuCallLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RelativeLayout rlDefaultShow,
      @NonNull RelativeLayout rlEditShow, @NonNull TextView tvLocalContacts) {
    this.rootView = rootView;
    this.btContactsDelete = btContactsDelete;
    this.btContactsEdit = btContactsEdit;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.mainVideoRg = mainVideoRg;
    this.menuCallLl = menuCallLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rlDefaultShow = rlDefaultShow;
    this.rlEditShow = rlEditShow;
    this.tvLocalContacts = tvLocalContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfControlLocalContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfControlLocalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to get layout parameters for the root. Whether the row joins parent is
    // decided by attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.item_conf_control_local_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfControlLocalContactsBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched for, which is the one reported if its lookup returns
    // null.
    int id;
    missingId: {
      id = R.id.bt_contacts_delete;
      Button btContactsDelete = rootView.findViewById(id);
      if (btContactsDelete == null) {
        break missingId;
      }

      // For example, for a row missing only bt_contacts_edit, the delete button is found, the
      // search stops here, and the message names bt_contacts_edit. The remaining eleven ids are
      // never looked up.
      id = R.id.bt_contacts_edit;
      Button btContactsEdit = rootView.findViewById(id);
      if (btContactsEdit == null) {
        break missingId;
      }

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

      id = R.id.rl_edit_show;
      // rl_edit_show is required just like rl_default_show, so a row that has only one of the two
      // cannot be bound.
      RelativeLayout rlEditShow = rootView.findViewById(id);
      if (rlEditShow == null) {
        break missingId;
      }

      id = R.id.tv_local_contacts;
      TextView tvLocalContacts = rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      // All thirteen references are known to be non-null here; the root cast requires a
      // LinearLayout root.
      return new ItemConfControlLocalContactsBinding((LinearLayout) rootView, btContactsDelete,
          btContactsEdit, callNameTv, callStatusIv, mainVideoRg, menuCallLl, menuHisTvLl, menuView,
          rb1, rb2, rlDefaultShow, rlEditShow, tvLocalContacts);
    }
    // Converts the id into its package:type/entry name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
