package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/layout_progress}.
 * <p>
 * La radice e' una FrameLayout senza viste con id: si usa solo {@link #getRoot()}.
 */
public final class LayoutProgressBinding implements ViewBinding {

    private final FrameLayout rootView;

    private LayoutProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout_* attributes.
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static LayoutProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches the view. When a parent is given, it only supplies
        // LayoutParams for the root's layout_* attributes. Attaching happens in the addView call
        // below, so attachToParent true needs a non-null parent.
        View v = inflater.inflate(R.layout.layout_progress, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static LayoutProgressBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, and casting null would succeed and leave a binding
        // with a null root. Null is therefore rejected here with a named exception.
        if (rootView == null) throw new NullPointerException("rootView");
        // Throws ClassCastException if the view is not a FrameLayout.
        return new LayoutProgressBinding((FrameLayout) rootView);
    }
}
