/*
 * Binds the wifi_dialog_input layout to a holder for its LinearLayout root and six children: two
 * ScaleLayouts under btn_cancel and btn_confirm, an EditText, a LinearLayout and two TextViews.
 * Both inflate overloads create the tree and pass it to bind, which is the only way to reach the
 * private constructor. bind resolves the six children in field order and stops at the first one
 * that is absent, so a holder exists only when every child was found.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class WifiDialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ID btn_cancel is the same one the Button in wifi_dialog_bottom uses, but here the field is
   * typed as ScaleLayout, so this layout must declare that class there for bind to succeed.
   */
  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final EditText edtTxtWifiPwd;

  @NonNull
  public final LinearLayout llInputCenter;

  @NonNull
  public final TextView tvNumberKey;

  @NonNull
  public final TextView tvWifiName;

  private WifiDialogInputBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnCancel,
      @NonNull ScaleLayout btnConfirm, @NonNull EditText edtTxtWifiPwd,
      @NonNull LinearLayout llInputCenter, @NonNull TextView tvNumberKey,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtTxtWifiPwd = edtTxtWifiPwd;
    this.llInputCenter = llInputCenter;
    this.tvNumberKey = tvNumberKey;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's own root; a given parent still
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.wifi_dialog_input, parent, false);
    // Attaching by hand keeps the returned value as the layout root; a null parent with
    // attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiDialogInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run in field order: with both buttons present but edtTxt_wifi_pwd absent, the block
    // breaks at the third check and the remaining three lookups never run.
    missingId: {
      ScaleLayout btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        id = R.id.btn_cancel;
        break missingId;
      }
      ScaleLayout btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }
      EditText edtTxtWifiPwd = rootView.findViewById(R.id.edtTxt_wifi_pwd);
      if (edtTxtWifiPwd == null) {
        id = R.id.edtTxt_wifi_pwd;
        break missingId;
      }
      LinearLayout llInputCenter = rootView.findViewById(R.id.ll_input_center);
      if (llInputCenter == null) {
        id = R.id.ll_input_center;
        break missingId;
      }
      TextView tvNumberKey = rootView.findViewById(R.id.tv_number_key);
      if (tvNumberKey == null) {
        id = R.id.tv_number_key;
        break missingId;
      }
      TextView tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
      if (tvWifiName == null) {
        id = R.id.tv_wifi_name;
        break missingId;
      }
      return new WifiDialogInputBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          edtTxtWifiPwd, llInputCenter, tvNumberKey, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
