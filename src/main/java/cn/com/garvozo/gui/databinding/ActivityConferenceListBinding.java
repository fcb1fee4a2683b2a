/*
 * Wraps the activity_conference_list layout, a ConstraintLayout root holding a RecyclerView with
 * ID list. inflate creates the tree and calls bind, which looks the RecyclerView up and builds the
 * binding only when it is found; otherwise it throws NullPointerException naming the resource.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View binding for the activity_conference_list layout: holds the layout's views, looked up by their IDs.
 */
public final class ActivityConferenceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view under R.id.list; it is never null once bind has returned.
     */
    @NonNull
    public final RecyclerView list;

    private ActivityConferenceListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConferenceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConferenceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is false so parent only supplies layout parameters; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_conference_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConferenceListBinding bind(@NonNull View rootView) {
        // The lookup records its ID first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw below, with
        // id still holding the ID that found no view.
        missingId: {
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the list is found, so a root of
            // another type throws ClassCastException here.
            return new ActivityConferenceListBinding((ConstraintLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
