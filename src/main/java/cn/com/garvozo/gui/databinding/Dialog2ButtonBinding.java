/*
 * Inflates the dialog_2_button layout, whose root is a ConstraintLayout, and binds six children:
 * two Buttons, a MarqueeTextView, a TextView and two plain Views. inflate passes the inflated root
 * to bind, which looks up every child by ID before calling the private constructor. Each instance
 * therefore holds six non-null children fixed for its lifetime.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.MarqueeTextView;

public final class Dialog2ButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Declared as plain View, so any view class under center_area satisfies bind; only null causes a
   * failure.
   */
  @NonNull
  public final View centerArea;

  @NonNull
  public final Button confirm;

  @NonNull
  public final MarqueeTextView notice;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBar;

  private Dialog2ButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull View centerArea, @NonNull Button confirm, @NonNull MarqueeTextView notice,
      @NonNull TextView title, @NonNull View titleBar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.centerArea = centerArea;
    this.confirm = confirm;
    this.notice = notice;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static Dialog2ButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2ButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is always the layout root; attachToParent true
    // then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_2_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2ButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.center_area;
      View centerArea = rootView.findViewById(id);
      if (centerArea == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.notice;
      // The assignment casts the found view, so a view under notice that is not a MarqueeTextView
      // throws ClassCastException rather than the missing-view exception.
      MarqueeTextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Unlike LinearLayout roots, this cast needs a ConstraintLayout root; any other type throws
      // ClassCastException.
      return new Dialog2ButtonBinding((ConstraintLayout) rootView, cancel, centerArea, confirm,
          notice, title, titleBar);
    }
    // If only title_bar is missing, five lookups succeed, id is R.id.title_bar at the break, and
    // the message carries its resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
