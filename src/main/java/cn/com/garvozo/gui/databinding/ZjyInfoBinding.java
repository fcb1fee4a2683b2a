/*
 * Binds the zjy_info layout to a holder for its LinearLayout root. The root holds a Button, a
 * LinearLayout, two AccountViews under pwd and user, a TextView and a ToggleStatusView. The
 * inflate overloads create the tree and call bind, which finds the six children once, in field
 * order. bind then hands them to the private constructor or throws naming the first ID it could
 * not find.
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
import cn.com.garvozo.gui.view.ToggleStatusView;

public final class ZjyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout llParent;

  /**
   * Typed as AccountView, so the view with ID pwd must be that class or a subclass; any other type
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final AccountView pwd;

  @NonNull
  public final TextView showTip;

  @NonNull
  public final AccountView user;

  @NonNull
  public final ToggleStatusView zjyTip;

  private ZjyInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull LinearLayout llParent, @NonNull AccountView pwd, @NonNull TextView showTip,
      @NonNull AccountView user, @NonNull ToggleStatusView zjyTip) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llParent = llParent;
    this.pwd = pwd;
    this.showTip = showTip;
    this.user = user;
    this.zjyTip = zjyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZjyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZjyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here goes unchanged to bind, which needs it to be a LinearLayout.
    View root = inflater.inflate(R.layout.zjy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZjyInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // If btn_save exists but ll_parent does not, the second check breaks out and the message names
    // ll_parent, even when later children are also absent.
    missingId: {
      Button btnSave = rootView.findViewById(R.id.btn_save);
      if (btnSave == null) {
        id = R.id.btn_save;
        break missingId;
      }
      LinearLayout llParent = rootView.findViewById(R.id.ll_parent);
      if (llParent == null) {
        id = R.id.ll_parent;
        break missingId;
      }
      AccountView pwd = rootView.findViewById(R.id.pwd);
      if (pwd == null) {
        id = R.id.pwd;
        break missingId;
      }
      TextView showTip = rootView.findViewById(R.id.show_tip);
      if (showTip == null) {
        id = R.id.show_tip;
        break missingId;
      }
      AccountView user = rootView.findViewById(R.id.user);
      if (user == null) {
        id = R.id.user;
        break missingId;
      }
      ToggleStatusView zjyTip = rootView.findViewById(R.id.zjy_tip);
      if (zjyTip == null) {
        id = R.id.zjy_tip;
        break missingId;
      }
      // All six lookups succeeded, so every constructor argument is non-null, as the annotations
      // require.
      return new ZjyInfoBinding((LinearLayout) rootView, btnSave, llParent, pwd, showTip, user,
          zjyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
