/*
 * Binds the item_layout layout, whose root is a ConstraintLayout, to one looked-up child, image.
 * The root itself is also exposed as llParent. inflate builds the tree and passes it to bind. bind
 * throws if image cannot be found.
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

public final class ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Always the same object as rootView, because bind fills it from the root by cast rather than by
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout llParent;

  private ItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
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
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached below when attachToParent asks for
    // it.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image is the only lookup that can fail, so it is the only ID the exception can name.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root by cast, not by ID, so it can never be missing; a non-ConstraintLayout
      // root throws ClassCastException instead.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      return new ItemLayoutBinding((ConstraintLayout) rootView, image, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
