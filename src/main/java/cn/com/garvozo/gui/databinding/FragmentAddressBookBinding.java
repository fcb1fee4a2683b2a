/*
 * Binds the fragment_address_book layout: five ScaleLayout buttons, four LinearLayout areas, a
 * RecyclerView and a check text, under a root LinearLayout. inflate creates the tree from the
 * layout and hands it to bind. bind looks up the eleven child IDs in a fixed order and builds the
 * binding only after every one is found. The first absent ID ends the search with a
 * NullPointerException naming it, so later views are never checked in that case. Fields are public
 * and final, so callers read the views straight off the binding.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class FragmentAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btCancelAll;

  @NonNull
  public final ScaleLayout btCheckSelectedCancel;

  @NonNull
  public final ScaleLayout btSelect;

  @NonNull
  public final ScaleLayout btSelectedCancel;

  @NonNull
  public final ScaleLayout btSendMeeting;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llContactsLeft;

  @NonNull
  public final LinearLayout llContactsRight;

  @NonNull
  public final LinearLayout llDefault;

  /**
   * Typed RecyclerView; findViewById's generic result is cast on assignment, so a layout element
   * of another type under this ID throws ClassCastException in bind.
   */
  @NonNull
  public final RecyclerView llRecyclerViewSelect;

  @NonNull
  public final TextView tvCheck;

  private FragmentAddressBookBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btCancelAll, @NonNull ScaleLayout btCheckSelectedCancel,
      @NonNull ScaleLayout btSelect, @NonNull ScaleLayout btSelectedCancel,
      @NonNull ScaleLayout btSendMeeting, @NonNull LinearLayout llCheck,
      @NonNull LinearLayout llContactsLeft, @NonNull LinearLayout llContactsRight,
      @NonNull LinearLayout llDefault, @NonNull RecyclerView llRecyclerViewSelect,
      @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.btCancelAll = btCancelAll;
    this.btCheckSelectedCancel = btCheckSelectedCancel;
    this.btSelect = btSelect;
    this.btSelectedCancel = btSelectedCancel;
    this.btSendMeeting = btSendMeeting;
    this.llCheck = llCheck;
    this.llContactsLeft = llContactsLeft;
    this.llContactsRight = llContactsRight;
    this.llDefault = llDefault;
    this.llRecyclerViewSelect = llRecyclerViewSelect;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: with no parent, the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than the parent;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up; after any break it still holds the missing one
    // for the message.
    int id;
    missingId: {
      id = R.id.bt_cancel_all;
      ScaleLayout btCancelAll = rootView.findViewById(id);
      if (btCancelAll == null) {
        break missingId;
      }

      id = R.id.bt_check_selected_cancel;
      ScaleLayout btCheckSelectedCancel = rootView.findViewById(id);
      if (btCheckSelectedCancel == null) {
        break missingId;
      }

      id = R.id.bt_select;
      ScaleLayout btSelect = rootView.findViewById(id);
      if (btSelect == null) {
        break missingId;
      }

      id = R.id.bt_selected_cancel;
      ScaleLayout btSelectedCancel = rootView.findViewById(id);
      if (btSelectedCancel == null) {
        break missingId;
      }

      id = R.id.bt_send_meeting;
      ScaleLayout btSendMeeting = rootView.findViewById(id);
      if (btSendMeeting == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_contacts_left;
      LinearLayout llContactsLeft = rootView.findViewById(id);
      if (llContactsLeft == null) {
        break missingId;
      }

      id = R.id.ll_contacts_right;
      LinearLayout llContactsRight = rootView.findViewById(id);
      if (llContactsRight == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = rootView.findViewById(id);
      if (llDefault == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported: with both ll_recyclerView_select and
      // tv_check absent, only ll_recyclerView_select appears in the message.
      id = R.id.ll_recyclerView_select;
      RecyclerView llRecyclerViewSelect = rootView.findViewById(id);
      if (llRecyclerViewSelect == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is cast to LinearLayout, which
      // fails with ClassCastException for any other root type.
      return new FragmentAddressBookBinding((LinearLayout) rootView, btCancelAll,
          btCheckSelectedCancel, btSelect, btSelectedCancel, btSendMeeting, llCheck,
          llContactsLeft, llContactsRight, llDefault, llRecyclerViewSelect, tvCheck);
    }
    // getResourceName turns the failing int ID into its resource name, so the message points at
    // the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
