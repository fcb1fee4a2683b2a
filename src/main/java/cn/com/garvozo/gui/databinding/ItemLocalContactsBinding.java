/*
 * Binds the item_local_contacts layout to fourteen typed child views and its LinearLayout root. It
 * uses the same view IDs as the employees contacts row apart from iv_hd and iv_volte, and adds
 * bt_contacts_delete, bt_contacts_edit and rl_edit_show. inflate builds the tree from
 * item_local_contacts and hands the root to bind. bind searches for each ID in field order and
 * constructs the binding only when all fourteen were found. The first missing ID stops the search
 * and is reported in a NullPointerException.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.MarqueeTextView;

public final class ItemLocalContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btContactsDelete;

  @NonNull
  public final Button btContactsEdit;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final MarqueeTextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final RadioGroup mainVideoRg;

  @NonNull
  public final LinearLayout menuCallLl;

  @NonNull
  public final LinearLayout menuHisTvLl;

  /**
   * Typed as plain View, so the lookup accepts any view class with the menu_view ID.
   */
  @NonNull
  public final View menuView;

  /**
   * rb1 and rb2 are looked up from the root, not from mainVideoRg, so their placement in the group
   * is not checked here.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  /**
   * rlDefaultShow and rlEditShow are bound as two separate RelativeLayouts; nothing in this
   * binding relates or toggles them.
   */
  @NonNull
  public final RelativeLayout rlDefaultShow;

  @NonNull
  public final RelativeLayout rlEditShow;

  @NonNull
  public final MarqueeTextView tvLocalContacts;

  /**
   * Private; the only caller is bind, which passes views already checked to be non-null, in this
   * parameter order.
   */
  private ItemLocalContactsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btContactsDelete, @NonNull Button btContactsEdit, @NonNull Button btnCall,
      @NonNull MarqueeTextView callNameTv, @NonNull ImageView callStatusIv,
      @NonNull RadioGroup mainVideoRg, @NonNull LinearLayout menuCallLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RelativeLayout rlDefaultShow,
      @NonNull RelativeLayout rlEditShow, @NonNull MarqueeTextView tvLocalContacts) {
    this.rootView = rootView;
    this.btContactsDelete = btContactsDelete;
    this.btContactsEdit = btContactsEdit;
    this.btnCall = btnCall;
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
  public static ItemLocalContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root has no parent layout params and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to create the root's layout params; attachment happens below through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_local_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the code after this block; id then still holds the ID that
    // failed, since it is set before each search.
    missingId: {
      id = R.id.bt_contacts_delete;
      // The declared type fixes the cast on findViewById's generic result; a view of another class
      // with this ID throws ClassCastException rather than counting as missing.
      Button btContactsDelete = rootView.findViewById(id);
      if (btContactsDelete == null) {
        break missingId;
      }

      id = R.id.bt_contacts_edit;
      Button btContactsEdit = rootView.findViewById(id);
      if (btContactsEdit == null) {
        break missingId;
      }

      id = R.id.btn_call;
      Button btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.call_name_tv;
      MarqueeTextView callNameTv = rootView.findViewById(id);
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
      RelativeLayout rlEditShow = rootView.findViewById(id);
      if (rlEditShow == null) {
        break missingId;
      }

      id = R.id.tv_local_contacts;
      MarqueeTextView tvLocalContacts = rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast additionally requires the root
      // to be a LinearLayout.
      return new ItemLocalContactsBinding((LinearLayout) rootView, btContactsDelete, btContactsEdit,
          btnCall, callNameTv, callStatusIv, mainVideoRg, menuCallLl, menuHisTvLl, menuView, rb1,
          rb2, rlDefaultShow, rlEditShow, tvLocalContacts);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
