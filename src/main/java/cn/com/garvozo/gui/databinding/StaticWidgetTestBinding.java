/*
 * Wraps the static_widget_test tree in a binding holding only its root ConstraintLayout, with no
 * child references. Both inflate overloads inflate the layout and hand it to bind. bind only
 * checks for null and casts.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class StaticWidgetTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StaticWidgetTestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticWidgetTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticWidgetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView does it, and so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.static_widget_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticWidgetTestBinding bind(@NonNull View rootView) {
    // With no IDs to resolve, a null root is the only case that raises the NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the layout's root is not a ConstraintLayout.
    return new StaticWidgetTestBinding((ConstraintLayout) rootView);
  }
}
