/*
 * Holds direct references to the nine views of the cancel_dialog_wifi_info layout under its
 * LinearLayout root, so callers can read them as fields instead of searching the tree. Both
 * inflate overloads load the layout and pass the result to bind. bind finds every required view by
 * id and builds the instance through the private constructor. bind can also be called on a tree
 * inflated elsewhere, and a missing view stops it with a NullPointerException that names the id.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class CancelDialogWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnNotSave;

  @NonNull
  public final ScaleLayout btnReconnection;

  @NonNull
  public final LinearLayout llInterfaceTip;

  @NonNull
  public final TextView tvWifiSecurity;

  @NonNull
  public final TextView tvWifiSecurityStatus;

  @NonNull
  public final TextView tvWifiSignal;

  @NonNull
  public final TextView tvWifiSignalStatus;

  @NonNull
  public final TextView tvWifiTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no public field is ever
   * null once an instance exists.
   */
  private CancelDialogWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnCancel,
      @NonNull ScaleLayout btnNotSave, @NonNull ScaleLayout btnReconnection,
      @NonNull LinearLayout llInterfaceTip, @NonNull TextView tvWifiSecurity,
      @NonNull TextView tvWifiSecurityStatus, @NonNull TextView tvWifiSignal,
      @NonNull TextView tvWifiSignalStatus, @NonNull TextView tvWifiTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNotSave = btnNotSave;
    this.btnReconnection = btnReconnection;
    this.llInterfaceTip = llInterfaceTip;
    this.tvWifiSecurity = tvWifiSecurity;
    this.tvWifiSecurityStatus = tvWifiSecurityStatus;
    this.tvWifiSignal = tvWifiSignal;
    this.tvWifiSignalStatus = tvWifiSignalStatus;
    this.tvWifiTitle = tvWifiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelDialogWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelDialogWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attaching. The parent is passed only so the root's
    // layout params are built for it. Attaching is done by the addView below, which throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.cancel_dialog_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelDialogWifiInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried. If both
    // tv_wifi_signal and tv_wifi_title were absent, the check order means the message names
    // tv_wifi_signal.
    missingId: {
      id = R.id.btn_cancel;
      ScaleLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_not_save;
      ScaleLayout btnNotSave = rootView.findViewById(id);
      if (btnNotSave == null) {
        break missingId;
      }

      id = R.id.btn_reconnection;
      ScaleLayout btnReconnection = rootView.findViewById(id);
      if (btnReconnection == null) {
        break missingId;
      }

      id = R.id.ll_interface_tip;
      LinearLayout llInterfaceTip = rootView.findViewById(id);
      if (llInterfaceTip == null) {
        break missingId;
      }

      id = R.id.tv_wifi_security;
      TextView tvWifiSecurity = rootView.findViewById(id);
      if (tvWifiSecurity == null) {
        break missingId;
      }

      id = R.id.tv_wifi_security_status;
      TextView tvWifiSecurityStatus = rootView.findViewById(id);
      if (tvWifiSecurityStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal;
      TextView tvWifiSignal = rootView.findViewById(id);
      if (tvWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal_status;
      TextView tvWifiSignalStatus = rootView.findViewById(id);
      if (tvWifiSignalStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_title;
      TextView tvWifiTitle = rootView.findViewById(id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new CancelDialogWifiInfoBinding((LinearLayout) rootView, btnCancel, btnNotSave,
          btnReconnection, llInterfaceTip, tvWifiSecurity, tvWifiSecurityStatus, tvWifiSignal,
          tvWifiSignalStatus, tvWifiTitle);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
