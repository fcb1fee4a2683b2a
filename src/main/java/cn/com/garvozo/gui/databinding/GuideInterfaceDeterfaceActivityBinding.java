/*
 * Binds the twelve required views of guide_interface_deterface_activity to public final fields:
 * two ScaleLayout buttons, five ImageViews, a LinearLayout and four TextViews. The inflate
 * overloads build the tree and pass the root to bind. bind resolves each ID in turn and constructs
 * the binding only after all twelve lookups succeed. Otherwise it throws, naming the ID where the
 * lookup stopped.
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

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

/**
 * All view references are final and are set only by the private constructor, so a binding never
 * changes after bind returns it.
 */
public final class GuideInterfaceDeterfaceActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnBackPrevious;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final ImageView ivDviIn;

  @NonNull
  public final ImageView ivHdmiIn;

  @NonNull
  public final ImageView ivHdmiOut;

  @NonNull
  public final ImageView ivMicIn;

  @NonNull
  public final ImageView ivNet;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvInterfaceTest;

  @NonNull
  public final TextView tvTitle;

  private GuideInterfaceDeterfaceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btnBackPrevious, @NonNull ScaleLayout btnConfirm,
      @NonNull ImageView ivDviIn, @NonNull ImageView ivHdmiIn, @NonNull ImageView ivHdmiOut,
      @NonNull ImageView ivMicIn, @NonNull ImageView ivNet, @NonNull LinearLayout llTips,
      @NonNull TextView tvContent, @NonNull TextView tvContent2,
      @NonNull TextView tvInterfaceTest, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBackPrevious = btnBackPrevious;
    this.btnConfirm = btnConfirm;
    this.ivDviIn = ivDviIn;
    this.ivHdmiIn = ivHdmiIn;
    this.ivHdmiOut = ivHdmiOut;
    this.ivMicIn = ivMicIn;
    this.ivNet = ivNet;
    this.llTips = llTips;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvInterfaceTest = tvInterfaceTest;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideInterfaceDeterfaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideInterfaceDeterfaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout parameters here. Attaching is left to addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.guide_interface_deterface_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideInterfaceDeterfaceActivityBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is named in the exception.
    int id;
    // The ImageView checks come after the buttons, so a layout lacking both btn_confirm and iv_net
    // reports only btn_confirm. Fixing one missing ID can reveal the next.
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

      id = R.id.iv_dvi_in;
      ImageView ivDviIn = rootView.findViewById(id);
      if (ivDviIn == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_in;
      ImageView ivHdmiIn = rootView.findViewById(id);
      if (ivHdmiIn == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_out;
      ImageView ivHdmiOut = rootView.findViewById(id);
      if (ivHdmiOut == null) {
        break missingId;
      }

      id = R.id.iv_mic_in;
      ImageView ivMicIn = rootView.findViewById(id);
      if (ivMicIn == null) {
        break missingId;
      }

      id = R.id.iv_net;
      ImageView ivNet = rootView.findViewById(id);
      if (ivNet == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The lookup ID is tv_content_2 while the local and the field are tvContent2; if that ID is
      // missing, the message names tv_content_2.
      id = R.id.tv_content_2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_interface_test;
      TextView tvInterfaceTest = rootView.findViewById(id);
      if (tvInterfaceTest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; any other root type fails here with
      // ClassCastException even after all lookups have passed.
      return new GuideInterfaceDeterfaceActivityBinding((RelativeLayout) rootView, btnBackPrevious,
          btnConfirm, ivDviIn, ivHdmiIn, ivHdmiOut, ivMicIn, ivNet, llTips, tvContent, tvContent2,
          tvInterfaceTest, tvTitle);
    }
    // With id still holding the failed ID, for example R.id.iv_mic_in, getResourceName yields a
    // name ending in id/iv_mic_in, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
