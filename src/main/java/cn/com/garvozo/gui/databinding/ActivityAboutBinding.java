/*
 * Binds the activity_about screen, whose root is a ScrollView. inflate builds the tree, and bind
 * gathers three buttons, one LinearLayout and twenty-two TextViews by id into public final fields.
 * The root itself is also exposed as svRoot, so rootView and svRoot are the same object. bind
 * checks each id in turn and throws NullPointerException naming the first missing one, so a
 * constructed binding has no null field.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; getRoot returns it, and it doubles as svRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btHttpUpgrade;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btUsbUpgrade;

  @NonNull
  public final LinearLayout llGui;

  /**
   * Not looked up by id: bind assigns the root itself here, so it is never null and refers to the
   * same view as rootView.
   */
  @NonNull
  public final ScrollView svRoot;

  /**
   * Each TextView field from here on holds the view bind found under the id of the matching
   * snake_case name, for example tvCmei from tv_cmei.
   */
  @NonNull
  public final TextView tvCmei;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvDeviceTypeV;

  @NonNull
  public final TextView tvGuiVersion;

  @NonNull
  public final TextView tvGuiVersionValue;

  @NonNull
  public final TextView tvHardwareVersion;

  @NonNull
  public final TextView tvHardwareVersionValue;

  @NonNull
  public final TextView tvHttp;

  @NonNull
  public final TextView tvHttpValue;

  @NonNull
  public final TextView tvIemiValue;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvMacValue;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSnValue;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvSoftwareVersionValue;

  @NonNull
  public final TextView tvUsb;

  @NonNull
  public final TextView tvUsbStatus;

  @NonNull
  public final TextView tvVc;

  @NonNull
  public final TextView tvVcValue;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Reached only from bind, which ensures every argument is non-null. The argument order must
   * match the call in bind exactly, because most arguments share the TextView type and a swap
   * would still compile.
   */
  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull Button btHttpUpgrade,
      @NonNull Button btReset, @NonNull Button btUsbUpgrade, @NonNull LinearLayout llGui,
      @NonNull ScrollView svRoot, @NonNull TextView tvCmei, @NonNull TextView tvDeviceType,
      @NonNull TextView tvDeviceTypeV, @NonNull TextView tvGuiVersion,
      @NonNull TextView tvGuiVersionValue, @NonNull TextView tvHardwareVersion,
      @NonNull TextView tvHardwareVersionValue, @NonNull TextView tvHttp,
      @NonNull TextView tvHttpValue, @NonNull TextView tvIemiValue, @NonNull TextView tvMac,
      @NonNull TextView tvMacValue, @NonNull TextView tvReset, @NonNull TextView tvSn,
      @NonNull TextView tvSnValue, @NonNull TextView tvSoftwareVersion,
      @NonNull TextView tvSoftwareVersionValue, @NonNull TextView tvUsb,
      @NonNull TextView tvUsbStatus, @NonNull TextView tvVc, @NonNull TextView tvVcValue,
      @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btHttpUpgrade = btHttpUpgrade;
    this.btReset = btReset;
    this.btUsbUpgrade = btUsbUpgrade;
    this.llGui = llGui;
    this.svRoot = svRoot;
    this.tvCmei = tvCmei;
    this.tvDeviceType = tvDeviceType;
    this.tvDeviceTypeV = tvDeviceTypeV;
    this.tvGuiVersion = tvGuiVersion;
    this.tvGuiVersionValue = tvGuiVersionValue;
    this.tvHardwareVersion = tvHardwareVersion;
    this.tvHardwareVersionValue = tvHardwareVersionValue;
    this.tvHttp = tvHttp;
    this.tvHttpValue = tvHttpValue;
    this.tvIemiValue = tvIemiValue;
    this.tvMac = tvMac;
    this.tvMacValue = tvMacValue;
    this.tvReset = tvReset;
    this.tvSn = tvSn;
    this.tvSnValue = tvSnValue;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvSoftwareVersionValue = tvSoftwareVersionValue;
    this.tvUsb = tvUsb;
    this.tvUsbStatus = tvUsbStatus;
    this.tvVc = tvVc;
    this.tvVcValue = tvVcValue;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent and no attach, delegating to the three-argument inflate.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false to the inflater and attaches manually, so the returned view is
   * always the layout root that bind expects. attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in a fixed order, storing each id before its lookup so that a break reports
   * exactly the id that failed.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bt_http_upgrade;
      // A view present under the id but of another class fails this assignment with
      // ClassCastException rather than the missing-id message.
      Button btHttpUpgrade = rootView.findViewById(id);
      if (btHttpUpgrade == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = rootView.findViewById(id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_usb_upgrade;
      Button btUsbUpgrade = rootView.findViewById(id);
      if (btUsbUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_gui;
      LinearLayout llGui = rootView.findViewById(id);
      if (llGui == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ScrollView throws ClassCastException here,
      // before any TextView check runs.
      ScrollView svRoot = (ScrollView) rootView;

      id = R.id.tv_cmei;
      TextView tvCmei = rootView.findViewById(id);
      if (tvCmei == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = rootView.findViewById(id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_device_type_v;
      TextView tvDeviceTypeV = rootView.findViewById(id);
      if (tvDeviceTypeV == null) {
        break missingId;
      }

      id = R.id.tv_gui_version;
      TextView tvGuiVersion = rootView.findViewById(id);
      if (tvGuiVersion == null) {
        break missingId;
      }

      id = R.id.tv_gui_version_value;
      TextView tvGuiVersionValue = rootView.findViewById(id);
      if (tvGuiVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_hardware_version;
      TextView tvHardwareVersion = rootView.findViewById(id);
      if (tvHardwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_hardware_version_value;
      TextView tvHardwareVersionValue = rootView.findViewById(id);
      if (tvHardwareVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_http;
      TextView tvHttp = rootView.findViewById(id);
      if (tvHttp == null) {
        break missingId;
      }

      id = R.id.tv_http_value;
      TextView tvHttpValue = rootView.findViewById(id);
      if (tvHttpValue == null) {
        break missingId;
      }

      id = R.id.tv_iemi_value;
      TextView tvIemiValue = rootView.findViewById(id);
      if (tvIemiValue == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = rootView.findViewById(id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_mac_value;
      TextView tvMacValue = rootView.findViewById(id);
      if (tvMacValue == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_sn_value;
      TextView tvSnValue = rootView.findViewById(id);
      if (tvSnValue == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = rootView.findViewById(id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_software_version_value;
      TextView tvSoftwareVersionValue = rootView.findViewById(id);
      if (tvSoftwareVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_usb;
      TextView tvUsb = rootView.findViewById(id);
      if (tvUsb == null) {
        break missingId;
      }

      id = R.id.tv_usb_status;
      TextView tvUsbStatus = rootView.findViewById(id);
      if (tvUsbStatus == null) {
        break missingId;
      }

      id = R.id.tv_vc;
      TextView tvVc = rootView.findViewById(id);
      if (tvVc == null) {
        break missingId;
      }

      id = R.id.tv_vc_value;
      TextView tvVcValue = rootView.findViewById(id);
      if (tvVcValue == null) {
        break missingId;
      }

      // Last required view; reaching the return means all 26 lookups succeeded.
      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it has already passed the same cast
      // above.
      return new ActivityAboutBinding((ScrollView) rootView, btHttpUpgrade, btReset, btUsbUpgrade,
          llGui, svRoot, tvCmei, tvDeviceType, tvDeviceTypeV, tvGuiVersion, tvGuiVersionValue,
          tvHardwareVersion, tvHardwareVersionValue, tvHttp, tvHttpValue, tvIemiValue, tvMac,
          tvMacValue, tvReset, tvSn, tvSnValue, tvSoftwareVersion, tvSoftwareVersionValue, tvUsb,
          tvUsbStatus, tvVc, tvVcValue, tvWelcomeTitle);
    }
    // Reached only through a break, so id holds the failed id, and getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
