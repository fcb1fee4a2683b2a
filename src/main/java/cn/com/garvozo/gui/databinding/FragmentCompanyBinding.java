/*
 * Holds the views of the fragment_company layout: thirteen buttons, a HorizontalScrollView and a
 * RecyclerView. Callers obtain an instance from one of the two inflate methods, which inflate the
 * layout and then call bind, or by calling bind on a tree that already exists. bind checks the
 * fifteen IDs one after another and builds the holder only when all are present. A missing view
 * ends the process with an exception that names its ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * 企业tab布局
 *
 */
public final class FragmentCompanyBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the fragment_company layout must have a
   * LinearLayout as its top element.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The thirteen button fields follow text order of their IDs, so bt10 to bt13 come before bt2;
   * the constructor and bind use the same order.
   */
  @NonNull
  public final Button bt1;

  @NonNull
  public final Button bt10;

  @NonNull
  public final Button bt11;

  @NonNull
  public final Button bt12;

  @NonNull
  public final Button bt13;

  @NonNull
  public final Button bt2;

  @NonNull
  public final Button bt3;

  @NonNull
  public final Button bt4;

  @NonNull
  public final Button bt5;

  @NonNull
  public final Button bt6;

  @NonNull
  public final Button bt7;

  @NonNull
  public final Button bt8;

  @NonNull
  public final Button bt9;

  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final RecyclerView llRecyclerViewCompany;

  /**
   * Private so the only path to an instance is through bind, which guarantees that all fifteen
   * arguments are non-null.
   */
  private FragmentCompanyBinding(@NonNull LinearLayout rootView, @NonNull Button bt1,
      @NonNull Button bt10, @NonNull Button bt11, @NonNull Button bt12, @NonNull Button bt13,
      @NonNull Button bt2, @NonNull Button bt3, @NonNull Button bt4, @NonNull Button bt5,
      @NonNull Button bt6, @NonNull Button bt7, @NonNull Button bt8, @NonNull Button bt9,
      @NonNull HorizontalScrollView hsv, @NonNull RecyclerView llRecyclerViewCompany) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt10 = bt10;
    this.bt11 = bt11;
    this.bt12 = bt12;
    this.bt13 = bt13;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.bt6 = bt6;
    this.bt7 = bt7;
    this.bt8 = bt8;
    this.bt9 = bt9;
    this.hsv = hsv;
    this.llRecyclerViewCompany = llRecyclerViewCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the parent only provides layout parameters; attaching happens
    // through addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in text order: bt_1, bt_10 to bt_13, then bt_2 to bt_9. If both bt_2 and bt_10
    // are missing, the exception names bt_10, because it is checked first and the block exits at
    // the first gap.
    missingId: {
      id = R.id.bt_1;
      Button bt1 = (Button) rootView.findViewById(id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt_10;
      Button bt10 = (Button) rootView.findViewById(id);
      if (bt10 == null) {
        break missingId;
      }

      id = R.id.bt_11;
      Button bt11 = (Button) rootView.findViewById(id);
      if (bt11 == null) {
        break missingId;
      }

      id = R.id.bt_12;
      Button bt12 = (Button) rootView.findViewById(id);
      if (bt12 == null) {
        break missingId;
      }

      id = R.id.bt_13;
      Button bt13 = (Button) rootView.findViewById(id);
      if (bt13 == null) {
        break missingId;
      }

      id = R.id.bt_2;
      Button bt2 = (Button) rootView.findViewById(id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt_3;
      Button bt3 = (Button) rootView.findViewById(id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt_4;
      Button bt4 = (Button) rootView.findViewById(id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.bt_5;
      Button bt5 = (Button) rootView.findViewById(id);
      if (bt5 == null) {
        break missingId;
      }

      id = R.id.bt_6;
      Button bt6 = (Button) rootView.findViewById(id);
      if (bt6 == null) {
        break missingId;
      }

      id = R.id.bt_7;
      Button bt7 = (Button) rootView.findViewById(id);
      if (bt7 == null) {
        break missingId;
      }

      id = R.id.bt_8;
      Button bt8 = (Button) rootView.findViewById(id);
      if (bt8 == null) {
        break missingId;
      }

      id = R.id.bt_9;
      Button bt9 = (Button) rootView.findViewById(id);
      if (bt9 == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView hsv = (HorizontalScrollView) rootView.findViewById(id);
      if (hsv == null) {
        break missingId;
      }

      // Each found view is cast to its field type. Under one of these IDs, a view of another class
      // gives a ClassCastException instead of the missing-view message.
      id = R.id.ll_recyclerView_company;
      RecyclerView llRecyclerViewCompany = (RecyclerView) rootView.findViewById(id);
      if (llRecyclerViewCompany == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views.
      return new FragmentCompanyBinding((LinearLayout) rootView, bt1, bt10, bt11, bt12, bt13, bt2,
          bt3, bt4, bt5, bt6, bt7, bt8, bt9, hsv, llRecyclerViewCompany);
    }
    // id still holds the ID that failed, and getResourceName turns it into a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
