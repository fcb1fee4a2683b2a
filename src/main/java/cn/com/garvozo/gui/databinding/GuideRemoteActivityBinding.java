/*
 * Gives typed, non-null references to the views of the guide_remote_activity layout: a
 * RelativeLayout root holding two ScaleLayout buttons, 28 ImageViews, four TextViews and three
 * plain Views. Callers either go through one of the two inflate methods, which both end in bind,
 * or pass an already inflated root straight to bind. bind looks up each child by resource id in a
 * fixed order and builds the binding only once every lookup succeeded; otherwise it throws, naming
 * the first absent id. Once built, every reference is final, so the binding never points at a
 * different view later.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

/**
 * Binding class for layout: guide_remote_activity.xml
 */
public final class GuideRemoteActivityBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot; its type is RelativeLayout because
   * bind casts the passed view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public view fields are final and non-null: bind constructs the binding only after each of them
   * was found, so callers need no null checks before using them.
   */
  @NonNull
  public final ScaleLayout btnBackPrevious;

  @NonNull
  public final ScaleLayout btnConfirm;

  /**
   * iv0 through iv9 map one to one onto the ids iv_0 through iv_9; the field name drops the
   * underscore of the id.
   */
  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView iv9;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivFar;

  @NonNull
  public final ImageView ivFlow;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivJin;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivLayout;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivXin;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final TextView tvFar;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final TextView tvPc;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * view1 to view3 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the parameter order here must match the argument order of the call at the end of bind.
   */
  private GuideRemoteActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btnBackPrevious, @NonNull ScaleLayout btnConfirm,
      @NonNull ImageView iv0, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5,
      @NonNull ImageView iv6, @NonNull ImageView iv7, @NonNull ImageView iv8,
      @NonNull ImageView iv9, @NonNull ImageView ivArrow, @NonNull ImageView ivBack,
      @NonNull ImageView ivCall, @NonNull ImageView ivFar, @NonNull ImageView ivFlow,
      @NonNull ImageView ivHangup, @NonNull ImageView ivHome, @NonNull ImageView ivJin,
      @NonNull ImageView ivKey, @NonNull ImageView ivLayout, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMute, @NonNull ImageView ivOrientation, @NonNull ImageView ivPoint,
      @NonNull ImageView ivPower, @NonNull ImageView ivVoice, @NonNull ImageView ivXin,
      @NonNull ImageView ivZoom, @NonNull TextView tvFar, @NonNull TextView tvLayout,
      @NonNull TextView tvPc, @NonNull TextView tvWelcomeTitle, @NonNull View view1,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.btnBackPrevious = btnBackPrevious;
    this.btnConfirm = btnConfirm;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.iv8 = iv8;
    this.iv9 = iv9;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivCall = ivCall;
    this.ivFar = ivFar;
    this.ivFlow = ivFlow;
    this.ivHangup = ivHangup;
    this.ivHome = ivHome;
    this.ivJin = ivJin;
    this.ivKey = ivKey;
    this.ivLayout = ivLayout;
    this.ivMenu = ivMenu;
    this.ivMute = ivMute;
    this.ivOrientation = ivOrientation;
    this.ivPoint = ivPoint;
    this.ivPower = ivPower;
    this.ivVoice = ivVoice;
    this.ivXin = ivXin;
    this.ivZoom = ivZoom;
    this.tvFar = tvFar;
    this.tvLayout = tvLayout;
    this.tvPc = tvPc;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view that was passed to bind, not a copy or a new container.
    return rootView;
  }

  @NonNull
  public static GuideRemoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideRemoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated layout itself rather than
    // the parent; the parent, when given, only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.guide_remote_activity, parent, false);
    // Attaching needs a non-null parent: passing a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws for a missing view, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static GuideRemoteActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before calling findViewById, which searches the root and its descendants,
    // so a null result breaks out with id still naming that view. For example, if iv_3 is absent,
    // the lookups for btn_back_previous through iv_2 succeed, id becomes R.id.iv_3, the check
    // breaks out, and the message names iv_3 even when later ids are missing too.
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

      id = R.id.iv_0;
      ImageView iv0 = rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = rootView.findViewById(id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_6;
      ImageView iv6 = rootView.findViewById(id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv_7;
      ImageView iv7 = rootView.findViewById(id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv_8;
      ImageView iv8 = rootView.findViewById(id);
      if (iv8 == null) {
        break missingId;
      }

      id = R.id.iv_9;
      ImageView iv9 = rootView.findViewById(id);
      if (iv9 == null) {
        break missingId;
      }

      // The lookup order only decides which id is reported when several are missing; on success
      // every field ends up the same regardless of order.
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_far;
      ImageView ivFar = rootView.findViewById(id);
      if (ivFar == null) {
        break missingId;
      }

      id = R.id.iv_flow;
      ImageView ivFlow = rootView.findViewById(id);
      if (ivFlow == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_jin;
      ImageView ivJin = rootView.findViewById(id);
      if (ivJin == null) {
        break missingId;
      }

      id = R.id.iv_key;
      ImageView ivKey = rootView.findViewById(id);
      if (ivKey == null) {
        break missingId;
      }

      id = R.id.iv_layout;
      ImageView ivLayout = rootView.findViewById(id);
      if (ivLayout == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = rootView.findViewById(id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_orientation;
      ImageView ivOrientation = rootView.findViewById(id);
      if (ivOrientation == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = rootView.findViewById(id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_xin;
      ImageView ivXin = rootView.findViewById(id);
      if (ivXin == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = rootView.findViewById(id);
      if (ivZoom == null) {
        break missingId;
      }

      // Text views are looked up after all image views, so a layout lacking both an image and a
      // text id reports the image id.
      id = R.id.tv_far;
      TextView tvFar = rootView.findViewById(id);
      if (tvFar == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = rootView.findViewById(id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_pc;
      TextView tvPc = rootView.findViewById(id);
      if (tvPc == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null; the cast throws ClassCastException if
      // bind was given a root that is not a RelativeLayout.
      return new GuideRemoteActivityBinding((RelativeLayout) rootView, btnBackPrevious, btnConfirm,
          iv0, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, ivArrow, ivBack, ivCall, ivFar, ivFlow,
          ivHangup, ivHome, ivJin, ivKey, ivLayout, ivMenu, ivMute, ivOrientation, ivPoint, ivPower,
          ivVoice, ivXin, ivZoom, tvFar, tvLayout, tvPc, tvWelcomeTitle, view1, view2, view3);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
