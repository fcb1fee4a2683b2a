/*
 * Holds typed references to the views of the fragment_conference_control_extend layout, whose root
 * is a ConstraintLayout. Both inflate overloads inflate that layout and end in bind, and bind can
 * also wrap a view the caller already has. bind looks up eight required child views by id and
 * builds the instance only when every one is found. Otherwise it throws, naming the first id it
 * could not find.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.widget.ScaleButton;

public final class FragmentConferenceControlExtendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout conferenceDurationArea;

  @NonNull
  public final ScaleButton confirm;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView extendTime;

  @NonNull
  public final SeekBar extendTimeBar;

  @NonNull
  public final ConstraintLayout midArea;

  @NonNull
  public final TextView notice;

  @NonNull
  public final View splitLine;

  /**
   * Private, so bind is the only way to get an instance, and its checks guarantee that every field
   * is non-null.
   */
  private FragmentConferenceControlExtendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout conferenceDurationArea, @NonNull ScaleButton confirm,
      @NonNull TextView duration, @NonNull TextView extendTime, @NonNull SeekBar extendTimeBar,
      @NonNull ConstraintLayout midArea, @NonNull TextView notice, @NonNull View splitLine) {
    this.rootView = rootView;
    this.conferenceDurationArea = conferenceDurationArea;
    this.confirm = confirm;
    this.duration = duration;
    this.extendTime = extendTime;
    this.extendTimeBar = extendTimeBar;
    this.midArea = midArea;
    this.notice = notice;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conference_control_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlExtendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named.
    int id;
    // Breaking out of this block skips the return and leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.conference_duration_area;
      LinearLayout conferenceDurationArea = rootView.findViewById(id);
      if (conferenceDurationArea == null) {
        break missingId;
      }

      id = R.id.confirm;
      ScaleButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.extend_time;
      TextView extendTime = rootView.findViewById(id);
      if (extendTime == null) {
        break missingId;
      }

      id = R.id.extend_time_bar;
      SeekBar extendTimeBar = rootView.findViewById(id);
      if (extendTimeBar == null) {
        break missingId;
      }

      id = R.id.mid_area;
      ConstraintLayout midArea = rootView.findViewById(id);
      if (midArea == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentConferenceControlExtendBinding((ConstraintLayout) rootView,
          conferenceDurationArea, confirm, duration, extendTime, extendTimeBar, midArea, notice,
          splitLine);
    }
    // For example, if both duration and notice are absent, duration is checked first. The message
    // is then "Missing required view with ID: " followed by a name of the form
    // package:id/duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
