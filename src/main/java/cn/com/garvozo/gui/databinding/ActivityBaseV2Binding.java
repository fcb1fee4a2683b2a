/*
 * Binds the activity_base_v2 layout, whose ConstraintLayout root holds eighteen required views:
 * twelve ImageView, four AppCompatTextView, one FrameLayout and one nested ConstraintLayout. Both
 * inflate overloads inflate detached, add the root to the parent if asked, and then call bind.
 * bind looks up each id in a fixed order, stops at the first one missing and reports it by name.
 * If every lookup succeeds, bind calls the private constructor. No public field refers to the
 * root, so the root is reached only through getRoot.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * A view binding class for the layout activity_base_v2.xml.
 *
 * Provides access to all views in the layout with non-null type safety and efficiency.
 */
public final class ActivityBaseV2Binding implements ViewBinding {
  /**
   * Filled by casting the root passed to bind to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioInput;

  @NonNull
  public final ImageView audioOutput;

  @NonNull
  public final ImageView autoAnswer;

  @NonNull
  public final ImageView bluetooth;

  @NonNull
  public final AppCompatTextView h323Account;

  @NonNull
  public final ImageView h323Status;

  @NonNull
  public final AppCompatTextView ipv4Address;

  @NonNull
  public final ImageView ipv4Net2;

  @NonNull
  public final ImageView ipv4Status;

  @NonNull
  public final FrameLayout rootSlot;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final AppCompatTextView sipAccount;

  @NonNull
  public final ImageView sipStatus;

  @NonNull
  public final ConstraintLayout statusBar;

  @NonNull
  public final ImageView usb;

  @NonNull
  public final AppCompatTextView vilinAccount;

  @NonNull
  public final ImageView vilinStatus;

  @NonNull
  public final ImageView wifi;

  /**
   * Private and positional: with twelve ImageView and four AppCompatTextView parameters, bind must
   * pass its arguments in exactly this order, or views land in the wrong fields without any
   * compile error.
   */
  private ActivityBaseV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioInput,
      @NonNull ImageView audioOutput, @NonNull ImageView autoAnswer, @NonNull ImageView bluetooth,
      @NonNull AppCompatTextView h323Account, @NonNull ImageView h323Status,
      @NonNull AppCompatTextView ipv4Address, @NonNull ImageView ipv4Net2,
      @NonNull ImageView ipv4Status, @NonNull FrameLayout rootSlot, @NonNull ImageView setting,
      @NonNull AppCompatTextView sipAccount, @NonNull ImageView sipStatus,
      @NonNull ConstraintLayout statusBar, @NonNull ImageView usb,
      @NonNull AppCompatTextView vilinAccount, @NonNull ImageView vilinStatus,
      @NonNull ImageView wifi) {
    this.rootView = rootView;
    this.audioInput = audioInput;
    this.audioOutput = audioOutput;
    this.autoAnswer = autoAnswer;
    this.bluetooth = bluetooth;
    this.h323Account = h323Account;
    this.h323Status = h323Status;
    this.ipv4Address = ipv4Address;
    this.ipv4Net2 = ipv4Net2;
    this.ipv4Status = ipv4Status;
    this.rootSlot = rootSlot;
    this.setting = setting;
    this.sipAccount = sipAccount;
    this.sipStatus = sipStatus;
    this.statusBar = statusBar;
    this.usb = usb;
    this.vilinAccount = vilinAccount;
    this.vilinStatus = vilinStatus;
    this.wifi = wifi;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the root is inflated without layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this layout's root, which bind needs.
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_base_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a ConstraintLayout and contains all eighteen ids; the result is either
   * a complete binding or an exception.
   */
  @NonNull
  public static ActivityBaseV2Binding bind(@NonNull View rootView) {
    // On the first missing view, id holds the resource id reported in the exception.
    int id;
    // Each failed lookup breaks out of this block to the shared throw; the block itself ends only
    // by returning.
    missingId: {
      id = R.id.audio_input;
      // The cast assumes the view under audio_input is an ImageView, so a different widget type
      // there throws ClassCastException instead of the missing-view error.
      ImageView audioInput = (ImageView) rootView.findViewById(id);
      if (audioInput == null) {
        break missingId;
      }

      id = R.id.audio_output;
      ImageView audioOutput = (ImageView) rootView.findViewById(id);
      if (audioOutput == null) {
        break missingId;
      }

      id = R.id.auto_answer;
      ImageView autoAnswer = (ImageView) rootView.findViewById(id);
      if (autoAnswer == null) {
        break missingId;
      }

      id = R.id.bluetooth;
      ImageView bluetooth = (ImageView) rootView.findViewById(id);
      if (bluetooth == null) {
        break missingId;
      }

      // The four text lookups are cast to AppCompatTextView, so a plain TextView under
      // h323_account would fail the cast even though it shows text.
      id = R.id.h323_account;
      AppCompatTextView h323Account = (AppCompatTextView) rootView.findViewById(id);
      if (h323Account == null) {
        break missingId;
      }

      id = R.id.h323_status;
      ImageView h323Status = (ImageView) rootView.findViewById(id);
      if (h323Status == null) {
        break missingId;
      }

      id = R.id.ipv4_address;
      AppCompatTextView ipv4Address = (AppCompatTextView) rootView.findViewById(id);
      if (ipv4Address == null) {
        break missingId;
      }

      id = R.id.ipv4_net2;
      ImageView ipv4Net2 = (ImageView) rootView.findViewById(id);
      if (ipv4Net2 == null) {
        break missingId;
      }

      id = R.id.ipv4_status;
      ImageView ipv4Status = (ImageView) rootView.findViewById(id);
      if (ipv4Status == null) {
        break missingId;
      }

      id = R.id.root_slot;
      FrameLayout rootSlot = (FrameLayout) rootView.findViewById(id);
      if (rootSlot == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = (ImageView) rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sip_account;
      AppCompatTextView sipAccount = (AppCompatTextView) rootView.findViewById(id);
      if (sipAccount == null) {
        break missingId;
      }

      id = R.id.sip_status;
      ImageView sipStatus = (ImageView) rootView.findViewById(id);
      if (sipStatus == null) {
        break missingId;
      }

      id = R.id.status_bar;
      ConstraintLayout statusBar = (ConstraintLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.usb;
      ImageView usb = (ImageView) rootView.findViewById(id);
      if (usb == null) {
        break missingId;
      }

      id = R.id.vilin_account;
      AppCompatTextView vilinAccount = (AppCompatTextView) rootView.findViewById(id);
      if (vilinAccount == null) {
        break missingId;
      }

      id = R.id.vilin_status;
      ImageView vilinStatus = (ImageView) rootView.findViewById(id);
      if (vilinStatus == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifi = (ImageView) rootView.findViewById(id);
      if (wifi == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root is cast to ConstraintLayout only
      // here, so a root of another type passes every lookup and then fails with
      // ClassCastException.
      return new ActivityBaseV2Binding((ConstraintLayout) rootView, audioInput, audioOutput,
          autoAnswer, bluetooth, h323Account, h323Status, ipv4Address, ipv4Net2, ipv4Status,
          rootSlot, setting, sipAccount, sipStatus, statusBar, usb, vilinAccount, vilinStatus,
          wifi);
    }
    // getResourceName gives the package:type/entry name of the first missing id; for example, a
    // missing wifi view yields a message ending in id/wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
