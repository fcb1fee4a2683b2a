/*
 * Holds references to the nine TextViews of the version_info_fragment layout under a LinearLayout
 * root. Eight of them are named in pairs: a name and the same name ending in Tv, for arm, boot,
 * fpga and system. The ninth is tvTip. inflate creates the tree and bind resolves every child in
 * declaration order. An instance exists only when all nine were found, and a missing one ends
 * binding with a NullPointerException naming its resource.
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

public final class VersionInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView armVersions;

  @NonNull
  public final TextView armVersionsTv;

  @NonNull
  public final TextView bootVersions;

  @NonNull
  public final TextView bootVersionsTv;

  @NonNull
  public final TextView fpgaVersions;

  @NonNull
  public final TextView fpgaVersionsTv;

  @NonNull
  public final TextView systemVersions;

  @NonNull
  public final TextView systemVersionsTv;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only caller. By the time it runs, every argument has been checked for
   * null, and the fields keep these exact view objects.
   */
  private VersionInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView armVersions, @NonNull TextView armVersionsTv,
      @NonNull TextView bootVersions, @NonNull TextView bootVersionsTv,
      @NonNull TextView fpgaVersions, @NonNull TextView fpgaVersionsTv,
      @NonNull TextView systemVersions, @NonNull TextView systemVersionsTv,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.armVersions = armVersions;
    this.armVersionsTv = armVersionsTv;
    this.bootVersions = bootVersions;
    this.bootVersionsTv = bootVersionsTv;
    this.fpgaVersions = fpgaVersions;
    this.fpgaVersionsTv = fpgaVersionsTv;
    this.systemVersions = systemVersions;
    this.systemVersionsTv = systemVersionsTv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-supplied layout parameters.
    // The caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. This keeps the returned view the
    // LinearLayout root instead of the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.version_info_fragment, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInfoFragmentBinding bind(@NonNull View rootView) {
    // Shared by all nine lookups. Its last assigned value identifies the view that caused a break.
    int id;
    // Leaving this block early skips every remaining lookup and goes straight to the error path.
    // Completing it returns a binding.
    missingId: {
      // The lookups follow the field order: arm_versions, arm_versions_tv, boot_versions,
      // boot_versions_tv, fpga_versions, fpga_versions_tv, system_versions, system_versions_tv,
      // tv_tip.
      id = R.id.arm_versions;
      TextView armVersions = (TextView) rootView.findViewById(id);
      if (armVersions == null) {
        break missingId;
      }

      id = R.id.arm_versions_tv;
      TextView armVersionsTv = (TextView) rootView.findViewById(id);
      if (armVersionsTv == null) {
        break missingId;
      }

      id = R.id.boot_versions;
      TextView bootVersions = (TextView) rootView.findViewById(id);
      if (bootVersions == null) {
        break missingId;
      }

      id = R.id.boot_versions_tv;
      TextView bootVersionsTv = (TextView) rootView.findViewById(id);
      if (bootVersionsTv == null) {
        break missingId;
      }

      id = R.id.fpga_versions;
      TextView fpgaVersions = (TextView) rootView.findViewById(id);
      if (fpgaVersions == null) {
        break missingId;
      }

      id = R.id.fpga_versions_tv;
      TextView fpgaVersionsTv = (TextView) rootView.findViewById(id);
      if (fpgaVersionsTv == null) {
        break missingId;
      }

      id = R.id.system_versions;
      TextView systemVersions = (TextView) rootView.findViewById(id);
      if (systemVersions == null) {
        break missingId;
      }

      id = R.id.system_versions_tv;
      TextView systemVersionsTv = (TextView) rootView.findViewById(id);
      if (systemVersionsTv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new VersionInfoFragmentBinding((LinearLayout) rootView, armVersions, armVersionsTv,
          bootVersions, bootVersionsTv, fpgaVersions, fpgaVersionsTv, systemVersions,
          systemVersionsTv, tvTip);
    }
    // For example, if tv_tip alone is missing, eight lookups succeed, id ends as R.id.tv_tip, and
    // the message names that resource. If two views are missing, only the earlier one in the order
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
