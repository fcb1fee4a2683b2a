/*
 * Binds the call_out layout: a RelativeLayout root with seven required children, namely a
 * ScaleLayout, two ImageViews, a RippleBackgroundView and three TextViews. Instances come only
 * from bind, reached directly or through either inflate overload, and all fields are fixed at
 * construction. bind checks each child in turn and throws at the first ID it cannot find, so a
 * finished instance never holds a null view.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.RippleBackgroundView;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class CallOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnHangup;

  @NonNull
  public final ImageView centerImage;

  /**
   * A separate view from centerImage, bound from its own ID; the layout must contain both.
   */
  @NonNull
  public final ImageView centerImage1;

  /**
   * Typed as RippleBackgroundView, so the view under the content ID must be that class or a
   * subclass, or the cast in bind throws.
   */
  @NonNull
  public final RippleBackgroundView content;

  @NonNull
  public final TextView tvConferenceNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private CallOutBinding(@NonNull RelativeLayout rootView, @NonNull ScaleLayout btnHangup,
      @NonNull ImageView centerImage, @NonNull ImageView centerImage1,
      @NonNull RippleBackgroundView content, @NonNull TextView tvConferenceNumber,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHangup = btnHangup;
    this.centerImage = centerImage;
    this.centerImage1 = centerImage1;
    this.content = content;
    this.tvConferenceNumber = tvConferenceNumber;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView below is called on it
   * otherwise.
   */
  @NonNull
  public static CallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallOutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path after the block can report it.
    int id;
    missingId: {
      id = R.id.btn_hangup;
      ScaleLayout btnHangup = (ScaleLayout) rootView.findViewById(id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.centerImage;
      ImageView centerImage = (ImageView) rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.centerImage1;
      ImageView centerImage1 = (ImageView) rootView.findViewById(id);
      if (centerImage1 == null) {
        break missingId;
      }

      // The cast runs before the null check. A view of the wrong type throws ClassCastException,
      // while a missing view takes the break.
      id = R.id.content;
      RippleBackgroundView content = (RippleBackgroundView) rootView.findViewById(id);
      if (content == null) {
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

      // Reached only when all seven lookups succeeded; the root's cast to RelativeLayout is the
      // final requirement.
      return new CallOutBinding((RelativeLayout) rootView, btnHangup, centerImage, centerImage1,
          content, tvConferenceNumber, tvName, tvTitle);
    }
    // Reached only through a break. For example, if the layout lacks tv_name, id is R.id.tv_name
    // here and the message ends with ":id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
