/*
 * Binds guide_network_activity to typed fields: a title TextView, a ViewPager and a nested binding
 * for the included option menu. bind looks up each id under the root, wraps the option-menu view
 * in its own binding, and passes all three to the private constructor. If an id is missing, it
 * throws a NullPointerException naming the first one.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.R;

public final class GuideNetworkActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the option-menu binding built from the view found under ll_option_menu, so the menu's
   * children are reached through this object rather than looked up again.
   */
  @NonNull
  public final OptionMenuActivityBinding llOptionMenu;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final ViewPager viewPagerNetwork;

  private GuideNetworkActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull OptionMenuActivityBinding llOptionMenu, @NonNull TextView tvNetwork,
      @NonNull ViewPager viewPagerNetwork) {
    this.rootView = rootView;
    this.llOptionMenu = llOptionMenu;
    this.tvNetwork = tvNetwork;
    this.viewPagerNetwork = viewPagerNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNetworkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNetworkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_network_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideNetworkActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_option_menu;
      // Looked up as a plain View because only OptionMenuActivityBinding.bind needs its concrete
      // type.
      View llOptionMenu = rootView.findViewById(id);
      if (llOptionMenu == null) {
        break missingId;
      }
      // The included menu is bound before the remaining lookups, so a failure inside this call
      // surfaces before tv_network or view_pager_network is checked.
      OptionMenuActivityBinding binding_llOptionMenu = OptionMenuActivityBinding.bind(llOptionMenu);

      id = R.id.tv_network;
      TextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.view_pager_network;
      ViewPager viewPagerNetwork = rootView.findViewById(id);
      if (viewPagerNetwork == null) {
        break missingId;
      }

      return new GuideNetworkActivityBinding((RelativeLayout) rootView, binding_llOptionMenu,
          tvNetwork, viewPagerNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
