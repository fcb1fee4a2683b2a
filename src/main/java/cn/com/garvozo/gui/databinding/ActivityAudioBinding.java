/*
 * Holds typed references to the views of the activity_audio layout so that callers do not have to
 * call findViewById themselves. Both inflate overloads inflate R.layout.activity_audio and pass
 * the root to bind. bind is the single place that looks up each view, checks that it is present
 * and calls the private constructor. bind can also be called on a root inflated elsewhere, as long
 * as that root is a LinearLayout holding every required id. Of the 29 public view fields, 28 come
 * from lookups by id and one is the root itself. All fields are final, so a binding never changes
 * after construction.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * A view binding class for the layout activity_audio.xml.
 *
 * Provides access to all views in the layout with non-null type safety and efficiency.
 */
public final class ActivityAudioBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot; bind fills it by casting the passed
   * root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioInputTv;

  @NonNull
  public final Button btInputDetection;

  @NonNull
  public final CheckBox cbDmic;

  @NonNull
  public final CheckBox cbDvi;

  @NonNull
  public final CheckBox cbHdmi1;

  @NonNull
  public final CheckBox cbHdmi2;

  @NonNull
  public final CheckBox cbHdmiin;

  @NonNull
  public final CheckBox cbLine;

  @NonNull
  public final CheckBox cbLineout;

  @NonNull
  public final CheckBox cbMic;

  @NonNull
  public final CheckBox cbUsb;

  @NonNull
  public final CheckBox cbUsbout;

  @NonNull
  public final ImageView imageMic;

  @NonNull
  public final RelativeLayout llAudioInput;

  @NonNull
  public final RelativeLayout llAudioOut;

  @NonNull
  public final LinearLayout llInputCb;

  @NonNull
  public final LinearLayout llOutputCb;

  @NonNull
  public final RelativeLayout llRingTone;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llRoot and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SeekBar sbAudio;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvAudioAdjustment;

  @NonNull
  public final TextView tvAudioInput;

  @NonNull
  public final TextView tvAudioOut;

  @NonNull
  public final TextView tvAudioOutput;

  @NonNull
  public final TextView tvInputTest;

  @NonNull
  public final TextView tvRing;

  @NonNull
  public final TextView tvRingTone;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Private, so every instance is created by bind, which passes only views it has already checked
   * for null. The ten CheckBox and ten TextView parameters are positional, so swapping two of them
   * in bind's argument list would still compile but store the wrong view in a field.
   */
  private ActivityAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView audioInputTv,
      @NonNull Button btInputDetection, @NonNull CheckBox cbDmic, @NonNull CheckBox cbDvi,
      @NonNull CheckBox cbHdmi1, @NonNull CheckBox cbHdmi2, @NonNull CheckBox cbHdmiin,
      @NonNull CheckBox cbLine, @NonNull CheckBox cbLineout, @NonNull CheckBox cbMic,
      @NonNull CheckBox cbUsb, @NonNull CheckBox cbUsbout, @NonNull ImageView imageMic,
      @NonNull RelativeLayout llAudioInput, @NonNull RelativeLayout llAudioOut,
      @NonNull LinearLayout llInputCb, @NonNull LinearLayout llOutputCb,
      @NonNull RelativeLayout llRingTone, @NonNull LinearLayout llRoot, @NonNull SeekBar sbAudio,
      @NonNull TextView tvAudio, @NonNull TextView tvAudioAdjustment,
      @NonNull TextView tvAudioInput, @NonNull TextView tvAudioOut,
      @NonNull TextView tvAudioOutput, @NonNull TextView tvInputTest, @NonNull TextView tvRing,
      @NonNull TextView tvRingTone, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.audioInputTv = audioInputTv;
    this.btInputDetection = btInputDetection;
    this.cbDmic = cbDmic;
    this.cbDvi = cbDvi;
    this.cbHdmi1 = cbHdmi1;
    this.cbHdmi2 = cbHdmi2;
    this.cbHdmiin = cbHdmiin;
    this.cbLine = cbLine;
    this.cbLineout = cbLineout;
    this.cbMic = cbMic;
    this.cbUsb = cbUsb;
    this.cbUsbout = cbUsbout;
    this.imageMic = imageMic;
    this.llAudioInput = llAudioInput;
    this.llAudioOut = llAudioOut;
    this.llInputCb = llInputCb;
    this.llOutputCb = llOutputCb;
    this.llRingTone = llRingTone;
    this.llRoot = llRoot;
    this.sbAudio = sbAudio;
    this.tvAudio = tvAudio;
    this.tvAudioAdjustment = tvAudioAdjustment;
    this.tvAudioInput = tvAudioInput;
    this.tvAudioOut = tvAudioOut;
    this.tvAudioOutput = tvAudioOutput;
    this.tvInputTest = tvInputTest;
    this.tvRing = tvRing;
    this.tvRingTone = tvRingTone;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  /**
   * Overrides ViewBinding's getRoot with a LinearLayout return type, so callers get the root
   * already typed and need no cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root is inflated detached and is not added to any view group.
   */
  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's own root rather
    // than parent; passing true would return parent, and bind would then search the wrong view.
    // parent is still passed so the inflater can build the root's layout params from it before
    // addView below attaches it.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id below is required: the method either returns a binding with all fields set or throws,
   * and never returns a partly filled one.
   */
  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the resource id reported in the exception.
    int id;
    // The labeled block lets any failed lookup jump to the single throw after it. The block can
    // only finish by returning, so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.audio_input_tv;
      // findViewById searches rootView and its descendants. The cast assumes the view under this
      // id is a TextView, so a different widget type there fails with ClassCastException rather
      // than the missing-view error.
      TextView audioInputTv = (TextView) rootView.findViewById(id);
      if (audioInputTv == null) {
        break missingId;
      }

      id = R.id.bt_input_detection;
      Button btInputDetection = (Button) rootView.findViewById(id);
      if (btInputDetection == null) {
        break missingId;
      }

      // Lookups run in a fixed order and only the first missing id is reported. For example, if
      // both cb_dmic and cb_mic are absent, the message names cb_dmic.
      id = R.id.cb_dmic;
      CheckBox cbDmic = (CheckBox) rootView.findViewById(id);
      if (cbDmic == null) {
        break missingId;
      }

      id = R.id.cb_dvi;
      CheckBox cbDvi = (CheckBox) rootView.findViewById(id);
      if (cbDvi == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1;
      CheckBox cbHdmi1 = (CheckBox) rootView.findViewById(id);
      if (cbHdmi1 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2;
      CheckBox cbHdmi2 = (CheckBox) rootView.findViewById(id);
      if (cbHdmi2 == null) {
        break missingId;
      }

      id = R.id.cb_hdmiin;
      CheckBox cbHdmiin = (CheckBox) rootView.findViewById(id);
      if (cbHdmiin == null) {
        break missingId;
      }

      id = R.id.cb_line;
      CheckBox cbLine = (CheckBox) rootView.findViewById(id);
      if (cbLine == null) {
        break missingId;
      }

      id = R.id.cb_lineout;
      CheckBox cbLineout = (CheckBox) rootView.findViewById(id);
      if (cbLineout == null) {
        break missingId;
      }

      id = R.id.cb_mic;
      CheckBox cbMic = (CheckBox) rootView.findViewById(id);
      if (cbMic == null) {
        break missingId;
      }

      id = R.id.cb_usb;
      CheckBox cbUsb = (CheckBox) rootView.findViewById(id);
      if (cbUsb == null) {
        break missingId;
      }

      id = R.id.cb_usbout;
      CheckBox cbUsbout = (CheckBox) rootView.findViewById(id);
      if (cbUsbout == null) {
        break missingId;
      }

      id = R.id.image_mic;
      ImageView imageMic = (ImageView) rootView.findViewById(id);
      if (imageMic == null) {
        break missingId;
      }

      id = R.id.ll_audio_input;
      RelativeLayout llAudioInput = (RelativeLayout) rootView.findViewById(id);
      if (llAudioInput == null) {
        break missingId;
      }

      id = R.id.ll_audio_out;
      RelativeLayout llAudioOut = (RelativeLayout) rootView.findViewById(id);
      if (llAudioOut == null) {
        break missingId;
      }

      id = R.id.ll_input_cb;
      LinearLayout llInputCb = (LinearLayout) rootView.findViewById(id);
      if (llInputCb == null) {
        break missingId;
      }

      id = R.id.ll_output_cb;
      LinearLayout llOutputCb = (LinearLayout) rootView.findViewById(id);
      if (llOutputCb == null) {
        break missingId;
      }

      id = R.id.ll_ring_tone;
      RelativeLayout llRingTone = (RelativeLayout) rootView.findViewById(id);
      if (llRingTone == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.sb_audio;
      SeekBar sbAudio = (SeekBar) rootView.findViewById(id);
      if (sbAudio == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = (TextView) rootView.findViewById(id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_audio_adjustment;
      TextView tvAudioAdjustment = (TextView) rootView.findViewById(id);
      if (tvAudioAdjustment == null) {
        break missingId;
      }

      id = R.id.tv_audio_input;
      TextView tvAudioInput = (TextView) rootView.findViewById(id);
      if (tvAudioInput == null) {
        break missingId;
      }

      id = R.id.tv_audio_out;
      TextView tvAudioOut = (TextView) rootView.findViewById(id);
      if (tvAudioOut == null) {
        break missingId;
      }

      id = R.id.tv_audio_output;
      TextView tvAudioOutput = (TextView) rootView.findViewById(id);
      if (tvAudioOutput == null) {
        break missingId;
      }

      id = R.id.tv_input_test;
      TextView tvInputTest = (TextView) rootView.findViewById(id);
      if (tvInputTest == null) {
        break missingId;
      }

      id = R.id.tv_ring;
      TextView tvRing = (TextView) rootView.findViewById(id);
      if (tvRing == null) {
        break missingId;
      }

      id = R.id.tv_ring_tone;
      TextView tvRingTone = (TextView) rootView.findViewById(id);
      if (tvRingTone == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = (TextView) rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; rootView is cast again to fill the
      // private root field.
      return new ActivityAudioBinding((LinearLayout) rootView, audioInputTv, btInputDetection,
          cbDmic, cbDvi, cbHdmi1, cbHdmi2, cbHdmiin, cbLine, cbLineout, cbMic, cbUsb, cbUsbout,
          imageMic, llAudioInput, llAudioOut, llInputCb, llOutputCb, llRingTone, llRoot, sbAudio,
          tvAudio, tvAudioAdjustment, tvAudioInput, tvAudioOut, tvAudioOutput, tvInputTest, tvRing,
          tvRingTone, tvWelcomeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tv_ring
    // view yields a name ending in id/tv_ring instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
