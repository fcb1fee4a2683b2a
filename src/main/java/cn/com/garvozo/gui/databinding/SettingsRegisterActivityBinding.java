/*
 * Builds a typed holder for the settings_register_activity view tree, whose root must be a
 * LinearLayout. Both inflate overloads inflate the layout and pass the new root to bind. bind
 * checks nine required children by id, in declaration order, and throws a NullPointerException
 * naming the first id it cannot find. The final fields are then set once in the private
 * constructor.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;

/**
 * View binding for the {@code settings_register_activity} layout.
 */
public final class SettingsRegisterActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the project's ScaleLayout, so the view carrying btn_confirm in the layout must be
     * that class or a subclass; a different type fails with ClassCastException during the lookup.
     */
    @NonNull
    public final ScaleLayout btnConfirm;

    @NonNull
    public final LinearLayout llBottomConfirm;

    @NonNull
    public final RecyclerView rvRegisterStatus;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAccountType;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final TextView tvProxy;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvWelcomeTitle;

    private SettingsRegisterActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull ScaleLayout btnConfirm,
            @NonNull LinearLayout llBottomConfirm,
            @NonNull RecyclerView rvRegisterStatus,
            @NonNull TextView tvAccount,
            @NonNull TextView tvAccountType,
            @NonNull TextView tvOpen,
            @NonNull TextView tvProxy,
            @NonNull TextView tvStatus,
            @NonNull TextView tvWelcomeTitle
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.llBottomConfirm = llBottomConfirm;
        this.rvRegisterStatus = rvRegisterStatus;
        this.tvAccount = tvAccount;
        this.tvAccountType = tvAccountType;
        this.tvOpen = tvOpen;
        this.tvProxy = tvProxy;
        this.tvStatus = tvStatus;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent leaves the root without parent-derived layout params, and
        // it is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsRegisterActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always passed here so that the returned View is the layout root and can go to
        // bind. Attaching is then done by hand below, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.settings_register_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsRegisterActivityBinding bind(@NonNull View rootView) {
        int viewId;

        // Each lookup stores its id in viewId before searching, so the throw helper reports
        // exactly the id that came back null.
        viewId = R.id.btn_confirm;
        ScaleLayout btnConfirm = rootView.findViewById(viewId);
        if (btnConfirm == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.ll_bottom_confirm;
        LinearLayout llBottomConfirm = rootView.findViewById(viewId);
        if (llBottomConfirm == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.rv_register_status;
        RecyclerView rvRegisterStatus = rootView.findViewById(viewId);
        if (rvRegisterStatus == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_account;
        TextView tvAccount = rootView.findViewById(viewId);
        if (tvAccount == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_account_type;
        TextView tvAccountType = rootView.findViewById(viewId);
        if (tvAccountType == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_open;
        TextView tvOpen = rootView.findViewById(viewId);
        if (tvOpen == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_proxy;
        TextView tvProxy = rootView.findViewById(viewId);
        if (tvProxy == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_status;
        TextView tvStatus = rootView.findViewById(viewId);
        if (tvStatus == null) {
            return throwMissingViewException(rootView, viewId);
        }

        viewId = R.id.tv_welcome_title;
        TextView tvWelcomeTitle = rootView.findViewById(viewId);
        if (tvWelcomeTitle == null) {
            return throwMissingViewException(rootView, viewId);
        }

        // The root cast happens only after all nine lookups succeed, so a missing child is
        // reported before a wrong root type would raise ClassCastException.
        return new SettingsRegisterActivityBinding(
                (LinearLayout) rootView, btnConfirm, llBottomConfirm,
                rvRegisterStatus, tvAccount, tvAccountType, tvOpen,
                tvProxy, tvStatus, tvWelcomeTitle);
    }

    @NonNull
    private static SettingsRegisterActivityBinding throwMissingViewException(
            @NonNull View rootView, int viewId) {
        // The message carries the full resource name of the missing id, e.g. one ending in
        // "id/tv_status", rather than its numeric value.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
