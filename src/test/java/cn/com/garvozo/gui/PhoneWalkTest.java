/*
 * Walks the app from its launch screen through the meeting, call, address book and settings
 * screens by sending press-and-release events. Every layout problem is collected as a text in
 * faults rather than failing at once. touch scrolls a control into view and finds the topmost view
 * under its centre with hit. If that view belongs to the control, it sends the motion events
 * through the window callback; otherwise it records a fault and clicks the control directly so the
 * walk goes on. check walks a window's view tree, passing down the nearest scrolling ancestor.
 * Only the final assertion fails the test, and it lists all faults together.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.fragment.FragmentContacts;
import host.CloudTest;

/**
 * The app on a phone of 360 x 740 dp, followed from the launcher by touch only: every shown control
 * or text with an id has a size, lies on the screen, and a touch at its centre reaches it.
 */
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends CloudTest {
    /**
     * Settings rows in the order they are touched; the settings page itself is checked only on the
     * pass for the first entry, so that entry decides when the page is first examined.
     */
    private static final int[] SETTINGS = {R.id.tv_quick, R.id.tv_network, R.id.tv_account, R.id.tv_video,
            R.id.tv_voice, R.id.tv_common, R.id.tv_layout, R.id.tv_detection, R.id.tv_about};
    /**
     * Filled in walk order by every helper; a fatal AssertionError from touch or the settings loop
     * also carries the faults gathered so far.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyScreenFromTheStartFitsAPhoneAndTakesTouches() {
        MainActivity main = launchMain();
        touch("Main", main.getWindow(), main.findViewById(R.id.ll_conference));
        check("Meeting tab", main.getWindow());
        touch("Main", main.getWindow(), main.findViewById(R.id.ll_conference_list));
        check("Meeting list sign-in", main.getWindow());
        // The sign-in fields, the confirm button and the grid are looked up under this view rather
        // than the whole activity.
        View list = list(main);
        type(main, list.findViewById(R.id.edit_text_account), HOST);
        type(main, list.findViewById(R.id.edit_text_password), "123456");
        touch("Meeting list sign-in", main.getWindow(), list.findViewById(R.id.bt_confirm));
        View grid = list.findViewById(R.id.gridView);
        // Waits up to WAIT for the grid to be shown with at least one child, taken as a sign-in
        // that produced meetings; otherwise a fault is recorded and the walk goes on to the other
        // tabs.
        if (terminal.runUntil(() -> grid.isShown() && ((ViewGroup) grid).getChildCount() > 0, WAIT)) {
            settle();
            check("Meeting list", main.getWindow());
        } else {
            faults.add("Meeting list: sign-in shows no meeting list");
        }

        touch("Main", main.getWindow(), main.findViewById(R.id.ll_call));
        check("Call tab", main.getWindow());
        touch("Call tab", main.getWindow(), main.findViewById(R.id.ll_join_meeting));
        // The latest dialog Robolectric has seen may be an older one, so it only counts while it
        // is still showing.
        Dialog join = ShadowDialog.getLatestDialog();
        if (join != null && join.isShowing()) {
            check("Join meeting dialog", join.getWindow());
            // Touching btn_cancel here comes before the next tab is touched on the main window.
            touch("Join meeting dialog", join.getWindow(), join.findViewById(R.id.btn_cancel));
        } else {
            faults.add("Call tab: Join meeting opens no dialog");
        }

        touch("Main", main.getWindow(), main.findViewById(R.id.ll_address));
        // The address book view, under which the company and local buttons are found.
        View book = tab(main, FragmentContacts.class);
        touch("Address book", main.getWindow(), book.findViewById(R.id.ll_company_contacts));
        check("Address book, company directory", main.getWindow());
        touch("Address book", main.getWindow(), book.findViewById(R.id.ll_local_contacts));
        check("Address book, local address book", main.getWindow());

        touch("Main", main.getWindow(), main.findViewById(R.id.ll_settings));
        for (int item : SETTINGS) {
            // Each pass first waits for the settings activity to be in front again, since the
            // previous row opened another page and back was pressed; if it never returns, the walk
            // stops with the faults so far.
            Activity settings = terminal.runUntil(SettingsActivity.class, WAIT);
            if (settings == null) throw new AssertionError("No settings page in front\n" + String.join("\n", faults));
            String name = "Settings item " + settings.getResources().getResourceEntryName(item);
            if (item == SETTINGS[0]) check("Settings", settings.getWindow());
            touch("Settings", settings.getWindow(), settings.findViewById(item));
            // A different front activity means the row opened a page; that page is checked and
            // then left with back.
            if (terminal.runUntil(() -> terminal.current() != settings, WAIT)) {
                settle();
                check(name + " (" + terminal.current().getClass().getSimpleName() + ")", terminal.current().getWindow());
                terminal.press(KeyEvent.KEYCODE_BACK);
            } else {
                faults.add(name + ": the touch opens no page");
            }
        }
        assertTrue("Faults on a phone of 360 x 740 dp:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /** Touches the field and types into it, as a user does. */
    private void type(Activity activity, View field, String text) {
        // Touching first gives the field focus as a tap would; setText then fills it without a
        // keyboard.
        touch("Meeting list sign-in", activity.getWindow(), field);
        ((EditText) field).setText(text);
    }

    /**
     * Touches the centre of the control (scrolled into view first) with a press and a release on the
     * window that shows it. A control the touch does not reach is a fault; it is then clicked so the
     * walk goes on.
     */
    private void touch(String screen, Window window, View control) {
        // A missing control ends the walk at once, since the rest of the path depends on it; the
        // message carries the faults so far.
        if (control == null) throw new AssertionError(screen + ": no control to touch\n" + String.join("\n", faults));
        // Asks the scrolling parents to bring the whole control into view at once (immediate is
        // true) before its position is measured.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        settle();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Example: a control at window position 20,100 of size 80x40 is touched at 60,120.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        View hit = hit(window.getDecorView(), (int) x, (int) y);
        // Four ways to miss: the control is not shown, nothing lies under the point, the view hit
        // is neither the control nor a descendant of it, or the control is not wholly inside the
        // decor view.
        if (!control.isShown() || hit == null || !within(hit, control) || !inside(control, window.getDecorView())) {
            faults.add(screen + ": " + box(control) + " is not reached by a touch (the touch lands on " + box(hit) + ")");
            // Focus and performClick carry the walk on as if the touch had landed, without any
            // motion events.
            control.requestFocus();
            control.performClick();
        } else {
            long t = SystemClock.uptimeMillis();
            // The release is stamped 50 ms after the press, well under the long-press timeout, so
            // the pair reads as a tap.
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
            // Going through the window callback, the activity or dialog, lets every dispatch and
            // onTouchEvent override along the path run as on a device.
            window.getCallback().dispatchTouchEvent(down);
            window.getCallback().dispatchTouchEvent(up);
        }
        // Lets the effect of the click, such as a new fragment or activity, run before the caller
        // looks at the screen.
        settle();
    }

    /** Adds a fault for each shown control or text of the window that has no size or lies off the screen. */
    private void check(String screen, Window window) {
        View root = window.getDecorView();
        // Pixels equal dp here because the qualifiers select mdpi, where 1 dp is 1 px.
        if (root.getWidth() > 360 || root.getHeight() > 740) faults.add(screen + ": the window " + box(root) + " is larger than the screen");
        check(screen, root, root, null);
    }

    /**
     * Recursive walk. A view inside a scroller is judged by whether that scroller fits the window,
     * since the view itself may lie past the visible area until scrolled to.
     */
    private void check(String screen, View v, View root, View scroller) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (used(v)) {
            // Only the first failing condition is reported for a view.
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(screen + ": " + box(v) + " has no size");
            else if (!inside(scroller != null ? scroller : v, root)) faults.add(screen + ": " + box(v) + " lies off the screen");
            else if (cut(v)) faults.add(screen + ": " + box(v) + " cuts its text");
        }
        if (!(v instanceof ViewGroup g)) return;
        // A scrolling view becomes the scroller for its subtree, replacing any outer one.
        View in = scrolls(v) ? v : scroller;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            // A view pager shows one page; the others lie beside it.
            if (v instanceof ViewPager && child.getLeft() != v.getScrollX()) continue;
            check(screen, child, root, in);
        }
    }

    /** A control or a text that code fills: an id of the app, and a touch, a text or a picture. */
    private static boolean used(View v) {
        // Views without an id, the scrolling containers themselves and views whose id belongs to
        // the android package are never counted; an id the resources do not know gives an empty
        // package and is counted.
        if (v.getId() == View.NO_ID || scrolls(v) || "android".equals(pkg(v))) return false;
        return v.isClickable() || v.isFocusable() || v instanceof EditText
                || v instanceof TextView t && t.getText().length() > 0
                || v instanceof ImageView i && i.getDrawable() != null;
    }

    /** A text that wraps into more lines than its view shows. */
    private static boolean cut(View v) {
        // Example: a view 50 px high with 4 px compound padding above and below leaves 42 px; with
        // the 1 px allowance a layout 43 px high passes and one 44 px high is cut.
        return v instanceof TextView t && !(v instanceof EditText) && t.getLayout() != null
                && t.getLayout().getHeight() > t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom() + 1;
    }

    /**
     * Containers whose content may reach past their bounds; ViewPager is included because its
     * other pages lie beside the shown one.
     */
    private static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof NestedScrollView
                || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager;
    }

    /** The topmost shown view under the point (window coordinates), as a touch finds it. */
    private static View hit(View v, int x, int y) {
        // Children are tried from last to first because later children draw on top; the first
        // child holding the point decides, and if none does, the group itself is the hit.
        if (v.getVisibility() != View.VISIBLE || !contains(v, x, y)) return null;
        if (v instanceof ViewGroup g) {
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View h = hit(g.getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        return v;
    }

    /**
     * Half-open bounds: a view at x 0 with width 100 holds x 0 to 99.
     */
    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight();
    }

    /**
     * Needs a size and the whole rectangle within 0,0 to root's width and height, edges included;
     * the location is in window coordinates, so root must be the decor view.
     */
    private static boolean inside(View v, View root) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight();
    }

    private static boolean within(View v, View ancestor) {
        // Climbs the parents until one is not a View, which ends the chain above the root.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == ancestor) return true;
        }
        return false;
    }

    private static String pkg(View v) {
        try {
            return v.getResources().getResourcePackageName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Example result: "TextView #tv_quick [20,80 320x48]"; a view without an id has no id part,
     * and null gives "nothing".
     */
    private static String box(View v) {
        if (v == null) return "nothing";
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String id;
        try {
            id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
        } catch (Resources.NotFoundException e) {
            id = "";
        }
        return v.getClass().getSimpleName() + " " + id + "[" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
    }
}
