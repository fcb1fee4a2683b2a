/*
 * Wraps include_audio_head: a LinearLayout root holding two ImageViews. bind finds the two images
 * by id and throws naming the first one absent; the third field, llAudioView, is not looked up but
 * is the root itself cast to LinearLayout, so it and getRoot return the same object.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * Binding class for layout: include_audio_head.xml
 */
public final class IncludeAudioHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudioInput2;

  @NonNull
  public final ImageView ivAudioOutput2;

  /**
   * Any change made through this field, such as visibility or padding, applies to the root view,
   * since both name one object.
   */
  @NonNull
  public final LinearLayout llAudioView;

  private IncludeAudioHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAudioInput2, @NonNull ImageView ivAudioOutput2,
      @NonNull LinearLayout llAudioView) {
    this.rootView = rootView;
    this.ivAudioInput2 = ivAudioInput2;
    this.ivAudioOutput2 = ivAudioOutput2;
    this.llAudioView = llAudioView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAudioHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAudioHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_audio_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAudioHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only two lookups can fail here; the root itself needs no lookup because bind already holds
    // it.
    missingId: {
      id = R.id.iv_audio_input2;
      ImageView ivAudioInput2 = rootView.findViewById(id);
      if (ivAudioInput2 == null) {
        break missingId;
      }

      id = R.id.iv_audio_output2;
      ImageView ivAudioOutput2 = rootView.findViewById(id);
      if (ivAudioOutput2 == null) {
        break missingId;
      }

      // No null check is needed since rootView is the argument itself; a root of another type
      // throws ClassCastException here, before any missing-view message.
      LinearLayout llAudioView = (LinearLayout) rootView;

      return new IncludeAudioHeadBinding((LinearLayout) rootView, ivAudioInput2, ivAudioOutput2,
          llAudioView);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
