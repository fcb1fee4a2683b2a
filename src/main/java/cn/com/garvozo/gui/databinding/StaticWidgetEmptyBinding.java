/*
 * Inflates static_widget_empty straight into a required parent and binds that parent as the root,
 * with no child references.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class StaticWidgetEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StaticWidgetEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticWidgetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated content to parent, so the parent itself becomes
    // the binding's root.
    inflater.inflate(R.layout.static_widget_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static StaticWidgetEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Accepts any View type, since no cast or lookup is done.
    return new StaticWidgetEmptyBinding(rootView);
  }
}
