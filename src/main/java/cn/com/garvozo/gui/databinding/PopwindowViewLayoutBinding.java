/*
 * Binds the popwindow_view_layout layout: two text views, pop_info and pop_type, under a
 * LinearLayout root. inflate inflates the layout and passes its root to bind. bind finds both
 * views in that order, or throws a NullPointerException naming the first missing id.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class PopwindowViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popInfo;

  @NonNull
  public final TextView popType;

  /**
   * Private; bind builds the object only once both text views are found.
   */
  private PopwindowViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView popInfo,
      @NonNull TextView popType) {
    this.rootView = rootView;
    this.popInfo = popInfo;
    this.popType = popType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the layout root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.popwindow_view_layout, parent, false);
    // A true attachToParent with a null parent throws, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a failed lookup, the break leaves id at that view's id for the message after the block.
    missingId: {
      id = R.id.pop_info;
      TextView popInfo = rootView.findViewById(id);
      if (popInfo == null) {
        break missingId;
      }

      id = R.id.pop_type;
      TextView popType = rootView.findViewById(id);
      if (popType == null) {
        break missingId;
      }

      // Succeeds only when the layout's root element is a LinearLayout; otherwise the cast throws.
      return new PopwindowViewLayoutBinding((LinearLayout) rootView, popInfo, popType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
