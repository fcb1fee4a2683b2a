package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/list_item_empty_notice}.
 * <p>
 * La radice e' una ConstraintLayout senza viste con id, quindi {@code bind}
 * non fa findViewById. Si usa solo {@link #getRoot()}.
 */
public final class ListItemEmptyNoticeBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private ListItemEmptyNoticeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static ListItemEmptyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static ListItemEmptyNoticeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached; the parent only supplies LayoutParams. attachToParent true needs a
        // non-null parent.
        View v = inflater.inflate(R.layout.list_item_empty_notice, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ListItemEmptyNoticeBinding bind(@NonNull View rootView) {
        // No views are looked up, and casting null would succeed silently. So this check is the
        // only guard against a binding with a null root.
        if (rootView == null) throw new NullPointerException("rootView");
        // Throws ClassCastException unless the root is a ConstraintLayout.
        return new ListItemEmptyNoticeBinding((ConstraintLayout) rootView);
    }
}
