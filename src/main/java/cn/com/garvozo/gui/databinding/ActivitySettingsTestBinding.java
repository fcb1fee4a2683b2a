/*
 * Wraps the view tree of the activity_settings_test layout in an object whose public final fields
 * hold its image, layout and text views, so callers reach them without their own findViewById
 * calls. Either inflate overload builds the tree and hands it to bind, or a caller passes an
 * existing tree straight to bind. bind looks up each child by resource id, stops at the first one
 * missing and reports that view's resource name in a NullPointerException. Only bind calls the
 * private constructor, so every instance holds a complete set of non-null views under a
 * FrameLayout root that getRoot returns.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Implements ViewBinding, whose one member is getRoot; the FrameLayout return type below lets
 * callers use the root without casting it themselves.
 */
public final class ActivitySettingsTestBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and reachable only through getRoot; the cast in bind is
   * what guarantees it is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once in the constructor from a view that bind has already
   * checked for null, which is what the NonNull marks rely on; fields are declared in the same
   * order as the lookups in bind.
   */
  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivConfControl;

  @NonNull
  public final ImageView ivDviIn;

  @NonNull
  public final ImageView ivGateway;

  @NonNull
  public final ImageView ivGateway2Sbc;

  @NonNull
  public final ImageView ivH323;

  @NonNull
  public final ImageView ivHdmiIn;

  @NonNull
  public final ImageView ivHdmiOut1;

  @NonNull
  public final ImageView ivHdmiOut2;

  @NonNull
  public final ImageView ivLineIn;

  @NonNull
  public final ImageView ivMic1;

  @NonNull
  public final ImageView ivSbc;

  @NonNull
  public final ImageView ivSip;

  @NonNull
  public final ImageView ivTerminal;

  @NonNull
  public final ImageView ivTerminal2Gateway;

  @NonNull
  public final ImageView ivUsbIn;

  /**
   * The ll fields are LinearLayout, except llNetworkQuality below.
   */
  @NonNull
  public final LinearLayout llDviIn;

  @NonNull
  public final LinearLayout llHdmiIn;

  @NonNull
  public final LinearLayout llHdmiout2;

  @NonNull
  public final LinearLayout llLineIn;

  /**
   * Declared as ScaleLayoutLayout rather than LinearLayout, so the element with id
   * ll_network_quality must be of that type, or its lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ScaleLayoutLayout llNetworkQuality;

  @NonNull
  public final LinearLayout llUsbIn;

  /**
   * Text fields are typed ZNTextView; an element with one of these ids that is not a ZNTextView
   * fails the implicit cast in bind rather than its null check.
   */
  @NonNull
  public final ZNTextView tvAccount;

  @NonNull
  public final ZNTextView tvCloud;

  @NonNull
  public final ZNTextView tvConfControl;

  @NonNull
  public final ZNTextView tvDviIn;

  @NonNull
  public final ZNTextView tvExternalDevice;

  @NonNull
  public final ZNTextView tvGateway;

  @NonNull
  public final ZNTextView tvH323;

  @NonNull
  public final ZNTextView tvHdmiIn;

  @NonNull
  public final ZNTextView tvHdmiOut1;

  @NonNull
  public final ZNTextView tvHdmiOut2;

  @NonNull
  public final ZNTextView tvLineIn;

  @NonNull
  public final ZNTextView tvLostRcv;

  @NonNull
  public final ZNTextView tvLostSend;

  @NonNull
  public final ZNTextView tvMaxDelay;

  @NonNull
  public final ZNTextView tvMaxJitter;

  @NonNull
  public final ZNTextView tvMic1;

  @NonNull
  public final ZNTextView tvNetwork;

  @NonNull
  public final ZNTextView tvNetworkQuality;

  @NonNull
  public final ZNTextView tvNetworkScore;

  @NonNull
  public final ZNTextView tvSbc;

  @NonNull
  public final ZNTextView tvSip;

  @NonNull
  public final ZNTextView tvTerminal;

  @NonNull
  public final ZNTextView tvTitle;

  @NonNull
  public final ZNTextView tvUsbIn;

  /**
   * Private, so instances come only from bind; arguments arrive in field order and are stored
   * without further checks.
   */
  private ActivitySettingsTestBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCloud,
      @NonNull ImageView ivConfControl, @NonNull ImageView ivDviIn, @NonNull ImageView ivGateway,
      @NonNull ImageView ivGateway2Sbc, @NonNull ImageView ivH323, @NonNull ImageView ivHdmiIn,
      @NonNull ImageView ivHdmiOut1, @NonNull ImageView ivHdmiOut2, @NonNull ImageView ivLineIn,
      @NonNull ImageView ivMic1, @NonNull ImageView ivSbc, @NonNull ImageView ivSip,
      @NonNull ImageView ivTerminal, @NonNull ImageView ivTerminal2Gateway,
      @NonNull ImageView ivUsbIn, @NonNull LinearLayout llDviIn, @NonNull LinearLayout llHdmiIn,
      @NonNull LinearLayout llHdmiout2, @NonNull LinearLayout llLineIn,
      @NonNull ScaleLayoutLayout llNetworkQuality, @NonNull LinearLayout llUsbIn,
      @NonNull ZNTextView tvAccount, @NonNull ZNTextView tvCloud, @NonNull ZNTextView tvConfControl,
      @NonNull ZNTextView tvDviIn, @NonNull ZNTextView tvExternalDevice,
      @NonNull ZNTextView tvGateway, @NonNull ZNTextView tvH323, @NonNull ZNTextView tvHdmiIn,
      @NonNull ZNTextView tvHdmiOut1, @NonNull ZNTextView tvHdmiOut2, @NonNull ZNTextView tvLineIn,
      @NonNull ZNTextView tvLostRcv, @NonNull ZNTextView tvLostSend, @NonNull ZNTextView tvMaxDelay,
      @NonNull ZNTextView tvMaxJitter, @NonNull ZNTextView tvMic1, @NonNull ZNTextView tvNetwork,
      @NonNull ZNTextView tvNetworkQuality, @NonNull ZNTextView tvNetworkScore,
      @NonNull ZNTextView tvSbc, @NonNull ZNTextView tvSip, @NonNull ZNTextView tvTerminal,
      @NonNull ZNTextView tvTitle, @NonNull ZNTextView tvUsbIn) {
    // Plain assignments: the non-null guarantee comes entirely from the checks bind runs before
    // calling this.
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivConfControl = ivConfControl;
    this.ivDviIn = ivDviIn;
    this.ivGateway = ivGateway;
    this.ivGateway2Sbc = ivGateway2Sbc;
    this.ivH323 = ivH323;
    this.ivHdmiIn = ivHdmiIn;
    this.ivHdmiOut1 = ivHdmiOut1;
    this.ivHdmiOut2 = ivHdmiOut2;
    this.ivLineIn = ivLineIn;
    this.ivMic1 = ivMic1;
    this.ivSbc = ivSbc;
    this.ivSip = ivSip;
    this.ivTerminal = ivTerminal;
    this.ivTerminal2Gateway = ivTerminal2Gateway;
    this.ivUsbIn = ivUsbIn;
    this.llDviIn = llDviIn;
    this.llHdmiIn = llHdmiIn;
    this.llHdmiout2 = llHdmiout2;
    this.llLineIn = llLineIn;
    this.llNetworkQuality = llNetworkQuality;
    this.llUsbIn = llUsbIn;
    this.tvAccount = tvAccount;
    this.tvCloud = tvCloud;
    this.tvConfControl = tvConfControl;
    this.tvDviIn = tvDviIn;
    this.tvExternalDevice = tvExternalDevice;
    this.tvGateway = tvGateway;
    this.tvH323 = tvH323;
    this.tvHdmiIn = tvHdmiIn;
    this.tvHdmiOut1 = tvHdmiOut1;
    this.tvHdmiOut2 = tvHdmiOut2;
    this.tvLineIn = tvLineIn;
    this.tvLostRcv = tvLostRcv;
    this.tvLostSend = tvLostSend;
    this.tvMaxDelay = tvMaxDelay;
    this.tvMaxJitter = tvMaxJitter;
    this.tvMic1 = tvMic1;
    this.tvNetwork = tvNetwork;
    this.tvNetworkQuality = tvNetworkQuality;
    this.tvNetworkScore = tvNetworkScore;
    this.tvSbc = tvSbc;
    this.tvSip = tvSip;
    this.tvTerminal = tvTerminal;
    this.tvTitle = tvTitle;
    this.tvUsbIn = tvUsbIn;
  }

  /**
   * Returns the same root object that bind received, so changes made through it act on the live
   * view tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must attach it.
   */
  @NonNull
  public static ActivitySettingsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params during inflation; when attachToParent is true
   * the root is added to parent before bind runs, and the binding is returned either way.
   */
  @NonNull
  public static ActivitySettingsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the returned View is the layout's own
    // root rather than parent, which bind needs both for its child lookups and for the FrameLayout
    // cast.
    View root = inflater.inflate(R.layout.activity_settings_test, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree; findViewById searches rootView and its descendants, so each
   * listed id must exist somewhere under it.
   */
  @NonNull
  public static ActivitySettingsTestBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the failing resource,
    // skipping the constructor call, while full success returns from inside the block before the
    // throw is reached.
    missingId: {
      id = R.id.iv_cloud;
      // findViewById is generic, so this assignment casts the found view to ImageView; a view with
      // this id of another type throws ClassCastException instead of reaching the null check.
      ImageView ivCloud = rootView.findViewById(id);
      // Only the first missing view is reported: if iv_cloud and tv_title are both absent, this
      // check fires with id equal to R.id.iv_cloud, and tv_title is never looked up.
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_conf_control;
      ImageView ivConfControl = rootView.findViewById(id);
      if (ivConfControl == null) {
        break missingId;
      }

      id = R.id.iv_dvi_in;
      ImageView ivDviIn = rootView.findViewById(id);
      if (ivDviIn == null) {
        break missingId;
      }

      id = R.id.iv_gateway;
      ImageView ivGateway = rootView.findViewById(id);
      if (ivGateway == null) {
        break missingId;
      }

      id = R.id.iv_gateway_2_sbc;
      ImageView ivGateway2Sbc = rootView.findViewById(id);
      if (ivGateway2Sbc == null) {
        break missingId;
      }

      id = R.id.iv_h323;
      ImageView ivH323 = rootView.findViewById(id);
      if (ivH323 == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_in;
      ImageView ivHdmiIn = rootView.findViewById(id);
      if (ivHdmiIn == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_out_1;
      ImageView ivHdmiOut1 = rootView.findViewById(id);
      if (ivHdmiOut1 == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_out_2;
      ImageView ivHdmiOut2 = rootView.findViewById(id);
      if (ivHdmiOut2 == null) {
        break missingId;
      }

      id = R.id.iv_line_in;
      ImageView ivLineIn = rootView.findViewById(id);
      if (ivLineIn == null) {
        break missingId;
      }

      id = R.id.iv_mic_1;
      ImageView ivMic1 = rootView.findViewById(id);
      if (ivMic1 == null) {
        break missingId;
      }

      id = R.id.iv_sbc;
      ImageView ivSbc = rootView.findViewById(id);
      if (ivSbc == null) {
        break missingId;
      }

      id = R.id.iv_sip;
      ImageView ivSip = rootView.findViewById(id);
      if (ivSip == null) {
        break missingId;
      }

      id = R.id.iv_terminal;
      ImageView ivTerminal = rootView.findViewById(id);
      if (ivTerminal == null) {
        break missingId;
      }

      id = R.id.iv_terminal_2_gateway;
      ImageView ivTerminal2Gateway = rootView.findViewById(id);
      if (ivTerminal2Gateway == null) {
        break missingId;
      }

      id = R.id.iv_usb_in;
      ImageView ivUsbIn = rootView.findViewById(id);
      if (ivUsbIn == null) {
        break missingId;
      }

      id = R.id.ll_dvi_in;
      LinearLayout llDviIn = rootView.findViewById(id);
      if (llDviIn == null) {
        break missingId;
      }

      id = R.id.ll_hdmi_in;
      LinearLayout llHdmiIn = rootView.findViewById(id);
      if (llHdmiIn == null) {
        break missingId;
      }

      id = R.id.ll_hdmiout2;
      LinearLayout llHdmiout2 = rootView.findViewById(id);
      if (llHdmiout2 == null) {
        break missingId;
      }

      id = R.id.ll_line_in;
      LinearLayout llLineIn = rootView.findViewById(id);
      if (llLineIn == null) {
        break missingId;
      }

      id = R.id.ll_network_quality;
      ScaleLayoutLayout llNetworkQuality = rootView.findViewById(id);
      if (llNetworkQuality == null) {
        break missingId;
      }

      id = R.id.ll_usb_in;
      LinearLayout llUsbIn = rootView.findViewById(id);
      if (llUsbIn == null) {
        break missingId;
      }

      id = R.id.tv_account;
      ZNTextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      ZNTextView tvCloud = rootView.findViewById(id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_conf_control;
      ZNTextView tvConfControl = rootView.findViewById(id);
      if (tvConfControl == null) {
        break missingId;
      }

      id = R.id.tv_dvi_in;
      ZNTextView tvDviIn = rootView.findViewById(id);
      if (tvDviIn == null) {
        break missingId;
      }

      id = R.id.tv_external_device;
      ZNTextView tvExternalDevice = rootView.findViewById(id);
      if (tvExternalDevice == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      ZNTextView tvGateway = rootView.findViewById(id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_h323;
      ZNTextView tvH323 = rootView.findViewById(id);
      if (tvH323 == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_in;
      ZNTextView tvHdmiIn = rootView.findViewById(id);
      if (tvHdmiIn == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_out_1;
      ZNTextView tvHdmiOut1 = rootView.findViewById(id);
      if (tvHdmiOut1 == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_out_2;
      ZNTextView tvHdmiOut2 = rootView.findViewById(id);
      if (tvHdmiOut2 == null) {
        break missingId;
      }

      id = R.id.tv_line_in;
      ZNTextView tvLineIn = rootView.findViewById(id);
      if (tvLineIn == null) {
        break missingId;
      }

      id = R.id.tv_lost_rcv;
      ZNTextView tvLostRcv = rootView.findViewById(id);
      if (tvLostRcv == null) {
        break missingId;
      }

      id = R.id.tv_lost_send;
      ZNTextView tvLostSend = rootView.findViewById(id);
      if (tvLostSend == null) {
        break missingId;
      }

      id = R.id.tv_max_delay;
      ZNTextView tvMaxDelay = rootView.findViewById(id);
      if (tvMaxDelay == null) {
        break missingId;
      }

      id = R.id.tv_max_jitter;
      ZNTextView tvMaxJitter = rootView.findViewById(id);
      if (tvMaxJitter == null) {
        break missingId;
      }

      id = R.id.tv_mic_1;
      ZNTextView tvMic1 = rootView.findViewById(id);
      if (tvMic1 == null) {
        break missingId;
      }

      id = R.id.tv_network;
      ZNTextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_network_quality;
      ZNTextView tvNetworkQuality = rootView.findViewById(id);
      if (tvNetworkQuality == null) {
        break missingId;
      }

      id = R.id.tv_network_score;
      ZNTextView tvNetworkScore = rootView.findViewById(id);
      if (tvNetworkScore == null) {
        break missingId;
      }

      id = R.id.tv_sbc;
      ZNTextView tvSbc = rootView.findViewById(id);
      if (tvSbc == null) {
        break missingId;
      }

      id = R.id.tv_sip;
      ZNTextView tvSip = rootView.findViewById(id);
      if (tvSip == null) {
        break missingId;
      }

      id = R.id.tv_terminal;
      ZNTextView tvTerminal = rootView.findViewById(id);
      if (tvTerminal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ZNTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means every view was found.
      id = R.id.tv_usb_in;
      ZNTextView tvUsbIn = rootView.findViewById(id);
      if (tvUsbIn == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a missing id is reported
      // before a root of the wrong type, which fails here with ClassCastException.
      return new ActivitySettingsTestBinding((FrameLayout) rootView, ivCloud, ivConfControl,
          ivDviIn, ivGateway, ivGateway2Sbc, ivH323, ivHdmiIn, ivHdmiOut1, ivHdmiOut2, ivLineIn,
          ivMic1, ivSbc, ivSip, ivTerminal, ivTerminal2Gateway, ivUsbIn, llDviIn, llHdmiIn,
          llHdmiout2, llLineIn, llNetworkQuality, llUsbIn, tvAccount, tvCloud, tvConfControl,
          tvDviIn, tvExternalDevice, tvGateway, tvH323, tvHdmiIn, tvHdmiOut1, tvHdmiOut2, tvLineIn,
          tvLostRcv, tvLostSend, tvMaxDelay, tvMaxJitter, tvMic1, tvNetwork, tvNetworkQuality,
          tvNetworkScore, tvSbc, tvSip, tvTerminal, tvTitle, tvUsbIn);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result; catching this exception is
    // the only way a caller can handle a tree that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
