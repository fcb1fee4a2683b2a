/*
 * Gives typed access to the view_amount layout: two Buttons, a BulletinView and a TextView under a
 * LinearLayout root. inflate creates the view tree, and bind checks the four children in order
 * before handing them to the private constructor. The first child not found stops binding with a
 * NullPointerException that carries its resource name. A successful binding keeps final references
 * to the same views that were found.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.BulletinView;

public final class ViewAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDecrease;

  @NonNull
  public final Button btnIncrease;

  @NonNull
  public final BulletinView etAmount;

  @NonNull
  public final TextView tvShowInfo;

  /**
   * Only bind invokes this, after each of the four lookups returned a view.
   */
  private ViewAmountBinding(@NonNull LinearLayout rootView, @NonNull Button btnDecrease,
      @NonNull Button btnIncrease, @NonNull BulletinView etAmount, @NonNull TextView tvShowInfo) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.etAmount = etAmount;
    this.tvShowInfo = tvShowInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, so the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. This keeps the returned view as the layout's root,
    // ready for bind.
    View root = inflater.inflate(R.layout.view_amount, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the view that was absent.
    int id;
    missingId: {
      id = R.id.btnDecrease;
      Button btnDecrease = (Button) rootView.findViewById(id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      Button btnIncrease = (Button) rootView.findViewById(id);
      if (btnIncrease == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view with this ID exists but is not a
      // BulletinView. A missing view yields null and takes the break.
      id = R.id.etAmount;
      BulletinView etAmount = (BulletinView) rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tv_show_info;
      TextView tvShowInfo = (TextView) rootView.findViewById(id);
      if (tvShowInfo == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root cast needs a LinearLayout root.
      return new ViewAmountBinding((LinearLayout) rootView, btnDecrease, btnIncrease, etAmount,
          tvShowInfo);
    }
    // For example, if btnIncrease is missing, btnDecrease is found first, id is left at
    // R.id.btnIncrease, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
