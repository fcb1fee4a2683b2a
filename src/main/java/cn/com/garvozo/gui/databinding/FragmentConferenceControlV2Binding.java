/*
 * Holds typed references for the fragment_conference_control_v2 layout under a ConstraintLayout
 * root: nine FrameLayouts, two ScaleButtons, four TextViews, two LinearLayouts and a nested
 * ConstraintLayout. The inflate overloads inflate that layout and pass it to bind, which callers
 * may also call on a view they already have. bind requires eighteen child ids, checked in a fixed
 * order. It either builds the instance from all of them or throws naming the first one that is
 * absent. After construction the instance only hands out those same views and changes none of
 * them.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.widget.ScaleButton;

public final class FragmentConferenceControlV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSlot;

  @NonNull
  public final ScaleButton cancel;

  @NonNull
  public final FrameLayout changeHost;

  @NonNull
  public final LinearLayout commitArea;

  @NonNull
  public final FrameLayout conferenceExtend;

  @NonNull
  public final FrameLayout conferenceLayout;

  @NonNull
  public final FrameLayout conferenceMute;

  @NonNull
  public final ScaleButton confirm;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final TextView meetingId;

  @NonNull
  public final TextView meetingIdValue;

  @NonNull
  public final TextView meetingPassword;

  @NonNull
  public final TextView meetingPasswordValue;

  @NonNull
  public final FrameLayout participantAdd;

  @NonNull
  public final FrameLayout participantInvite;

  /**
   * A FrameLayout here, unlike the RecyclerView that
   * FragmentConferenceControlParticipantListBinding binds under the same id name. Each bind
   * searches only its own root, so the two never collide.
   */
  @NonNull
  public final FrameLayout participantList;

  @NonNull
  public final LinearLayout rightArea;

  @NonNull
  public final FrameLayout rightSlot;

  /**
   * The arguments follow the order of the lookups in bind. A new view has to be added at the same
   * position in the fields, this parameter list and the constructor call at the end of bind.
   */
  private FragmentConferenceControlV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSlot, @NonNull ScaleButton cancel,
      @NonNull FrameLayout changeHost, @NonNull LinearLayout commitArea,
      @NonNull FrameLayout conferenceExtend, @NonNull FrameLayout conferenceLayout,
      @NonNull FrameLayout conferenceMute, @NonNull ScaleButton confirm,
      @NonNull ConstraintLayout controlPanel, @NonNull TextView meetingId,
      @NonNull TextView meetingIdValue, @NonNull TextView meetingPassword,
      @NonNull TextView meetingPasswordValue, @NonNull FrameLayout participantAdd,
      @NonNull FrameLayout participantInvite, @NonNull FrameLayout participantList,
      @NonNull LinearLayout rightArea, @NonNull FrameLayout rightSlot) {
    this.rootView = rootView;
    this.bottomSlot = bottomSlot;
    this.cancel = cancel;
    this.changeHost = changeHost;
    this.commitArea = commitArea;
    this.conferenceExtend = conferenceExtend;
    this.conferenceLayout = conferenceLayout;
    this.conferenceMute = conferenceMute;
    this.confirm = confirm;
    this.controlPanel = controlPanel;
    this.meetingId = meetingId;
    this.meetingIdValue = meetingIdValue;
    this.meetingPassword = meetingPassword;
    this.meetingPasswordValue = meetingPasswordValue;
    this.participantAdd = participantAdd;
    this.participantInvite = participantInvite;
    this.participantList = participantList;
    this.rightArea = rightArea;
    this.rightSlot = rightSlot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceControlV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceControlV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below by addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_conference_control_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceControlV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named.
    int id;
    // Each failed lookup leaves this block with id still set to that view's id. Only the return at
    // its end is skipped.
    missingId: {
      id = R.id.bottom_slot;
      FrameLayout bottomSlot = rootView.findViewById(id);
      if (bottomSlot == null) {
        break missingId;
      }

      // ScaleButton comes from this app's widget package. A view under cancel of another class
      // fails with ClassCastException at this assignment, not with the missing-view message.
      id = R.id.cancel;
      ScaleButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change_host;
      FrameLayout changeHost = rootView.findViewById(id);
      if (changeHost == null) {
        break missingId;
      }

      id = R.id.commit_area;
      LinearLayout commitArea = rootView.findViewById(id);
      if (commitArea == null) {
        break missingId;
      }

      id = R.id.conference_extend;
      FrameLayout conferenceExtend = rootView.findViewById(id);
      if (conferenceExtend == null) {
        break missingId;
      }

      id = R.id.conference_layout;
      FrameLayout conferenceLayout = rootView.findViewById(id);
      if (conferenceLayout == null) {
        break missingId;
      }

      id = R.id.conference_mute;
      FrameLayout conferenceMute = rootView.findViewById(id);
      if (conferenceMute == null) {
        break missingId;
      }

      id = R.id.confirm;
      ScaleButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // A nested ConstraintLayout, separate from the root. The cast of rootView below applies only
      // to the root.
      id = R.id.control_panel;
      ConstraintLayout controlPanel = rootView.findViewById(id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.meeting_id;
      TextView meetingId = rootView.findViewById(id);
      if (meetingId == null) {
        break missingId;
      }

      id = R.id.meeting_id_value;
      TextView meetingIdValue = rootView.findViewById(id);
      if (meetingIdValue == null) {
        break missingId;
      }

      id = R.id.meeting_password;
      TextView meetingPassword = rootView.findViewById(id);
      if (meetingPassword == null) {
        break missingId;
      }

      id = R.id.meeting_password_value;
      TextView meetingPasswordValue = rootView.findViewById(id);
      if (meetingPasswordValue == null) {
        break missingId;
      }

      id = R.id.participant_add;
      FrameLayout participantAdd = rootView.findViewById(id);
      if (participantAdd == null) {
        break missingId;
      }

      id = R.id.participant_invite;
      FrameLayout participantInvite = rootView.findViewById(id);
      if (participantInvite == null) {
        break missingId;
      }

      id = R.id.participant_list;
      FrameLayout participantList = rootView.findViewById(id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.right_area;
      LinearLayout rightArea = rootView.findViewById(id);
      if (rightArea == null) {
        break missingId;
      }

      id = R.id.right_slot;
      FrameLayout rightSlot = rootView.findViewById(id);
      if (rightSlot == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned views. The cast requires the layout root
      // itself to be a ConstraintLayout.
      return new FragmentConferenceControlV2Binding((ConstraintLayout) rootView, bottomSlot, cancel,
          changeHost, commitArea, conferenceExtend, conferenceLayout, conferenceMute, confirm,
          controlPanel, meetingId, meetingIdValue, meetingPassword, meetingPasswordValue,
          participantAdd, participantInvite, participantList, rightArea, rightSlot);
    }
    // For example, if both cancel and right_slot are absent, cancel is checked second and
    // right_slot last. The message therefore names cancel, in the form package:id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
