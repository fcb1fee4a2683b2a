/*
 * Inflates the list_item_conference resource into a ConstraintLayout and exposes eight child views
 * by typed reference. The inflate overloads build the view tree and route it to bind, and bind is
 * the only path to a constructed instance. bind resolves the ids one after another and returns
 * only when every one is found; otherwise it reports the first missing id by its resource name.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_conference}.
 * Elementi base: collect, creator, duration, iv_live_tv, name, status, status_area, status_icon.
 */
public final class ListItemConferenceBinding implements ViewBinding {

    /**
     * Holds the view handed to bind; the cast to ConstraintLayout there throws ClassCastException
     * if the layout's root is another class.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field below is set once from a non-null findViewById result, so no field of a
     * constructed binding is ever null.
     */
    public final ImageView collect;
    public final TextView creator;
    public final TextView duration;
    public final ImageView ivLiveTv;
    public final TextView name;
    public final TextView status;
    public final LinearLayout statusArea;
    public final ImageView statusIcon;

    /**
     * Private, so only bind creates instances, and each argument has already passed its null check
     * there.
     */
    private ListItemConferenceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView collect,
            @NonNull TextView creator,
            @NonNull TextView duration,
            @NonNull ImageView ivLiveTv,
            @NonNull TextView name,
            @NonNull TextView status,
            @NonNull LinearLayout statusArea,
            @NonNull ImageView statusIcon
    ) {
        this.rootView = rootView;
        this.collect = collect;
        this.creator = creator;
        this.duration = duration;
        this.ivLiveTv = ivLiveTv;
        this.name = name;
        this.status = status;
        this.statusArea = statusArea;
        this.statusIcon = statusIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemConferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} è true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemConferenceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with the parent but attach set to false lets the root take LayoutParams suited
        // to that parent. Attachment is then done by hand, and a null parent with attachToParent
        // true fails at addView.
        View v = inflater.inflate(R.layout.list_item_conference, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemConferenceBinding bind(@NonNull View rootView) {
        // id tracks the current lookup through eight nested checks. If status_area is missing,
        // collect through status have been found, status_icon is never searched, and id is left at
        // R.id.status_area for the message.
        int id;
        id = R.id.collect;
        // findViewById is generic, so the declared type acts as a cast: a view with this id but a
        // different class throws ClassCastException instead of the missing-view message.
        ImageView collect = rootView.findViewById(id);
        if (collect != null) {
            id = R.id.creator;
            TextView creator = rootView.findViewById(id);
            if (creator != null) {
                id = R.id.duration;
                TextView duration = rootView.findViewById(id);
                if (duration != null) {
                    id = R.id.iv_live_tv;
                    ImageView ivLiveTv = rootView.findViewById(id);
                    if (ivLiveTv != null) {
                        id = R.id.name;
                        TextView name = rootView.findViewById(id);
                        if (name != null) {
                            id = R.id.status;
                            TextView status = rootView.findViewById(id);
                            if (status != null) {
                                id = R.id.status_area;
                                LinearLayout statusArea = rootView.findViewById(id);
                                if (statusArea != null) {
                                    id = R.id.status_icon;
                                    ImageView statusIcon = rootView.findViewById(id);
                                    if (statusIcon != null) {
                                        return new ListItemConferenceBinding(
                                                (ConstraintLayout) rootView,
                                                collect, creator, duration, ivLiveTv,
                                                name, status, statusArea, statusIcon
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form. This String name is separate
        // from the TextView name, whose scope ended inside its if block.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
