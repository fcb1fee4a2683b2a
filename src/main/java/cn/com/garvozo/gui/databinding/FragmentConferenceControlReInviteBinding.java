/*
 * Holds typed references for the fragment_conference_control_re_invite layout: a FrameLayout root
 * and one TextView, tvMuteAudience. Both inflate overloads inflate the layout without letting the
 * inflater attach it, and both end in bind. bind also serves views inflated elsewhere.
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

public final class FragmentConferenceControlReInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMuteAudience;

  private FragmentConferenceControlReInviteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMuteAudience) {
    this.rootView = rootView;
    this.tvMuteAudience = tvMuteAudience;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlReInviteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlReInviteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conference_control_re_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlReInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view. If it is missing, id still holds this value when the block is
      // left, and the thrown message names it.
      id = R.id.tv_mute_audience;
      TextView tvMuteAudience = rootView.findViewById(id);
      if (tvMuteAudience == null) {
        break missingId;
      }

      // The returned instance keeps this root and this TextView for its lifetime, and neither
      // field can be reassigned.
      return new FragmentConferenceControlReInviteBinding((FrameLayout) rootView, tvMuteAudience);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
