/*
 * Drives the older settings tree the way a user does. open launches the app, waits for the main
 * screen and starts TestSetActivity from it; the other methods click menu items and find views on
 * the page shown beside the menus. set_menu_rv1 is the first-level menu, set_menu_rv2 the second,
 * and pages appear in set_fl. category must come before page, because page looks up its item among
 * the second-level menu's current items. Lookups match whole texts on shown views, and a miss
 * fails with the visible texts in its message.
 */
package cn.com.garvozo.gui.activity.module;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import host.Terminal;

/** The older settings tree (TestSetActivity) as a user meets it: its two menus and the page beside them. */
final class SetTree {
    /**
     * Bound for the waits on the tree's start, its menus and its pages.
     */
    static final Duration WAIT = Duration.ofSeconds(20);
    private final Terminal terminal;
    final TestSetActivity set;

    private SetTree(Terminal terminal, TestSetActivity set) {
        this.terminal = terminal;
        this.set = set;
    }

    /** Launches the app and, once it is home, has the host start the tree through its intent. */
    static SetTree open(Terminal terminal, Intent extras) {
        terminal.launch(Duration.ofSeconds(1));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(30));
        assertNotNull("reached " + terminal.current(), main);
        // The caller's intent is copied and pointed at TestSetActivity, so it stays unchanged;
        // starting from main puts the tree above the home screen.
        main.startActivity(new Intent(extras).setClass(main, TestSetActivity.class));
        TestSetActivity set = terminal.runUntil(TestSetActivity.class, WAIT);
        assertNotNull("reached " + terminal.current(), set);
        // One more second lets the tree's first replies arrive before any menu is read.
        terminal.run(Duration.ofSeconds(1));
        return new SetTree(terminal, set);
    }

    /** Clicks a first-level category; returns the second-level items it lists. */
    List<String> category(int position) {
        item(R.id.set_menu_rv1, position).performClick();
        // A short run lets the second-level menu rebind before it is read.
        terminal.run(Duration.ofMillis(200));
        return items(R.id.set_menu_rv2);
    }

    /** The texts of a menu's items. */
    List<String> items(int menu) {
        RecyclerView list = set.findViewById(menu);
        List<String> texts = new ArrayList<>();
        // Each row goes through item, which scrolls it into view first, because the list only has
        // holders for rows that are laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(menu, i)).getText().toString());
        }
        return texts;
    }

    /** Clicks the second-level item with that text and waits until the page shows the texts. */
    void page(String name, String... shows) {
        List<String> names = items(R.id.set_menu_rv2);
        item(R.id.set_menu_rv2, names.indexOf(name)).performClick();
        // The wait's result is ignored; the check after it repeats the condition so that a failure
        // names the page and what it did show.
        terminal.runUntil(() -> terminal.visibleTexts().containsAll(List.of(shows)), WAIT);
        if (!terminal.visibleTexts().containsAll(List.of(shows))) {
            throw new AssertionError(name + " shows " + terminal.visibleTexts() + ", not all of " + List.of(shows));
        }
    }

    /** The view with that id inside the page shown beside the menus. */
    <T extends View> T inPage(int id) {
        // The search starts at set_fl, so only the page's views are considered.
        return set.findViewById(R.id.set_fl).findViewById(id);
    }

    /** The page's check box with that label. */
    CheckBox checkBox(String label) {
        // The view matched is the cb_getname carrying that text, so the view found is the check
        // box itself.
        View box = find(set.findViewById(R.id.set_fl), label, R.id.cb_getname);
        if (box == null) throw new AssertionError("no check box " + label + " in " + terminal.visibleTexts());
        return (CheckBox) box;
    }

    /** The page's shown label with that text. */
    View label(String text) {
        View v = find(set.findViewById(R.id.set_fl), text, R.id.tb_text);
        if (v == null) throw new AssertionError("no label " + text + " in " + terminal.visibleTexts());
        return v;
    }

    /** Types into the page's entry field labelled with that text. */
    void type(String label, String text) {
        // The label entry_info and its field entry_number share some ancestor; the loop climbs
        // from the label until a view holds an entry_number, then types there.
        View info = find(set.findViewById(R.id.set_fl), label, R.id.entry_info);
        if (info == null) throw new AssertionError("no field " + label + " in " + terminal.visibleTexts());
        View field = info;
        while (field.findViewById(R.id.entry_number) == null) field = (View) field.getParent();
        ((EditText) field.findViewById(R.id.entry_number)).setText(text);
    }

    private static View find(View v, String label, int id) {
        // Any view whose id matches is cast to TextView, so the ids passed in must belong to text
        // views.
        if (v.getId() == id && ((TextView) v).getText().toString().equals(label) && v.isShown()) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), label, id);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Clicks the button with that id on the dialog that is showing (Yes / No of the app's prompts). */
    void answer(int button) {
        // The latest dialog made; callers answer right after its prompt appears.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(button).performClick();
        terminal.run(Duration.ofMillis(200));
    }

    /** The prompt text of the app's Yes/No dialog that is showing, or null. */
    static String prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not an AlertDialog or is no longer showing, so a caller
        // can wait for the prompt to go.
        return d instanceof AlertDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.show_tip)).getText().toString() : null;
    }

    private View item(int menu, int position) {
        RecyclerView list = set.findViewById(menu);
        // Scrolling and a short run make the row's holder exist; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        list.scrollToPosition(position);
        terminal.run(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_item);
    }
}
