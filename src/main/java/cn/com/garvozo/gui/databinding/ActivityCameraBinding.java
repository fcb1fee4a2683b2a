/*
 * Wraps the activity_camera layout, whose root is itself a FrameLayout. Either inflate overload
 * builds the view tree and passes it to bind, which checks for null, casts the root and stores it
 * twice, so the private root and the public fraCamera point to one object.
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
 * View binding for the activity_camera layout: holds the layout's views, looked up by their IDs.
 */
public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Set from the same cast root as rootView, so this field and getRoot always return the same
     * view.
     */
    @NonNull
    public final FrameLayout fraCamera;

    private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fraCamera) {
        this.rootView = rootView;
        this.fraCamera = fraCamera;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false, so parent only supplies layout parameters; attaching is left to
        // addView below, which means a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException.
        FrameLayout fraCamera = (FrameLayout) rootView;

        return new ActivityCameraBinding((FrameLayout) rootView, fraCamera);
    }
}
