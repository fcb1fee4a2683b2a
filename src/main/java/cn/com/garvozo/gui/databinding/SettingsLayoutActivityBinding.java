/*
 * Builds a typed holder for the settings_layout_activity view tree, whose root must be a
 * RelativeLayout. Both inflate overloads inflate the layout and hand the result to bind. bind
 * looks up each required child by id, stops at the first one that is absent, and stores every
 * reference in final fields. The holder never changes after construction. Callers read the views
 * from its public fields, or take the root from getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View binding for the {@code settings_layout_activity} layout.
 */
public final class SettingsLayoutActivityBinding implements ViewBinding {

    /**
     * Holds the same object as rlRoot, because bind passes the cast root view for both constructor
     * arguments.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llLayout;

    @NonNull
    public final LinearLayout llLayout0;

    @NonNull
    public final LinearLayout llScreen;

    @NonNull
    public final RadioButton rb0;

    @NonNull
    public final RadioButton rb1;

    @NonNull
    public final RadioGroup rgSel;

    /**
     * This field is not found by id: it is the root view itself, so rlRoot == getRoot() always
     * holds.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final TextView tvDemo;

    @NonNull
    public final TextView tvLayout;

    @NonNull
    public final TextView tvLocalScreen;

    @NonNull
    public final TextView tvRemoteScreen;

    @NonNull
    public final TextView tvWelcomeTitle;

    @NonNull
    public final RecyclerView videoLayoutList;

    private SettingsLayoutActivityBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout llLayout,
            @NonNull LinearLayout llLayout0,
            @NonNull LinearLayout llScreen,
            @NonNull RadioButton rb0,
            @NonNull RadioButton rb1,
            @NonNull RadioGroup rgSel,
            @NonNull RelativeLayout rlRoot,
            @NonNull TextView tvDemo,
            @NonNull TextView tvLayout,
            @NonNull TextView tvLocalScreen,
            @NonNull TextView tvRemoteScreen,
            @NonNull TextView tvWelcomeTitle,
            @NonNull RecyclerView videoLayoutList
    ) {
        this.rootView = rootView;
        this.llLayout = llLayout;
        this.llLayout0 = llLayout0;
        this.llScreen = llScreen;
        this.rb0 = rb0;
        this.rb1 = rb1;
        this.rgSel = rgSel;
        this.rlRoot = rlRoot;
        this.tvDemo = tvDemo;
        this.tvLayout = tvLayout;
        this.tvLocalScreen = tvLocalScreen;
        this.tvRemoteScreen = tvRemoteScreen;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.videoLayoutList = videoLayoutList;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup from which to build layout params, so
        // layout_* attributes on the root element are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsLayoutActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded; false is passed so that inflate returns the layout's
        // own root rather than the parent. Parent is still passed so that the root's layout params
        // match the parent type.
        View root = inflater.inflate(R.layout.settings_layout_activity, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsLayoutActivityBinding bind(@NonNull View rootView) {
        int viewId;

        // Lookups run in a fixed order, and the first null result throws, so only the earliest
        // missing id is reported; e.g. if both rb_1 and tv_demo are absent, the message names
        // rb_1.
        viewId = R.id.ll_layout;
        LinearLayout llLayout = rootView.findViewById(viewId);
        if (llLayout == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.ll_layout0;
        LinearLayout llLayout0 = rootView.findViewById(viewId);
        if (llLayout0 == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.ll_screen;
        LinearLayout llScreen = rootView.findViewById(viewId);
        if (llScreen == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.rb_0;
        RadioButton rb0 = rootView.findViewById(viewId);
        if (rb0 == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.rb_1;
        RadioButton rb1 = rootView.findViewById(viewId);
        if (rb1 == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.rg_sel;
        RadioGroup rgSel = rootView.findViewById(viewId);
        if (rgSel == null) {
            return throwMissingViewException(rootView, viewId);
        }

        // Done without a lookup or null check; a root that is not a RelativeLayout fails here with
        // ClassCastException, after the six lookups above have passed.
        RelativeLayout rlRoot = (RelativeLayout) rootView;

        viewId = R.id.tv_demo;
        TextView tvDemo = rootView.findViewById(viewId);
        if (tvDemo == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_layout;
        TextView tvLayout = rootView.findViewById(viewId);
        if (tvLayout == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_local_screen;
        TextView tvLocalScreen = rootView.findViewById(viewId);
        if (tvLocalScreen == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_remote_screen;
        TextView tvRemoteScreen = rootView.findViewById(viewId);
        if (tvRemoteScreen == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_welcome_title;
        TextView tvWelcomeTitle = rootView.findViewById(viewId);
        if (tvWelcomeTitle == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.video_layout_list;
        RecyclerView videoLayoutList = rootView.findViewById(viewId);
        if (videoLayoutList == null) {
            return throwMissingViewException(rootView, viewId);
        }

        // The first and eighth arguments are the same root object, filling rootView and rlRoot.
        return new SettingsLayoutActivityBinding(
                rlRoot, llLayout, llLayout0, llScreen, rb0, rb1, rgSel,
                rlRoot, tvDemo, tvLayout, tvLocalScreen, tvRemoteScreen,
                tvWelcomeTitle, videoLayoutList);
    }

    @NonNull
    private static SettingsLayoutActivityBinding throwMissingViewException(
            @NonNull View rootView, int viewId) {
        // Turns the int id into its full resource name, such as a package-qualified "...:id/rb_1".
        // This makes the NullPointerException message readable instead of showing a bare number.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
