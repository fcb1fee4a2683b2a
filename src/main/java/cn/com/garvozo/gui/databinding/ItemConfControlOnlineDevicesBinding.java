/*
 * Binds the item_conf_control_online_devices row, a LinearLayout root with eight required
 * children. These are a status ImageView, a RadioGroup, one RadioButton, two LinearLayouts, a
 * RelativeLayout, a TextView and a plain View. inflate creates the row and always finishes in
 * bind. bind looks the ids up in a fixed order and stops at the first one that is absent.
 * Otherwise it returns a holder whose public fields and getRoot expose the found views.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemConfControlOnlineDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final RadioGroup mainVideoRg;

  @NonNull
  public final LinearLayout menuCallLl;

  @NonNull
  public final LinearLayout menuHisTvLl;

  @NonNull
  public final View menuView;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RelativeLayout rlDefaultShow;

  @NonNull
  public final TextView tvOnlineDevices;

  private ItemConfControlOnlineDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView callStatusIv, @NonNull RadioGroup mainVideoRg,
      @NonNull LinearLayout menuCallLl, @NonNull LinearLayout menuHisTvLl, @NonNull View menuView,
      @NonNull RadioButton rb1, @NonNull RelativeLayout rlDefaultShow,
      @NonNull TextView tvOnlineDevices) {
    this.rootView = rootView;
    this.callStatusIv = callStatusIv;
    this.mainVideoRg = mainVideoRg;
    this.menuCallLl = menuCallLl;
    this.menuHisTvLl = menuHisTvLl;
    this.menuView = menuView;
    this.rb1 = rb1;
    this.rlDefaultShow = rlDefaultShow;
    this.tvOnlineDevices = tvOnlineDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfControlOnlineDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfControlOnlineDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters.
    // The row is added to parent only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_conf_control_online_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfControlOnlineDevicesBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so the value left after a break identifies the lookup that
    // returned null.
    int id;
    missingId: {
      id = R.id.call_status_iv;
      ImageView callStatusIv = rootView.findViewById(id);
      if (callStatusIv == null) {
        break missingId;
      }

      id = R.id.main_video_rg;
      RadioGroup mainVideoRg = rootView.findViewById(id);
      if (mainVideoRg == null) {
        break missingId;
      }

      id = R.id.menu_call_ll;
      LinearLayout menuCallLl = rootView.findViewById(id);
      if (menuCallLl == null) {
        break missingId;
      }

      id = R.id.menu_his_tv_ll;
      LinearLayout menuHisTvLl = rootView.findViewById(id);
      if (menuHisTvLl == null) {
        break missingId;
      }

      id = R.id.menu_view;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      // rb_1 is the only RadioButton id this binding requires, and no other RadioButton gets a
      // field.
      id = R.id.rb_1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rl_default_show;
      RelativeLayout rlDefaultShow = rootView.findViewById(id);
      if (rlDefaultShow == null) {
        break missingId;
      }

      // This is the last check. If only tv_online_devices is absent, all seven earlier lookups
      // succeed and the error names tv_online_devices.
      id = R.id.tv_online_devices;
      TextView tvOnlineDevices = rootView.findViewById(id);
      if (tvOnlineDevices == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new ItemConfControlOnlineDevicesBinding((LinearLayout) rootView, callStatusIv,
          mainVideoRg, menuCallLl, menuHisTvLl, menuView, rb1, rlDefaultShow, tvOnlineDevices);
    }
    // Resolves the failing id to its resource name, so the exception names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
