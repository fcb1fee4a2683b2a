/*
 * Wraps the views of the upgrade_dialog layout: a LinearLayout root with two ScaleLayout views, a
 * nested LinearLayout, a MarqueeTextView and a TextView. The inflate overloads create the tree and
 * pass it to bind. bind resolves each child in a fixed order and fails on the first one that is
 * absent. The resulting instance holds final references and returns the same root from getRoot.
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
import cn.com.garvozo.gui.view.MarqueeTextView;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class UpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final LinearLayout llInterfaceTip;

  @NonNull
  public final MarqueeTextView showTip;

  @NonNull
  public final TextView tvTitles;

  /**
   * Private, so bind is the only way an instance comes into being, and it passes in views that are
   * already checked for null.
   */
  private UpgradeDialogBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnCancel,
      @NonNull ScaleLayout btnConfirm, @NonNull LinearLayout llInterfaceTip,
      @NonNull MarqueeTextView showTip, @NonNull TextView tvTitles) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llInterfaceTip = llInterfaceTip;
    this.showTip = showTip;
    this.tvTitles = tvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attaching. The caller receives a
    // detached root and decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asked for it. Otherwise the inflater would return
    // the parent, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.upgrade_dialog, parent, false);
    // A null parent combined with attachToParent set to true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the failure path below knows which view was missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ScaleLayout btnCancel = (ScaleLayout) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = (ScaleLayout) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_interface_tip;
      LinearLayout llInterfaceTip = (LinearLayout) rootView.findViewById(id);
      if (llInterfaceTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view with this ID exists but is not a
      // MarqueeTextView. A null result still takes the break path.
      id = R.id.show_tip;
      MarqueeTextView showTip = (MarqueeTextView) rootView.findViewById(id);
      if (showTip == null) {
        break missingId;
      }

      id = R.id.tv_titles;
      TextView tvTitles = (TextView) rootView.findViewById(id);
      if (tvTitles == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Each child has already been found under
      // rootView, whether it is the root itself or a descendant.
      return new UpgradeDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llInterfaceTip, showTip, tvTitles);
    }
    // Turns the numeric ID into its resource name. For example, if show_tip is missing, the
    // message names show_tip rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
