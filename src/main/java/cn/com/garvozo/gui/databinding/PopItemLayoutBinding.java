/*
 * Binds the pop_item_layout layout, whose only required child is the cb_getname CheckBox under a
 * LinearLayout root. Both inflate overloads end in bind, and bind throws a NullPointerException
 * naming cb_getname if that view is absent.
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

public final class PopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbGetname;

  /**
   * Private; bind calls it only after cb_getname has been found.
   */
  private PopItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbGetname) {
    this.rootView = rootView;
    this.cbGetname = cbGetname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the optional addView below does that and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, cb_getname is the only id this can report.
    missingId: {
      id = R.id.cb_getname;
      CheckBox cbGetname = rootView.findViewById(id);
      if (cbGetname == null) {
        break missingId;
      }

      // Needs a LinearLayout root element, or the cast throws ClassCastException.
      return new PopItemLayoutBinding((LinearLayout) rootView, cbGetname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
