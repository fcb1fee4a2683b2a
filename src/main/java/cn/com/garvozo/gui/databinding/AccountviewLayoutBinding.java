/*
 * Binds the accountview_layout tree. inflate creates it, and bind locates five required child
 * views beneath the LinearLayout root, throwing NullPointerException with the resource name of the
 * first absent id. The fields are filled once in the private constructor and never change.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class AccountviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView entryInfo;

  @NonNull
  public final EditText entryNumber;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llParent;

  /**
   * Typed as a plain View, so the lookup accepts any kind of view carrying v_line.
   */
  @NonNull
  public final View vLine;

  private AccountviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView entryInfo,
      @NonNull EditText entryNumber, @NonNull LinearLayout llItem, @NonNull LinearLayout llParent,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.entryInfo = entryInfo;
    this.entryNumber = entryNumber;
    this.llItem = llItem;
    this.llParent = llParent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. The root is attached by hand afterwards,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AccountviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accountview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks entry_info, entry_number, ll_item, ll_parent and v_line in that order, so when several
   * are missing the message names the earliest. A root that is not a LinearLayout fails the final
   * cast with ClassCastException instead.
   */
  @NonNull
  public static AccountviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.entry_info;
      // A view found under this id but of another class fails this assignment with
      // ClassCastException, not with the missing-id message.
      TextView entryInfo = rootView.findViewById(id);
      if (entryInfo == null) {
        break missingId;
      }

      id = R.id.entry_number;
      EditText entryNumber = rootView.findViewById(id);
      if (entryNumber == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new AccountviewLayoutBinding((LinearLayout) rootView, entryInfo, entryNumber, llItem,
          llParent, vLine);
    }
    // Reached only through a break, so id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
