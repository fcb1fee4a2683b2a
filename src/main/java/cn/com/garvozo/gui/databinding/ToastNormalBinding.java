/*
 * Holds the views of the toast_normal layout: the root LinearLayout, also exposed as llToast, and
 * one ImageView and one TextView found by ID. Callers go through inflate, which builds the tree
 * and delegates to bind, or they call bind on an existing tree. A missing ID stops construction
 * with an exception.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ToastNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final TextView tvToast;

  /**
   * Private, so only bind creates instances, and only after both lookups succeed.
   */
  private ToastNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llToast, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llToast = llToast;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the parent, when given, only shapes its layout
    // params. The view is added afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.toast_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastNormalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // Same object as rootView, obtained by cast rather than lookup; iv_image is checked before
      // it and tv_toast after it.
      LinearLayout llToast = (LinearLayout) rootView;

      id = R.id.tv_toast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      return new ToastNormalBinding((LinearLayout) rootView, ivImage, llToast, tvToast);
    }
    // If iv_image is missing, tv_toast is never searched, and the message reports iv_image's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
