package cn.com.garvozo.gui;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;

/** The texts of the app's toasts (each style reuses one toast, so its view holds its latest text). */
public final class Toasts {
    private Toasts() {
    }

    public static Set<String> texts() {
        Set<String> texts = new LinkedHashSet<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View text = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
