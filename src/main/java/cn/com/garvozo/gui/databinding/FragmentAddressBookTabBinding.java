/*
 * Holds the views of the fragment_address_book_tab layout so callers can reach them without
 * repeated lookups. Both inflate methods build the view tree and pass its root to bind. bind finds
 * four required child views by ID and wraps them, with the root, in an instance whose fields never
 * change. If any of the four is absent, bind throws instead of returning a partly filled holder.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * 联系人tab布局
 */
public final class FragmentAddressBookTabBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be a LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCompanyContacts;

  @NonNull
  public final LinearLayout llLocalContacts;

  @NonNull
  public final TextView tvCompanyContacts;

  @NonNull
  public final TextView tvLocalContacts;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentAddressBookTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCompanyContacts, @NonNull LinearLayout llLocalContacts,
      @NonNull TextView tvCompanyContacts, @NonNull TextView tvLocalContacts) {
    this.rootView = rootView;
    this.llCompanyContacts = llCompanyContacts;
    this.llLocalContacts = llLocalContacts;
    this.tvCompanyContacts = tvCompanyContacts;
    this.tvLocalContacts = tvLocalContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root element's layout_* attributes into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_address_book_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order. For example, if only ll_local_contacts is absent, the first
    // check passes and the block exits at the second.
    missingId: {
      id = R.id.ll_company_contacts;
      LinearLayout llCompanyContacts = (LinearLayout) rootView.findViewById(id);
      if (llCompanyContacts == null) {
        break missingId;
      }

      id = R.id.ll_local_contacts;
      LinearLayout llLocalContacts = (LinearLayout) rootView.findViewById(id);
      if (llLocalContacts == null) {
        break missingId;
      }

      id = R.id.tv_company_contacts;
      TextView tvCompanyContacts = (TextView) rootView.findViewById(id);
      if (tvCompanyContacts == null) {
        break missingId;
      }

      id = R.id.tv_local_contacts;
      TextView tvLocalContacts = (TextView) rootView.findViewById(id);
      if (tvLocalContacts == null) {
        break missingId;
      }

      return new FragmentAddressBookTabBinding((LinearLayout) rootView, llCompanyContacts,
          llLocalContacts, tvCompanyContacts, tvLocalContacts);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in
    // :id/ll_local_contacts, so the message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
