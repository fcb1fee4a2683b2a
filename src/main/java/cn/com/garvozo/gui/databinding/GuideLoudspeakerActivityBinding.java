/*
 * Binds the guide_loudspeaker_activity layout's two ScaleLayout buttons, its microphone image, a
 * SeekBar and three labels to typed fields. inflate loads the layout and passes its root to bind,
 * which looks up every id and hands the results to the private constructor. A missing id makes
 * bind throw a NullPointerException naming it, so a returned object has no null fields. The class
 * reads nothing from the views and adds no listeners, leaving all behaviour to its caller.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class GuideLoudspeakerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnBackPrevious;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final ImageView imageMic;

  /**
   * The SeekBar and tvQuota are separate fields; this class does not copy the bar's progress into
   * the label.
   */
  @NonNull
  public final SeekBar sbQuota;

  @NonNull
  public final TextView tvAudioOut;

  @NonNull
  public final TextView tvQuota;

  @NonNull
  public final TextView tvSpeakerTitle;

  private GuideLoudspeakerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btnBackPrevious, @NonNull ScaleLayout btnConfirm,
      @NonNull ImageView imageMic, @NonNull SeekBar sbQuota, @NonNull TextView tvAudioOut,
      @NonNull TextView tvQuota, @NonNull TextView tvSpeakerTitle) {
    this.rootView = rootView;
    this.btnBackPrevious = btnBackPrevious;
    this.btnConfirm = btnConfirm;
    this.imageMic = imageMic;
    this.sbQuota = sbQuota;
    this.tvAudioOut = tvAudioOut;
    this.tvQuota = tvQuota;
    this.tvSpeakerTitle = tvSpeakerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLoudspeakerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLoudspeakerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // when attachToParent is true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.guide_loudspeaker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLoudspeakerActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw after this block, with id still holding the
    // lookup that failed.
    missingId: {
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

      id = R.id.sb_quota;
      SeekBar sbQuota = rootView.findViewById(id);
      if (sbQuota == null) {
        break missingId;
      }

      id = R.id.tv_audio_out;
      TextView tvAudioOut = rootView.findViewById(id);
      if (tvAudioOut == null) {
        break missingId;
      }

      id = R.id.tv_quota;
      TextView tvQuota = rootView.findViewById(id);
      if (tvQuota == null) {
        break missingId;
      }

      id = R.id.tv_speaker_title;
      TextView tvSpeakerTitle = rootView.findViewById(id);
      if (tvSpeakerTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type makes it throw
      // ClassCastException.
      return new GuideLoudspeakerActivityBinding((RelativeLayout) rootView, btnBackPrevious,
          btnConfirm, imageMic, sbQuota, tvAudioOut, tvQuota, tvSpeakerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
