/*
 * Wraps the item_selected_contacts layout, a LinearLayout root with twelve required children: two
 * Buttons, ImageViews under call_status_iv, iv_hd and iv_volte, and the RelativeLayouts
 * rl_default_show and rl_edit_show. bind resolves the children in declaration order. It either
 * returns a binding with every field set, which never changes afterwards, or throws
 * NullPointerException naming the first id it could not find. Both inflate overloads end in bind.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemSelectedContactsBinding implements ViewBinding {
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
  public final ImageView ivHd;

  @NonNull
  public final ImageView ivVolte;

  @NonNull
  public final LinearLayout menuCallLl;

  @NonNull
  public final LinearLayout menuHisTvLl;

  /**
   * Plain View type, so any view class under menu_view is accepted.
   */
  @NonNull
  public final View menuView;

  /**
   * rlDefaultShow and rlEditShow are both required; any switching between them is left to callers,
   * since this class only stores the references.
   */
  @NonNull
  public final RelativeLayout rlDefaultShow;

  @NonNull
  public final RelativeLayout rlEditShow;

  @NonNull
  public final TextView tvLocalContacts;

  /**
   * Reachable only from bind, once all twelve lookups have returned non-null.
   */
  private ItemSelectedContactsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btContactsDelete, @NonNull Button btContactsEdit,
      @NonNull TextView callNameTv, @NonNull ImageView callStatusIv, @NonNull ImageView ivHd,
      @NonNull ImageView ivVolte, @NonNull LinearLayout menuCallLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView,
      @NonNull RelativeLayout rlDefaultShow, @NonNull RelativeLayout rlEditShow,
      @NonNull TextView tvLocalContacts) {
    this.rootView = rootView;
    this.btContactsDelete = btContactsDelete;
    this.btContactsEdit = btContactsEdit;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.ivHd = ivHd;
    this.ivVolte = ivVolte;
    this.menuCallLl = menuCallLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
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
  public static ItemSelectedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the new root. A non-null parent still shapes its
    // layout params, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_selected_contacts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bt_contacts_delete;
      Button btContactsDelete = rootView.findViewById(id);
      if (btContactsDelete == null) {
        break missingId;
      }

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

      // iv_hd and iv_volte are looked up like the rest; a layout missing either one makes the
      // whole bind fail rather than leaving a field null.
      id = R.id.iv_hd;
      ImageView ivHd = rootView.findViewById(id);
      if (ivHd == null) {
        break missingId;
      }

      id = R.id.iv_volte;
      ImageView ivVolte = rootView.findViewById(id);
      if (ivVolte == null) {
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

      id = R.id.rl_default_show;
      RelativeLayout rlDefaultShow = rootView.findViewById(id);
      if (rlDefaultShow == null) {
        break missingId;
      }

      id = R.id.rl_edit_show;
      RelativeLayout rlEditShow = rootView.findViewById(id);
      if (rlEditShow == null) {
        break missingId;
      }

      id = R.id.tv_local_contacts;
      TextView tvLocalContacts = rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; passing a different view type fails here only after
      // all twelve children were found.
      return new ItemSelectedContactsBinding((LinearLayout) rootView, btContactsDelete,
          btContactsEdit, callNameTv, callStatusIv, ivHd, ivVolte, menuCallLl, menuHisTvLl,
          menuView, rlDefaultShow, rlEditShow, tvLocalContacts);
    }
    // id holds the failing lookup. For example, if only rl_edit_show is absent, eleven lookups
    // pass, the message names rl_edit_show, and tv_local_contacts is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
