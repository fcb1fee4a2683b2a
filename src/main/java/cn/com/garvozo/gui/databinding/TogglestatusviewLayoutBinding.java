/*
 * Binds the togglestatusview_layout layout: its LinearLayout root and two TextViews, togstatusInfo
 * and togstatusStatus, found by ID. inflate builds the tree and passes it to bind. bind returns a
 * binding only once both views are present and otherwise throws, naming the missing ID.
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

public final class TogglestatusviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView togstatusInfo;

  @NonNull
  public final TextView togstatusStatus;

  /**
   * Only bind calls this, so both TextView fields are non-null for the binding's lifetime.
   */
  private TogglestatusviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView togstatusInfo, @NonNull TextView togstatusStatus) {
    this.rootView = rootView;
    this.togstatusInfo = togstatusInfo;
    this.togstatusStatus = togstatusStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TogglestatusviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TogglestatusviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is attached at most once, by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.togglestatusview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TogglestatusviewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // togstatus_info is checked first; if both IDs are absent, only it is reported.
      id = R.id.togstatus_info;
      TextView togstatusInfo = rootView.findViewById(id);
      if (togstatusInfo == null) {
        break missingId;
      }

      id = R.id.togstatus_status;
      TextView togstatusStatus = rootView.findViewById(id);
      if (togstatusStatus == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even though both views were found.
      return new TogglestatusviewLayoutBinding((LinearLayout) rootView, togstatusInfo,
          togstatusStatus);
    }
    // getResourceName turns the failed id into its package-qualified name, for example the name
    // for R.id.togstatus_status when just that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
