/*
 * Binds the account list item layout. inflate builds the view tree from account_edit_item_layou,
 * and bind resolves its six child views by id into public final fields alongside the LinearLayout
 * root. bind throws NullPointerException naming the first id it cannot find, so an instance exists
 * only when every field is non-null.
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

public final class AccountEditItemLayouBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; every child field is found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbRegisterStatus;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final Button slDelete;

  @NonNull
  public final Button slEdit;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountType;

  private AccountEditItemLayouBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cbRegisterStatus, @NonNull LinearLayout llItem, @NonNull Button slDelete,
      @NonNull Button slEdit, @NonNull TextView tvAccount, @NonNull TextView tvAccountType) {
    this.rootView = rootView;
    this.cbRegisterStatus = cbRegisterStatus;
    this.llItem = llItem;
    this.slDelete = slDelete;
    this.slEdit = slEdit;
    this.tvAccount = tvAccount;
    this.tvAccountType = tvAccountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root element's layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static AccountEditItemLayouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards, so bind always receives the
   * layout's own root rather than parent. parent only supplies layout params, and it must be
   * non-null when attachToParent is true or addView throws.
   */
  @NonNull
  public static AccountEditItemLayouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_edit_item_layou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order and stops at the first missing one. The root must itself be
   * a LinearLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static AccountEditItemLayouBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cb_register_status;
      TextView cbRegisterStatus = rootView.findViewById(id);
      if (cbRegisterStatus == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.sl_delete;
      Button slDelete = rootView.findViewById(id);
      if (slDelete == null) {
        break missingId;
      }

      id = R.id.sl_edit;
      Button slEdit = rootView.findViewById(id);
      if (slEdit == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_type;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      return new AccountEditItemLayouBinding((LinearLayout) rootView, cbRegisterStatus, llItem,
          slDelete, slEdit, tvAccount, tvAccountType);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
