/*
 * Holds typed references to the views of the old_menu_item_info_layout resource: two buttons and
 * sixteen text views under a LinearLayout root. A caller either inflates the layout with one of
 * the two inflate overloads, which both end in bind, or passes an already inflated view straight
 * to bind. bind finds each required view by id in a fixed order and builds the object only once
 * all of them are present. The first absent id stops the search and is reported by its resource
 * name in a NullPointerException. After construction the fields never change, so the same view
 * references hold for the binding's whole lifetime.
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

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * exactly once there.
 */
public final class OldMenuItemInfoLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; it is the view a caller places in a
   * window or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under call_history_back_btn; any click behaviour is attached by whoever holds the
   * binding.
   */
  @NonNull
  public final Button callHistoryBackBtn;

  @NonNull
  public final Button callHistoryCallBtn;

  /**
   * Text views come in pairs, a plain name and the same name ending in Tv, each found under its
   * own id, for example call_history_tdata and call_history_tdata_tv.
   */
  @NonNull
  public final TextView callHistoryTdata;

  @NonNull
  public final TextView callHistoryTdataTv;

  @NonNull
  public final TextView callHistoryTip;

  @NonNull
  public final TextView callHistoryTipTv;

  @NonNull
  public final TextView callHistoryTlongtime;

  @NonNull
  public final TextView callHistoryTlongtimeTv;

  @NonNull
  public final TextView callHistoryTname;

  @NonNull
  public final TextView callHistoryTnameTv;

  @NonNull
  public final TextView callHistoryTreason;

  @NonNull
  public final TextView callHistoryTreasonTv;

  @NonNull
  public final TextView callHistoryTspeed;

  @NonNull
  public final TextView callHistoryTspeedTv;

  @NonNull
  public final TextView callHistoryTtype;

  @NonNull
  public final TextView callHistoryTtypeTv;

  @NonNull
  public final TextView callHistoryTxieyi;

  @NonNull
  public final TextView callHistoryTxieyiTv;

  /**
   * Takes views that bind has already found and does no checks of its own, so the non-null fields
   * rely on bind leaving early for any missing id.
   */
  private OldMenuItemInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button callHistoryBackBtn, @NonNull Button callHistoryCallBtn,
      @NonNull TextView callHistoryTdata, @NonNull TextView callHistoryTdataTv,
      @NonNull TextView callHistoryTip, @NonNull TextView callHistoryTipTv,
      @NonNull TextView callHistoryTlongtime, @NonNull TextView callHistoryTlongtimeTv,
      @NonNull TextView callHistoryTname, @NonNull TextView callHistoryTnameTv,
      @NonNull TextView callHistoryTreason, @NonNull TextView callHistoryTreasonTv,
      @NonNull TextView callHistoryTspeed, @NonNull TextView callHistoryTspeedTv,
      @NonNull TextView callHistoryTtype, @NonNull TextView callHistoryTtypeTv,
      @NonNull TextView callHistoryTxieyi, @NonNull TextView callHistoryTxieyiTv) {
    this.rootView = rootView;
    this.callHistoryBackBtn = callHistoryBackBtn;
    this.callHistoryCallBtn = callHistoryCallBtn;
    this.callHistoryTdata = callHistoryTdata;
    this.callHistoryTdataTv = callHistoryTdataTv;
    this.callHistoryTip = callHistoryTip;
    this.callHistoryTipTv = callHistoryTipTv;
    this.callHistoryTlongtime = callHistoryTlongtime;
    this.callHistoryTlongtimeTv = callHistoryTlongtimeTv;
    this.callHistoryTname = callHistoryTname;
    this.callHistoryTnameTv = callHistoryTnameTv;
    this.callHistoryTreason = callHistoryTreason;
    this.callHistoryTreasonTv = callHistoryTreasonTv;
    this.callHistoryTspeed = callHistoryTspeed;
    this.callHistoryTspeedTv = callHistoryTspeedTv;
    this.callHistoryTtype = callHistoryTtype;
    this.callHistoryTtypeTv = callHistoryTtypeTv;
    this.callHistoryTxieyi = callHistoryTxieyi;
    this.callHistoryTxieyiTv = callHistoryTxieyiTv;
  }

  /**
   * Returns the stored root typed as LinearLayout, narrower than the View that ViewBinding
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root element's layout_ attributes are not resolved against
   * any parent and nothing is attached.
   */
  @NonNull
  public static OldMenuItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldMenuItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root itself rather
    // than parent; parent only supplies layout parameters, and bind needs that root.
    View root = inflater.inflate(R.layout.old_menu_item_info_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the views are looked up in this order, the first missing one is the one reported: if
   * both call_history_tip and call_history_tname are absent, the message names call_history_tip.
   */
  @NonNull
  public static OldMenuItemInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id;
    // reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.call_history_back_btn;
      Button callHistoryBackBtn = rootView.findViewById(id);
      if (callHistoryBackBtn == null) {
        break missingId;
      }

      id = R.id.call_history_call_btn;
      Button callHistoryCallBtn = rootView.findViewById(id);
      if (callHistoryCallBtn == null) {
        break missingId;
      }

      id = R.id.call_history_tdata;
      TextView callHistoryTdata = rootView.findViewById(id);
      if (callHistoryTdata == null) {
        break missingId;
      }

      id = R.id.call_history_tdata_tv;
      TextView callHistoryTdataTv = rootView.findViewById(id);
      if (callHistoryTdataTv == null) {
        break missingId;
      }

      id = R.id.call_history_tip;
      TextView callHistoryTip = rootView.findViewById(id);
      if (callHistoryTip == null) {
        break missingId;
      }

      id = R.id.call_history_tip_tv;
      TextView callHistoryTipTv = rootView.findViewById(id);
      if (callHistoryTipTv == null) {
        break missingId;
      }

      id = R.id.call_history_tlongtime;
      TextView callHistoryTlongtime = rootView.findViewById(id);
      if (callHistoryTlongtime == null) {
        break missingId;
      }

      id = R.id.call_history_tlongtime_tv;
      TextView callHistoryTlongtimeTv = rootView.findViewById(id);
      if (callHistoryTlongtimeTv == null) {
        break missingId;
      }

      id = R.id.call_history_tname;
      TextView callHistoryTname = rootView.findViewById(id);
      if (callHistoryTname == null) {
        break missingId;
      }

      id = R.id.call_history_tname_tv;
      TextView callHistoryTnameTv = rootView.findViewById(id);
      if (callHistoryTnameTv == null) {
        break missingId;
      }

      id = R.id.call_history_treason;
      TextView callHistoryTreason = rootView.findViewById(id);
      if (callHistoryTreason == null) {
        break missingId;
      }

      id = R.id.call_history_treason_tv;
      TextView callHistoryTreasonTv = rootView.findViewById(id);
      if (callHistoryTreasonTv == null) {
        break missingId;
      }

      id = R.id.call_history_tspeed;
      TextView callHistoryTspeed = rootView.findViewById(id);
      if (callHistoryTspeed == null) {
        break missingId;
      }

      id = R.id.call_history_tspeed_tv;
      TextView callHistoryTspeedTv = rootView.findViewById(id);
      if (callHistoryTspeedTv == null) {
        break missingId;
      }

      id = R.id.call_history_ttype;
      TextView callHistoryTtype = rootView.findViewById(id);
      if (callHistoryTtype == null) {
        break missingId;
      }

      id = R.id.call_history_ttype_tv;
      TextView callHistoryTtypeTv = rootView.findViewById(id);
      if (callHistoryTtypeTv == null) {
        break missingId;
      }

      id = R.id.call_history_txieyi;
      TextView callHistoryTxieyi = rootView.findViewById(id);
      if (callHistoryTxieyi == null) {
        break missingId;
      }

      id = R.id.call_history_txieyi_tv;
      TextView callHistoryTxieyiTv = rootView.findViewById(id);
      if (callHistoryTxieyiTv == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new OldMenuItemInfoLayoutBinding((LinearLayout) rootView, callHistoryBackBtn,
          callHistoryCallBtn, callHistoryTdata, callHistoryTdataTv, callHistoryTip, callHistoryTipTv,
          callHistoryTlongtime, callHistoryTlongtimeTv, callHistoryTname, callHistoryTnameTv,
          callHistoryTreason, callHistoryTreasonTv, callHistoryTspeed, callHistoryTspeedTv,
          callHistoryTtype, callHistoryTtypeTv, callHistoryTxieyi, callHistoryTxieyiTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
