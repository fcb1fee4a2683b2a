package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_contact_directory}.
 * <p>
 * Espone l'unica vista del layout con id: {@code department_name}.
 */
public final class ListItemContactDirectoryBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final Button departmentName;

    private ListItemContactDirectoryBinding(
            @NonNull FrameLayout rootView,
            @NonNull Button departmentName
    ) {
        this.rootView = rootView;
        this.departmentName = departmentName;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemContactDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemContactDirectoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached; the parent, when given, only supplies LayoutParams for the root.
        // attachToParent true needs a non-null parent.
        View v = inflater.inflate(R.layout.list_item_contact_directory, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemContactDirectoryBinding bind(@NonNull View rootView) {
        int id = R.id.department_name;
        // The view found must be a Button.
        Button departmentName = rootView.findViewById(id);
        // department_name is the only required view. If it is absent from rootView and its
        // descendants, the exception names it by its full resource name.
        if (departmentName == null) {
            String missingResourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingResourceName));
        }
        // The cast throws ClassCastException unless the root is a FrameLayout.
        return new ListItemContactDirectoryBinding((FrameLayout) rootView, departmentName);
    }
}
