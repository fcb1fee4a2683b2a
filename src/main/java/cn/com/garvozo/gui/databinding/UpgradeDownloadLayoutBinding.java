/*
 * Gives typed access to the upgrade_download_layout views: three Buttons, a SeekBar and two
 * TextViews under a LinearLayout root. inflate creates the tree, and bind checks that all six
 * children exist before building the instance through the private constructor. If any child is
 * missing, bind throws a NullPointerException that names that child's resource, so an incomplete
 * layout never yields a partly filled binding.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class UpgradeDownloadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final SeekBar downloadProgressSb;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final Button hideBtn;

  @NonNull
  public final TextView loading;

  @NonNull
  public final Button pause;

  /**
   * All seven references are stored as given. bind has already guaranteed that each one is
   * non-null, and rootView is the same object that getRoot returns.
   */
  private UpgradeDownloadLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull SeekBar downloadProgressSb, @NonNull TextView downloadProgressTv,
      @NonNull Button hideBtn, @NonNull TextView loading, @NonNull Button pause) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.downloadProgressSb = downloadProgressSb;
    this.downloadProgressTv = downloadProgressTv;
    this.hideBtn = hideBtn;
    this.loading = loading;
    this.pause = pause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root comes back unattached, and the XML
    // root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own LinearLayout. That is
    // the root that bind needs to search and to cast.
    View root = inflater.inflate(R.layout.upgrade_download_layout, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDownloadLayoutBinding bind(@NonNull View rootView) {
    // Carries the current lookup's ID out of the labeled block, so the exception can name it.
    int id;
    // The lookups run in a fixed order: cancel, download_progress_sb, download_progress_tv,
    // hide_btn, loading, pause. The first null leaves the block at once.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.download_progress_sb;
      SeekBar downloadProgressSb = (SeekBar) rootView.findViewById(id);
      if (downloadProgressSb == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = (TextView) rootView.findViewById(id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      Button hideBtn = (Button) rootView.findViewById(id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = (TextView) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pause;
      Button pause = (Button) rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new UpgradeDownloadLayoutBinding((LinearLayout) rootView, cancel, downloadProgressSb,
          downloadProgressTv, hideBtn, loading, pause);
    }
    // For example, if only pause is missing, the first five lookups succeed, id ends as
    // R.id.pause, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
