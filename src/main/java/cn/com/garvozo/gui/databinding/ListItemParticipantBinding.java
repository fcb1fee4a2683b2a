/*
 * Inflates list_item_participant into a ConstraintLayout and exposes seven children: an icon, a
 * name label, four buttons and a divider view. Both inflate overloads end in bind, which finds
 * each id in declaration order and builds the binding only once all seven are present. The first
 * id that cannot be found is reported by its full resource name in a NullPointerException.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_participant}.
 * <p>
 * Elementi: call, icon, name, re_invite, remove, split_line, voice.
 */
public final class ListItemParticipantBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button call;        // @+id/call
    public final ImageView icon;     // @+id/icon
    public final TextView name;      // @+id/name
    public final Button reInvite;    // @+id/re_invite
    public final Button remove;      // @+id/remove
    /**
     * Typed as plain View, so any widget class under this id is accepted without a narrower cast.
     */
    public final View splitLine;     // @+id/split_line
    public final Button voice;       // @+id/voice

    /**
     * Private; only bind calls it, after every view has been found non-null.
     */
    private ListItemParticipantBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button call,
                                       @NonNull ImageView icon,
                                       @NonNull TextView name,
                                       @NonNull Button reInvite,
                                       @NonNull Button remove,
                                       @NonNull View splitLine,
                                       @NonNull Button voice) {
        this.rootView = rootView;
        this.call = call;
        this.icon = icon;
        this.name = name;
        this.reInvite = reInvite;
        this.remove = remove;
        this.splitLine = splitLine;
        this.voice = voice;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemParticipantBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with attach false gives the root parent-appropriate LayoutParams
        // without adding it. The manual addView that follows requires a non-null parent when
        // attachToParent is true.
        View v = inflater.inflate(R.layout.list_item_participant, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemParticipantBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it always names the view being searched. If
        // remove is missing, call, icon, name and re_invite were found, split_line and voice are
        // never tried, and the message names remove.
        int id;
        id = R.id.call;
        Button call = rootView.findViewById(id);
        if (call != null) {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon != null) {
                id = R.id.name;
                TextView name = rootView.findViewById(id);
                if (name != null) {
                    id = R.id.re_invite;
                    Button reInvite = rootView.findViewById(id);
                    if (reInvite != null) {
                        id = R.id.remove;
                        Button remove = rootView.findViewById(id);
                        if (remove != null) {
                            id = R.id.split_line;
                            View splitLine = rootView.findViewById(id);
                            if (splitLine != null) {
                                id = R.id.voice;
                                // Last of the seven checks; the binding is returned only inside
                                // this innermost branch.
                                Button voice = rootView.findViewById(id);
                                if (voice != null) {
                                    return new ListItemParticipantBinding(
                                            (ConstraintLayout) rootView,
                                            call, icon, name, reInvite, remove, splitLine, voice);
                                }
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
