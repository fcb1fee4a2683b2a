/*
 * Wraps the settings_home view tree in an object that holds its RelativeLayout root and 28 child
 * references. There are nine ImageViews, nine ScaleRelativeLayouts and nine TextViews, plus
 * rlRoot, which is the root itself. The inflate overloads produce the view tree and pass it to
 * bind, which resolves the 27 ID lookups in a fixed order and aborts at the first one that returns
 * null. Instances come only from bind, so every public field is non-null and set once.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleRelativeLayout;

public final class SettingsHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivCommon;

  @NonNull
  public final ImageView ivDetection;

  @NonNull
  public final ImageView ivLayout;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ImageView ivQuick;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ScaleRelativeLayout rlAbout;

  @NonNull
  public final ScaleRelativeLayout rlAccount;

  @NonNull
  public final ScaleRelativeLayout rlCommon;

  @NonNull
  public final ScaleRelativeLayout rlDetection;

  @NonNull
  public final ScaleRelativeLayout rlLayout;

  @NonNull
  public final ScaleRelativeLayout rlNetwork;

  @NonNull
  public final ScaleRelativeLayout rlQuick;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root instead of
   * looking up an ID.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ScaleRelativeLayout rlVideo;

  @NonNull
  public final ScaleRelativeLayout rlVoice;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCommon;

  @NonNull
  public final TextView tvDetection;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvQuick;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  /**
   * Private, so the only caller is bind; the argument order here must match the call in bind,
   * since many parameters share a type and a swap would still compile.
   */
  private SettingsHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAbout,
      @NonNull ImageView ivAccount, @NonNull ImageView ivCommon, @NonNull ImageView ivDetection,
      @NonNull ImageView ivLayout, @NonNull ImageView ivNetwork, @NonNull ImageView ivQuick,
      @NonNull ImageView ivVideo, @NonNull ImageView ivVoice, @NonNull ScaleRelativeLayout rlAbout,
      @NonNull ScaleRelativeLayout rlAccount, @NonNull ScaleRelativeLayout rlCommon,
      @NonNull ScaleRelativeLayout rlDetection, @NonNull ScaleRelativeLayout rlLayout,
      @NonNull ScaleRelativeLayout rlNetwork, @NonNull ScaleRelativeLayout rlQuick,
      @NonNull RelativeLayout rlRoot, @NonNull ScaleRelativeLayout rlVideo,
      @NonNull ScaleRelativeLayout rlVoice, @NonNull TextView tvAbout, @NonNull TextView tvAccount,
      @NonNull TextView tvCommon, @NonNull TextView tvDetection, @NonNull TextView tvLayout,
      @NonNull TextView tvNetwork, @NonNull TextView tvQuick, @NonNull TextView tvVideo,
      @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.ivAbout = ivAbout;
    this.ivAccount = ivAccount;
    this.ivCommon = ivCommon;
    this.ivDetection = ivDetection;
    this.ivLayout = ivLayout;
    this.ivNetwork = ivNetwork;
    this.ivQuick = ivQuick;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.rlAbout = rlAbout;
    this.rlAccount = rlAccount;
    this.rlCommon = rlCommon;
    this.rlDetection = rlDetection;
    this.rlLayout = rlLayout;
    this.rlNetwork = rlNetwork;
    this.rlQuick = rlQuick;
    this.rlRoot = rlRoot;
    this.rlVideo = rlVideo;
    this.rlVoice = rlVoice;
    this.tvAbout = tvAbout;
    this.tvAccount = tvAccount;
    this.tvCommon = tvCommon;
    this.tvDetection = tvDetection;
    this.tvLayout = tvLayout;
    this.tvNetwork = tvNetwork;
    this.tvQuick = tvQuick;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied; pass a
    // parent through the other overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToParent false stops the inflater from adding
    // the view; addView below attaches it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_about;
      // findViewById checks rootView and its descendants, and the result is cast to ImageView on
      // assignment, so a view of another class under this ID throws ClassCastException instead of
      // being reported as missing.
      ImageView ivAbout = rootView.findViewById(id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_account;
      ImageView ivAccount = rootView.findViewById(id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_common;
      ImageView ivCommon = rootView.findViewById(id);
      if (ivCommon == null) {
        break missingId;
      }

      id = R.id.iv_detection;
      ImageView ivDetection = rootView.findViewById(id);
      if (ivDetection == null) {
        break missingId;
      }

      id = R.id.iv_layout;
      ImageView ivLayout = rootView.findViewById(id);
      if (ivLayout == null) {
        break missingId;
      }

      id = R.id.iv_network;
      ImageView ivNetwork = rootView.findViewById(id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.iv_quick;
      ImageView ivQuick = rootView.findViewById(id);
      if (ivQuick == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.rl_about;
      // A view under rl_about that is not a ScaleRelativeLayout fails the cast on assignment, the
      // same way as the ImageView lookups above.
      ScaleRelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_account;
      ScaleRelativeLayout rlAccount = rootView.findViewById(id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rl_common;
      ScaleRelativeLayout rlCommon = rootView.findViewById(id);
      if (rlCommon == null) {
        break missingId;
      }

      id = R.id.rl_detection;
      ScaleRelativeLayout rlDetection = rootView.findViewById(id);
      if (rlDetection == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      ScaleRelativeLayout rlLayout = rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.rl_network;
      ScaleRelativeLayout rlNetwork = rootView.findViewById(id);
      if (rlNetwork == null) {
        break missingId;
      }

      id = R.id.rl_quick;
      ScaleRelativeLayout rlQuick = rootView.findViewById(id);
      if (rlQuick == null) {
        break missingId;
      }

      // The root is cast here, after 16 successful lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only when every earlier ID was found. A missing earlier ID is
      // reported first.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_video;
      ScaleRelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      ScaleRelativeLayout rlVoice = rootView.findViewById(id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_common;
      TextView tvCommon = rootView.findViewById(id);
      if (tvCommon == null) {
        break missingId;
      }

      id = R.id.tv_detection;
      TextView tvDetection = rootView.findViewById(id);
      if (tvDetection == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = rootView.findViewById(id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      TextView tvQuick = rootView.findViewById(id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; rootView is cast again for the root field, so
      // rootView and rlRoot end up as the same object.
      return new SettingsHomeBinding((RelativeLayout) rootView, ivAbout, ivAccount, ivCommon,
          ivDetection, ivLayout, ivNetwork, ivQuick, ivVideo, ivVoice, rlAbout, rlAccount,
          rlCommon, rlDetection, rlLayout, rlNetwork, rlQuick, rlRoot, rlVideo, rlVoice, tvAbout,
          tvAccount, tvCommon, tvDetection, tvLayout, tvNetwork, tvQuick, tvVideo, tvVoice);
    }
    // id holds the value set just before the failing lookup; for example, if rl_video is missing,
    // rl_quick and everything before it were found and the message names rl_video in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
