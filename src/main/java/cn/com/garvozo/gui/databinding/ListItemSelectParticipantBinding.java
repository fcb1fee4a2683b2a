/*
 * Inflates list_item_select_participant and binds an icon, a name label and a divider view under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which resolves
 * the three ids in order. bind returns a binding only if all three are present and otherwise
 * throws a NullPointerException naming the first missing id.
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
 * View Binding per il layout {@code @layout/list_item_select_participant}.
 * <p>
 * Elementi: icon, name, split_line.
 */
public final class ListItemSelectParticipantBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView icon;     // @+id/icon
    public final TextView name;      // @+id/name
    /**
     * A plain View, so this id needs no particular widget class.
     */
    public final View splitLine;     // @+id/split_line

    private ListItemSelectParticipantBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView icon,
                                             @NonNull TextView name,
                                             @NonNull View splitLine) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.splitLine = splitLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemSelectParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemSelectParticipantBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the root gets matching LayoutParams; attaching is done
        // separately and needs a non-null parent when requested.
        View v = inflater.inflate(R.layout.list_item_select_participant, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemSelectParticipantBinding bind(@NonNull View rootView) {
        // id follows each lookup in turn, so falling out of the nested ifs leaves it on the first
        // missing view. For example, if icon and name exist but split_line does not, the message
        // names split_line.
        int id;
        id = R.id.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name != null) {
                id = R.id.split_line;
                View splitLine = rootView.findViewById(id);
                if (splitLine != null) {
                    return new ListItemSelectParticipantBinding((ConstraintLayout) rootView, icon, name, splitLine);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
