/*
 * Holds typed references to the views of the fragment_conference_control_layout layout under a
 * ConstraintLayout root, including a radio group, three radio buttons and a toggle button. The
 * inflate overloads inflate that layout and pass the result to bind, which can also be called on
 * an existing view. bind checks thirteen child ids in a fixed order. It either builds the instance
 * from all of them or throws, naming the first id it could not find.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentConferenceControlLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView equallySized;

  @NonNull
  public final RadioButton fixedLayout;

  @NonNull
  public final LinearLayout layoutModeArea;

  /**
   * Found by its own id, like the radio buttons. bind does not check which buttons sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup layoutTypeArea;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ConstraintLayout noticeArea;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView onePlusN;

  @NonNull
  public final RadioButton sequenceLayout;

  @NonNull
  public final TextView speaker;

  @NonNull
  public final RadioButton speakerLayout;

  @NonNull
  public final ToggleButton voiceMode;

  @NonNull
  public final ConstraintLayout voiceModeArea;

  /**
   * Private, so each instance comes from bind with every one of its thirteen lookups already
   * non-null.
   */
  private FragmentConferenceControlLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView equallySized, @NonNull RadioButton fixedLayout,
      @NonNull LinearLayout layoutModeArea, @NonNull RadioGroup layoutTypeArea,
      @NonNull TextView notice, @NonNull ConstraintLayout noticeArea,
      @NonNull ImageView noticeIcon, @NonNull TextView onePlusN,
      @NonNull RadioButton sequenceLayout, @NonNull TextView speaker,
      @NonNull RadioButton speakerLayout, @NonNull ToggleButton voiceMode,
      @NonNull ConstraintLayout voiceModeArea) {
    this.rootView = rootView;
    this.equallySized = equallySized;
    this.fixedLayout = fixedLayout;
    this.layoutModeArea = layoutModeArea;
    this.layoutTypeArea = layoutTypeArea;
    this.notice = notice;
    this.noticeArea = noticeArea;
    this.noticeIcon = noticeIcon;
    this.onePlusN = onePlusN;
    this.sequenceLayout = sequenceLayout;
    this.speaker = speaker;
    this.speakerLayout = speakerLayout;
    this.voiceMode = voiceMode;
    this.voiceModeArea = voiceModeArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens just below, so passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_conference_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named.
    int id;
    // Lookups run in field-name order, so when several views are missing, the earliest in this
    // order is the one reported.
    missingId: {
      id = R.id.equally_sized;
      TextView equallySized = rootView.findViewById(id);
      if (equallySized == null) {
        break missingId;
      }

      id = R.id.fixed_layout;
      RadioButton fixedLayout = rootView.findViewById(id);
      if (fixedLayout == null) {
        break missingId;
      }

      id = R.id.layout_mode_area;
      LinearLayout layoutModeArea = rootView.findViewById(id);
      if (layoutModeArea == null) {
        break missingId;
      }

      id = R.id.layout_type_area;
      // A view with this id but of another class fails here with ClassCastException, at the
      // assignment, rather than with the missing-view message.
      RadioGroup layoutTypeArea = rootView.findViewById(id);
      if (layoutTypeArea == null) {
        break missingId;
      }

      // The id notice is used by other layouts too. findViewById only searches rootView and its
      // descendants, so it finds only this layout's view.
      id = R.id.notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice_area;
      ConstraintLayout noticeArea = rootView.findViewById(id);
      if (noticeArea == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = rootView.findViewById(id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.one_plus_n;
      TextView onePlusN = rootView.findViewById(id);
      if (onePlusN == null) {
        break missingId;
      }

      id = R.id.sequence_layout;
      RadioButton sequenceLayout = rootView.findViewById(id);
      if (sequenceLayout == null) {
        break missingId;
      }

      id = R.id.speaker;
      TextView speaker = rootView.findViewById(id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.speaker_layout;
      RadioButton speakerLayout = rootView.findViewById(id);
      if (speakerLayout == null) {
        break missingId;
      }

      id = R.id.voice_mode;
      ToggleButton voiceMode = rootView.findViewById(id);
      if (voiceMode == null) {
        break missingId;
      }

      id = R.id.voice_mode_area;
      ConstraintLayout voiceModeArea = rootView.findViewById(id);
      if (voiceModeArea == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The cast requires the layout root
      // to be a ConstraintLayout.
      return new FragmentConferenceControlLayoutBinding((ConstraintLayout) rootView, equallySized,
          fixedLayout, layoutModeArea, layoutTypeArea, notice, noticeArea, noticeIcon, onePlusN,
          sequenceLayout, speaker, speakerLayout, voiceMode, voiceModeArea);
    }
    // For example, if only voice_mode_area is absent, every earlier check passes, id ends as
    // R.id.voice_mode_area, and the message ends with a name of the form
    // package:id/voice_mode_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
