package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/meeting_item_layout}.
 * Elementi base: iv_presentation (icona), ll_parent (contenitore, coincide con la radice), tv_name (titolo).
 */
public final class MeetingItemLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivPresentation; // @+id/iv_presentation
    /**
     * Same object as rootView, so changes made through one are seen through the other.
     */
    public final LinearLayout llParent;    // @+id/ll_parent
    public final TextView tvName;          // @+id/tv_name

    private MeetingItemLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivPresentation,
            @NonNull LinearLayout llParent,
            @NonNull TextView tvName
    ) {
        this.rootView = rootView;
        this.ivPresentation = ivPresentation;
        this.llParent = llParent;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static MeetingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static MeetingItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached; the parent only supplies LayoutParams. attachToParent true needs a
        // non-null parent.
        View v = inflater.inflate(R.layout.meeting_item_layout, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static MeetingItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_presentation;   // @+id/iv_presentation
        ImageView ivPresentation = rootView.findViewById(id);
        if (ivPresentation != null) {
            // ll_parent e' la radice stessa del layout: la stessa vista fa sia da root sia da llParent.
            LinearLayout viewAsRoot = (LinearLayout) rootView;
            // ll_parent is never looked up, so a failure here can only name iv_presentation or
            // tv_name. The root is checked only for its type, by the cast above.
            id = R.id.tv_name;       // @+id/tv_name
            TextView tvName = rootView.findViewById(id);
            if (tvName != null) {
                return new MeetingItemLayoutBinding(viewAsRoot, ivPresentation, viewAsRoot, tvName);
            }
        }
        // Reached only after a failed lookup. The text is the full resource name, in the form
        // package:type/entry.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
