/*
 * Binds the float_window layout: an image, two percent texts and the root LinearLayout. bind looks
 * up iv, percent and percent2 by ID, in that order, and stops with a NullPointerException naming
 * the first missing one. The root is stored twice, as rootView and as smallWindowLayout, so both
 * fields refer to the same view.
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

public final class FloatWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView percent2;

  /**
   * Always the same object as the root returned by getRoot, since bind fills it from rootView
   * rather than from a lookup.
   */
  @NonNull
  public final LinearLayout smallWindowLayout;

  private FloatWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView percent, @NonNull TextView percent2,
      @NonNull LinearLayout smallWindowLayout) {
    this.rootView = rootView;
    this.iv = iv;
    this.percent = percent;
    this.percent2 = percent2;
    this.smallWindowLayout = smallWindowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation; when attachToParent is true the root is added with addView, so parent
    // must not be null then.
    View root = inflater.inflate(R.layout.float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.percent2;
      TextView percent2 = rootView.findViewById(id);
      if (percent2 == null) {
        break missingId;
      }

      // No findViewById here: the root view itself fills this field, so this slot can never be
      // reported missing. The cast fails if the root is not a LinearLayout.
      LinearLayout smallWindowLayout = (LinearLayout) rootView;

      return new FloatWindowBinding((LinearLayout) rootView, iv, percent, percent2,
          smallWindowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
