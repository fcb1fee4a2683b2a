/*
 * Wraps SetVideoSpinner with a listener of this class's own type. A second constructor turns a
 * list of time-zone maps into their names, shows those, and on each pick sets the system time zone
 * from the matching map's id before passing the pick on.
 */
package cn.com.garvozo.gui.spinner;

import android.app.AlarmManager;
import android.content.Context;

import cn.com.garvozo.gui.view.SetVideoSpinner;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Drop-down of the settings pages (account type, ring tone, audio ports, language, time zone): a
 * SetVideoSpinner that reports picks to its own listener type.
 */
public class AccountTypeSpinner<T> extends SetVideoSpinner<T> {

    public interface MyIvClickListener {
        void onIvClick(String name, int defaultSel);
    }

    public AccountTypeSpinner(Context context, List<T> list, MyIvClickListener listener, int defaultSel) {
        super(context, list, listener::onIvClick, defaultSel);
    }

    /**
     * Time zones of res/xml/timezones (maps with "id" and "name"): the rows show the names, and a
     * pick sets the system time zone before the listener hears of it. The String only tells this
     * constructor apart from the one above.
     */
    @SuppressWarnings("unchecked")
    public AccountTypeSpinner(Context context, List<HashMap<String, Object>> zones, MyIvClickListener listener, int defaultSel, String zoneList) {
        // The double cast through List<?> lets the List<String> of names stand in for List<T>;
        // nothing checks T, so callers of this constructor should use String for it.
        super(context, (List<T>) (List<?>) names(zones), (name, sel) -> {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The picked name is looked up by its first index in a freshly built name list, so a
            // name listed twice always resolves to its first zone. AlarmManager.setTimeZone needs
            // the SET_TIME_ZONE permission.
            alarm.setTimeZone(zones.get(names(zones).indexOf(name)).get("id").toString());
            listener.onIvClick(name, sel);
        }, defaultSel);
    }

    private static List<String> names(List<HashMap<String, Object>> zones) {
        return zones.stream().map(zone -> zone.get("name").toString()).collect(Collectors.toList());
    }
}
