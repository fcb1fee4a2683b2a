/*
 * Binds the activity_call_base layout, which has a LinearLayout root, a FrameLayout under the id
 * container, and a title view wrapped in a TitleBarBinding. Both inflate overloads finish in bind,
 * which checks the two required ids in order and either builds the binding or throws. The root has
 * no public alias and is reached only through getRoot.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * A view binding class for the layout activity_call_base.xml.
 *
 * Provides access to all views in the layout with non-null type safety and efficiency.
 */
public final class ActivityCallBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TitleBarBinding title;

  private ActivityCallBaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TitleBarBinding title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * the detached inflate.
   */
  @NonNull
  public static ActivityCallBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View and passed to TitleBarBinding.bind only once the null check has
      // passed.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      TitleBarBinding binding_title = TitleBarBinding.bind(title);

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after both lookups succeed.
      return new ActivityCallBaseBinding((LinearLayout) rootView, container, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
