/*
 * Binds the edit_common_dialog layout: a LinearLayout with cancel and confirm Buttons, two
 * EditTexts with their labels and rows, a key label and a title. inflate always delegates to bind,
 * so nine child lookups run each time a binding is made, and bind only returns when all nine are
 * found. The fields are final, so a binding keeps pointing at the same views for its whole life;
 * re-inflating needs a new binding.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class EditCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etMeetingId;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llMeetingId;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvTitles;

  /**
   * Takes views already checked by bind; the constructor itself does no null checks.
   */
  private EditCommonDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull EditText etMeetingId, @NonNull EditText etPassword,
      @NonNull LinearLayout llMeetingId, @NonNull LinearLayout llPwd, @NonNull TextView tvKey,
      @NonNull TextView tvMeetingId, @NonNull TextView tvTitles) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etMeetingId = etMeetingId;
    this.etPassword = etPassword;
    this.llMeetingId = llMeetingId;
    this.llPwd = llPwd;
    this.tvKey = tvKey;
    this.tvMeetingId = tvMeetingId;
    this.tvTitles = tvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, no layout params from one, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. The addView below attaches it when asked, and throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.edit_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and breaks out on null, so the first failure skips
    // every later lookup. For example, a layout lacking both et_password and tv_key reports only
    // et_password.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_meeting_id;
      EditText etMeetingId = rootView.findViewById(id);
      if (etMeetingId == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_meeting_id;
      LinearLayout llMeetingId = rootView.findViewById(id);
      if (llMeetingId == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = rootView.findViewById(id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = rootView.findViewById(id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = rootView.findViewById(id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_titles;
      TextView tvTitles = rootView.findViewById(id);
      if (tvTitles == null) {
        break missingId;
      }

      return new EditCommonDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, etMeetingId,
          etPassword, llMeetingId, llPwd, tvKey, tvMeetingId, tvTitles);
    }
    // Reached only through a break; the resolved resource name makes the error show the layout
    // entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
