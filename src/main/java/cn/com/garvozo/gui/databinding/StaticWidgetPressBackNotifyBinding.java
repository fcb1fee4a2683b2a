/*
 * Wraps the static_widget_press_back_notify tree in typed references to its root LinearLayout and
 * two TextViews. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * tv_exit and then tv_press by ID, and throws naming the first one that is missing. A binding
 * exists only when both were found.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class StaticWidgetPressBackNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvPress;

  private StaticWidgetPressBackNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExit, @NonNull TextView tvPress) {
    this.rootView = rootView;
    this.tvExit = tvExit;
    this.tvPress = tvPress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticWidgetPressBackNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticWidgetPressBackNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a non-null parent only shapes layout parameters; attachToParent true
    // requires parent for the addView call.
    View root = inflater.inflate(R.layout.static_widget_press_back_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticWidgetPressBackNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before each lookup lets the exception name the failing view; if tv_exit is
      // found but tv_press is not, id holds R.id.tv_press.
      id = R.id.tv_exit;
      TextView tvExit = (TextView) rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = (TextView) rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new StaticWidgetPressBackNotifyBinding((LinearLayout) rootView, tvExit, tvPress);
    }
    // getResourceName gives the package, type and entry name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
