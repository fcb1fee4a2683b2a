/*
 * Binds the include_video_head layout to typed fields. It has four ImageViews with IDs video_up,
 * video_down, video_left and video_right, a VerticalProgressBar under zoom_seek_bar, a ScaleLayout
 * under btn_confirm, and two containers. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by ID and stops with a NullPointerException at the first one
 * missing; llVideoLayout is the root itself, cast to LinearLayout, rather than a looked-up view.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.VerticalProgressBar;

public final class IncludeVideoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScaleLayout from this project's view package rather than a platform Button; bind looks it up
   * under btn_confirm.
   */
  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final LinearLayout llVideoLayout;

  @NonNull
  public final LinearLayout llZoom;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final ImageView videoDown;

  @NonNull
  public final ImageView videoLeft;

  @NonNull
  public final ImageView videoRight;

  @NonNull
  public final ImageView videoUp;

  /**
   * A VerticalProgressBar found under zoom_seek_bar; the cast is implied by findViewById's generic
   * return type.
   */
  @NonNull
  public final VerticalProgressBar zoomSeekBar;

  private IncludeVideoHeadBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnConfirm,
      @NonNull LinearLayout llVideoLayout, @NonNull LinearLayout llZoom,
      @NonNull RelativeLayout rlCircle, @NonNull ImageView videoDown, @NonNull ImageView videoLeft,
      @NonNull ImageView videoRight, @NonNull ImageView videoUp,
      @NonNull VerticalProgressBar zoomSeekBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llVideoLayout = llVideoLayout;
    this.llZoom = llZoom;
    this.rlCircle = rlCircle;
    this.videoDown = videoDown;
    this.videoLeft = videoLeft;
    this.videoRight = videoRight;
    this.videoUp = videoUp;
    this.zoomSeekBar = zoomSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.include_video_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoHeadBinding bind(@NonNull View rootView) {
    // Lookups run btn_confirm, ll_zoom, rl_circle, then the four arrows and zoom_seek_bar. id
    // always holds the ID being checked, so the error after the block names the first absent view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after btn_confirm has
      // been checked but before the other views.
      LinearLayout llVideoLayout = (LinearLayout) rootView;

      id = R.id.ll_zoom;
      LinearLayout llZoom = rootView.findViewById(id);
      if (llZoom == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.video_down;
      ImageView videoDown = rootView.findViewById(id);
      if (videoDown == null) {
        break missingId;
      }

      id = R.id.video_left;
      ImageView videoLeft = rootView.findViewById(id);
      if (videoLeft == null) {
        break missingId;
      }

      id = R.id.video_right;
      ImageView videoRight = rootView.findViewById(id);
      if (videoRight == null) {
        break missingId;
      }

      id = R.id.video_up;
      ImageView videoUp = rootView.findViewById(id);
      if (videoUp == null) {
        break missingId;
      }

      id = R.id.zoom_seek_bar;
      VerticalProgressBar zoomSeekBar = rootView.findViewById(id);
      if (zoomSeekBar == null) {
        break missingId;
      }

      // The root appears twice in this call: once as rootView and once as llVideoLayout, so both
      // fields refer to the same view.
      return new IncludeVideoHeadBinding((LinearLayout) rootView, btnConfirm, llVideoLayout, llZoom,
          rlCircle, videoDown, videoLeft, videoRight, videoUp, zoomSeekBar);
    }
    // The message carries the full resource name, for example ending in :id/video_left when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
