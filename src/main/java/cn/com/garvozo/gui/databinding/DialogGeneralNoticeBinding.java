/*
 * Gives typed, non-null references to the views of the dialog_general_notice layout so callers
 * skip their own lookups. Either inflate overload builds the tree from that layout and passes it
 * to bind. bind finds the notice text, the title text and the title row by ID, in that order, and
 * wraps them with the root. bind throws a NullPointerException naming the first ID it cannot find,
 * and the root must be a FrameLayout or its cast fails.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class DialogGeneralNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleArea;

  private DialogGeneralNoticeBinding(@NonNull FrameLayout rootView, @NonNull TextView notice,
      @NonNull TextView title, @NonNull LinearLayout titleArea) {
    this.rootView = rootView;
    this.notice = notice;
    this.title = title;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeneralNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeneralNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done below by addView, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_general_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeneralNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_area;
      LinearLayout titleArea = rootView.findViewById(id);
      if (titleArea == null) {
        break missingId;
      }

      return new DialogGeneralNoticeBinding((FrameLayout) rootView, notice, title, titleArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
