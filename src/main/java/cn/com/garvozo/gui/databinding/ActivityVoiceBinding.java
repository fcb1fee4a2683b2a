/*
 * Inflates the activity_voice layout and keeps typed references to its root RelativeLayout and
 * twenty-six child views, so callers reach each view through a field instead of repeated lookups.
 * Both inflate overloads create the view tree and end in bind. Callers may also pass a root that
 * is already inflated straight to bind. bind looks up every child by ID in a fixed order and
 * builds the instance only when all are found; otherwise it throws and names the first missing ID.
 * Once built, the object holds no other state, and all its fields are final.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class ActivityVoiceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the same RelativeLayout that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnHangup;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout ll7;

  /**
   * ll0 through ll9 are ten separate containers bound from the IDs ll_0 to ll_9. Each one is
   * required, so removing any of those IDs from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout ll8;

  @NonNull
  public final LinearLayout ll9;

  @NonNull
  public final LinearLayout llConnectTime;

  @NonNull
  public final LinearLayout llDial;

  @NonNull
  public final LinearLayout llDialUp;

  @NonNull
  public final LinearLayout llJin;

  @NonNull
  public final LinearLayout llStar;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final RelativeLayout rlDial;

  @NonNull
  public final RelativeLayout rlDialDown;

  @NonNull
  public final TextView tvConferenceNumber;

  @NonNull
  public final TextView tvDial;

  @NonNull
  public final TextView tvDialNumber;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceToVideo;

  /**
   * Private, so bind is the only creator. Every instance therefore holds non-null references that
   * have passed bind's lookups.
   */
  private ActivityVoiceBinding(@NonNull RelativeLayout rootView, @NonNull ScaleLayout btnHangup,
      @NonNull ImageView centerImage, @NonNull LinearLayout ll0, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
      @NonNull LinearLayout ll5, @NonNull LinearLayout ll6, @NonNull LinearLayout ll7,
      @NonNull LinearLayout ll8, @NonNull LinearLayout ll9, @NonNull LinearLayout llConnectTime,
      @NonNull LinearLayout llDial, @NonNull LinearLayout llDialUp, @NonNull LinearLayout llJin,
      @NonNull LinearLayout llStar, @NonNull LinearLayout llVideo, @NonNull RelativeLayout rlDial,
      @NonNull RelativeLayout rlDialDown, @NonNull TextView tvConferenceNumber,
      @NonNull TextView tvDial, @NonNull TextView tvDialNumber, @NonNull TextView tvTimer,
      @NonNull TextView tvTitle, @NonNull TextView tvVoiceToVideo) {
    this.rootView = rootView;
    this.btnHangup = btnHangup;
    this.centerImage = centerImage;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.ll8 = ll8;
    this.ll9 = ll9;
    this.llConnectTime = llConnectTime;
    this.llDial = llDial;
    this.llDialUp = llDialUp;
    this.llJin = llJin;
    this.llStar = llStar;
    this.llVideo = llVideo;
    this.rlDial = rlDial;
    this.rlDialDown = rlDialDown;
    this.tvConferenceNumber = tvConferenceNumber;
    this.tvDial = tvDial;
    this.tvDialNumber = tvDialNumber;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvVoiceToVideo = tvVoiceToVideo;
  }

  /**
   * Returns RelativeLayout rather than View, a covariant override of the ViewBinding method, so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout_* attributes on the layout's root element are not turned
   * into layout params. A caller who later adds the root to a container must supply its own
   * params.
   */
  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachment off and then adds the view itself, so the binding's root is
   * the inflated view and not the parent. LayoutInflater.inflate would return the parent if it
   * attached. Precondition: parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the parent build layout params for the root from its
    // layout_* attributes, without adding the view yet.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      // The view is added with the layout params created during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated anywhere, as long as it is a RelativeLayout whose hierarchy contains
   * every required ID.
   */
  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Each failed lookup breaks out of this block to the error path below. A successful run never
    // falls through, because the block ends in a return.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both btn_hangup and tv_timer are
      // absent, only btn_hangup is reported.
      id = R.id.btn_hangup;
      // findViewById searches the root and all its descendants. A view that has the ID but is the
      // wrong class fails the cast with ClassCastException and never reaches the null check.
      ScaleLayout btnHangup = (ScaleLayout) rootView.findViewById(id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.centerImage;
      ImageView centerImage = (ImageView) rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.ll_0;
      LinearLayout ll0 = (LinearLayout) rootView.findViewById(id);
      if (ll0 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = (LinearLayout) rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = (LinearLayout) rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = (LinearLayout) rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = (LinearLayout) rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = (LinearLayout) rootView.findViewById(id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll_6;
      LinearLayout ll6 = (LinearLayout) rootView.findViewById(id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll_7;
      LinearLayout ll7 = (LinearLayout) rootView.findViewById(id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.ll_8;
      LinearLayout ll8 = (LinearLayout) rootView.findViewById(id);
      if (ll8 == null) {
        break missingId;
      }

      id = R.id.ll_9;
      LinearLayout ll9 = (LinearLayout) rootView.findViewById(id);
      if (ll9 == null) {
        break missingId;
      }

      id = R.id.ll_connect_time;
      LinearLayout llConnectTime = (LinearLayout) rootView.findViewById(id);
      if (llConnectTime == null) {
        break missingId;
      }

      id = R.id.ll_dial;
      LinearLayout llDial = (LinearLayout) rootView.findViewById(id);
      if (llDial == null) {
        break missingId;
      }

      id = R.id.ll_dial_up;
      LinearLayout llDialUp = (LinearLayout) rootView.findViewById(id);
      if (llDialUp == null) {
        break missingId;
      }

      id = R.id.ll_jin;
      LinearLayout llJin = (LinearLayout) rootView.findViewById(id);
      if (llJin == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = (LinearLayout) rootView.findViewById(id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = (LinearLayout) rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.rl_dial;
      RelativeLayout rlDial = (RelativeLayout) rootView.findViewById(id);
      if (rlDial == null) {
        break missingId;
      }

      id = R.id.rl_dial_down;
      RelativeLayout rlDialDown = (RelativeLayout) rootView.findViewById(id);
      if (rlDialDown == null) {
        break missingId;
      }

      id = R.id.tv_conference_number;
      TextView tvConferenceNumber = (TextView) rootView.findViewById(id);
      if (tvConferenceNumber == null) {
        break missingId;
      }

      id = R.id.tv_dial;
      TextView tvDial = (TextView) rootView.findViewById(id);
      if (tvDial == null) {
        break missingId;
      }

      id = R.id.tv_dial_number;
      TextView tvDialNumber = (TextView) rootView.findViewById(id);
      if (tvDialNumber == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_to_video;
      TextView tvVoiceToVideo = (TextView) rootView.findViewById(id);
      if (tvVoiceToVideo == null) {
        break missingId;
      }

      // The root's own cast comes last. A root that is not a RelativeLayout throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new ActivityVoiceBinding((RelativeLayout) rootView, btnHangup, centerImage, ll0, ll1,
          ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, llConnectTime, llDial, llDialUp, llJin, llStar,
          llVideo, rlDial, rlDialDown, tvConferenceNumber, tvDial, tvDialNumber, tvTimer, tvTitle,
          tvVoiceToVideo);
    }
    // Converts the numeric ID into its full resource name in package:id/entry form. For example, a
    // missing tv_timer gives a message ending in ":id/tv_timer".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers must catch that type to
    // handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
