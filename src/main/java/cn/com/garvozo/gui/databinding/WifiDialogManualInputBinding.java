/*
 * Binds the wifi_dialog_manual_input layout to a holder for its LinearLayout root and twelve
 * required children. These are two ScaleLayouts, two LinearLayouts, four TextViews, two CheckBoxes
 * (tvSecurityNot, tvSecurityWpa) and two EditTexts (tvWifiPwdV, tvWifiSsidV). The inflate
 * overloads create the tree and pass it to bind, which looks each child up once in declaration
 * order. bind then either fills the holder or throws for the first absent ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class WifiDialogManualInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final LinearLayout llInputCenter;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final TextView tvSecurityName;

  /**
   * Declared as CheckBox, so the view under tv_security_not must be a CheckBox or a subclass of
   * it, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final CheckBox tvSecurityNot;

  @NonNull
  public final CheckBox tvSecurityWpa;

  @NonNull
  public final TextView tvWifiPwdName;

  @NonNull
  public final EditText tvWifiPwdV;

  @NonNull
  public final TextView tvWifiSsidName;

  @NonNull
  public final EditText tvWifiSsidV;

  @NonNull
  public final TextView tvWifiTitle;

  /**
   * Private, so every instance comes from bind, and every argument is a view that bind has already
   * checked for null.
   */
  private WifiDialogManualInputBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btnCancel, @NonNull ScaleLayout btnConfirm,
      @NonNull LinearLayout llInputCenter, @NonNull LinearLayout llPwd,
      @NonNull TextView tvSecurityName, @NonNull CheckBox tvSecurityNot,
      @NonNull CheckBox tvSecurityWpa, @NonNull TextView tvWifiPwdName, @NonNull EditText tvWifiPwdV,
      @NonNull TextView tvWifiSsidName, @NonNull EditText tvWifiSsidV,
      @NonNull TextView tvWifiTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llInputCenter = llInputCenter;
    this.llPwd = llPwd;
    this.tvSecurityName = tvSecurityName;
    this.tvSecurityNot = tvSecurityNot;
    this.tvSecurityWpa = tvSecurityWpa;
    this.tvWifiPwdName = tvWifiPwdName;
    this.tvWifiPwdV = tvWifiPwdV;
    this.tvWifiSsidName = tvWifiSsidName;
    this.tvWifiSsidV = tvWifiSsidV;
    this.tvWifiTitle = tvWifiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDialogManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build the root's layout parameters for,
    // and the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiDialogManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is this layout's root, which bind
    // then casts; attachment, when requested, is done on the following lines.
    View root = inflater.inflate(R.layout.wifi_dialog_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiDialogManualInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Twelve lookups run in field order; if both tv_security_not and tv_wifi_title were absent,
    // only tv_security_not is reported, because the first failure breaks out and skips the later
    // lookups.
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
      LinearLayout llInputCenter = rootView.findViewById(R.id.ll_input_center);
      if (llInputCenter == null) {
        id = R.id.ll_input_center;
        break missingId;
      }
      LinearLayout llPwd = rootView.findViewById(R.id.ll_pwd);
      if (llPwd == null) {
        id = R.id.ll_pwd;
        break missingId;
      }
      TextView tvSecurityName = rootView.findViewById(R.id.tv_security_name);
      if (tvSecurityName == null) {
        id = R.id.tv_security_name;
        break missingId;
      }
      // findViewById searches rootView and all its descendants, so this CheckBox may sit at any
      // depth below the root.
      CheckBox tvSecurityNot = rootView.findViewById(R.id.tv_security_not);
      if (tvSecurityNot == null) {
        id = R.id.tv_security_not;
        break missingId;
      }
      CheckBox tvSecurityWpa = rootView.findViewById(R.id.tv_security_wpa);
      if (tvSecurityWpa == null) {
        id = R.id.tv_security_wpa;
        break missingId;
      }
      TextView tvWifiPwdName = rootView.findViewById(R.id.tv_wifi_pwd_name);
      if (tvWifiPwdName == null) {
        id = R.id.tv_wifi_pwd_name;
        break missingId;
      }
      EditText tvWifiPwdV = rootView.findViewById(R.id.tv_wifi_pwd_v);
      if (tvWifiPwdV == null) {
        id = R.id.tv_wifi_pwd_v;
        break missingId;
      }
      TextView tvWifiSsidName = rootView.findViewById(R.id.tv_wifi_ssid_name);
      if (tvWifiSsidName == null) {
        id = R.id.tv_wifi_ssid_name;
        break missingId;
      }
      EditText tvWifiSsidV = rootView.findViewById(R.id.tv_wifi_ssid_v);
      if (tvWifiSsidV == null) {
        id = R.id.tv_wifi_ssid_v;
        break missingId;
      }
      TextView tvWifiTitle = rootView.findViewById(R.id.tv_wifi_title);
      if (tvWifiTitle == null) {
        id = R.id.tv_wifi_title;
        break missingId;
      }
      // Reached only after all twelve checks pass; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new WifiDialogManualInputBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llInputCenter, llPwd, tvSecurityName, tvSecurityNot, tvSecurityWpa, tvWifiPwdName,
          tvWifiPwdV, tvWifiSsidName, tvWifiSsidV, tvWifiTitle);
    }
    // The message uses getResourceName, so it reads like "Missing required view with ID:
    // <package>:id/tv_wifi_pwd_v" instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
