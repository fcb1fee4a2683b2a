/*
 * Binds the item_conf_list layout to seven typed child views plus its LinearLayout root. Both
 * inflate overloads build the tree from that layout and hand the root to bind. Callers that
 * already hold an inflated row can call bind directly. bind looks each child up by ID and only
 * builds an instance once all seven are found, so every public field can be read without a null
 * check. If any view is absent, bind throws instead of returning.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ZNTextView;

public final class ItemConfListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLiveTv;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ZNTextView tvCreator;

  @NonNull
  public final ZNTextView tvDate;

  @NonNull
  public final ZNTextView tvState;

  @NonNull
  public final ZNTextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and it passes nothing until every lookup
   * has succeeded.
   */
  private ItemConfListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCollect,
      @NonNull ImageView ivLiveTv, @NonNull ImageView ivState, @NonNull ZNTextView tvCreator,
      @NonNull ZNTextView tvDate, @NonNull ZNTextView tvState, @NonNull ZNTextView tvTitle) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivLiveTv = ivLiveTv;
    this.ivState = ivState;
    this.tvCreator = tvCreator;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params for that parent, while false
    // defers attaching; the root is added to parent afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_conf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the constructor call to the throw below.
    // Lookups run in field order and stop at the first null, so id then holds the ID of the first
    // missing view.
    missingId: {
      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_live_tv;
      ImageView ivLiveTv = rootView.findViewById(id);
      if (ivLiveTv == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      ZNTextView tvCreator = rootView.findViewById(id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_date;
      ZNTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_state;
      ZNTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ZNTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemConfListBinding((LinearLayout) rootView, ivCollect, ivLiveTv, ivState,
          tvCreator, tvDate, tvState, tvTitle);
    }
    // getResourceName turns the numeric ID into the full package:type/entry name, so the message
    // names the view, for example ending in id/iv_collect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
