/*
 * Wraps the send_meetings_dialog view tree in an object that exposes its LinearLayout root and 13
 * child views: two ScaleLayout buttons, three LinearLayouts, a SeekBar, a TextMoveView, an
 * EditText and five TextViews. The inflate overloads build the view tree and hand it to bind,
 * which looks up each child by ID in a fixed order and stops at the first missing one. Instances
 * come only from bind, so every public field is non-null and never reassigned.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.TextMoveView;

public final class SendMeetingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btnCancel;

  @NonNull
  public final ScaleLayout btnConfirm;

  @NonNull
  public final LinearLayout llInputCenter;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llTheme;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextMoveView textLayout;

  @NonNull
  public final TextView tvInputStr;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvNameKey;

  @NonNull
  public final EditText tvNameValue;

  @NonNull
  public final TextView tvNumberKey;

  @NonNull
  public final TextView tvTitles;

  /**
   * Private, so the only caller is bind, which has already checked all 13 views for null before
   * passing them in.
   */
  private SendMeetingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btnCancel, @NonNull ScaleLayout btnConfirm,
      @NonNull LinearLayout llInputCenter, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llTheme, @NonNull SeekBar seekbar, @NonNull TextMoveView textLayout,
      @NonNull TextView tvInputStr, @NonNull TextView tvMax, @NonNull TextView tvNameKey,
      @NonNull EditText tvNameValue, @NonNull TextView tvNumberKey, @NonNull TextView tvTitles) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llInputCenter = llInputCenter;
    this.llParent = llParent;
    this.llTheme = llTheme;
    this.seekbar = seekbar;
    this.textLayout = textLayout;
    this.tvInputStr = tvInputStr;
    this.tvMax = tvMax;
    this.tvNameKey = tvNameKey;
    this.tvNameValue = tvNameValue;
    this.tvNumberKey = tvNumberKey;
    this.tvTitles = tvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMeetingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // own layout_ attributes from the XML are not applied; use the three-argument form when the
    // dialog's size depends on them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMeetingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but false, then calling addView, gives the root params
    // matched to that parent; a null parent together with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.send_meetings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMeetingsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findViewById searches rootView and its descendants, and the assignment casts the result to
      // the declared type, so a view of the wrong class with this ID throws ClassCastException
      // rather than being reported as missing.
      ScaleLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ScaleLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_input_center;
      LinearLayout llInputCenter = rootView.findViewById(id);
      if (llInputCenter == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_theme;
      LinearLayout llTheme = rootView.findViewById(id);
      if (llTheme == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextMoveView textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_input_str;
      TextView tvInputStr = rootView.findViewById(id);
      if (tvInputStr == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_name_key;
      TextView tvNameKey = rootView.findViewById(id);
      if (tvNameKey == null) {
        break missingId;
      }

      id = R.id.tv_name_value;
      // Declared as EditText, so the view with ID tv_name_value must be an EditText or a subclass
      // of it for this assignment to succeed.
      EditText tvNameValue = rootView.findViewById(id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tv_number_key;
      TextView tvNumberKey = rootView.findViewById(id);
      if (tvNumberKey == null) {
        break missingId;
      }

      id = R.id.tv_titles;
      TextView tvTitles = rootView.findViewById(id);
      if (tvTitles == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found a view. The order of the checks above decides which
      // ID is named when several are missing: if both btn_confirm and tv_max are absent, only
      // btn_confirm is reported.
      return new SendMeetingsDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llInputCenter, llParent, llTheme, seekbar, textLayout, tvInputStr, tvMax, tvNameKey,
          tvNameValue, tvNumberKey, tvTitles);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into the package:type/entry form; for example, a missing tv_max yields a name ending in
    // id/tv_max.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
