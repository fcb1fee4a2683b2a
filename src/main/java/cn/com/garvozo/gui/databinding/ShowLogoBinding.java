/*
 * Binds the show_logo layout, whose LinearLayout root must contain an ImageView at show_logo and a
 * TextView at tv_tip. Either inflate overload inflates the layout, optionally adds it to a parent,
 * and passes it to bind. bind returns a binding only when both views are found and otherwise
 * throws a NullPointerException naming the missing id.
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

public final class ShowLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView showLogo;

  @NonNull
  public final TextView tvTip;

  private ShowLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView showLogo,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.showLogo = showLogo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than parent.
    View root = inflater.inflate(R.layout.show_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowLogoBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view; id then names it.
    int id;
    // Lookups run show_logo then tv_tip, so when both are absent only show_logo is reported. The
    // LinearLayout cast happens only after both views are found.
    missingId: {
      id = R.id.show_logo;
      ImageView showLogo = rootView.findViewById(id);
      if (showLogo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new ShowLogoBinding((LinearLayout) rootView, showLogo, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
