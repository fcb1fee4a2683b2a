/*
 * Holds typed references to the views of the fragment_control_layout_v4 layout, whose root is a
 * FrameLayout. inflate builds the tree and passes it to bind, which looks up eleven child views by
 * id in field order and passes them, with the root, to the private constructor. A missing id stops
 * binding with a NullPointerException that names the first absent view, so a returned instance has
 * all eleven fields set. The class only holds references and sets no listeners or adapters on the
 * radio buttons, the group or the list.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentControlLayoutV4Binding implements ViewBinding {
  /**
   * Private and returned by getRoot with its type narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton hdmi1;

  @NonNull
  public final RadioButton hdmi2;

  @NonNull
  public final RadioGroup hdmiSelect;

  @NonNull
  public final ConstraintLayout legend;

  @NonNull
  public final TextView local;

  @NonNull
  public final TextView presentation;

  @NonNull
  public final TextView remote;

  /**
   * Typed as plain View, so any view class under split_line binds without a cast failure.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topArea;

  @NonNull
  public final RecyclerView videoLayoutList;

  private FragmentControlLayoutV4Binding(@NonNull FrameLayout rootView,
      @NonNull RadioButton hdmi1, @NonNull RadioButton hdmi2, @NonNull RadioGroup hdmiSelect,
      @NonNull ConstraintLayout legend, @NonNull TextView local,
      @NonNull TextView presentation, @NonNull TextView remote, @NonNull View splitLine,
      @NonNull TextView title, @NonNull ConstraintLayout topArea,
      @NonNull RecyclerView videoLayoutList) {
    this.rootView = rootView;
    this.hdmi1 = hdmi1;
    this.hdmi2 = hdmi2;
    this.hdmiSelect = hdmiSelect;
    this.legend = legend;
    this.local = local;
    this.presentation = presentation;
    this.remote = remote;
    this.splitLine = splitLine;
    this.title = title;
    this.topArea = topArea;
    this.videoLayoutList = videoLayoutList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlLayoutV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlLayoutV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own view that bind expects;
    // parent, if given, supplies layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_control_layout_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlLayoutV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup; if hdmi2 is missing, hdmi1 has already been found and
    // the break leaves id as R.id.hdmi2, so the message names hdmi2.
    missingId: {
      id = R.id.hdmi1;
      // findViewById is generic and its result is cast to the declared variable type at this call,
      // so a view of an incompatible class under this id throws ClassCastException rather than
      // being reported as missing.
      RadioButton hdmi1 = rootView.findViewById(id);
      if (hdmi1 == null) {
        break missingId;
      }

      id = R.id.hdmi2;
      RadioButton hdmi2 = rootView.findViewById(id);
      if (hdmi2 == null) {
        break missingId;
      }

      id = R.id.hdmi_select;
      RadioGroup hdmiSelect = rootView.findViewById(id);
      if (hdmiSelect == null) {
        break missingId;
      }

      id = R.id.legend;
      ConstraintLayout legend = rootView.findViewById(id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.local;
      TextView local = rootView.findViewById(id);
      if (local == null) {
        break missingId;
      }

      id = R.id.presentation;
      TextView presentation = rootView.findViewById(id);
      if (presentation == null) {
        break missingId;
      }

      id = R.id.remote;
      TextView remote = rootView.findViewById(id);
      if (remote == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_area;
      ConstraintLayout topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.video_layout_list;
      RecyclerView videoLayoutList = rootView.findViewById(id);
      if (videoLayoutList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so calling bind on a view of another type throws
      // ClassCastException.
      return new FragmentControlLayoutV4Binding((FrameLayout) rootView, hdmi1, hdmi2, hdmiSelect,
          legend, local, presentation, remote, splitLine, title, topArea, videoLayoutList);
    }
    // Resolves id to its package:type/entry resource name, so in the hdmi2 case above the message
    // ends in id/hdmi2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
