/*
 * Wraps the inflated item_meeting_devices layout, holding its root LinearLayout and ten child
 * views as final references so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which finds every required child by id, throws with the resource name of the first
 * id it cannot find, and otherwise passes them all to the private constructor. A binding exists
 * only when every child was found, and its fields never change after that.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ItemMeetingDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfDelete;

  @NonNull
  public final Button btConfRestart;

  @NonNull
  public final Button btConfRollCall;

  @NonNull
  public final Button btConfVoice;

  @NonNull
  public final TextView callNameTv;

  @NonNull
  public final ImageView callStatusIv;

  @NonNull
  public final LinearLayout menuCallLl;

  /**
   * Typed as plain View, so any view class under menu_view passes bind; the Button, TextView and
   * layout fields instead throw ClassCastException if the layout puts a different class under
   * their id.
   */
  @NonNull
  public final View menuView;

  @NonNull
  public final RelativeLayout rlMeetingStatus;

  @NonNull
  public final RelativeLayout rlRollCall;

  /**
   * Private, so instances come only from bind after every argument has been checked non-null; it
   * just stores the references.
   */
  private ItemMeetingDevicesBinding(@NonNull LinearLayout rootView, @NonNull Button btConfDelete,
      @NonNull Button btConfRestart, @NonNull Button btConfRollCall, @NonNull Button btConfVoice,
      @NonNull TextView callNameTv, @NonNull ImageView callStatusIv,
      @NonNull LinearLayout menuCallLl, @NonNull View menuView,
      @NonNull RelativeLayout rlMeetingStatus, @NonNull RelativeLayout rlRollCall) {
    this.rootView = rootView;
    this.btConfDelete = btConfDelete;
    this.btConfRestart = btConfRestart;
    this.btConfRollCall = btConfRollCall;
    this.btConfVoice = btConfVoice;
    this.callNameTv = callNameTv;
    this.callStatusIv = callStatusIv;
    this.menuCallLl = menuCallLl;
    this.menuView = menuView;
    this.rlMeetingStatus = rlMeetingStatus;
    this.rlRollCall = rlRollCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching is asked for: with true the inflater would return
    // parent instead of the new root, and bind would search the wrong view. A given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_meeting_devices, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingDevicesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bt_conf_delete;
      Button btConfDelete = rootView.findViewById(id);
      if (btConfDelete == null) {
        break missingId;
      }

      id = R.id.bt_conf_restart;
      Button btConfRestart = rootView.findViewById(id);
      if (btConfRestart == null) {
        break missingId;
      }

      id = R.id.bt_conf_roll_call;
      Button btConfRollCall = rootView.findViewById(id);
      if (btConfRollCall == null) {
        break missingId;
      }

      id = R.id.bt_conf_voice;
      Button btConfVoice = rootView.findViewById(id);
      if (btConfVoice == null) {
        break missingId;
      }

      id = R.id.call_name_tv;
      TextView callNameTv = rootView.findViewById(id);
      if (callNameTv == null) {
        break missingId;
      }

      id = R.id.call_status_iv;
      ImageView callStatusIv = rootView.findViewById(id);
      if (callStatusIv == null) {
        break missingId;
      }

      id = R.id.menu_call_ll;
      LinearLayout menuCallLl = rootView.findViewById(id);
      if (menuCallLl == null) {
        break missingId;
      }

      id = R.id.menu_view;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.rl_meeting_status;
      RelativeLayout rlMeetingStatus = rootView.findViewById(id);
      if (rlMeetingStatus == null) {
        break missingId;
      }

      id = R.id.rl_roll_call;
      RelativeLayout rlRollCall = rootView.findViewById(id);
      if (rlRollCall == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout, else ClassCastException is
      // thrown here after all ten lookups succeeded.
      return new ItemMeetingDevicesBinding((LinearLayout) rootView, btConfDelete, btConfRestart,
          btConfRollCall, btConfVoice, callNameTv, callStatusIv, menuCallLl, menuView,
          rlMeetingStatus, rlRollCall);
    }
    // Reached only through a break, so id holds the first absent view's id. For example, a layout
    // lacking only bt_conf_roll_call fails with a message ending in id/bt_conf_roll_call, and the
    // views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
