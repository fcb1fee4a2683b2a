/*
 * Binds the activity_base layout, which has a LinearLayout root, a FrameLayout under the id
 * container, and a title view wrapped in a TitleBarBinding. Both inflate overloads end in bind,
 * which checks each required id and either constructs the binding or throws with the name of the
 * first missing id.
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
 * A view binding class for the layout activity_base.xml.
 *
 * Provides access to all views in the layout with non-null type safety and efficiency.
 */
public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView: bind assigns the root itself rather than looking it up.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TitleBarBinding title;

  private ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout rootContainer, @NonNull TitleBarBinding title) {
    this.rootView = rootView;
    this.container = container;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root; parent, if given,
    // only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.title;
      // Looked up as a plain View because the field stores a binding rather than the widget; the
      // view is converted by TitleBarBinding.bind.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Runs only after title passed the null check, so TitleBarBinding.bind never receives null
      // from here.
      TitleBarBinding binding_title = TitleBarBinding.bind(title);

      return new ActivityBaseBinding((LinearLayout) rootView, container, rootContainer,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
