/*
 * Binds the item_main_callhis layout to nine child views and its LinearLayout root. The children
 * are two Buttons, two TextViews, an ImageView, three LinearLayouts and one plain View. inflate
 * builds the tree from item_main_callhis and passes it to bind. bind finds each child by ID in
 * field order and builds the binding only when none is missing. This keeps every field final and
 * non-null for callers. A missing ID ends the search and is thrown as a NullPointerException
 * naming that ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemMainCallhisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addressHisBtnCall;

  @NonNull
  public final Button addressHisBtnMore;

  @NonNull
  public final TextView callHisTv;

  /**
   * Plain TextView here, while the contacts row bindings declare the same call_name_tv ID as
   * MarqueeTextView; each binding casts to its own declared type.
   */
  @NonNull
  public final TextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final LinearLayout menuCallLl;

  /**
   * menuHisIvLl and menuHisTvLl are looked up separately, by menu_his_iv_ll and menu_his_tv_ll.
   */
  @NonNull
  public final LinearLayout menuHisIvLl;

  @NonNull
  public final LinearLayout menuHisTvLl;

  /**
   * Declared as View, so whatever view class carries menu_view passes the lookup.
   */
  @NonNull
  public final View menuView;

  /**
   * Private; bind is the only caller and passes views it has already found non-null, in this
   * order.
   */
  private ItemMainCallhisBinding(@NonNull LinearLayout rootView,
      @NonNull Button addressHisBtnCall, @NonNull Button addressHisBtnMore,
      @NonNull TextView callHisTv, @NonNull TextView callNameTv, @NonNull ImageView callStatusIv,
      @NonNull LinearLayout menuCallLl, @NonNull LinearLayout menuHisIvLl,
      @NonNull LinearLayout menuHisTvLl, @NonNull View menuView) {
    this.rootView = rootView;
    this.addressHisBtnCall = addressHisBtnCall;
    this.addressHisBtnMore = addressHisBtnMore;
    this.callHisTv = callHisTv;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.menuCallLl = menuCallLl;
    this.menuHisIvLl = menuHisIvLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCallhisBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching; the caller adds the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCallhisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; false here plus the addView below means the
    // root is attached only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_callhis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCallhisBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw; lookups after it never run, so id names exactly the
    // first missing view.
    missingId: {
      id = R.id.address_his_btn_call;
      Button addressHisBtnCall = rootView.findViewById(id);
      if (addressHisBtnCall == null) {
        break missingId;
      }

      id = R.id.address_his_btn_more;
      Button addressHisBtnMore = rootView.findViewById(id);
      if (addressHisBtnMore == null) {
        break missingId;
      }

      id = R.id.call_his_tv;
      TextView callHisTv = rootView.findViewById(id);
      if (callHisTv == null) {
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

      id = R.id.menu_call_ll;
      LinearLayout menuCallLl = rootView.findViewById(id);
      if (menuCallLl == null) {
        break missingId;
      }

      id = R.id.menu_his_iv_ll;
      LinearLayout menuHisIvLl = rootView.findViewById(id);
      if (menuHisIvLl == null) {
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

      // Reached only after all nine lookups succeed; the cast also requires the root passed to
      // bind to be a LinearLayout, else ClassCastException.
      return new ItemMainCallhisBinding((LinearLayout) rootView, addressHisBtnCall, addressHisBtnMore,
          callHisTv, callNameTv, callStatusIv, menuCallLl, menuHisIvLl, menuHisTvLl, menuView);
    }
    // getResourceName maps the failing id to its package:type/entry name, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
