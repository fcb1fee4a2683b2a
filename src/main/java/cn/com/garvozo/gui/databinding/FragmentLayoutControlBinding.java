/*
 * Binds the views of the fragment_layout_control layout to typed final fields, including a
 * GridViewTV and a MainUpView from the com.tv.tvframe library. inflate inflates the layout and
 * passes its root to bind, which finds twelve required views in a fixed order and hands them to
 * the private constructor. If any is absent, bind throws a NullPointerException naming the first
 * one missing. getRoot returns the RelativeLayout root.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;

public final class FragmentLayoutControlBinding implements ViewBinding {
    /**
     * Typed RelativeLayout because bind casts the view it receives to that class before storing
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GridViewTV gridView;

    @NonNull
    public final LinearLayout llConfControlLayout;

    @NonNull
    public final LinearLayout llRemoteView;

    @NonNull
    public final MainUpView mainUpView1;

    /**
     * rbHdmi1, rbHdmi2 and rbSdi are stored apart from rgLayoutSel; bind checks only that each
     * exists, not that the buttons sit inside that group.
     */
    @NonNull
    public final RadioButton rbHdmi1;

    @NonNull
    public final RadioButton rbHdmi2;

    @NonNull
    public final RadioButton rbSdi;

    @NonNull
    public final RadioGroup rgLayoutSel;

    @NonNull
    public final TextView tvControl;

    /**
     * Bound from id tv_Demo with a capital D; resource names are case-sensitive, so renaming the
     * id in the layout needs the matching change in bind.
     */
    @NonNull
    public final TextView tvDemo;

    @NonNull
    public final TextView tvLocalScreen;

    @NonNull
    public final TextView tvRemoteScreen;

    /**
     * Private, so bind is the only way to create an instance; arguments are matched to fields by
     * position, so a new view must be added here and in bind's call in the same order.
     */
    private FragmentLayoutControlBinding(@NonNull RelativeLayout rootView, @NonNull GridViewTV gridView,
            @NonNull LinearLayout llConfControlLayout, @NonNull LinearLayout llRemoteView,
            @NonNull MainUpView mainUpView1, @NonNull RadioButton rbHdmi1, @NonNull RadioButton rbHdmi2,
            @NonNull RadioButton rbSdi, @NonNull RadioGroup rgLayoutSel, @NonNull TextView tvControl,
            @NonNull TextView tvDemo, @NonNull TextView tvLocalScreen, @NonNull TextView tvRemoteScreen) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.llConfControlLayout = llConfControlLayout;
        this.llRemoteView = llRemoteView;
        this.mainUpView1 = mainUpView1;
        this.rbHdmi1 = rbHdmi1;
        this.rbHdmi2 = rbHdmi2;
        this.rbSdi = rbSdi;
        this.rgLayoutSel = rgLayoutSel;
        this.tvControl = tvControl;
        this.tvDemo = tvDemo;
        this.tvLocalScreen = tvLocalScreen;
        this.tvRemoteScreen = tvRemoteScreen;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLayoutControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLayoutControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself, while
        // parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.fragment_layout_control, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLayoutControlBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and left alone on break, so after the block it names the
        // first view that was not found.
        missingId: {
            // If gridView is found but mainUpView1 is not, id equals R.id.mainUpView1 at the
            // break, and the eight lookups after it never run.
            id = R.id.gridView;
            GridViewTV gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }
            id = R.id.ll_conf_control_layout;
            LinearLayout llConfControlLayout = rootView.findViewById(id);
            if (llConfControlLayout == null) {
                break missingId;
            }
            id = R.id.ll_remote_view;
            LinearLayout llRemoteView = rootView.findViewById(id);
            if (llRemoteView == null) {
                break missingId;
            }
            id = R.id.mainUpView1;
            MainUpView mainUpView1 = rootView.findViewById(id);
            if (mainUpView1 == null) {
                break missingId;
            }
            id = R.id.rb_hdmi1;
            RadioButton rbHdmi1 = rootView.findViewById(id);
            if (rbHdmi1 == null) {
                break missingId;
            }
            id = R.id.rb_hdmi2;
            RadioButton rbHdmi2 = rootView.findViewById(id);
            if (rbHdmi2 == null) {
                break missingId;
            }
            id = R.id.rb_sdi;
            RadioButton rbSdi = rootView.findViewById(id);
            if (rbSdi == null) {
                break missingId;
            }
            id = R.id.rg_layout_sel;
            RadioGroup rgLayoutSel = rootView.findViewById(id);
            if (rgLayoutSel == null) {
                break missingId;
            }
            id = R.id.tv_control;
            TextView tvControl = rootView.findViewById(id);
            if (tvControl == null) {
                break missingId;
            }
            id = R.id.tv_Demo;
            TextView tvDemo = rootView.findViewById(id);
            if (tvDemo == null) {
                break missingId;
            }
            id = R.id.tv_local_screen;
            TextView tvLocalScreen = rootView.findViewById(id);
            if (tvLocalScreen == null) {
                break missingId;
            }
            id = R.id.tv_remote_screen;
            TextView tvRemoteScreen = rootView.findViewById(id);
            if (tvRemoteScreen == null) {
                break missingId;
            }
            // The root must be a RelativeLayout for this cast to succeed, and the cast runs only
            // after all twelve views have been found.
            return new FragmentLayoutControlBinding((RelativeLayout) rootView, gridView, llConfControlLayout,
                    llRemoteView, mainUpView1, rbHdmi1, rbHdmi2, rbSdi, rgLayoutSel, tvControl, tvDemo, tvLocalScreen,
                    tvRemoteScreen);
        }
        // A missing view is reported as a NullPointerException whose message carries the full
        // resource name, such as "cn.com.garvozo.gui:id/rb_sdi".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
