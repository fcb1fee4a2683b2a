/*
 * Wraps the item_conf_control_company_contacts row in a holder with five child fields: a name
 * TextView, a status ImageView, a LinearLayout, a RelativeLayout and a View. inflate builds the
 * row and defers to bind. bind checks each id in declaration order and stops at the first absent
 * one; otherwise it returns a holder whose fields are all non-null.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemConfControlCompanyContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final LinearLayout menuCallLl;

  @NonNull
  public final RelativeLayout menuHisTvLl;

  @NonNull
  public final View menuView;

  private ItemConfControlCompanyContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callNameTv, @NonNull ImageView callStatusIv,
      @NonNull LinearLayout menuCallLl, @NonNull RelativeLayout menuHisTvLl,
      @NonNull View menuView) {
    this.rootView = rootView;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.menuCallLl = menuCallLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfControlCompanyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfControlCompanyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conf_control_company_contacts, parent, false);
    // When attachToParent is true the row is added to parent after inflation, so parent must be
    // non-null in that case. The one-argument overload passes null and false, so it never
    // attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfControlCompanyContactsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a find returns null, the break leaves id
    // pointing at that view; for example, it points at R.id.menu_his_tv_ll when the first three
    // views are present and that one is not.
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

      id = R.id.menu_call_ll;
      LinearLayout menuCallLl = rootView.findViewById(id);
      if (menuCallLl == null) {
        break missingId;
      }

      id = R.id.menu_his_tv_ll;
      RelativeLayout menuHisTvLl = rootView.findViewById(id);
      if (menuHisTvLl == null) {
        break missingId;
      }

      id = R.id.menu_view;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      return new ItemConfControlCompanyContactsBinding((LinearLayout) rootView, callNameTv,
          callStatusIv, menuCallLl, menuHisTvLl, menuView);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
