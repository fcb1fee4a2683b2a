/*
 * Wraps an already inflated view as its LinearLayout root. bind rejects null with a
 * NullPointerException and casts without checking, so a root of any other type fails with
 * ClassCastException.
 */
package cn.com.garvozo.gui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/fragment_login as the bindings that include it use it (only its root).
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentLoginBinding((LinearLayout) rootView);
  }
}
