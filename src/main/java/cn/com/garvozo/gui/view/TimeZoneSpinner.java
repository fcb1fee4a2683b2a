/*
 * Maps each zone to its "name" string and hands those strings to SetLanguageSpinner. When a name
 * is picked, the callback finds that name again in a freshly built name list and passes its index,
 * with the full zone list, to the listener.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The wizard's time-zone drop-down over the zones of res/xml/timezones (maps with "id" and
 * "name"): it lists the names and reports the picked entry's index.
 */
public class TimeZoneSpinner<T> extends SetLanguageSpinner<String> {

    public interface TimeZoneListener {
        void onTimeZone(List<HashMap<String, Object>> zones, int position);
    }

    public TimeZoneSpinner(Context context, List<HashMap<String, Object>> zones, TimeZoneListener listener, int defaultSel) {
        // indexOf returns the first match, so zones that share a name all report the index of the
        // first one.
        super(context, names(zones), (name, sel) -> listener.onTimeZone(zones, names(zones).indexOf(name)), defaultSel);
    }

    private static List<String> names(List<HashMap<String, Object>> zones) {
        // Every zone map needs a non-null "name", or toString throws while the list is built.
        return zones.stream().map(zone -> zone.get("name").toString()).collect(Collectors.toList());
    }
}
