/*
 * Holds typed references for the fragment_conference_control_participant_list layout: a
 * FrameLayout root that wraps one RecyclerView. Callers inflate it through either inflate
 * overload, both of which end in bind, or bind a view they already have. bind throws if the
 * RecyclerView id is absent.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentConferenceControlParticipantListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the view is held here. No adapter or layout manager is set, so whoever uses this binding
   * supplies them.
   */
  @NonNull
  public final RecyclerView participantList;

  private FragmentConferenceControlParticipantListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView participantList) {
    this.rootView = rootView;
    this.participantList = participantList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlParticipantListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlParticipantListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the parent is added to directly below.
    View root = inflater.inflate(R.layout.fragment_conference_control_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlParticipantListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.participant_list;
      RecyclerView participantList = rootView.findViewById(id);
      if (participantList == null) {
        break missingId;
      }

      // Cast to FrameLayout, so a root of another class throws ClassCastException.
      return new FragmentConferenceControlParticipantListBinding((FrameLayout) rootView,
          participantList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
