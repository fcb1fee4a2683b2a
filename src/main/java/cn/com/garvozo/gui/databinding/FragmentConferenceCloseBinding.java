/*
 * Holds the fragment_conference_close layout's root RelativeLayout and its single required child,
 * llLlConferenceControl2. The inflate methods create the tree and call bind. bind either returns
 * the holder or throws when that child's ID cannot be found.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * 会议控制关闭布局
 *
 */
public final class FragmentConferenceCloseBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLlConferenceControl2;

  private FragmentConferenceCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLlConferenceControl2) {
    this.rootView = rootView;
    this.llLlConferenceControl2 = llLlConferenceControl2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; it is attached below only when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.fragment_conference_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With only one lookup, a break always means ll_ll_conference_control_2 is missing.
    missingId: {
      id = R.id.ll_ll_conference_control_2;
      LinearLayout llLlConferenceControl2 = (LinearLayout) rootView.findViewById(id);
      if (llLlConferenceControl2 == null) {
        break missingId;
      }

      return new FragmentConferenceCloseBinding((RelativeLayout) rootView, llLlConferenceControl2);
    }
    // Converts that ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
