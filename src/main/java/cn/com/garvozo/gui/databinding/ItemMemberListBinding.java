/*
 * Holds the root LinearLayout of item_member_list and the two ZNTextView children found under
 * tv_id and tv_name. Instances are built only through bind, and only after both children are
 * present.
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
import cn.com.garvozo.gui.view.ZNTextView;

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because the field type is ZNTextView, bind throws ClassCastException if the layout puts any
   * other view class under tv_id; the same holds for tv_name.
   */
  @NonNull
  public final ZNTextView tvId;

  @NonNull
  public final ZNTextView tvName;

  private ItemMemberListBinding(@NonNull LinearLayout rootView, @NonNull ZNTextView tvId,
      @NonNull ZNTextView tvName) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // findViewById searches only this inflated tree, so the ids tv_id and tv_name resolve to this
    // layout's views even where other layouts use them.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_id;
      ZNTextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ZNTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMemberListBinding((LinearLayout) rootView, tvId, tvName);
    }
    // id still names the view whose lookup failed, giving a message ending in id/tv_id or
    // id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
