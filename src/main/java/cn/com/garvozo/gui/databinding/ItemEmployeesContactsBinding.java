/*
 * Binds the item_employees_contacts layout to thirteen typed child views and its LinearLayout
 * root. inflate builds the tree from that layout and passes the root to bind, or a caller passes
 * an existing row to bind itself. bind finds each view by ID in a fixed order. It constructs the
 * binding only when all thirteen are present, which is what lets the fields be final and non-null.
 * The first absent view ends the lookups and is reported by its resource name in a
 * NullPointerException.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ItemEmployeesContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final MarqueeTextView callNameTv;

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

  /**
   * Declared as plain View, so the lookup succeeds whatever view class carries the menu_view ID.
   */
  @NonNull
  public final View menuView;

  /**
   * rb1 and rb2 are found from the root like every other view; nothing here checks that they sit
   * inside mainVideoRg.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RelativeLayout rlDefaultShow;

  @NonNull
  public final MarqueeTextView tvLocalContacts;

  /**
   * Private; bind is the only caller, and it supplies every argument only after each lookup has
   * returned non-null.
   */
  private ItemEmployeesContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCall,
      @NonNull MarqueeTextView callNameTv, @NonNull ImageView callStatusIv, @NonNull CheckBox ivHd,
      @NonNull CheckBox ivVolte, @NonNull RadioGroup mainVideoRg, @NonNull LinearLayout menuCallLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RelativeLayout rlDefaultShow,
      @NonNull MarqueeTextView tvLocalContacts) {
    this.rootView = rootView;
    this.btnCall = btnCall;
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
  public static ItemEmployeesContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no parent layout params and is not attached; the caller must
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeesContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching is done below with addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_employees_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeesContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block before the constructor call, so execution reaches the
    // throw with id set to the view that was missing.
    missingId: {
      id = R.id.btn_call;
      // findViewById is generic and the result is cast to the declared type; a view with this ID
      // but another class throws ClassCastException here rather than being reported as missing.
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

      id = R.id.iv_hd;
      CheckBox ivHd = rootView.findViewById(id);
      if (ivHd == null) {
        break missingId;
      }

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
      MarqueeTextView tvLocalContacts = rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here, even when all thirteen views were found.
      return new ItemEmployeesContactsBinding((LinearLayout) rootView, btnCall, callNameTv,
          callStatusIv, ivHd, ivVolte, mainVideoRg, menuCallLl, menuHisTvLl, menuView, rb1, rb2,
          rlDefaultShow, tvLocalContacts);
    }
    // Resolves id to its package:type/entry name so the message says which view was absent rather
    // than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
