/*
 * Builds the names from the number of urls alone and shows them in a plain ListView as the whole
 * content of a transparent dialog.
 */
package cn.com.garvozo.gui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recordings of a live as "Live playback 1", "Live playback 2", ...; a click reports the
 * position of the chosen url.
 */
public class PlaybackListDialog extends Dialog {
    public PlaybackListDialog(Context context, List<String> urls, AdapterView.OnItemClickListener listener) {
        super(context, R.style.background_transparent);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Numbering is 1-based while the listener's position stays 0-based, so position
            // indexes urls directly; the url text itself is never shown.
            names.add(MyApp.getString("Live playback") + " " + (i + 1));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The dialog does not dismiss itself on a click; the listener has to do it.
        listView.setOnItemClickListener(listener);
        setContentView(listView);
    }
}
