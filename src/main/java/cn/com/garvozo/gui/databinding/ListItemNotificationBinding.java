/*
 * Inflates list_item_notification and binds its two id-bearing children, an image and a text view,
 * to a ConstraintLayout root. The inflate overloads delegate to bind, which checks icon and then
 * message and throws a NullPointerException naming whichever id is missing first.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_notification}.
 * Elementi: icon, message.
 */
public final class ListItemNotificationBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView icon;      // @+id/icon
    public final TextView message;    // @+id/message

    private ListItemNotificationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView message
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemNotificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies LayoutParams for the root while attach is false; addView then runs
        // only when requested and needs a non-null parent.
        View v = inflater.inflate(R.layout.list_item_notification, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemNotificationBinding bind(@NonNull View rootView) {
        // With two lookups, a missing icon stops before message is searched and leaves id at
        // R.id.icon. If icon is found but message is missing, id is R.id.message when the
        // exception is built.
        int id;
        id = R.id.icon;             // @+id/icon
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.message;      // @+id/message
            TextView message = rootView.findViewById(id);
            if (message != null) {
                return new ListItemNotificationBinding((ConstraintLayout) rootView, icon, message);
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
