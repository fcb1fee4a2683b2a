/*
 * Inflates the default_set_dialog layout and binds two framework Buttons and one TextView from it.
 * inflate hands the new root to bind, which finds the views under default_no, default_yes and
 * show_tip. Only when all three exist does bind build the binding, so every field of an instance
 * is non-null.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class DefaultSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button defaultNo;

  @NonNull
  public final Button defaultYes;

  @NonNull
  public final TextView showTip;

  private DefaultSetDialogBinding(@NonNull LinearLayout rootView, @NonNull Button defaultNo,
      @NonNull Button defaultYes, @NonNull TextView showTip) {
    this.rootView = rootView;
    this.defaultNo = defaultNo;
    this.defaultYes = defaultYes;
    this.showTip = showTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DefaultSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent and left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root; adding it to parent is
    // done only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.default_set_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultSetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.default_no;
      // findViewById is generic, so if default_no names a view that is not a Button, this
      // assignment throws ClassCastException rather than reporting a missing view.
      Button defaultNo = rootView.findViewById(id);
      if (defaultNo == null) {
        break missingId;
      }

      id = R.id.default_yes;
      Button defaultYes = rootView.findViewById(id);
      if (defaultYes == null) {
        break missingId;
      }

      id = R.id.show_tip;
      TextView showTip = rootView.findViewById(id);
      if (showTip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException on this cast.
      return new DefaultSetDialogBinding((LinearLayout) rootView, defaultNo, defaultYes, showTip);
    }
    // For example, when show_tip is absent, id is R.id.show_tip at the break and the message names
    // it in package:id/show_tip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
