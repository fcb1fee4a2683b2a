/*
 * Turns the layout_wifi_item resource into a LinearLayout tree and gives typed access to its five
 * id-bearing children. Either inflate overload inflates the resource, optionally adds the result
 * to a parent, and then hands the root to bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. The binding holds only the
 * final view references, so each instance belongs to one inflated row.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

/**
 * View Binding per il layout {@code @layout/layout_wifi_item}.
 * <p>
 * Espone: ivLevel (intensita' segnale), llWifi (riga SSID), tvCapability,
 * tvLine (separatore) e tvSsid.
 */
public final class LayoutWifiItemBinding implements ViewBinding {

    /**
     * The same view passed to bind, which casts it to LinearLayout, so a root of any other class
     * fails there with a ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView ivLevel;     // @+id/iv_level       (livello segnale)
    public final RelativeLayout llWifi; // @+id/ll_wifi        (riga della rete)
    public final TextView tvCapability; // @+id/tv_capability  (sicurezza rete)
    /**
     * Kept as a plain View, so any widget carrying this id satisfies the binding without a
     * narrower cast.
     */
    public final View tvLine;           // @+id/tv_line        (separatore)
    public final TextView tvSsid;       // @+id/tv_ssid        (nome rete)

    private LayoutWifiItemBinding(@NonNull LinearLayout rootView,
                                  @NonNull ImageView ivLevel,
                                  @NonNull RelativeLayout llWifi,
                                  @NonNull TextView tvCapability,
                                  @NonNull View tvLine,
                                  @NonNull TextView tvSsid) {
        this.rootView = rootView;
        this.ivLevel = ivLevel;
        this.llWifi = llWifi;
        this.tvCapability = tvCapability;
        this.tvLine = tvLine;
        this.tvSsid = tvSsid;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflate senza parent: crea la vista SENZA aggiungerla ad alcun parent. */
    @NonNull
    public static LayoutWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate completo. Se {@code attachToParent} e' true la vista viene aggiunta al parent. */
    @NonNull
    public static LayoutWifiItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so the inflater can build the root's LayoutParams for that parent
        // type, while attach stays false. Adding happens on the next line instead, which needs a
        // non-null parent whenever attachToParent is true.
        View v = inflater.inflate(R.layout.layout_wifi_item, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static LayoutWifiItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so a null result drops out of the nested
        // ifs with that id still set. For example, if iv_level is found but ll_wifi is absent, id
        // stays R.id.ll_wifi, the later ids are never tried, and the message names ll_wifi.
        int id;
        id = R.id.iv_level;
        ImageView ivLevel = rootView.findViewById(id);
        if (ivLevel != null) {
            id = R.id.ll_wifi;
            RelativeLayout llWifi = rootView.findViewById(id);
            if (llWifi != null) {
                id = R.id.tv_capability;
                TextView tvCapability = rootView.findViewById(id);
                if (tvCapability != null) {
                    id = R.id.tv_line;
                    View tvLine = rootView.findViewById(id);
                    if (tvLine != null) {
                        id = R.id.tv_ssid;
                        TextView tvSsid = rootView.findViewById(id);
                        if (tvSsid != null) {
                            return new LayoutWifiItemBinding((LinearLayout) rootView,
                                    ivLevel, llWifi, tvCapability, tvLine, tvSsid);
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
