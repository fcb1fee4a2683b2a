/*
 * Wraps the settings_home_v2 view tree in an object that holds its RelativeLayout root and nine
 * ZNTextView children. rlRoot refers to the root itself. The inflate overloads build the view tree
 * and pass it to bind, which casts the root and then looks up the nine IDs in order, throwing for
 * the first one not found. Instances come only from bind, so every public field is non-null once
 * constructed.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ZNTextView;

public final class SettingsHomeV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind fills it by casting the root rather than by an
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ZNTextView tvAbout;

  @NonNull
  public final ZNTextView tvAccount;

  @NonNull
  public final ZNTextView tvCommon;

  @NonNull
  public final ZNTextView tvDetection;

  @NonNull
  public final ZNTextView tvLayout;

  @NonNull
  public final ZNTextView tvNetwork;

  @NonNull
  public final ZNTextView tvQuick;

  @NonNull
  public final ZNTextView tvVideo;

  @NonNull
  public final ZNTextView tvVoice;

  /**
   * Private, so the only caller is bind; the ten views share nearly one type, so the argument
   * order must match the call in bind.
   */
  private SettingsHomeV2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRoot,
      @NonNull ZNTextView tvAbout, @NonNull ZNTextView tvAccount, @NonNull ZNTextView tvCommon,
      @NonNull ZNTextView tvDetection, @NonNull ZNTextView tvLayout, @NonNull ZNTextView tvNetwork,
      @NonNull ZNTextView tvQuick, @NonNull ZNTextView tvVideo, @NonNull ZNTextView tvVoice) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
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
  public static SettingsHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes from the XML unapplied; use the
    // three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the inflater from attaching; addView below
    // does that and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHomeV2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException immediately, even if child IDs are missing as well.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_about;
      // The result is cast to ZNTextView on assignment, so a view of another class under tv_about
      // throws ClassCastException instead of being reported as missing.
      ZNTextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      ZNTextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_common;
      ZNTextView tvCommon = rootView.findViewById(id);
      if (tvCommon == null) {
        break missingId;
      }

      id = R.id.tv_detection;
      ZNTextView tvDetection = rootView.findViewById(id);
      if (tvDetection == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      ZNTextView tvLayout = rootView.findViewById(id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_network;
      ZNTextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      ZNTextView tvQuick = rootView.findViewById(id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_video;
      ZNTextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      ZNTextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast a second time for
      // rootView, giving the same object as rlRoot.
      return new SettingsHomeV2Binding((RelativeLayout) rootView, rlRoot, tvAbout, tvAccount,
          tvCommon, tvDetection, tvLayout, tvNetwork, tvQuick, tvVideo, tvVoice);
    }
    // id holds the value set before the failing lookup; for example, if tv_about and tv_voice are
    // both absent, the first break leaves id at R.id.tv_about, so only tv_about is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
