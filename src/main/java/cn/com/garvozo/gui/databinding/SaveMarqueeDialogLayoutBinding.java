/*
 * Wraps the save_marquee_dialog_layout view tree in an object that holds its LinearLayout root and
 * the MarqueeTextView with ID save_tv. Both inflate overloads end in bind, so a binding exists
 * only after the save_tv lookup has found a view.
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
import cn.com.garvozo.gui.view.MarqueeTextView;

public final class SaveMarqueeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView saveTv;

  private SaveMarqueeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView saveTv) {
    this.rootView = rootView;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveMarqueeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveMarqueeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params from
    // it without adding the view; attaching happens separately below, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.save_marquee_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveMarqueeDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.save_tv;
      MarqueeTextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new SaveMarqueeDialogLayoutBinding((LinearLayout) rootView, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
