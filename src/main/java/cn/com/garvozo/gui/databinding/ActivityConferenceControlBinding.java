/*
 * Wraps the activity_conference_control layout, whose root is a FrameLayout, and exposes only that
 * root. inflate builds the tree from the layout resource and passes it to bind, which checks for
 * null and casts; no child views are looked up.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View binding for the activity_conference_control layout: holds the layout's root view.
 */
public final class ActivityConferenceControlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityConferenceControlBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConferenceControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConferenceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False here so the inflater only takes layout parameters from parent; addView below
        // attaches on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_conference_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConferenceControlBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails this cast with ClassCastException.
        return new ActivityConferenceControlBinding((FrameLayout) rootView);
    }
}
