/*
 * Wraps the splash_activity tree in typed references to its root ConstraintLayout, a nested
 * ConstraintLayout and a ContentLoadingProgressBar. Both inflate overloads end in bind. bind looks
 * up bottom_area and then progress by ID, and throws naming the first one it cannot find. Every
 * binding built through the private constructor therefore has both children set.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ContentLoadingProgressBar progress;

  private SplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomArea, @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; a non-null parent only supplies layout parameters, and
    // addView attaches it afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the failed one; if bottom_area is
      // found but progress is not, the message names progress.
      id = R.id.bottom_area;
      ConstraintLayout bottomArea = (ConstraintLayout) rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SplashActivityBinding((ConstraintLayout) rootView, bottomArea, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
