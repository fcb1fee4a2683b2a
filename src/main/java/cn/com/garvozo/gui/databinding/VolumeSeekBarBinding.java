/*
 * Binds the volume_seek_bar layout: a LinearLayout root holding two FrameLayouts and two SeekBars,
 * named in pairs for audio in and audio out. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the four children in a fixed order and builds the instance only if
 * every one exists. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class VolumeSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llAudioIn;

  @NonNull
  public final FrameLayout llAudioOut;

  @NonNull
  public final SeekBar seekbarAudioIn;

  @NonNull
  public final SeekBar seekbarAudioOut;

  /**
   * Private, and called only from bind once all four children are known to be present.
   */
  private VolumeSeekBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout llAudioIn,
      @NonNull FrameLayout llAudioOut, @NonNull SeekBar seekbarAudioIn,
      @NonNull SeekBar seekbarAudioOut) {
    this.rootView = rootView;
    this.llAudioIn = llAudioIn;
    this.llAudioOut = llAudioOut;
    this.seekbarAudioIn = seekbarAudioIn;
    this.seekbarAudioOut = seekbarAudioOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root returned is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the LinearLayout root rather than the parent.
    // When a parent is given, it still supplies layout parameters.
    View root = inflater.inflate(R.layout.volume_seek_bar, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSeekBarBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path can name it.
    int id;
    // The lookups run in this order: ll_audio_in, ll_audio_out, seekbar_audio_in,
    // seekbar_audio_out. The first null leaves the block, and the remaining lookups are skipped.
    missingId: {
      id = R.id.ll_audio_in;
      FrameLayout llAudioIn = (FrameLayout) rootView.findViewById(id);
      if (llAudioIn == null) {
        break missingId;
      }

      id = R.id.ll_audio_out;
      FrameLayout llAudioOut = (FrameLayout) rootView.findViewById(id);
      if (llAudioOut == null) {
        break missingId;
      }

      id = R.id.seekbar_audio_in;
      SeekBar seekbarAudioIn = (SeekBar) rootView.findViewById(id);
      if (seekbarAudioIn == null) {
        break missingId;
      }

      id = R.id.seekbar_audio_out;
      SeekBar seekbarAudioOut = (SeekBar) rootView.findViewById(id);
      if (seekbarAudioOut == null) {
        break missingId;
      }

      // This is reached only with all four views found. Casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new VolumeSeekBarBinding((LinearLayout) rootView, llAudioIn, llAudioOut,
          seekbarAudioIn, seekbarAudioOut);
    }
    // For example, if seekbar_audio_out is the only missing view, three lookups succeed and the
    // message names seekbar_audio_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
