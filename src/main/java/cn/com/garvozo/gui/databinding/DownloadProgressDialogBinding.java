/*
 * Binds the download_progress_dialog layout: a SeekBar and text for progress, cancel and confirm
 * ScaleLayouts, the bottom confirm row, a tip row and a title. Callers reach it through inflate,
 * which builds the tree from the layout and hands the root to bind, or they call bind directly on
 * a tree already inflated. bind checks the seven child IDs in a fixed order. It either returns a
 * binding where every field is set or throws a NullPointerException naming the first missing ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class DownloadProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final SeekBar downloadProgressSb;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final LinearLayout llBottomConfirm;

  @NonNull
  public final LinearLayout llInterfaceTip;

  @NonNull
  public final TextView tvTitles;

  private DownloadProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btnCancel, @NonNull ScaleLayout btnConfirm,
      @NonNull SeekBar downloadProgressSb, @NonNull TextView downloadProgressTv,
      @NonNull LinearLayout llBottomConfirm, @NonNull LinearLayout llInterfaceTip,
      @NonNull TextView tvTitles) {
    // Private, so the only way to get an instance is bind, which has already null-checked every
    // argument.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.downloadProgressSb = downloadProgressSb;
    this.downloadProgressTv = downloadProgressTv;
    this.llBottomConfirm = llBottomConfirm;
    this.llInterfaceTip = llInterfaceTip;
    this.tvTitles = tvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the right layout params. Attaching happens once,
    // in the branch below, rather than also through inflate.
    View root = inflater.inflate(R.layout.download_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a break leaves the block, it still holds
    // the ID that was not found.
    missingId: {
      id = R.id.btn_cancel;
      ScaleLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.download_progress_sb;
      SeekBar downloadProgressSb = rootView.findViewById(id);
      if (downloadProgressSb == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = rootView.findViewById(id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.ll_bottom_confirm;
      LinearLayout llBottomConfirm = rootView.findViewById(id);
      if (llBottomConfirm == null) {
        break missingId;
      }

      id = R.id.ll_interface_tip;
      LinearLayout llInterfaceTip = rootView.findViewById(id);
      if (llInterfaceTip == null) {
        break missingId;
      }

      id = R.id.tv_titles;
      TextView tvTitles = rootView.findViewById(id);
      if (tvTitles == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top element
      // is any other type, even when all children were found.
      return new DownloadProgressDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          downloadProgressSb, downloadProgressTv, llBottomConfirm, llInterfaceTip, tvTitles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
