/*
 * Binds the activity_call_in layout, which has a RelativeLayout root with eight required children:
 * one ImageView, a RippleBackground under the id content, three LinearLayout and three TextView.
 * The inflate overloads inflate the layout detached, add the root to the parent only when asked,
 * and hand the root to bind. bind looks up each id in a fixed order, throws naming the first one
 * missing, and otherwise calls the private constructor with every view.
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

import com.skyfishjy.library.RippleBackground;

/**
 * A view binding class for the layout activity_call_in.xml.
 *
 * Provides access to all views in the layout with non-null type safety and efficiency.
 */
public final class ActivityCallInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerImage;

  /**
   * Typed as RippleBackground so that callers can use that class's own methods without casting.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final LinearLayout llHangup;

  @NonNull
  public final LinearLayout llVideoAnswer;

  @NonNull
  public final LinearLayout llVoiceAnswer;

  @NonNull
  public final TextView tvConferenceNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and positional: the three LinearLayout and three TextView parameters must be passed in
   * this order by bind, or views land in the wrong fields without a compile error.
   */
  private ActivityCallInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView centerImage,
      @NonNull RippleBackground content, @NonNull LinearLayout llHangup,
      @NonNull LinearLayout llVideoAnswer, @NonNull LinearLayout llVoiceAnswer,
      @NonNull TextView tvConferenceNumber, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.content = content;
    this.llHangup = llHangup;
    this.llVideoAnswer = llVideoAnswer;
    this.llVoiceAnswer = llVoiceAnswer;
    this.tvConferenceNumber = tvConferenceNumber;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallInBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.centerImage;
      // The cast assumes the view under centerImage is an ImageView; a different widget type there
      // throws ClassCastException rather than the missing-view error.
      ImageView centerImage = (ImageView) rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.content;
      // The view under content must be a RippleBackground or a subclass for this cast to pass.
      RippleBackground content = (RippleBackground) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_hangup;
      LinearLayout llHangup = (LinearLayout) rootView.findViewById(id);
      if (llHangup == null) {
        break missingId;
      }

      id = R.id.ll_video_answer;
      LinearLayout llVideoAnswer = (LinearLayout) rootView.findViewById(id);
      if (llVideoAnswer == null) {
        break missingId;
      }

      id = R.id.ll_voice_answer;
      LinearLayout llVoiceAnswer = (LinearLayout) rootView.findViewById(id);
      if (llVoiceAnswer == null) {
        break missingId;
      }

      id = R.id.tv_conference_number;
      TextView tvConferenceNumber = (TextView) rootView.findViewById(id);
      if (tvConferenceNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root is cast to RelativeLayout
      // here.
      return new ActivityCallInBinding((RelativeLayout) rootView, centerImage, content, llHangup,
          llVideoAnswer, llVoiceAnswer, tvConferenceNumber, tvName, tvTitle);
    }
    // Turns the id into its package:type/entry name; for example, a missing tv_name view yields a
    // message ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
