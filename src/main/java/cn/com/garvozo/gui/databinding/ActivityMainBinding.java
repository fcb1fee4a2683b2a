/*
 * Binds the activity_main layout to typed fields. inflate creates the view tree from the layout
 * resource and passes its root to bind. bind resolves eighteen descendant views by id and wraps
 * them, with the root, in a binding whose fields never change after construction. The root also
 * serves as the navigation-bar field, so rlNavigationBar and getRoot return the same
 * RelativeLayout. bind stops at the first absent id, so lookup order decides which id is named
 * when several are missing.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;
import cn.com.garvozo.gui.view.ZNTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hywxQrCode;

  @NonNull
  public final TextView hywxQrCodeTitle;

  @NonNull
  public final ImageView ivMainAddress;

  @NonNull
  public final ImageView ivMainConference;

  @NonNull
  public final ImageView ivMainConferenceList;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ScaleLayoutLayout llAddress;

  @NonNull
  public final ScaleLayoutLayout llCall;

  @NonNull
  public final ScaleLayoutLayout llConference;

  @NonNull
  public final ScaleLayoutLayout llConferenceList;

  @NonNull
  public final LinearLayout llShowQrCode;

  @NonNull
  public final ViewPager mainViewpager;

  @NonNull
  public final ImageView menuSetIv2;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout rlNavigationBar;

  @NonNull
  public final ZNTextView tcCall;

  @NonNull
  public final ZNTextView tvAddress;

  @NonNull
  public final ZNTextView tvConference;

  @NonNull
  public final ZNTextView tvConferenceList;

  @NonNull
  public final TextView tvQrCode;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hywxQrCode,
      @NonNull TextView hywxQrCodeTitle, @NonNull ImageView ivMainAddress,
      @NonNull ImageView ivMainConference, @NonNull ImageView ivMainConferenceList,
      @NonNull ImageView ivQrCode, @NonNull ScaleLayoutLayout llAddress,
      @NonNull ScaleLayoutLayout llCall, @NonNull ScaleLayoutLayout llConference,
      @NonNull ScaleLayoutLayout llConferenceList, @NonNull LinearLayout llShowQrCode,
      @NonNull ViewPager mainViewpager, @NonNull ImageView menuSetIv2,
      @NonNull RelativeLayout rlNavigationBar, @NonNull ZNTextView tcCall,
      @NonNull ZNTextView tvAddress, @NonNull ZNTextView tvConference,
      @NonNull ZNTextView tvConferenceList, @NonNull TextView tvQrCode) {
    this.rootView = rootView;
    this.hywxQrCode = hywxQrCode;
    this.hywxQrCodeTitle = hywxQrCodeTitle;
    this.ivMainAddress = ivMainAddress;
    this.ivMainConference = ivMainConference;
    this.ivMainConferenceList = ivMainConferenceList;
    this.ivQrCode = ivQrCode;
    this.llAddress = llAddress;
    this.llCall = llCall;
    this.llConference = llConference;
    this.llConferenceList = llConferenceList;
    this.llShowQrCode = llShowQrCode;
    this.mainViewpager = mainViewpager;
    this.menuSetIv2 = menuSetIv2;
    this.rlNavigationBar = rlNavigationBar;
    this.tcCall = tcCall;
    this.tvAddress = tvAddress;
    this.tvConference = tvConference;
    this.tvConferenceList = tvConferenceList;
    this.tvQrCode = tvQrCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. parent only supplies layout params here, and
    // the addView below attaches when asked, so bind always receives the layout's root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup writes its id first, so a break leaves id pointing at the view that was not
    // found. For example, if hywx_qr_code and hywx_qr_code_title resolve but iv_main_address does
    // not, id holds R.id.iv_main_address when control jumps past the return to the error path.
    missingId: {
      id = R.id.hywx_qr_code;
      ImageView hywxQrCode = rootView.findViewById(id);
      if (hywxQrCode == null) {
        break missingId;
      }

      id = R.id.hywx_qr_code_title;
      TextView hywxQrCodeTitle = rootView.findViewById(id);
      if (hywxQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.iv_main_address;
      ImageView ivMainAddress = rootView.findViewById(id);
      if (ivMainAddress == null) {
        break missingId;
      }

      id = R.id.iv_main_conference;
      ImageView ivMainConference = rootView.findViewById(id);
      if (ivMainConference == null) {
        break missingId;
      }

      id = R.id.iv_main_conference_list;
      ImageView ivMainConferenceList = rootView.findViewById(id);
      if (ivMainConferenceList == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_address;
      ScaleLayoutLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_call;
      ScaleLayoutLayout llCall = rootView.findViewById(id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_conference;
      ScaleLayoutLayout llConference = rootView.findViewById(id);
      if (llConference == null) {
        break missingId;
      }

      id = R.id.ll_conference_list;
      ScaleLayoutLayout llConferenceList = rootView.findViewById(id);
      if (llConferenceList == null) {
        break missingId;
      }

      id = R.id.ll_show_qr_code;
      LinearLayout llShowQrCode = rootView.findViewById(id);
      if (llShowQrCode == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      // findViewById's generic result is cast to the declared local type. A view with this id but
      // of another type therefore throws ClassCastException instead of taking the missing-view
      // path.
      ViewPager mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      id = R.id.menu_set_iv2;
      ImageView menuSetIv2 = rootView.findViewById(id);
      if (menuSetIv2 == null) {
        break missingId;
      }

      // The root is cast directly rather than found by id, so this field cannot trigger the
      // missing-view path. A root of another type throws ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout rlNavigationBar = (RelativeLayout) rootView;

      id = R.id.tc_call;
      ZNTextView tcCall = rootView.findViewById(id);
      if (tcCall == null) {
        break missingId;
      }

      id = R.id.tv_address;
      ZNTextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_conference;
      ZNTextView tvConference = rootView.findViewById(id);
      if (tvConference == null) {
        break missingId;
      }

      id = R.id.tv_conference_list;
      ZNTextView tvConferenceList = rootView.findViewById(id);
      if (tvConferenceList == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      TextView tvQrCode = rootView.findViewById(id);
      if (tvQrCode == null) {
        break missingId;
      }

      // Constructed only after all eighteen lookups succeed; rootView is passed twice, once as the
      // root and once as rlNavigationBar.
      return new ActivityMainBinding((RelativeLayout) rootView, hywxQrCode, hywxQrCodeTitle,
          ivMainAddress, ivMainConference, ivMainConferenceList, ivQrCode, llAddress, llCall,
          llConference, llConferenceList, llShowQrCode, mainViewpager, menuSetIv2, rlNavigationBar,
          tcCall, tvAddress, tvConference, tvConferenceList, tvQrCode);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
