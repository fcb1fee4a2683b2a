/*
 * Wraps the standby_activity tree in a binding holding only its root LinearLayout, with no child
 * references. The inflate overloads inflate the layout and pass it to bind. bind only rejects null
 * and casts.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class StandbyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StandbyActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandbyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandbyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.standby_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandbyActivityBinding bind(@NonNull View rootView) {
    // No IDs are looked up here, so a null root is the only case that raises the
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a LinearLayout.
    return new StandbyActivityBinding((LinearLayout) rootView);
  }
}
