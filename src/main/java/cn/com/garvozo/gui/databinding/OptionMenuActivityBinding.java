/*
 * Gives typed access to the option_menu_activity layout: three LinearLayout rows and three text
 * views under a LinearLayout root. Both inflate overloads pass the new root to bind. bind resolves
 * the six ids in order and throws a NullPointerException naming the first one it cannot find.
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

public final class OptionMenuActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEthernet;

  @NonNull
  public final LinearLayout llSetProxy;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final TextView tvEthernet;

  @NonNull
  public final TextView tvSetProxy;

  @NonNull
  public final TextView tvWifi;

  /**
   * Private, so only bind calls it, and only after all six lookups have returned non-null views.
   */
  private OptionMenuActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEthernet, @NonNull LinearLayout llSetProxy,
      @NonNull LinearLayout llWifi, @NonNull TextView tvEthernet, @NonNull TextView tvSetProxy,
      @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.llEthernet = llEthernet;
    this.llSetProxy = llSetProxy;
    this.llWifi = llWifi;
    this.tvEthernet = tvEthernet;
    this.tvSetProxy = tvSetProxy;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionMenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching by handing null and false to the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionMenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout root, not parent, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.option_menu_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionMenuActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run ll_ethernet, ll_set_proxy, ll_wifi, then the three tv ids; a break leaves id set
    // to the one that failed.
    missingId: {
      id = R.id.ll_ethernet;
      LinearLayout llEthernet = rootView.findViewById(id);
      if (llEthernet == null) {
        break missingId;
      }

      id = R.id.ll_set_proxy;
      LinearLayout llSetProxy = rootView.findViewById(id);
      if (llSetProxy == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      LinearLayout llWifi = rootView.findViewById(id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tv_ethernet;
      TextView tvEthernet = rootView.findViewById(id);
      if (tvEthernet == null) {
        break missingId;
      }

      id = R.id.tv_set_proxy;
      TextView tvSetProxy = rootView.findViewById(id);
      if (tvSetProxy == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a LinearLayout.
      return new OptionMenuActivityBinding((LinearLayout) rootView, llEthernet, llSetProxy, llWifi,
          tvEthernet, tvSetProxy, tvWifi);
    }
    // Turns the failing int id into its readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
