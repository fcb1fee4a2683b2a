/*
 * Holds typed references for the fragment_conference_control_mute layout: a FrameLayout root and
 * the single TextView with id mute. The inflate overloads inflate the layout and hand it to bind,
 * and bind can also wrap an existing view.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentConferenceControlMuteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mute;

  private FragmentConferenceControlMuteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mute) {
    this.rootView = rootView;
    this.mute = mute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conference_control_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlMuteBinding bind(@NonNull View rootView) {
    // With only one lookup, id is always R.id.mute when the block is left early.
    int id;
    missingId: {
      id = R.id.mute;
      TextView mute = rootView.findViewById(id);
      if (mute == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root class fails here
      // with ClassCastException.
      return new FragmentConferenceControlMuteBinding((FrameLayout) rootView, mute);
    }
    // Turns the id into a name of the form package:id/mute for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
