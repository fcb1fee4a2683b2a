/*
 * Binds the power_dialog layout: three ScaleLayoutLayout containers and three ZNTextView labels
 * under a LinearLayout root. inflate inflates power_dialog and passes the root to bind. bind looks
 * up the six ids in order. It either builds the binding or throws a NullPointerException with the
 * first missing id's resource name.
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

public final class PowerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The containers are ScaleLayoutLayout views, so the widget under each id in power_dialog must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScaleLayoutLayout llPowerOff;

  @NonNull
  public final ScaleLayoutLayout llRestart;

  @NonNull
  public final ScaleLayoutLayout llSleep;

  /**
   * Labels are ZNTextView rather than plain TextView, with the same type requirement on the layout
   * as the containers.
   */
  @NonNull
  public final ZNTextView tvPowerOff;

  @NonNull
  public final ZNTextView tvSleep;

  @NonNull
  public final ZNTextView tvStart;

  /**
   * Takes the six views bind has already found and stores them without checks.
   */
  private PowerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayoutLayout llPowerOff, @NonNull ScaleLayoutLayout llRestart,
      @NonNull ScaleLayoutLayout llSleep, @NonNull ZNTextView tvPowerOff,
      @NonNull ZNTextView tvSleep, @NonNull ZNTextView tvStart) {
    this.rootView = rootView;
    this.llPowerOff = llPowerOff;
    this.llRestart = llRestart;
    this.llSleep = llSleep;
    this.tvPowerOff = tvPowerOff;
    this.tvSleep = tvSleep;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the dialog's root itself; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.power_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run through the three containers, then the three labels, so a missing container is
    // reported before any missing label.
    missingId: {
      id = R.id.ll_power_off;
      ScaleLayoutLayout llPowerOff = rootView.findViewById(id);
      if (llPowerOff == null) {
        break missingId;
      }

      id = R.id.ll_restart;
      ScaleLayoutLayout llRestart = rootView.findViewById(id);
      if (llRestart == null) {
        break missingId;
      }

      id = R.id.ll_sleep;
      ScaleLayoutLayout llSleep = rootView.findViewById(id);
      if (llSleep == null) {
        break missingId;
      }

      id = R.id.tv_power_off;
      ZNTextView tvPowerOff = rootView.findViewById(id);
      if (tvPowerOff == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      ZNTextView tvSleep = rootView.findViewById(id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tv_start;
      ZNTextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new PowerDialogBinding((LinearLayout) rootView, llPowerOff, llRestart, llSleep,
          tvPowerOff, tvSleep, tvStart);
    }
    // Converts the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
