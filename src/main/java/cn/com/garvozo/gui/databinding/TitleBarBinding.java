/*
 * Gives code typed access to the views of the title_bar layout: a RelativeLayout root plus twenty
 * views looked up by ID. These are ten ImageViews, six LinearLayouts and four text views of the
 * MarqueeTextView and ZNTextView types. inflate creates the tree and forwards it to bind, which
 * checks each ID one after another and either returns a binding holding every view or throws, so a
 * caller never receives a partly filled object. The root is exposed twice, through getRoot and
 * through the public title field. Each instance is tied to the single tree it was built from.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete layout type.
 */
public final class TitleBarBinding implements ViewBinding {
  /**
   * Points at the same RelativeLayout as title; kept private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioInput;

  @NonNull
  public final ImageView ivAudioOutput;

  @NonNull
  public final ImageView ivAutoAnswer;

  @NonNull
  public final ImageView ivH323Status;

  @NonNull
  public final ImageView ivIpv4Net2Status;

  @NonNull
  public final ImageView ivIpv4Status;

  @NonNull
  public final ImageView ivRegisterCloudVideoStatus;

  @NonNull
  public final ImageView ivRegisterStatus;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivUsb;

  @NonNull
  public final LinearLayout llH323Status;

  @NonNull
  public final LinearLayout llIp;

  @NonNull
  public final LinearLayout llRegisterCloudVideoStatus;

  @NonNull
  public final LinearLayout llRegisterStatus;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llTitleBar;

  /**
   * Not looked up by ID: bind fills it by casting the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final MarqueeTextView tvH323Status;

  @NonNull
  public final ZNTextView tvIpv4;

  @NonNull
  public final MarqueeTextView tvRegisterCloudVideoStatus;

  @NonNull
  public final MarqueeTextView tvRegisterStatus;

  /**
   * Takes its twenty-two arguments in the order bind passes them. Several share a type, so
   * swapping two ImageView or LinearLayout arguments would still compile but wire the wrong view
   * to a field.
   */
  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudioInput,
      @NonNull ImageView ivAudioOutput, @NonNull ImageView ivAutoAnswer,
      @NonNull ImageView ivH323Status, @NonNull ImageView ivIpv4Net2Status,
      @NonNull ImageView ivIpv4Status, @NonNull ImageView ivRegisterCloudVideoStatus,
      @NonNull ImageView ivRegisterStatus, @NonNull ImageView ivSettings,
      @NonNull ImageView ivUsb, @NonNull LinearLayout llH323Status, @NonNull LinearLayout llIp,
      @NonNull LinearLayout llRegisterCloudVideoStatus, @NonNull LinearLayout llRegisterStatus,
      @NonNull LinearLayout llSettings, @NonNull LinearLayout llTitleBar,
      @NonNull RelativeLayout title, @NonNull MarqueeTextView tvH323Status, @NonNull ZNTextView tvIpv4,
      @NonNull MarqueeTextView tvRegisterCloudVideoStatus,
      @NonNull MarqueeTextView tvRegisterStatus) {
    this.rootView = rootView;
    this.ivAudioInput = ivAudioInput;
    this.ivAudioOutput = ivAudioOutput;
    this.ivAutoAnswer = ivAutoAnswer;
    this.ivH323Status = ivH323Status;
    this.ivIpv4Net2Status = ivIpv4Net2Status;
    this.ivIpv4Status = ivIpv4Status;
    this.ivRegisterCloudVideoStatus = ivRegisterCloudVideoStatus;
    this.ivRegisterStatus = ivRegisterStatus;
    this.ivSettings = ivSettings;
    this.ivUsb = ivUsb;
    this.llH323Status = llH323Status;
    this.llIp = llIp;
    this.llRegisterCloudVideoStatus = llRegisterCloudVideoStatus;
    this.llRegisterStatus = llRegisterStatus;
    this.llSettings = llSettings;
    this.llTitleBar = llTitleBar;
    this.title = title;
    this.tvH323Status = tvH323Status;
    this.tvIpv4 = tvIpv4;
    this.tvRegisterCloudVideoStatus = tvRegisterCloudVideoStatus;
    this.tvRegisterStatus = tvRegisterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: with no parent, the root gets no layout params from a container
   * until one adds it.
   */
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // instead, which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Passing the fresh root through bind means a layout lacking any required ID fails right at
    // inflation time.
    return bind(root);
  }

  /**
   * Each findViewById searches the root and all its descendants, so an ID repeated deeper in the
   * tree binds whichever match the search reaches first.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If the view found under an ID is not of the declared type, the assignment throws
      // ClassCastException instead of reaching the missing-view branch.
      id = R.id.iv_audio_input;
      ImageView ivAudioInput = rootView.findViewById(id);
      if (ivAudioInput == null) {
        break missingId;
      }

      id = R.id.iv_audio_output;
      ImageView ivAudioOutput = rootView.findViewById(id);
      if (ivAudioOutput == null) {
        break missingId;
      }

      id = R.id.iv_auto_answer;
      ImageView ivAutoAnswer = rootView.findViewById(id);
      if (ivAutoAnswer == null) {
        break missingId;
      }

      id = R.id.iv_h323_status;
      ImageView ivH323Status = rootView.findViewById(id);
      if (ivH323Status == null) {
        break missingId;
      }

      id = R.id.iv_ipv4_net2_status;
      ImageView ivIpv4Net2Status = rootView.findViewById(id);
      if (ivIpv4Net2Status == null) {
        break missingId;
      }

      id = R.id.iv_ipv4_status;
      ImageView ivIpv4Status = rootView.findViewById(id);
      if (ivIpv4Status == null) {
        break missingId;
      }

      id = R.id.iv_register_cloud_video_status;
      ImageView ivRegisterCloudVideoStatus = rootView.findViewById(id);
      if (ivRegisterCloudVideoStatus == null) {
        break missingId;
      }

      id = R.id.iv_register_status;
      ImageView ivRegisterStatus = rootView.findViewById(id);
      if (ivRegisterStatus == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_usb;
      ImageView ivUsb = rootView.findViewById(id);
      if (ivUsb == null) {
        break missingId;
      }

      id = R.id.ll_h323_status;
      LinearLayout llH323Status = rootView.findViewById(id);
      if (llH323Status == null) {
        break missingId;
      }

      id = R.id.ll_ip;
      LinearLayout llIp = rootView.findViewById(id);
      if (llIp == null) {
        break missingId;
      }

      id = R.id.ll_register_cloud_video_status;
      LinearLayout llRegisterCloudVideoStatus = rootView.findViewById(id);
      if (llRegisterCloudVideoStatus == null) {
        break missingId;
      }

      id = R.id.ll_register_status;
      LinearLayout llRegisterStatus = rootView.findViewById(id);
      if (llRegisterStatus == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = rootView.findViewById(id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = rootView.findViewById(id);
      if (llTitleBar == null) {
        break missingId;
      }

      // The cast sits between lookups and leaves id untouched. A root that is not a RelativeLayout
      // fails here with ClassCastException, after the sixteen ImageView and LinearLayout lookups
      // have passed and before the text views are searched.
      RelativeLayout title = (RelativeLayout) rootView;

      id = R.id.tv_h323_status;
      MarqueeTextView tvH323Status = rootView.findViewById(id);
      if (tvH323Status == null) {
        break missingId;
      }

      id = R.id.tv_ipv4;
      ZNTextView tvIpv4 = rootView.findViewById(id);
      if (tvIpv4 == null) {
        break missingId;
      }

      id = R.id.tv_register_cloud_video_status;
      MarqueeTextView tvRegisterCloudVideoStatus = rootView.findViewById(id);
      if (tvRegisterCloudVideoStatus == null) {
        break missingId;
      }

      id = R.id.tv_register_status;
      MarqueeTextView tvRegisterStatus = rootView.findViewById(id);
      if (tvRegisterStatus == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; the root is passed both as
      // rootView and as title.
      return new TitleBarBinding((RelativeLayout) rootView, ivAudioInput, ivAudioOutput,
          ivAutoAnswer, ivH323Status, ivIpv4Net2Status, ivIpv4Status, ivRegisterCloudVideoStatus,
          ivRegisterStatus, ivSettings, ivUsb, llH323Status, llIp, llRegisterCloudVideoStatus,
          llRegisterStatus, llSettings, llTitleBar, title, tvH323Status, tvIpv4,
          tvRegisterCloudVideoStatus, tvRegisterStatus);
    }
    // Example: if ll_ip and tv_ipv4 are both absent, the checks stop at ll_ip, the twelfth lookup,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name after a fixed prefix, and that name is the only part
    // that differs between failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
