/*
 * Wraps the vidicon_checkbox layout, a LinearLayout root with one CheckBox child. inflate builds
 * the tree and bind finds the CheckBox, throwing a NullPointerException with its resource name if
 * it is absent.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class VidiconCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbGetname;

  /**
   * Called only from bind, with a CheckBox that has already been checked for null.
   */
  private VidiconCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbGetname) {
    this.rootView = rootView;
    this.cbGetname = cbGetname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidiconCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidiconCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root; adding it to a parent happens
    // separately below.
    View root = inflater.inflate(R.layout.vidicon_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidiconCheckboxBinding bind(@NonNull View rootView) {
    // With a single child there is nothing to skip, so the ID is checked and named directly,
    // without a shared id variable or a labeled block.
    CheckBox cbGetname = (CheckBox) rootView.findViewById(R.id.cb_getname);
    if (cbGetname == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cb_getname);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new VidiconCheckboxBinding((LinearLayout) rootView, cbGetname);
  }
}
