/*
 * Holds typed references for the fragment_conference_control_select_participant layout under a
 * ConstraintLayout root, with five child views including a RecyclerView and a search field. The
 * inflate overloads inflate that layout and hand it to bind, which can also wrap an existing view.
 * bind requires all five ids, checked in a fixed order, and throws naming the first one not found.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentConferenceControlSelectParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView participantList;

  @NonNull
  public final AppCompatEditText search;

  /**
   * Declared as a plain View, so a view of any class under split_line passes the lookup.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topArea;

  /**
   * Private, so instances come only from bind, after all five lookups have returned views.
   */
  private FragmentConferenceControlSelectParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView participantList, @NonNull AppCompatEditText search,
      @NonNull View splitLine, @NonNull TextView title, @NonNull ConstraintLayout topArea) {
    this.rootView = rootView;
    this.participantList = participantList;
    this.search = search;
    this.splitLine = splitLine;
    this.title = title;
    this.topArea = topArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlSelectParticipantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlSelectParticipantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done just below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conference_control_select_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlSelectParticipantBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named.
    int id;
    missingId: {
      // Checked first, so if several ids are missing, participant_list is reported ahead of the
      // rest.
      id = R.id.participant_list;
      RecyclerView participantList = rootView.findViewById(id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_area;
      ConstraintLayout topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown here.
      return new FragmentConferenceControlSelectParticipantBinding((ConstraintLayout) rootView,
          participantList, search, splitLine, title, topArea);
    }
    // For example, if only title is missing, id is R.id.title at this point, and the message ends
    // with a name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
