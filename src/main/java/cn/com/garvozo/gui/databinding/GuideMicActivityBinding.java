/*
 * Binds the views of guide_mic_activity to typed fields: three ScaleLayout buttons, a microphone
 * image, two LinearLayout rows and three labels. Callers go through inflate or straight to bind.
 * bind finds each of the nine required ids under the root in turn and passes them to the private
 * constructor, or throws a NullPointerException naming the first id it could not find.
 * Construction only follows a full set of lookups, so no public field of an instance is ever null.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class GuideMicActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btSettingAudio;

  @NonNull
  public final ScaleLayout btnBackPrevious;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final ImageView imageMic;

  /**
   * bind requires both bottom rows, llBottom and llDefaultBottom; which one is shown at a time is
   * not decided here.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDefaultBottom;

  @NonNull
  public final TextView tvMicTips;

  @NonNull
  public final TextView tvMicTips2;

  @NonNull
  public final TextView tvMicTitle;

  /**
   * Only bind calls this, after checking every view; the fields are final, so a binding stays tied
   * to one inflated layout and must be rebuilt for a new one.
   */
  private GuideMicActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btSettingAudio, @NonNull ScaleLayout btnBackPrevious,
      @NonNull ScaleLayout btnConfirm, @NonNull ImageView imageMic,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llDefaultBottom,
      @NonNull TextView tvMicTips, @NonNull TextView tvMicTips2, @NonNull TextView tvMicTitle) {
    this.rootView = rootView;
    this.btSettingAudio = btSettingAudio;
    this.btnBackPrevious = btnBackPrevious;
    this.btnConfirm = btnConfirm;
    this.imageMic = imageMic;
    this.llBottom = llBottom;
    this.llDefaultBottom = llDefaultBottom;
    this.tvMicTips = tvMicTips;
    this.tvMicTips2 = tvMicTips2;
    this.tvMicTitle = tvMicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static GuideMicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root; with attachToParent
    // true it is added to parent here, which then must be non-null.
    View root = inflater.inflate(R.layout.guide_mic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMicActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first null, so if tv_mic_tips and tv_mic_tips2 were
    // both absent, only tv_mic_tips would be reported.
    missingId: {
      id = R.id.bt_setting_audio;
      ScaleLayout btSettingAudio = rootView.findViewById(id);
      if (btSettingAudio == null) {
        break missingId;
      }

      id = R.id.btn_back_previous;
      ScaleLayout btnBackPrevious = rootView.findViewById(id);
      if (btnBackPrevious == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.image_mic;
      ImageView imageMic = rootView.findViewById(id);
      if (imageMic == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_default_bottom;
      LinearLayout llDefaultBottom = rootView.findViewById(id);
      if (llDefaultBottom == null) {
        break missingId;
      }

      id = R.id.tv_mic_tips;
      TextView tvMicTips = rootView.findViewById(id);
      if (tvMicTips == null) {
        break missingId;
      }

      id = R.id.tv_mic_tips2;
      TextView tvMicTips2 = rootView.findViewById(id);
      if (tvMicTips2 == null) {
        break missingId;
      }

      id = R.id.tv_mic_title;
      TextView tvMicTitle = rootView.findViewById(id);
      if (tvMicTitle == null) {
        break missingId;
      }

      return new GuideMicActivityBinding((RelativeLayout) rootView, btSettingAudio,
          btnBackPrevious, btnConfirm, imageMic, llBottom, llDefaultBottom, tvMicTips, tvMicTips2,
          tvMicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
