package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_department}.
 * <p>
 * Espone l'unica vista del layout con id: {@code name}.
 */
public final class ListItemDepartmentBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    private ListItemDepartmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemDepartmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached; the parent, when given, only supplies LayoutParams. attachToParent
        // true requires a non-null parent for addView.
        View v = inflater.inflate(R.layout.list_item_department, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemDepartmentBinding bind(@NonNull View rootView) {
        int id = R.id.name;   // @+id/name
        TextView name = rootView.findViewById(id);
        // A missing name view fails here with an exception carrying the full resource name, in the
        // form package:type/entry.
        if (name == null) {
            String missingResourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingResourceName));
        }
        // Throws ClassCastException unless the root is a ConstraintLayout.
        return new ListItemDepartmentBinding((ConstraintLayout) rootView, name);
    }
}
