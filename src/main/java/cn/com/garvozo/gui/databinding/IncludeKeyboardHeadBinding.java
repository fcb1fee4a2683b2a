/*
 * Binds the include_keyboard_head layout to typed fields. The layout has twelve Buttons: ten with
 * IDs key_number_0 to key_number_9, plus key_number_jing and key_number_xing. It also has one
 * EditText, and its root is exposed as llKeyboardView. inflate produces the root and passes it to
 * bind, which checks each ID in the order the fields are declared and stores the views through the
 * private constructor. If any lookup fails, bind throws a NullPointerException naming that ID.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class IncludeKeyboardHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button keyNumber0;

  @NonNull
  public final Button keyNumber1;

  @NonNull
  public final Button keyNumber2;

  @NonNull
  public final Button keyNumber3;

  @NonNull
  public final Button keyNumber4;

  @NonNull
  public final Button keyNumber5;

  @NonNull
  public final Button keyNumber6;

  @NonNull
  public final Button keyNumber7;

  @NonNull
  public final Button keyNumber8;

  @NonNull
  public final Button keyNumber9;

  /**
   * The only field here that is not a Button; bind looks it up as an EditText under
   * key_number_input_ed.
   */
  @NonNull
  public final EditText keyNumberInputEd;

  @NonNull
  public final Button keyNumberJing;

  @NonNull
  public final Button keyNumberXing;

  /**
   * Not found by ID: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llKeyboardView;

  /**
   * Receives views that bind has already checked; it only assigns them.
   */
  private IncludeKeyboardHeadBinding(@NonNull LinearLayout rootView, @NonNull Button keyNumber0,
      @NonNull Button keyNumber1, @NonNull Button keyNumber2, @NonNull Button keyNumber3,
      @NonNull Button keyNumber4, @NonNull Button keyNumber5, @NonNull Button keyNumber6,
      @NonNull Button keyNumber7, @NonNull Button keyNumber8, @NonNull Button keyNumber9,
      @NonNull EditText keyNumberInputEd, @NonNull Button keyNumberJing,
      @NonNull Button keyNumberXing, @NonNull LinearLayout llKeyboardView) {
    this.rootView = rootView;
    this.keyNumber0 = keyNumber0;
    this.keyNumber1 = keyNumber1;
    this.keyNumber2 = keyNumber2;
    this.keyNumber3 = keyNumber3;
    this.keyNumber4 = keyNumber4;
    this.keyNumber5 = keyNumber5;
    this.keyNumber6 = keyNumber6;
    this.keyNumber7 = keyNumber7;
    this.keyNumber8 = keyNumber8;
    this.keyNumber9 = keyNumber9;
    this.keyNumberInputEd = keyNumberInputEd;
    this.keyNumberJing = keyNumberJing;
    this.keyNumberXing = keyNumberXing;
    this.llKeyboardView = llKeyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no layout params until the caller adds
   * getRoot() to a container.
   */
  @NonNull
  public static IncludeKeyboardHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeKeyboardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not parent; attaching is
    // done afterwards through addView.
    View root = inflater.inflate(R.layout.include_keyboard_head, parent, false);
    // attachToParent true with a null parent fails at this call, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeKeyboardHeadBinding bind(@NonNull View rootView) {
    // Example: if key_number_5 is absent, the checks for 0 to 4 pass and id is left at
    // R.id.key_number_5. The thrown message names that ID, and the later views are never searched.
    int id;
    missingId: {
      id = R.id.key_number_0;
      Button keyNumber0 = rootView.findViewById(id);
      if (keyNumber0 == null) {
        break missingId;
      }

      id = R.id.key_number_1;
      Button keyNumber1 = rootView.findViewById(id);
      if (keyNumber1 == null) {
        break missingId;
      }

      id = R.id.key_number_2;
      Button keyNumber2 = rootView.findViewById(id);
      if (keyNumber2 == null) {
        break missingId;
      }

      id = R.id.key_number_3;
      Button keyNumber3 = rootView.findViewById(id);
      if (keyNumber3 == null) {
        break missingId;
      }

      id = R.id.key_number_4;
      Button keyNumber4 = rootView.findViewById(id);
      if (keyNumber4 == null) {
        break missingId;
      }

      id = R.id.key_number_5;
      Button keyNumber5 = rootView.findViewById(id);
      if (keyNumber5 == null) {
        break missingId;
      }

      id = R.id.key_number_6;
      Button keyNumber6 = rootView.findViewById(id);
      if (keyNumber6 == null) {
        break missingId;
      }

      id = R.id.key_number_7;
      Button keyNumber7 = rootView.findViewById(id);
      if (keyNumber7 == null) {
        break missingId;
      }

      id = R.id.key_number_8;
      Button keyNumber8 = rootView.findViewById(id);
      if (keyNumber8 == null) {
        break missingId;
      }

      id = R.id.key_number_9;
      Button keyNumber9 = rootView.findViewById(id);
      if (keyNumber9 == null) {
        break missingId;
      }

      id = R.id.key_number_input_ed;
      EditText keyNumberInputEd = rootView.findViewById(id);
      if (keyNumberInputEd == null) {
        break missingId;
      }

      id = R.id.key_number_jing;
      Button keyNumberJing = rootView.findViewById(id);
      if (keyNumberJing == null) {
        break missingId;
      }

      id = R.id.key_number_xing;
      Button keyNumberXing = rootView.findViewById(id);
      if (keyNumberXing == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llKeyboardView = (LinearLayout) rootView;

      return new IncludeKeyboardHeadBinding((LinearLayout) rootView, keyNumber0, keyNumber1,
          keyNumber2, keyNumber3, keyNumber4, keyNumber5, keyNumber6, keyNumber7, keyNumber8,
          keyNumber9, keyNumberInputEd, keyNumberJing, keyNumberXing, llKeyboardView);
    }
    // The message holds the full package:id/name form, which identifies the missing key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
