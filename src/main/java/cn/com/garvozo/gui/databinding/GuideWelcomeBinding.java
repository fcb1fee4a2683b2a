/*
 * Wraps the guide_welcome layout: a LinearLayout root with two ScaleLayout buttons, one ImageView
 * and two TextViews. Both inflate methods inflate without attaching, optionally add the root to a
 * parent, then hand it to bind, which finds the five children by id and throws, naming the id, if
 * one is absent.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

/**
 * Binding class for layout: guide_welcome.xml
 */
public final class GuideWelcomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of another type
   * fails with ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnBack;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final ImageView ivTerminal;

  @NonNull
  public final TextView tvWelcomeContent;

  @NonNull
  public final TextView tvWelcomeTitle;

  private GuideWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout btnBack,
      @NonNull ScaleLayout btnConfirm, @NonNull ImageView ivTerminal,
      @NonNull TextView tvWelcomeContent, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.ivTerminal = ivTerminal;
    this.tvWelcomeContent = tvWelcomeContent;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; attaching happens
    // in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btn_back, btn_confirm, iv_terminal, tv_welcome_content, tv_welcome_title; the
    // first null one decides which name the exception carries.
    missingId: {
      id = R.id.btn_back;
      ScaleLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_terminal;
      ImageView ivTerminal = rootView.findViewById(id);
      if (ivTerminal == null) {
        break missingId;
      }

      id = R.id.tv_welcome_content;
      TextView tvWelcomeContent = rootView.findViewById(id);
      if (tvWelcomeContent == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new GuideWelcomeBinding((LinearLayout) rootView, btnBack, btnConfirm, ivTerminal,
          tvWelcomeContent, tvWelcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
