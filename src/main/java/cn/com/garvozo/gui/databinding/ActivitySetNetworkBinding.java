/*
 * Binds the activity_set_network layout to typed fields, one of which is a nested
 * OptionMenuActivityBinding. inflate builds the tree and hands its root to bind. bind resolves six
 * views by id, passes the one under ll_option_menu to OptionMenuActivityBinding.bind, and stores
 * the results with the root. The root RelativeLayout also serves as rlRoot, so that field and
 * getRoot return the same object.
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
import cn.com.garvozo.gui.view.ScaleLayout;

public final class ActivitySetNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnBackPrevious;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final ScaleLayout btnSkip;

  /**
   * Holds the binding produced from the view found under R.id.ll_option_menu, not the view itself.
   */
  @NonNull
  public final OptionMenuActivityBinding llOptionMenu;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final ViewPager viewPagerNetwork;

  private ActivitySetNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btnBackPrevious, @NonNull ScaleLayout btnConfirm,
      @NonNull ScaleLayout btnSkip, @NonNull OptionMenuActivityBinding llOptionMenu,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvNetwork,
      @NonNull ViewPager viewPagerNetwork) {
    this.rootView = rootView;
    this.btnBackPrevious = btnBackPrevious;
    this.btnConfirm = btnConfirm;
    this.btnSkip = btnSkip;
    this.llOptionMenu = llOptionMenu;
    this.rlRoot = rlRoot;
    this.tvNetwork = tvNetwork;
    this.viewPagerNetwork = viewPagerNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break carries the missing view's id to the error
    // path. For example, if btn_confirm is absent, btn_skip and the later ids are never searched.
    missingId: {
      id = R.id.btn_back_previous;
      ScaleLayout btnBackPrevious = rootView.findViewById(id);
      if (btnBackPrevious == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      ScaleLayout btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ll_option_menu;
      // Looked up as a plain View and only checked for presence here; the nested bind below
      // receives it.
      View llOptionMenu = rootView.findViewById(id);
      if (llOptionMenu == null) {
        break missingId;
      }
      // This method does not catch exceptions from the nested bind, so they propagate directly
      // instead of reaching the missing-id message below.
      OptionMenuActivityBinding binding_llOptionMenu = OptionMenuActivityBinding.bind(llOptionMenu);

      // The root itself becomes rlRoot; a root that is not a RelativeLayout throws
      // ClassCastException here, before tv_network is looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      return new ActivitySetNetworkBinding((RelativeLayout) rootView, btnBackPrevious, btnConfirm,
          btnSkip, binding_llOptionMenu, rlRoot, tvNetwork, viewPagerNetwork);
    }
    // Names the first id that was not found, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
