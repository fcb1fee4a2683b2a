/*
 * Binds the upgrade_tip_layout views: two Buttons and a MarqueeTextView inside a LinearLayout
 * root. The inflate overloads produce the tree and pass it to bind. bind checks every child and
 * throws a NullPointerException naming the first missing one; otherwise it constructs the binding.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.MarqueeTextView;

public final class UpgradeTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button defaultNo;

  @NonNull
  public final Button defaultYes;

  @NonNull
  public final MarqueeTextView showTip;

  /**
   * Reached only from bind, once all three children are confirmed present.
   */
  private UpgradeTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button defaultNo,
      @NonNull Button defaultYes, @NonNull MarqueeTextView showTip) {
    this.rootView = rootView;
    this.defaultNo = defaultNo;
    this.defaultYes = defaultYes;
    this.showTip = showTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller receives a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. The parent,
    // when one is given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.upgrade_tip_layout, parent, false);
    // When attaching, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeTipLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that failed.
    int id;
    // Breaks out on the first null lookup, so later IDs are never searched and only one missing
    // view is reported.
    missingId: {
      id = R.id.default_no;
      Button defaultNo = (Button) rootView.findViewById(id);
      if (defaultNo == null) {
        break missingId;
      }

      id = R.id.default_yes;
      Button defaultYes = (Button) rootView.findViewById(id);
      if (defaultYes == null) {
        break missingId;
      }

      id = R.id.show_tip;
      MarqueeTextView showTip = (MarqueeTextView) rootView.findViewById(id);
      if (showTip == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new UpgradeTipLayoutBinding((LinearLayout) rootView, defaultNo, defaultYes, showTip);
    }
    // For example, if default_yes is absent, default_no is found first, the break leaves id at
    // R.id.default_yes, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
