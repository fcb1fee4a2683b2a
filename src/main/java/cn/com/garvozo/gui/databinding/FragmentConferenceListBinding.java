/*
 * Holds typed references to the four views of the conference-list fragment layout, whose root is a
 * LinearLayout. The inflate methods build the tree and pass it to bind, which finds gridView,
 * mainUpView1, searchTheme and slRefresh by id and throws a NullPointerException naming the first
 * one that is absent.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;

import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;

public final class FragmentConferenceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridViewTV gridView;

  @NonNull
  public final MainUpView mainUpView1;

  @NonNull
  public final EditText searchTheme;

  @NonNull
  public final ScaleLayoutLayout slRefresh;

  private FragmentConferenceListBinding(@NonNull LinearLayout rootView,
      @NonNull GridViewTV gridView, @NonNull MainUpView mainUpView1,
      @NonNull EditText searchTheme, @NonNull ScaleLayoutLayout slRefresh) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.mainUpView1 = mainUpView1;
    this.searchTheme = searchTheme;
    this.slRefresh = slRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_conference_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; if search_theme and sl_refresh are both missing, id holds
    // R.id.search_theme at the break and the message names search_theme only.
    missingId: {
      id = R.id.gridView;
      GridViewTV gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.mainUpView1;
      MainUpView mainUpView1 = rootView.findViewById(id);
      if (mainUpView1 == null) {
        break missingId;
      }

      id = R.id.search_theme;
      EditText searchTheme = rootView.findViewById(id);
      if (searchTheme == null) {
        break missingId;
      }

      id = R.id.sl_refresh;
      ScaleLayoutLayout slRefresh = rootView.findViewById(id);
      if (slRefresh == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other view type throws
      // ClassCastException here.
      return new FragmentConferenceListBinding((LinearLayout) rootView, gridView, mainUpView1,
          searchTheme, slRefresh);
    }
    // id still holds the value from the failed lookup, because each assignment comes before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
