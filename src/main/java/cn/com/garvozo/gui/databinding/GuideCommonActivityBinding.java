/*
 * Binds the seven required views of guide_common_activity to public final fields: an EditText, two
 * ToggleButtons and four TextViews. inflate builds the tree and passes its root to bind. bind
 * checks each ID in turn and builds the binding only when all of them are present; otherwise it
 * throws, naming the missing ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class GuideCommonActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMeetingName;

  @NonNull
  public final ToggleButton tbAiVoiceControl;

  @NonNull
  public final ToggleButton tbAutoAnswer;

  @NonNull
  public final TextView tvAiVoice;

  @NonNull
  public final TextView tvAutoAnswer;

  @NonNull
  public final TextView tvVenueName;

  @NonNull
  public final TextView tvWelcomeTitle;

  private GuideCommonActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etMeetingName, @NonNull ToggleButton tbAiVoiceControl,
      @NonNull ToggleButton tbAutoAnswer, @NonNull TextView tvAiVoice,
      @NonNull TextView tvAutoAnswer, @NonNull TextView tvVenueName,
      @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.etMeetingName = etMeetingName;
    this.tbAiVoiceControl = tbAiVoiceControl;
    this.tbAutoAnswer = tbAutoAnswer;
    this.tvAiVoice = tvAiVoice;
    this.tvAutoAnswer = tvAutoAnswer;
    this.tvVenueName = tvVenueName;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCommonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCommonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters. Attaching happens after inflation, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.guide_common_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCommonActivityBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is named in the exception.
    int id;
    // On a break, id still holds the ID being looked up, so one error path serves all seven
    // checks.
    missingId: {
      id = R.id.et_meeting_name;
      EditText etMeetingName = rootView.findViewById(id);
      if (etMeetingName == null) {
        break missingId;
      }

      // Both toggles are cast to ToggleButton. Replacing either with another widget class in the
      // layout causes ClassCastException here, not the missing-view error.
      id = R.id.tb_ai_voice_control;
      ToggleButton tbAiVoiceControl = rootView.findViewById(id);
      if (tbAiVoiceControl == null) {
        break missingId;
      }

      id = R.id.tb_auto_answer;
      ToggleButton tbAutoAnswer = rootView.findViewById(id);
      if (tbAutoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_ai_voice;
      TextView tvAiVoice = rootView.findViewById(id);
      if (tvAiVoice == null) {
        break missingId;
      }

      id = R.id.tv_auto_answer;
      TextView tvAutoAnswer = rootView.findViewById(id);
      if (tvAutoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_venue_name;
      TextView tvVenueName = rootView.findViewById(id);
      if (tvVenueName == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new GuideCommonActivityBinding((RelativeLayout) rootView, etMeetingName,
          tbAiVoiceControl, tbAutoAnswer, tvAiVoice, tvAutoAnswer, tvVenueName, tvWelcomeTitle);
    }
    // For a missing tv_venue_name, id equals R.id.tv_venue_name and the message ends with
    // id/tv_venue_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
