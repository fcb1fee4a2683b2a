/*
 * Binds the activity_live layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind looks up eight views
 * by id and stores them, with the root, in a binding whose fields are set once in the private
 * constructor. Callers get a binding either from inflate or by handing an already inflated root to
 * bind.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScaleLayout ivHand;

  @NonNull
  public final ImageView ivLiveState;

  @NonNull
  public final ScaleLayout ivStop;

  @NonNull
  public final LinearLayout llHandUpState;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final ZNTextView tvHands;

  @NonNull
  public final ZNTextView tvLiveState;

  @NonNull
  public final ZNTextView tvNoStreamHint;

  private ActivityLiveBinding(@NonNull FrameLayout rootView, @NonNull ScaleLayout ivHand,
      @NonNull ImageView ivLiveState, @NonNull ScaleLayout ivStop,
      @NonNull LinearLayout llHandUpState, @NonNull LinearLayout llState,
      @NonNull ZNTextView tvHands, @NonNull ZNTextView tvLiveState,
      @NonNull ZNTextView tvNoStreamHint) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.ivLiveState = ivLiveState;
    this.ivStop = ivStop;
    this.llHandUpState = llHandUpState;
    this.llState = llState;
    this.tvHands = tvHands;
    this.tvLiveState = tvLiveState;
    this.tvNoStreamHint = tvNoStreamHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, so the returned View is the layout's own root. When attaching is requested,
    // the explicit addView below does it.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing
    // resource id, which skips the return. Lookups run in a fixed order, so only the first missing
    // view is reported. For example, if iv_hand is found but iv_live_state is not, the message
    // names iv_live_state.
    missingId: {
      id = R.id.iv_hand;
      ScaleLayout ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_live_state;
      ImageView ivLiveState = rootView.findViewById(id);
      if (ivLiveState == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ScaleLayout ivStop = rootView.findViewById(id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_hand_up_state;
      LinearLayout llHandUpState = rootView.findViewById(id);
      if (llHandUpState == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tv_hands;
      ZNTextView tvHands = rootView.findViewById(id);
      if (tvHands == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      ZNTextView tvLiveState = rootView.findViewById(id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tv_no_stream_hint;
      ZNTextView tvNoStreamHint = rootView.findViewById(id);
      if (tvNoStreamHint == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivityLiveBinding((FrameLayout) rootView, ivHand, ivLiveState, ivStop,
          llHandUpState, llState, tvHands, tvLiveState, tvNoStreamHint);
    }
    // Turns the numeric id into its full resource name, so the exception text identifies which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
