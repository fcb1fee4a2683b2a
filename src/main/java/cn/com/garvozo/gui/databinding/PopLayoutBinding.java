/*
 * Binds the pop_layout layout: a MyListView under pop_lv and a TextView under show_tip, inside a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up pop_lv, then show_tip, and
 * throws a NullPointerException naming the first one it fails to find.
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
import cn.com.garvozo.gui.view.MyListView;

public final class PopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyListView popLv;

  @NonNull
  public final TextView showTip;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private PopLayoutBinding(@NonNull LinearLayout rootView, @NonNull MyListView popLv,
      @NonNull TextView showTip) {
    this.rootView = rootView;
    this.popLv = popLv;
    this.showTip = showTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even when a parent is given;
    // when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If pop_lv is missing, show_tip is never looked up, so only pop_lv is reported.
    missingId: {
      id = R.id.pop_lv;
      MyListView popLv = rootView.findViewById(id);
      if (popLv == null) {
        break missingId;
      }

      id = R.id.show_tip;
      TextView showTip = rootView.findViewById(id);
      if (showTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new PopLayoutBinding((LinearLayout) rootView, popLv, showTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
