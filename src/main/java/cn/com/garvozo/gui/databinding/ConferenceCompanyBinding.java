/*
 * Inflates the conference_company layout and holds typed references to thirteen ScaleLayout
 * children, a HorizontalScrollView and a RecyclerView. Calls run from inflate(inflater) to the
 * three-argument inflate, then to bind. bind looks up all fifteen views by ID and, only when every
 * one is found, passes them to the private constructor. Fields are final and assigned once, so
 * each binding stays attached to the one view tree it was built from. A single missing view makes
 * bind throw instead of returning a partial binding.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

public final class ConferenceCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button fields are declared, assigned and looked up in the order bt1, bt10 to bt13, then
   * bt2 to bt9, rather than numeric order; bind follows the same sequence.
   */
  @NonNull
  public final ScaleLayout bt1;

  @NonNull
  public final ScaleLayout bt10;

  @NonNull
  public final ScaleLayout bt11;

  @NonNull
  public final ScaleLayout bt12;

  @NonNull
  public final ScaleLayout bt13;

  @NonNull
  public final ScaleLayout bt2;

  @NonNull
  public final ScaleLayout bt3;

  @NonNull
  public final ScaleLayout bt4;

  @NonNull
  public final ScaleLayout bt5;

  @NonNull
  public final ScaleLayout bt6;

  @NonNull
  public final ScaleLayout bt7;

  @NonNull
  public final ScaleLayout bt8;

  @NonNull
  public final ScaleLayout bt9;

  /**
   * Held alongside the button fields, so callers reach the scroll container and the list through
   * the same binding object.
   */
  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final RecyclerView menuCallRv;

  /**
   * Private, so bind is the only caller, and every argument it passes has passed a null check.
   */
  private ConferenceCompanyBinding(@NonNull LinearLayout rootView, @NonNull ScaleLayout bt1,
      @NonNull ScaleLayout bt10, @NonNull ScaleLayout bt11, @NonNull ScaleLayout bt12,
      @NonNull ScaleLayout bt13, @NonNull ScaleLayout bt2, @NonNull ScaleLayout bt3,
      @NonNull ScaleLayout bt4, @NonNull ScaleLayout bt5, @NonNull ScaleLayout bt6,
      @NonNull ScaleLayout bt7, @NonNull ScaleLayout bt8, @NonNull ScaleLayout bt9,
      @NonNull HorizontalScrollView hsv, @NonNull RecyclerView menuCallRv) {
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
    this.menuCallRv = menuCallRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ConferenceCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, leaving the inflated view unattached and without parent layout
    // params; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately still applies the parent's layout
    // params, while the returned view stays the layout root. A true attachToParent needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.conference_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceCompanyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Because bt_10 to bt_13 are looked up before bt_2, if both bt_2 and bt_11 are absent the
      // message names bt_11, the first miss in this sequence.
      id = R.id.bt_1;
      ScaleLayout bt1 = rootView.findViewById(id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt_10;
      ScaleLayout bt10 = rootView.findViewById(id);
      if (bt10 == null) {
        break missingId;
      }

      id = R.id.bt_11;
      ScaleLayout bt11 = rootView.findViewById(id);
      if (bt11 == null) {
        break missingId;
      }

      id = R.id.bt_12;
      ScaleLayout bt12 = rootView.findViewById(id);
      if (bt12 == null) {
        break missingId;
      }

      id = R.id.bt_13;
      ScaleLayout bt13 = rootView.findViewById(id);
      if (bt13 == null) {
        break missingId;
      }

      id = R.id.bt_2;
      ScaleLayout bt2 = rootView.findViewById(id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt_3;
      ScaleLayout bt3 = rootView.findViewById(id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt_4;
      ScaleLayout bt4 = rootView.findViewById(id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.bt_5;
      ScaleLayout bt5 = rootView.findViewById(id);
      if (bt5 == null) {
        break missingId;
      }

      id = R.id.bt_6;
      ScaleLayout bt6 = rootView.findViewById(id);
      if (bt6 == null) {
        break missingId;
      }

      id = R.id.bt_7;
      ScaleLayout bt7 = rootView.findViewById(id);
      if (bt7 == null) {
        break missingId;
      }

      id = R.id.bt_8;
      ScaleLayout bt8 = rootView.findViewById(id);
      if (bt8 == null) {
        break missingId;
      }

      id = R.id.bt_9;
      ScaleLayout bt9 = rootView.findViewById(id);
      if (bt9 == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView hsv = rootView.findViewById(id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.menu_call_rv;
      RecyclerView menuCallRv = rootView.findViewById(id);
      if (menuCallRv == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here after all fifteen lookups pass.
      return new ConferenceCompanyBinding((LinearLayout) rootView, bt1, bt10, bt11, bt12, bt13, bt2,
          bt3, bt4, bt5, bt6, bt7, bt8, bt9, hsv, menuCallRv);
    }
    // id holds the ID of the first failed lookup, and getResourceName converts it to its
    // package:id/entry form for the message, for example package:id/menu_call_rv when only the
    // RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
