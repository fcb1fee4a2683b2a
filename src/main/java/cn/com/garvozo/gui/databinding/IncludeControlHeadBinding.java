/*
 * Binds the views of the include_control_head layout to typed fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which hand the new root to bind, or pass an already inflated root straight to bind.
 * bind resolves each child by ID in a fixed order, and the first one it cannot find stops the
 * process with a NullPointerException naming that resource. If every child is found, the private
 * constructor stores them all. The root must be a LinearLayout, because bind casts it and also
 * exposes it as llConferenceControlView.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so a
 * binding keeps pointing at the same view objects for as long as it lives.
 */
public final class IncludeControlHeadBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is the same object that bind stores in
   * llConferenceControlView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ScaleLayoutLayout llConferenceClose;

  @NonNull
  public final ScaleLayoutLayout llConferenceControl;

  /**
   * Not found by ID: bind fills this with the root view itself after casting it to LinearLayout.
   */
  @NonNull
  public final LinearLayout llConferenceControlView;

  @NonNull
  public final ScaleLayoutLayout llConferenceDetails;

  @NonNull
  public final LinearLayout llConferenceFar;

  @NonNull
  public final ScaleLayoutLayout llConferenceFlow;

  @NonNull
  public final ScaleLayoutLayout llConferenceLayout;

  @NonNull
  public final ScaleLayoutLayout llConferenceRecord;

  @NonNull
  public final LinearLayout llHideQrCode;

  @NonNull
  public final LinearLayout llSendFlow;

  @NonNull
  public final LinearLayout llSendRecord;

  @NonNull
  public final LinearLayout llShowQrCode;

  @NonNull
  public final RelativeLayout rlShowQrCode;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvRemote;

  @NonNull
  public final TextView tvSendFlow;

  @NonNull
  public final TextView tvSendRecord;

  /**
   * Only stores views that bind has already checked for null; it does no lookup or validation of
   * its own.
   */
  private IncludeControlHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivQrCode,
      @NonNull ScaleLayoutLayout llConferenceClose,
      @NonNull ScaleLayoutLayout llConferenceControl,
      @NonNull LinearLayout llConferenceControlView,
      @NonNull ScaleLayoutLayout llConferenceDetails, @NonNull LinearLayout llConferenceFar,
      @NonNull ScaleLayoutLayout llConferenceFlow, @NonNull ScaleLayoutLayout llConferenceLayout,
      @NonNull ScaleLayoutLayout llConferenceRecord, @NonNull LinearLayout llHideQrCode,
      @NonNull LinearLayout llSendFlow, @NonNull LinearLayout llSendRecord,
      @NonNull LinearLayout llShowQrCode, @NonNull RelativeLayout rlShowQrCode,
      @NonNull TextView tvQrCode, @NonNull TextView tvRemote, @NonNull TextView tvSendFlow,
      @NonNull TextView tvSendRecord) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivQrCode = ivQrCode;
    this.llConferenceClose = llConferenceClose;
    this.llConferenceControl = llConferenceControl;
    this.llConferenceControlView = llConferenceControlView;
    this.llConferenceDetails = llConferenceDetails;
    this.llConferenceFar = llConferenceFar;
    this.llConferenceFlow = llConferenceFlow;
    this.llConferenceLayout = llConferenceLayout;
    this.llConferenceRecord = llConferenceRecord;
    this.llHideQrCode = llHideQrCode;
    this.llSendFlow = llSendFlow;
    this.llSendRecord = llSendRecord;
    this.llShowQrCode = llShowQrCode;
    this.rlShowQrCode = rlShowQrCode;
    this.tvQrCode = tvQrCode;
    this.tvRemote = tvRemote;
    this.tvSendFlow = tvSendFlow;
    this.tvSendRecord = tvSendRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no layout
   * params from a container; the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static IncludeControlHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeControlHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. attachToRoot stays
    // false so that inflate returns the layout root and not parent; otherwise bind would receive
    // the container.
    View root = inflater.inflate(R.layout.include_control_head, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup. When a check breaks out of the labeled block, id
   * therefore still holds the ID that failed, and any views found earlier are dropped.
   */
  @NonNull
  public static IncludeControlHeadBinding bind(@NonNull View rootView) {
    int id;
    // Control reaches the code after this block only through a break; a run that finds every view
    // returns from inside the block.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_conference_close;
      ScaleLayoutLayout llConferenceClose = rootView.findViewById(id);
      if (llConferenceClose == null) {
        break missingId;
      }

      id = R.id.ll_conference_control;
      ScaleLayoutLayout llConferenceControl = rootView.findViewById(id);
      if (llConferenceControl == null) {
        break missingId;
      }

      // Uses the root itself rather than a lookup. A root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-ID error.
      LinearLayout llConferenceControlView = (LinearLayout) rootView;

      id = R.id.ll_conference_details;
      ScaleLayoutLayout llConferenceDetails = rootView.findViewById(id);
      if (llConferenceDetails == null) {
        break missingId;
      }

      id = R.id.ll_conference_far;
      LinearLayout llConferenceFar = rootView.findViewById(id);
      if (llConferenceFar == null) {
        break missingId;
      }

      id = R.id.ll_conference_flow;
      ScaleLayoutLayout llConferenceFlow = rootView.findViewById(id);
      if (llConferenceFlow == null) {
        break missingId;
      }

      id = R.id.ll_conference_layout;
      ScaleLayoutLayout llConferenceLayout = rootView.findViewById(id);
      if (llConferenceLayout == null) {
        break missingId;
      }

      id = R.id.ll_conference_record;
      ScaleLayoutLayout llConferenceRecord = rootView.findViewById(id);
      if (llConferenceRecord == null) {
        break missingId;
      }

      id = R.id.ll_hide_qr_code;
      LinearLayout llHideQrCode = rootView.findViewById(id);
      if (llHideQrCode == null) {
        break missingId;
      }

      id = R.id.ll_send_flow;
      LinearLayout llSendFlow = rootView.findViewById(id);
      if (llSendFlow == null) {
        break missingId;
      }

      id = R.id.ll_send_record;
      LinearLayout llSendRecord = rootView.findViewById(id);
      if (llSendRecord == null) {
        break missingId;
      }

      id = R.id.ll_show_qr_code;
      LinearLayout llShowQrCode = rootView.findViewById(id);
      if (llShowQrCode == null) {
        break missingId;
      }

      id = R.id.rl_show_qr_code;
      RelativeLayout rlShowQrCode = rootView.findViewById(id);
      if (rlShowQrCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      TextView tvQrCode = rootView.findViewById(id);
      if (tvQrCode == null) {
        break missingId;
      }

      // The ID is spelled tv_Remote with a capital R; renaming it in the layout without changing
      // this line makes bind fail at this step.
      id = R.id.tv_Remote;
      TextView tvRemote = rootView.findViewById(id);
      if (tvRemote == null) {
        break missingId;
      }

      id = R.id.tv_send_flow;
      TextView tvSendFlow = rootView.findViewById(id);
      if (tvSendFlow == null) {
        break missingId;
      }

      id = R.id.tv_send_record;
      TextView tvSendRecord = rootView.findViewById(id);
      if (tvSendRecord == null) {
        break missingId;
      }

      return new IncludeControlHeadBinding((LinearLayout) rootView, frameLayout, ivQrCode,
          llConferenceClose, llConferenceControl, llConferenceControlView, llConferenceDetails,
          llConferenceFar, llConferenceFlow, llConferenceLayout, llConferenceRecord, llHideQrCode,
          llSendFlow, llSendRecord, llShowQrCode, rlShowQrCode, tvQrCode, tvRemote, tvSendFlow,
          tvSendRecord);
    }
    // getResourceName gives the full package:type/entry name, so a missing iv_qr_code yields a
    // message ending in :id/iv_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
