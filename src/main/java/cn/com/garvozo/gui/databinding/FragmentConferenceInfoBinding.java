/*
 * Holds typed references to the views of the conference-info fragment layout, whose root is a
 * LinearLayout. The static inflate methods build the view tree and hand it to bind, which looks up
 * twenty-one child views by id and passes them, with the root, to the private constructor. bind
 * can also be called on its own for a view tree that is already inflated. Any missing id aborts
 * with a NullPointerException that names that id, so a returned instance has every field set. All
 * fields are final, so the instance does not change after it is built.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;

public final class FragmentConferenceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btActionMeeting;

  @NonNull
  public final ScaleLayout btShowMembers;

  @NonNull
  public final ScaleLayout collect;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivConfState;

  @NonNull
  public final LinearLayout llContactsLeft;

  @NonNull
  public final LinearLayout llContactsRight;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final ZNTextView tvConfCreator;

  @NonNull
  public final ZNTextView tvConfDate;

  @NonNull
  public final ZNTextView tvConfId;

  @NonNull
  public final ZNTextView tvConfPsd;

  @NonNull
  public final ZNTextView tvConfState;

  @NonNull
  public final ZNTextView tvConfTheme;

  @NonNull
  public final ZNTextView zntFounder;

  @NonNull
  public final ZNTextView zntMeetThem;

  @NonNull
  public final ZNTextView zntMeetTime;

  @NonNull
  public final ZNTextView zntMeeting;

  @NonNull
  public final ZNTextView zntMeetingPassword;

  /**
   * Private so that instances come only from bind, which has found every view before calling it;
   * arguments are stored as given, in the same order as the fields.
   */
  private FragmentConferenceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btActionMeeting, @NonNull ScaleLayout btShowMembers,
      @NonNull ScaleLayout collect, @NonNull ImageView ivCollect, @NonNull ImageView ivConfState,
      @NonNull LinearLayout llContactsLeft, @NonNull LinearLayout llContactsRight,
      @NonNull LinearLayout llDefault, @NonNull LinearLayout llState,
      @NonNull RecyclerView rvMember, @NonNull ZNTextView tvConfCreator,
      @NonNull ZNTextView tvConfDate, @NonNull ZNTextView tvConfId, @NonNull ZNTextView tvConfPsd,
      @NonNull ZNTextView tvConfState, @NonNull ZNTextView tvConfTheme,
      @NonNull ZNTextView zntFounder, @NonNull ZNTextView zntMeetThem,
      @NonNull ZNTextView zntMeetTime, @NonNull ZNTextView zntMeeting,
      @NonNull ZNTextView zntMeetingPassword) {
    this.rootView = rootView;
    this.btActionMeeting = btActionMeeting;
    this.btShowMembers = btShowMembers;
    this.collect = collect;
    this.ivCollect = ivCollect;
    this.ivConfState = ivConfState;
    this.llContactsLeft = llContactsLeft;
    this.llContactsRight = llContactsRight;
    this.llDefault = llDefault;
    this.llState = llState;
    this.rvMember = rvMember;
    this.tvConfCreator = tvConfCreator;
    this.tvConfDate = tvConfDate;
    this.tvConfId = tvConfId;
    this.tvConfPsd = tvConfPsd;
    this.tvConfState = tvConfState;
    this.tvConfTheme = tvConfTheme;
    this.zntFounder = zntFounder;
    this.zntMeetThem = zntMeetThem;
    this.zntMeetTime = zntMeetTime;
    this.zntMeeting = zntMeeting;
    this.zntMeetingPassword = zntMeetingPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params from and the
    // root's layout_ attributes are not applied; the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: parent still supplies layout params for the
    // root, and the call returns the layout's own root rather than parent, which is the view bind
    // expects; the root is then added by hand.
    View root = inflater.inflate(R.layout.fragment_conference_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The view handed to bind is the inflated layout root, not parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before the search, so a break leaves id holding the first missing
    // view in this order; if both rv_member and tv_conf_id are absent, the message names
    // rv_member, because it is checked first.
    missingId: {
      id = R.id.bt_action_meeting;
      // findViewById searches rootView itself and all its descendants and returns the first match,
      // so if an id appears twice in the layout, whichever view comes first in the tree is bound.
      ScaleLayout btActionMeeting = rootView.findViewById(id);
      if (btActionMeeting == null) {
        break missingId;
      }

      id = R.id.bt_show_members;
      ScaleLayout btShowMembers = rootView.findViewById(id);
      if (btShowMembers == null) {
        break missingId;
      }

      id = R.id.collect;
      ScaleLayout collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_conf_state;
      ImageView ivConfState = rootView.findViewById(id);
      if (ivConfState == null) {
        break missingId;
      }

      id = R.id.ll_contacts_left;
      LinearLayout llContactsLeft = rootView.findViewById(id);
      if (llContactsLeft == null) {
        break missingId;
      }

      id = R.id.ll_contacts_right;
      LinearLayout llContactsRight = rootView.findViewById(id);
      if (llContactsRight == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = rootView.findViewById(id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = rootView.findViewById(id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.tv_conf_creator;
      ZNTextView tvConfCreator = rootView.findViewById(id);
      if (tvConfCreator == null) {
        break missingId;
      }

      id = R.id.tv_conf_date;
      ZNTextView tvConfDate = rootView.findViewById(id);
      if (tvConfDate == null) {
        break missingId;
      }

      id = R.id.tv_conf_id;
      ZNTextView tvConfId = rootView.findViewById(id);
      if (tvConfId == null) {
        break missingId;
      }

      id = R.id.tv_conf_psd;
      ZNTextView tvConfPsd = rootView.findViewById(id);
      if (tvConfPsd == null) {
        break missingId;
      }

      id = R.id.tv_conf_state;
      ZNTextView tvConfState = rootView.findViewById(id);
      if (tvConfState == null) {
        break missingId;
      }

      id = R.id.tv_conf_theme;
      ZNTextView tvConfTheme = rootView.findViewById(id);
      if (tvConfTheme == null) {
        break missingId;
      }

      id = R.id.znt_founder;
      ZNTextView zntFounder = rootView.findViewById(id);
      if (zntFounder == null) {
        break missingId;
      }

      id = R.id.znt_meet_them;
      ZNTextView zntMeetThem = rootView.findViewById(id);
      if (zntMeetThem == null) {
        break missingId;
      }

      id = R.id.znt_meet_time;
      ZNTextView zntMeetTime = rootView.findViewById(id);
      if (zntMeetTime == null) {
        break missingId;
      }

      id = R.id.znt_meeting;
      ZNTextView zntMeeting = rootView.findViewById(id);
      if (zntMeeting == null) {
        break missingId;
      }

      id = R.id.znt_meeting_password;
      ZNTextView zntMeetingPassword = rootView.findViewById(id);
      if (zntMeetingPassword == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast assumes the root is a
      // LinearLayout, and a root of any other type throws ClassCastException here.
      return new FragmentConferenceInfoBinding((LinearLayout) rootView, btActionMeeting,
          btShowMembers, collect, ivCollect, ivConfState, llContactsLeft, llContactsRight,
          llDefault, llState, rvMember, tvConfCreator, tvConfDate, tvConfId, tvConfPsd,
          tvConfState, tvConfTheme, zntFounder, zntMeetThem, zntMeetTime, zntMeeting,
          zntMeetingPassword);
    }
    // Turns the numeric id into its resource name, for example cn.com.garvozo.gui:id/rv_member, so
    // the message names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never
    // have to check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
