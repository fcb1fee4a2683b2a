/*
 * Binds the activity_tool layout, whose root is a LinearLayout, to an object exposing its text
 * views plus one FrameLayout and one ScrollView as public final fields. inflate builds the tree
 * and passes it to bind, which looks each id up in order and throws a NullPointerException naming
 * the first one it cannot find, so a returned binding never holds a null view. getRoot hands back
 * the root that bind received.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class ActivityToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setAudioLoopbackTest;

  @NonNull
  public final TextView setBurnTest;

  @NonNull
  public final TextView setCallLoopbackTest;

  @NonNull
  public final TextView setCallTest;

  @NonNull
  public final TextView setFanControl;

  /**
   * setFl and setScroll are typed FrameLayout and ScrollView, unlike the TextView fields around
   * them; the elements with those ids must match, or their lookups in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout setFl;

  @NonNull
  public final TextView setHotpixelTest;

  @NonNull
  public final TextView setLenTest;

  @NonNull
  public final TextView setLogoInfo;

  @NonNull
  public final ScrollView setScroll;

  @NonNull
  public final TextView setSerialInfo;

  @NonNull
  public final TextView setVersionInfo;

  @NonNull
  public final TextView setZijingcloudInfo;

  /**
   * Called only from bind, after every view has been confirmed non-null.
   */
  private ActivityToolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView setAudioLoopbackTest, @NonNull TextView setBurnTest,
      @NonNull TextView setCallLoopbackTest, @NonNull TextView setCallTest,
      @NonNull TextView setFanControl, @NonNull FrameLayout setFl, @NonNull TextView setHotpixelTest,
      @NonNull TextView setLenTest, @NonNull TextView setLogoInfo, @NonNull ScrollView setScroll,
      @NonNull TextView setSerialInfo, @NonNull TextView setVersionInfo,
      @NonNull TextView setZijingcloudInfo) {
    this.rootView = rootView;
    this.setAudioLoopbackTest = setAudioLoopbackTest;
    this.setBurnTest = setBurnTest;
    this.setCallLoopbackTest = setCallLoopbackTest;
    this.setCallTest = setCallTest;
    this.setFanControl = setFanControl;
    this.setFl = setFl;
    this.setHotpixelTest = setHotpixelTest;
    this.setLenTest = setLenTest;
    this.setLogoInfo = setLogoInfo;
    this.setScroll = setScroll;
    this.setSerialInfo = setSerialInfo;
    this.setVersionInfo = setVersionInfo;
    this.setZijingcloudInfo = setZijingcloudInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root instead of parent, which bind needs;
    // a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_tool, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below can name the missing view.
    int id;
    // The first null lookup jumps past the return to the throw below with id on the failing
    // resource; for example, if set_call_test is absent, the three lookups before it succeed, the
    // later ones are skipped, and the message names set_call_test.
    missingId: {
      id = R.id.set_audio_loopback_test;
      TextView setAudioLoopbackTest = rootView.findViewById(id);
      if (setAudioLoopbackTest == null) {
        break missingId;
      }

      id = R.id.set_burn_test;
      TextView setBurnTest = rootView.findViewById(id);
      if (setBurnTest == null) {
        break missingId;
      }

      id = R.id.set_call_loopback_test;
      TextView setCallLoopbackTest = rootView.findViewById(id);
      if (setCallLoopbackTest == null) {
        break missingId;
      }

      id = R.id.set_call_test;
      TextView setCallTest = rootView.findViewById(id);
      if (setCallTest == null) {
        break missingId;
      }

      id = R.id.set_fan_control;
      TextView setFanControl = rootView.findViewById(id);
      if (setFanControl == null) {
        break missingId;
      }

      id = R.id.set_fl;
      FrameLayout setFl = rootView.findViewById(id);
      if (setFl == null) {
        break missingId;
      }

      id = R.id.set_hotpixel_test;
      TextView setHotpixelTest = rootView.findViewById(id);
      if (setHotpixelTest == null) {
        break missingId;
      }

      id = R.id.set_len_test;
      TextView setLenTest = rootView.findViewById(id);
      if (setLenTest == null) {
        break missingId;
      }

      id = R.id.set_logo_info;
      TextView setLogoInfo = rootView.findViewById(id);
      if (setLogoInfo == null) {
        break missingId;
      }

      id = R.id.set_scroll;
      ScrollView setScroll = rootView.findViewById(id);
      if (setScroll == null) {
        break missingId;
      }

      id = R.id.set_serial_info;
      TextView setSerialInfo = rootView.findViewById(id);
      if (setSerialInfo == null) {
        break missingId;
      }

      // This id is spelled set_version_Info with a capital I, and resource names are
      // case-sensitive, so the layout must use that exact spelling.
      id = R.id.set_version_Info;
      TextView setVersionInfo = rootView.findViewById(id);
      if (setVersionInfo == null) {
        break missingId;
      }

      id = R.id.set_zijingcloud_info;
      TextView setZijingcloudInfo = rootView.findViewById(id);
      if (setZijingcloudInfo == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups pass, so a missing id is reported
      // ahead of a wrong root type.
      return new ActivityToolBinding((LinearLayout) rootView, setAudioLoopbackTest, setBurnTest,
          setCallLoopbackTest, setCallTest, setFanControl, setFl, setHotpixelTest, setLenTest,
          setLogoInfo, setScroll, setSerialInfo, setVersionInfo, setZijingcloudInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
