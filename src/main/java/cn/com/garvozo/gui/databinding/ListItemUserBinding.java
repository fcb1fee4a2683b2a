/*
 * Inflates list_item_user into a ConstraintLayout and exposes six children, including two
 * CheckBoxes. The inflate overloads build the tree and delegate to bind, which searches for each
 * id in declaration order. bind constructs the binding only when all six are found; otherwise it
 * throws a NullPointerException with the full resource name of the first missing id.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_user}.
 * <p>
 * Elementi: icon, mobile, name, select, split_line, volte.
 */
public final class ListItemUserBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView icon;      // @+id/icon
    public final TextView mobile;     // @+id/mobile        (numero mobile)
    public final TextView name;       // @+id/name          (nome della persona)
    /**
     * The declared CheckBox type makes the generic findViewById cast, so a different widget class
     * under this id throws ClassCastException rather than the missing-view message.
     */
    public final CheckBox select;     // @+id/select        (selezione)
    public final View splitLine;      // @+id/split_line
    public final CheckBox volte;      // @+id/volte         (VoLTE)

    /**
     * Private, so bind is the sole creator, and every argument here has already been null-checked.
     */
    private ListItemUserBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView icon,
                                @NonNull TextView mobile,
                                @NonNull TextView name,
                                @NonNull CheckBox select,
                                @NonNull View splitLine,
                                @NonNull CheckBox volte) {
        this.rootView = rootView;
        this.icon = icon;
        this.mobile = mobile;
        this.name = name;
        this.select = select;
        this.splitLine = splitLine;
        this.volte = volte;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemUserBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets the parent for LayoutParams but does not attach. The next line adds
        // the view only when asked, which requires a non-null parent.
        View v = inflater.inflate(R.layout.list_item_user, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemUserBinding bind(@NonNull View rootView) {
        // id always matches the latest lookup. If select is absent, icon, mobile and name were
        // found, split_line and volte are skipped, and the exception names select.
        int id;
        id = R.id.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.mobile;
            TextView mobile = rootView.findViewById(id);
            if (mobile != null) {
                id = R.id.name;
                TextView name = rootView.findViewById(id);
                if (name != null) {
                    id = R.id.select;
                    CheckBox select = rootView.findViewById(id);
                    if (select != null) {
                        id = R.id.split_line;
                        View splitLine = rootView.findViewById(id);
                        if (splitLine != null) {
                            id = R.id.volte;
                            CheckBox volte = rootView.findViewById(id);
                            if (volte != null) {
                                return new ListItemUserBinding((ConstraintLayout) rootView,
                                        icon, mobile, name, select, splitLine, volte);
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
