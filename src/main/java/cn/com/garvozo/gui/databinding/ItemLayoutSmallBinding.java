/*
 * Binds the item_layout_small layout, whose root is a ConstraintLayout, to its child image and to
 * the root exposed as llParent. It has the same fields as ItemLayoutBinding, so code reading image
 * or llParent works the same way with either size. inflate builds the tree from item_layout_small
 * and passes it to bind.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemLayoutSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout llParent;

  private ItemLayoutSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout llParent) {
    this.rootView = rootView;
    this.image = image;
    this.llParent = llParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is done separately below, when
    // requested.
    View root = inflater.inflate(R.layout.item_layout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The one view that must be found; if it is absent, id already holds R.id.image for the
      // exception message.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed here, so this step cannot fail except through the cast when the root
      // is not a ConstraintLayout.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      return new ItemLayoutSmallBinding((ConstraintLayout) rootView, image, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
