/*
 * Wraps an inflated settings_video_activity layout in a ViewBinding that holds a final, typed
 * reference to each required child view, so callers read fields instead of calling findViewById
 * themselves. Both inflate overloads inflate R.layout.settings_video_activity, may add the result
 * to a parent, and pass it to bind. bind looks up every id in a fixed order and hands the results
 * to the private constructor. It either returns a binding whose fields are all non-null or throws
 * a NullPointerException naming the first id it could not find, so no partly filled binding is
 * ever built. The root must be a RelativeLayout, and that one object backs both getRoot() and
 * rlRoot.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Instances cannot change after construction: every field is final and set once. Because the
 * constructor is private, the only way to get an instance is through bind, directly or via
 * inflate.
 */
public final class SettingsVideoActivityBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed through getRoot(); bind casts it to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is filled with what findViewById returned for the matching id in bind,
   * and is non-null because bind throws rather than build a binding with a missing view.
   */
  @NonNull
  public final Button btCustom;

  @NonNull
  public final Button btFocus;

  @NonNull
  public final Button btPresetEdit;

  @NonNull
  public final LinearLayout cameraMenuArea;

  /**
   * The radio buttons from cb5s through cbSoft are located by id only; which RadioGroup, if any,
   * contains each one, and so which of them exclude one another, is decided by the layout resource
   * and not here.
   */
  @NonNull
  public final RadioButton cb5s;

  @NonNull
  public final RadioButton cbBright;

  @NonNull
  public final RadioButton cbClarity;

  /**
   * The Hdmi1, Hdmi2 and MainInput button sets mirror one another with five ids each. Adding a
   * view to any set needs a new field, constructor parameter, assignment and lookup in bind, each
   * kept in matching order.
   */
  @NonNull
  public final RadioButton cbHdmi1Output1080I50;

  @NonNull
  public final RadioButton cbHdmi1Output1080P50;

  @NonNull
  public final RadioButton cbHdmi1Output1080P60;

  @NonNull
  public final RadioButton cbHdmi1Output720P50;

  @NonNull
  public final RadioButton cbHdmi1Output720P60;

  @NonNull
  public final RadioButton cbHdmi2Output1080I50;

  @NonNull
  public final RadioButton cbHdmi2Output1080P50;

  @NonNull
  public final RadioButton cbHdmi2Output1080P60;

  @NonNull
  public final RadioButton cbHdmi2Output720P50;

  @NonNull
  public final RadioButton cbHdmi2Output720P60;

  @NonNull
  public final RadioButton cbMainInput1080I50;

  @NonNull
  public final RadioButton cbMainInput1080P50;

  @NonNull
  public final RadioButton cbMainInput1080P60;

  @NonNull
  public final RadioButton cbMainInput720P50;

  @NonNull
  public final RadioButton cbMainInput720P60;

  @NonNull
  public final RadioButton cbNormal;

  @NonNull
  public final RadioButton cbSoft;

  /**
   * Held as LinearLayout, so the view behind each of these ids must be a LinearLayout or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llFlowInSignal;

  @NonNull
  public final LinearLayout llHdmi1OutSource;

  @NonNull
  public final LinearLayout llHdmi2OutSource;

  @NonNull
  public final LinearLayout llInSignal;

  /**
   * The only RadioGroup held by reference; its checked state or listener is reached here, while
   * the option buttons are reached through their own fields.
   */
  @NonNull
  public final RadioGroup rgMainInput;

  /**
   * The same object as rootView and getRoot(): bind takes the root itself instead of looking up a
   * child, so this field can never be the cause of a missing-view error.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ToggleButton tbMediaOptimize;

  @NonNull
  public final TextView tvAsInput;

  @NonNull
  public final TextView tvCameraSettings;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvFlowInSignal;

  @NonNull
  public final TextView tvFocus;

  /**
   * The ZNTextView fields need the layout to declare that class or a subclass at each of these
   * ids. findViewById's generic result is cast on assignment, so a plain TextView there throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ZNTextView tvGetWay;

  @NonNull
  public final TextView tvHdmi1OutSource;

  @NonNull
  public final TextView tvHdmi2OutSource;

  @NonNull
  public final ZNTextView tvImageMode;

  @NonNull
  public final TextView tvInSignal;

  @NonNull
  public final TextView tvMainstreamInput;

  @NonNull
  public final TextView tvMediaOptimize;

  @NonNull
  public final TextView tvOutputSource;

  @NonNull
  public final TextView tvOutputSource2;

  @NonNull
  public final TextView tvPreset;

  @NonNull
  public final ZNTextView tvResolution;

  @NonNull
  public final ZNTextView tvResolution1;

  @NonNull
  public final TextView tvSignalSource;

  @NonNull
  public final TextView tvSignalSource2;

  @NonNull
  public final ZNTextView tvSize;

  @NonNull
  public final ZNTextView tvSize2;

  @NonNull
  public final ZNTextView tvSize3;

  @NonNull
  public final TextView tvVideoOutput;

  @NonNull
  public final TextView tvVideoOutput2;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Only stores its arguments and checks nothing for null despite the annotations; bind is its
   * sole caller and has already ensured each argument is non-null.
   */
  private SettingsVideoActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btCustom,
      @NonNull Button btFocus, @NonNull Button btPresetEdit, @NonNull LinearLayout cameraMenuArea,
      @NonNull RadioButton cb5s, @NonNull RadioButton cbBright, @NonNull RadioButton cbClarity,
      @NonNull RadioButton cbHdmi1Output1080I50, @NonNull RadioButton cbHdmi1Output1080P50,
      @NonNull RadioButton cbHdmi1Output1080P60, @NonNull RadioButton cbHdmi1Output720P50,
      @NonNull RadioButton cbHdmi1Output720P60, @NonNull RadioButton cbHdmi2Output1080I50,
      @NonNull RadioButton cbHdmi2Output1080P50, @NonNull RadioButton cbHdmi2Output1080P60,
      @NonNull RadioButton cbHdmi2Output720P50, @NonNull RadioButton cbHdmi2Output720P60,
      @NonNull RadioButton cbMainInput1080I50, @NonNull RadioButton cbMainInput1080P50,
      @NonNull RadioButton cbMainInput1080P60, @NonNull RadioButton cbMainInput720P50,
      @NonNull RadioButton cbMainInput720P60, @NonNull RadioButton cbNormal,
      @NonNull RadioButton cbSoft, @NonNull LinearLayout llFlowInSignal,
      @NonNull LinearLayout llHdmi1OutSource, @NonNull LinearLayout llHdmi2OutSource,
      @NonNull LinearLayout llInSignal, @NonNull RadioGroup rgMainInput,
      @NonNull RelativeLayout rlRoot, @NonNull ToggleButton tbMediaOptimize,
      @NonNull TextView tvAsInput, @NonNull TextView tvCameraSettings, @NonNull TextView tvCustom,
      @NonNull TextView tvFlowInSignal, @NonNull TextView tvFocus, @NonNull ZNTextView tvGetWay,
      @NonNull TextView tvHdmi1OutSource, @NonNull TextView tvHdmi2OutSource,
      @NonNull ZNTextView tvImageMode, @NonNull TextView tvInSignal,
      @NonNull TextView tvMainstreamInput, @NonNull TextView tvMediaOptimize,
      @NonNull TextView tvOutputSource, @NonNull TextView tvOutputSource2,
      @NonNull TextView tvPreset, @NonNull ZNTextView tvResolution,
      @NonNull ZNTextView tvResolution1, @NonNull TextView tvSignalSource,
      @NonNull TextView tvSignalSource2, @NonNull ZNTextView tvSize, @NonNull ZNTextView tvSize2,
      @NonNull ZNTextView tvSize3, @NonNull TextView tvVideoOutput,
      @NonNull TextView tvVideoOutput2, @NonNull TextView tvWelcomeTitle) {
    // Parameters map to fields by name, but bind passes them by position. Its argument list must
    // keep this exact order, because many neighbours share a type and a swapped pair would still
    // compile.
    this.rootView = rootView;
    this.btCustom = btCustom;
    this.btFocus = btFocus;
    this.btPresetEdit = btPresetEdit;
    this.cameraMenuArea = cameraMenuArea;
    this.cb5s = cb5s;
    this.cbBright = cbBright;
    this.cbClarity = cbClarity;
    this.cbHdmi1Output1080I50 = cbHdmi1Output1080I50;
    this.cbHdmi1Output1080P50 = cbHdmi1Output1080P50;
    this.cbHdmi1Output1080P60 = cbHdmi1Output1080P60;
    this.cbHdmi1Output720P50 = cbHdmi1Output720P50;
    this.cbHdmi1Output720P60 = cbHdmi1Output720P60;
    this.cbHdmi2Output1080I50 = cbHdmi2Output1080I50;
    this.cbHdmi2Output1080P50 = cbHdmi2Output1080P50;
    this.cbHdmi2Output1080P60 = cbHdmi2Output1080P60;
    this.cbHdmi2Output720P50 = cbHdmi2Output720P50;
    this.cbHdmi2Output720P60 = cbHdmi2Output720P60;
    this.cbMainInput1080I50 = cbMainInput1080I50;
    this.cbMainInput1080P50 = cbMainInput1080P50;
    this.cbMainInput1080P60 = cbMainInput1080P60;
    this.cbMainInput720P50 = cbMainInput720P50;
    this.cbMainInput720P60 = cbMainInput720P60;
    this.cbNormal = cbNormal;
    this.cbSoft = cbSoft;
    this.llFlowInSignal = llFlowInSignal;
    this.llHdmi1OutSource = llHdmi1OutSource;
    this.llHdmi2OutSource = llHdmi2OutSource;
    this.llInSignal = llInSignal;
    this.rgMainInput = rgMainInput;
    this.rlRoot = rlRoot;
    this.tbMediaOptimize = tbMediaOptimize;
    this.tvAsInput = tvAsInput;
    this.tvCameraSettings = tvCameraSettings;
    this.tvCustom = tvCustom;
    this.tvFlowInSignal = tvFlowInSignal;
    this.tvFocus = tvFocus;
    this.tvGetWay = tvGetWay;
    this.tvHdmi1OutSource = tvHdmi1OutSource;
    this.tvHdmi2OutSource = tvHdmi2OutSource;
    this.tvImageMode = tvImageMode;
    this.tvInSignal = tvInSignal;
    this.tvMainstreamInput = tvMainstreamInput;
    this.tvMediaOptimize = tvMediaOptimize;
    this.tvOutputSource = tvOutputSource;
    this.tvOutputSource2 = tvOutputSource2;
    this.tvPreset = tvPreset;
    this.tvResolution = tvResolution;
    this.tvResolution1 = tvResolution1;
    this.tvSignalSource = tvSignalSource;
    this.tvSignalSource2 = tvSignalSource2;
    this.tvSize = tvSize;
    this.tvSize2 = tvSize2;
    this.tvSize3 = tvSize3;
    this.tvVideoOutput = tvVideoOutput;
    this.tvVideoOutput2 = tvVideoOutput2;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML get
   * no parent-specific layout params. The caller places getRoot() itself, for example with
   * setContentView or addView.
   */
  @NonNull
  public static SettingsVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater even when not attaching, so the root's layout_ attributes become
   * layout params of the parent's type. Attaching is then done by a separate addView call instead
   * of by the inflater.
   */
  @NonNull
  public static SettingsVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns this layout's own root; with true it
    // would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.settings_video_activity, parent, false);
    // addView runs before bind, so if a lookup in bind fails the exception is thrown after the
    // view has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Built from the inflated view, not from parent, so every lookup stays inside this layout's
    // own tree.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere. findViewById searches rootView and all its
   * descendants, so ids may sit at any depth, and if an id occurs twice the first match found in
   * the traversal is used.
   */
  @NonNull
  public static SettingsVideoActivityBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view; id then names it.
    int id;
    // Every success path ends at the return inside this labeled block. The block can only be left
    // through a break, so the code after it runs only when a view is missing.
    missingId: {
      // Lookup order decides which id gets reported: if both bt_custom and tb_media_optimize were
      // absent, only bt_custom would be named, because the first break ends the search.
      id = R.id.bt_custom;
      Button btCustom = rootView.findViewById(id);
      if (btCustom == null) {
        break missingId;
      }

      id = R.id.bt_focus;
      Button btFocus = rootView.findViewById(id);
      if (btFocus == null) {
        break missingId;
      }

      id = R.id.bt_preset_edit;
      Button btPresetEdit = rootView.findViewById(id);
      if (btPresetEdit == null) {
        break missingId;
      }

      id = R.id.camera_menu_area;
      LinearLayout cameraMenuArea = rootView.findViewById(id);
      if (cameraMenuArea == null) {
        break missingId;
      }

      id = R.id.cb_5s;
      RadioButton cb5s = rootView.findViewById(id);
      if (cb5s == null) {
        break missingId;
      }

      id = R.id.cb_bright;
      RadioButton cbBright = rootView.findViewById(id);
      if (cbBright == null) {
        break missingId;
      }

      id = R.id.cb_clarity;
      RadioButton cbClarity = rootView.findViewById(id);
      if (cbClarity == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1_output_1080_i_50;
      RadioButton cbHdmi1Output1080I50 = rootView.findViewById(id);
      if (cbHdmi1Output1080I50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1_output_1080_p_50;
      RadioButton cbHdmi1Output1080P50 = rootView.findViewById(id);
      if (cbHdmi1Output1080P50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1_output_1080_p_60;
      RadioButton cbHdmi1Output1080P60 = rootView.findViewById(id);
      if (cbHdmi1Output1080P60 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1_output_720_p_50;
      RadioButton cbHdmi1Output720P50 = rootView.findViewById(id);
      if (cbHdmi1Output720P50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi1_output_720_p_60;
      RadioButton cbHdmi1Output720P60 = rootView.findViewById(id);
      if (cbHdmi1Output720P60 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2_output_1080_i_50;
      RadioButton cbHdmi2Output1080I50 = rootView.findViewById(id);
      if (cbHdmi2Output1080I50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2_output_1080_p_50;
      RadioButton cbHdmi2Output1080P50 = rootView.findViewById(id);
      if (cbHdmi2Output1080P50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2_output_1080_p_60;
      RadioButton cbHdmi2Output1080P60 = rootView.findViewById(id);
      if (cbHdmi2Output1080P60 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2_output_720_p_50;
      RadioButton cbHdmi2Output720P50 = rootView.findViewById(id);
      if (cbHdmi2Output720P50 == null) {
        break missingId;
      }

      id = R.id.cb_hdmi2_output_720_p_60;
      RadioButton cbHdmi2Output720P60 = rootView.findViewById(id);
      if (cbHdmi2Output720P60 == null) {
        break missingId;
      }

      id = R.id.cb_main_input_1080_i_50;
      RadioButton cbMainInput1080I50 = rootView.findViewById(id);
      if (cbMainInput1080I50 == null) {
        break missingId;
      }

      id = R.id.cb_main_input_1080_p_50;
      RadioButton cbMainInput1080P50 = rootView.findViewById(id);
      if (cbMainInput1080P50 == null) {
        break missingId;
      }

      id = R.id.cb_main_input_1080_p_60;
      RadioButton cbMainInput1080P60 = rootView.findViewById(id);
      if (cbMainInput1080P60 == null) {
        break missingId;
      }

      id = R.id.cb_main_input_720_p_50;
      RadioButton cbMainInput720P50 = rootView.findViewById(id);
      if (cbMainInput720P50 == null) {
        break missingId;
      }

      id = R.id.cb_main_input_720_p_60;
      RadioButton cbMainInput720P60 = rootView.findViewById(id);
      if (cbMainInput720P60 == null) {
        break missingId;
      }

      id = R.id.cb_normal;
      RadioButton cbNormal = rootView.findViewById(id);
      if (cbNormal == null) {
        break missingId;
      }

      id = R.id.cb_soft;
      RadioButton cbSoft = rootView.findViewById(id);
      if (cbSoft == null) {
        break missingId;
      }

      id = R.id.ll_flow_in_signal;
      LinearLayout llFlowInSignal = rootView.findViewById(id);
      if (llFlowInSignal == null) {
        break missingId;
      }

      id = R.id.ll_hdmi1_out_source;
      LinearLayout llHdmi1OutSource = rootView.findViewById(id);
      if (llHdmi1OutSource == null) {
        break missingId;
      }

      id = R.id.ll_hdmi2_out_source;
      LinearLayout llHdmi2OutSource = rootView.findViewById(id);
      if (llHdmi2OutSource == null) {
        break missingId;
      }

      id = R.id.ll_in_signal;
      LinearLayout llInSignal = rootView.findViewById(id);
      if (llInSignal == null) {
        break missingId;
      }

      id = R.id.rg_main_input;
      RadioGroup rgMainInput = rootView.findViewById(id);
      if (rgMainInput == null) {
        break missingId;
      }

      // The root is taken as-is instead of searched for, and this cast sits midway through the
      // lookups. If an earlier id is missing, the NullPointerException wins; otherwise a
      // non-RelativeLayout root throws ClassCastException here, before any later id is checked.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tb_media_optimize;
      ToggleButton tbMediaOptimize = rootView.findViewById(id);
      if (tbMediaOptimize == null) {
        break missingId;
      }

      id = R.id.tv_as_input;
      TextView tvAsInput = rootView.findViewById(id);
      if (tvAsInput == null) {
        break missingId;
      }

      id = R.id.tv_camera_settings;
      TextView tvCameraSettings = rootView.findViewById(id);
      if (tvCameraSettings == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = rootView.findViewById(id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_flow_in_signal;
      TextView tvFlowInSignal = rootView.findViewById(id);
      if (tvFlowInSignal == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      TextView tvFocus = rootView.findViewById(id);
      if (tvFocus == null) {
        break missingId;
      }

      // A TextView found at this id still fails unless it is a ZNTextView, because the assignment
      // casts; the same holds for tv_image_mode, tv_resolution, tv_resolution1 and the three
      // tv_size ids.
      id = R.id.tv_get_way;
      ZNTextView tvGetWay = rootView.findViewById(id);
      if (tvGetWay == null) {
        break missingId;
      }

      id = R.id.tv_hdmi1_out_source;
      TextView tvHdmi1OutSource = rootView.findViewById(id);
      if (tvHdmi1OutSource == null) {
        break missingId;
      }

      id = R.id.tv_hdmi2_out_source;
      TextView tvHdmi2OutSource = rootView.findViewById(id);
      if (tvHdmi2OutSource == null) {
        break missingId;
      }

      id = R.id.tv_image_mode;
      ZNTextView tvImageMode = rootView.findViewById(id);
      if (tvImageMode == null) {
        break missingId;
      }

      id = R.id.tv_in_signal;
      TextView tvInSignal = rootView.findViewById(id);
      if (tvInSignal == null) {
        break missingId;
      }

      id = R.id.tv_mainstream_input;
      TextView tvMainstreamInput = rootView.findViewById(id);
      if (tvMainstreamInput == null) {
        break missingId;
      }

      id = R.id.tv_media_optimize;
      TextView tvMediaOptimize = rootView.findViewById(id);
      if (tvMediaOptimize == null) {
        break missingId;
      }

      id = R.id.tv_output_source;
      TextView tvOutputSource = rootView.findViewById(id);
      if (tvOutputSource == null) {
        break missingId;
      }

      id = R.id.tv_output_source2;
      TextView tvOutputSource2 = rootView.findViewById(id);
      if (tvOutputSource2 == null) {
        break missingId;
      }

      id = R.id.tv_preset;
      TextView tvPreset = rootView.findViewById(id);
      if (tvPreset == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      ZNTextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution1;
      ZNTextView tvResolution1 = rootView.findViewById(id);
      if (tvResolution1 == null) {
        break missingId;
      }

      id = R.id.tv_signal_source;
      TextView tvSignalSource = rootView.findViewById(id);
      if (tvSignalSource == null) {
        break missingId;
      }

      id = R.id.tv_signal_source2;
      TextView tvSignalSource2 = rootView.findViewById(id);
      if (tvSignalSource2 == null) {
        break missingId;
      }

      id = R.id.tv_size;
      ZNTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size2;
      ZNTextView tvSize2 = rootView.findViewById(id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tv_size3;
      ZNTextView tvSize3 = rootView.findViewById(id);
      if (tvSize3 == null) {
        break missingId;
      }

      id = R.id.tv_video_output;
      TextView tvVideoOutput = rootView.findViewById(id);
      if (tvVideoOutput == null) {
        break missingId;
      }

      id = R.id.tv_video_output2;
      TextView tvVideoOutput2 = rootView.findViewById(id);
      if (tvVideoOutput2 == null) {
        break missingId;
      }

      // The last required lookup; once it passes, every local holds a non-null view and the
      // binding can be built.
      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // rootView is cast again instead of reusing rlRoot, and both casts yield the same object, so
      // the private root and the public rlRoot are identical.
      return new SettingsVideoActivityBinding((RelativeLayout) rootView, btCustom, btFocus,
          btPresetEdit, cameraMenuArea, cb5s, cbBright, cbClarity, cbHdmi1Output1080I50,
          cbHdmi1Output1080P50, cbHdmi1Output1080P60, cbHdmi1Output720P50, cbHdmi1Output720P60,
          cbHdmi2Output1080I50, cbHdmi2Output1080P50, cbHdmi2Output1080P60, cbHdmi2Output720P50,
          cbHdmi2Output720P60, cbMainInput1080I50, cbMainInput1080P50, cbMainInput1080P60,
          cbMainInput720P50, cbMainInput720P60, cbNormal, cbSoft, llFlowInSignal, llHdmi1OutSource,
          llHdmi2OutSource, llInSignal, rgMainInput, rlRoot, tbMediaOptimize, tvAsInput,
          tvCameraSettings, tvCustom, tvFlowInSignal, tvFocus, tvGetWay, tvHdmi1OutSource,
          tvHdmi2OutSource, tvImageMode, tvInSignal, tvMainstreamInput, tvMediaOptimize,
          tvOutputSource, tvOutputSource2, tvPreset, tvResolution, tvResolution1, tvSignalSource,
          tvSignalSource2, tvSize, tvSize2, tvSize3, tvVideoOutput, tvVideoOutput2, tvWelcomeTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // returns the package-qualified form, such as package:id/bt_custom, so the message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads, which return bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
