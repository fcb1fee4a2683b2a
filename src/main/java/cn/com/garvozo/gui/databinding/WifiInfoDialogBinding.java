/*
 * Binds the wifi_info_dialog layout to a holder with one final field per child. Its LinearLayout
 * root holds two ScaleLayouts, an EditText, a LinearLayout and two TextViews. Inflation passes the
 * new tree to bind, which finds the six children in a fixed order. bind builds the holder only
 * when all six exist and otherwise throws with the first missing ID. It shares btn_cancel,
 * btn_confirm, edtTxt_wifi_pwd, ll_input_center and tv_wifi_name with wifi_dialog_input and has
 * tv_wifi_ssid where that layout has tv_number_key.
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

public final class WifiInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final EditText edtTxtWifiPwd;

  @NonNull
  public final LinearLayout llInputCenter;

  @NonNull
  public final TextView tvWifiName;

  /**
   * The only child that wifi_dialog_input's binding does not also have; bind checks it last.
   */
  @NonNull
  public final TextView tvWifiSsid;

  private WifiInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnCancel,
      @NonNull ScaleLayout btnConfirm, @NonNull EditText edtTxtWifiPwd,
      @NonNull LinearLayout llInputCenter, @NonNull TextView tvWifiName,
      @NonNull TextView tvWifiSsid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtTxtWifiPwd = edtTxtWifiPwd;
    this.llInputCenter = llInputCenter;
    this.tvWifiName = tvWifiName;
    this.tvWifiSsid = tvWifiSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root itself, which is what bind
    // expects as rootView.
    View root = inflater.inflate(R.layout.wifi_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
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
      TextView tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
      if (tvWifiName == null) {
        id = R.id.tv_wifi_name;
        break missingId;
      }
      // Reaching this last lookup means the five earlier children exist, so a missing tv_wifi_ssid
      // yields a message ending in id/tv_wifi_ssid.
      TextView tvWifiSsid = rootView.findViewById(R.id.tv_wifi_ssid);
      if (tvWifiSsid == null) {
        id = R.id.tv_wifi_ssid;
        break missingId;
      }
      return new WifiInfoDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          edtTxtWifiPwd, llInputCenter, tvWifiName, tvWifiSsid);
    }
    // Resolving the integer ID to its resource name keeps the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
