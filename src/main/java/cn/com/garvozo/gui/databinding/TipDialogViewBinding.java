/*
 * Turns the tip_dialog_view layout into one object whose final fields point at its root
 * LinearLayout and five views found inside it. Callers can inflate the layout through inflate,
 * which hands the new tree to bind, or they can pass an existing tree to bind directly. Either
 * way, bind is the only path to the private constructor. Each binding holds the views of exactly
 * one tree, and no state is shared between instances.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.FadeOutAndFadeInTextView;
import cn.com.garvozo.gui.view.LoadTextView;

public final class TipDialogViewBinding implements ViewBinding {
  /**
   * Same object as dialogView; getRoot returns it as the LinearLayout it was cast to in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final LoadTextView loadingText;

  @NonNull
  public final FadeOutAndFadeInTextView loadingText2;

  @NonNull
  public final ProgressBar lvCircularring;

  @NonNull
  public final ImageView tipImg;

  @NonNull
  public final TextView tipText;

  private TipDialogViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogView,
      @NonNull LoadTextView loadingText, @NonNull FadeOutAndFadeInTextView loadingText2,
      @NonNull ProgressBar lvCircularring, @NonNull ImageView tipImg, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.loadingText = loadingText;
    this.loadingText2 = loadingText2;
    this.lvCircularring = lvCircularring;
    this.tipImg = tipImg;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens on the next line only when asked, and a true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.tip_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipDialogViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root itself serves as dialogView, so a root that is not a LinearLayout throws
      // ClassCastException here before any lookup runs.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.loading_text;
      LoadTextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_text2;
      FadeOutAndFadeInTextView loadingText2 = rootView.findViewById(id);
      if (loadingText2 == null) {
        break missingId;
      }

      id = R.id.lv_circularring;
      ProgressBar lvCircularring = rootView.findViewById(id);
      if (lvCircularring == null) {
        break missingId;
      }

      id = R.id.tip_img;
      ImageView tipImg = rootView.findViewById(id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      return new TipDialogViewBinding((LinearLayout) rootView, dialogView, loadingText,
          loadingText2, lvCircularring, tipImg, tipText);
    }
    // id still holds the lookup that failed. For example, if tip_img alone is absent, the message
    // carries R.id.tip_img's resource name, and loading_text, loading_text2 and lv_circularring
    // are known to exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
