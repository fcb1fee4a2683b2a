/*
 * Binds the vidicon_item_layout views: a LinearLayout root containing another LinearLayout and a
 * TextView. The inflate overloads produce the tree and call bind. bind looks up both children and
 * constructs the binding only if both exist. Otherwise it throws a NullPointerException naming the
 * first ID it could not find.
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

public final class VidiconItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; the only caller is bind, which has already verified both children.
   */
  private VidiconItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidiconItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidiconItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the layout's own root as the returned view. A non-null parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.vidicon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidiconItemLayoutBinding bind(@NonNull View rootView) {
    // Holds ll_parent's ID and then tv_tip's ID, so the error path can report whichever lookup
    // broke out.
    int id;
    missingId: {
      id = R.id.ll_parent;
      LinearLayout llParent = (LinearLayout) rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new VidiconItemLayoutBinding((LinearLayout) rootView, llParent, tvTip);
    }
    // For example, if ll_parent is missing, tv_tip is never searched and the message names
    // ll_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
