/*
 * Inflates the conf_control_power_dialog layout and holds typed references to three
 * ScaleLayoutLayout rows and three ZNTextView labels found inside it. Both inflate overloads end
 * in bind, which looks up every view by ID and only then calls the private constructor. As a
 * result, each instance holds six non-null children plus the root. The fields are final and set
 * once, so a binding stays tied to the view tree it was built from.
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
import cn.com.garvozo.gui.view.ScaleLayoutLayout;
import cn.com.garvozo.gui.view.ZNTextView;

public final class ConfControlPowerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayoutLayout llCancelDialog;

  @NonNull
  public final ScaleLayoutLayout llEndMeeting;

  @NonNull
  public final ScaleLayoutLayout llExitConference;

  @NonNull
  public final ZNTextView tvCancelDialog;

  @NonNull
  public final ZNTextView tvEndMeeting;

  @NonNull
  public final ZNTextView tvExitConference;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ConfControlPowerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayoutLayout llCancelDialog, @NonNull ScaleLayoutLayout llEndMeeting,
      @NonNull ScaleLayoutLayout llExitConference, @NonNull ZNTextView tvCancelDialog,
      @NonNull ZNTextView tvEndMeeting, @NonNull ZNTextView tvExitConference) {
    this.rootView = rootView;
    this.llCancelDialog = llCancelDialog;
    this.llEndMeeting = llEndMeeting;
    this.llExitConference = llExitConference;
    this.tvCancelDialog = tvCancelDialog;
    this.tvEndMeeting = tvEndMeeting;
    this.tvExitConference = tvExitConference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfControlPowerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither given parent layout params nor
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfControlPowerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the inflater build layout params from parent without adding
    // the view; adding it by hand afterwards still returns the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.conf_control_power_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfControlPowerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ll_cancel_dialog;
      ScaleLayoutLayout llCancelDialog = rootView.findViewById(id);
      if (llCancelDialog == null) {
        break missingId;
      }

      id = R.id.ll_end_meeting;
      ScaleLayoutLayout llEndMeeting = rootView.findViewById(id);
      if (llEndMeeting == null) {
        break missingId;
      }

      id = R.id.ll_exit_conference;
      ScaleLayoutLayout llExitConference = rootView.findViewById(id);
      if (llExitConference == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      ZNTextView tvCancelDialog = rootView.findViewById(id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_end_meeting;
      ZNTextView tvEndMeeting = rootView.findViewById(id);
      if (tvEndMeeting == null) {
        break missingId;
      }

      id = R.id.tv_exit_conference;
      ZNTextView tvExitConference = rootView.findViewById(id);
      if (tvExitConference == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException even after all six lookups succeed.
      return new ConfControlPowerDialogBinding((LinearLayout) rootView, llCancelDialog,
          llEndMeeting, llExitConference, tvCancelDialog, tvEndMeeting, tvExitConference);
    }
    // For example, if ll_exit_conference is absent, the first two lookups succeed and id still
    // holds R.id.ll_exit_conference at the break. getResourceName then turns it into a
    // package:id/ll_exit_conference name for the message, and the three label IDs after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
