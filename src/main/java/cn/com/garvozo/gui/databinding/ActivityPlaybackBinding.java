/*
 * Binds the activity_playback layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind resolves ten views
 * by id, including a ProgressBar and a SeekBar, and stores them with the FrameLayout root in a
 * binding fixed at construction. It checks the ids in a fixed order and stops at the first one it
 * cannot find, reporting it by resource name. A root of the wrong type fails only after every
 * lookup has succeeded.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ZNTextView;

public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLiveState;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayLarge;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final ProgressBar pbBuffer;

  @NonNull
  public final SeekBar seekProgress;

  @NonNull
  public final ZNTextView tvLiveState;

  @NonNull
  public final ZNTextView tvProgress;

  private ActivityPlaybackBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLiveState,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlayLarge, @NonNull ImageView ivStop,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llState, @NonNull ProgressBar pbBuffer,
      @NonNull SeekBar seekProgress, @NonNull ZNTextView tvLiveState,
      @NonNull ZNTextView tvProgress) {
    this.rootView = rootView;
    this.ivLiveState = ivLiveState;
    this.ivPlay = ivPlay;
    this.ivPlayLarge = ivPlayLarge;
    this.ivStop = ivStop;
    this.llControl = llControl;
    this.llState = llState;
    this.pbBuffer = pbBuffer;
    this.seekProgress = seekProgress;
    this.tvLiveState = tvLiveState;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the root of the layout is returned. parent, when given,
    // only supplies layout params, and the addView below performs any requested attachment.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id unchanged, so the error path knows which view was absent.
    // For example, if the first six views resolve but pb_buffer does not, id is R.id.pb_buffer and
    // the message names it; the views after it are never searched.
    missingId: {
      id = R.id.iv_live_state;
      ImageView ivLiveState = rootView.findViewById(id);
      if (ivLiveState == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_large;
      ImageView ivPlayLarge = rootView.findViewById(id);
      if (ivPlayLarge == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = rootView.findViewById(id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.pb_buffer;
      // The generic findViewById result is cast to ProgressBar on assignment, so a view of another
      // type under this id throws ClassCastException rather than being reported as missing.
      ProgressBar pbBuffer = rootView.findViewById(id);
      if (pbBuffer == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      SeekBar seekProgress = rootView.findViewById(id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      ZNTextView tvLiveState = rootView.findViewById(id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      ZNTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the FrameLayout cast throws ClassCastException
      // for a root of another type.
      return new ActivityPlaybackBinding((FrameLayout) rootView, ivLiveState, ivPlay, ivPlayLarge,
          ivStop, llControl, llState, pbBuffer, seekProgress, tvLiveState, tvProgress);
    }
    // Converts the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
