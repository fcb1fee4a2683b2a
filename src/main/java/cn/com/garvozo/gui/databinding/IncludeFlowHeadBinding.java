/*
 * Binds the include_flow_head layout's root, two containers, two toggle buttons and two labels to
 * typed fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each child by ID in order and throws a NullPointerException naming the first ID it cannot find;
 * otherwise it builds the binding through the private constructor. llFlowView is not looked up: it
 * is the root itself, cast to LinearLayout.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class IncludeFlowHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flowPreview;

  /**
   * The same object as the private rootView that getRoot returns.
   */
  @NonNull
  public final LinearLayout llFlowView;

  @NonNull
  public final LinearLayout openFlow;

  @NonNull
  public final ToggleButton tbFlowPreview;

  @NonNull
  public final ToggleButton tbOpenFlow;

  @NonNull
  public final TextView tvFlowPreview;

  @NonNull
  public final TextView tvOpenFlow;

  private IncludeFlowHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowPreview, @NonNull LinearLayout llFlowView,
      @NonNull LinearLayout openFlow, @NonNull ToggleButton tbFlowPreview,
      @NonNull ToggleButton tbOpenFlow, @NonNull TextView tvFlowPreview,
      @NonNull TextView tvOpenFlow) {
    this.rootView = rootView;
    this.flowPreview = flowPreview;
    this.llFlowView = llFlowView;
    this.openFlow = openFlow;
    this.tbFlowPreview = tbFlowPreview;
    this.tbOpenFlow = tbOpenFlow;
    this.tvFlowPreview = tvFlowPreview;
    this.tvOpenFlow = tvOpenFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFlowHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFlowHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_flow_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFlowHeadBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the failure path after the block reports exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.flow_preview;
      LinearLayout flowPreview = rootView.findViewById(id);
      if (flowPreview == null) {
        break missingId;
      }

      // Casts the root. A root of another type throws ClassCastException here, before open_flow is
      // ever checked.
      LinearLayout llFlowView = (LinearLayout) rootView;

      id = R.id.open_flow;
      LinearLayout openFlow = rootView.findViewById(id);
      if (openFlow == null) {
        break missingId;
      }

      id = R.id.tb_flow_preview;
      ToggleButton tbFlowPreview = rootView.findViewById(id);
      if (tbFlowPreview == null) {
        break missingId;
      }

      id = R.id.tb_open_flow;
      ToggleButton tbOpenFlow = rootView.findViewById(id);
      if (tbOpenFlow == null) {
        break missingId;
      }

      id = R.id.tv_flow_preview;
      TextView tvFlowPreview = rootView.findViewById(id);
      if (tvFlowPreview == null) {
        break missingId;
      }

      id = R.id.tv_open_flow;
      TextView tvOpenFlow = rootView.findViewById(id);
      if (tvOpenFlow == null) {
        break missingId;
      }

      return new IncludeFlowHeadBinding((LinearLayout) rootView, flowPreview, llFlowView, openFlow,
          tbFlowPreview, tbOpenFlow, tvFlowPreview, tvOpenFlow);
    }
    // Builds the message from the full resource name, so a missing tb_open_flow is reported as
    // …:id/tb_open_flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
