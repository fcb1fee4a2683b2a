/*
 * Base class for tests against the Vilin server. The server runs once per class, and before each
 * test VilinConfig is pointed at it on the local host. The helpers chain together: launchMain
 * starts the app, openMeetingList logs in and focuses the meetings tab, enterAsHost installs a
 * dialer that feeds call events back through the engine and then joins a meeting from the list,
 * and openParticipantControl goes on from there through the menu. The address book and row helpers
 * find list rows by their shown name and reach them with the same key presses the remote would
 * send.
 */
package host;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.time.Duration;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.Shown;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.fragment.FragmentConferenceList;
import cn.com.garvozo.gui.fragment.FragmentContacts;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.state.MeetingStateProvider;

import com.google.gson.JsonObject;

import com.zalmezo.vilin.VilinConfig;

import standin.vilin.Vilin;

/**
 * A test of the app with the cloud conference platform: its stand-in runs for the whole class, and
 * the platform address is set on the device as the account settings page stores it.
 */
public abstract class CloudTest extends AppTest {
    /** The account that created and hosts the seeded meetings. */
    protected static final String HOST = "01088880001";
    /**
     * Shared by every test of the class and by the dialer installed in platformCallsThisDevice.
     */
    protected static Vilin vilin;

    @BeforeClass
    public static void vilinUp() throws Exception {
        vilin = new Vilin();
        vilin.start();
    }

    @AfterClass
    public static void vilinDown() throws Exception {
        vilin.stop();
    }

    @Before
    public void platformAddress() {
        // Runs before each test, so every test points at this server whatever an earlier test
        // stored.
        VilinConfig.setHost("http://127.0.0.1");
        VilinConfig.setPort(Vilin.PORT);
    }

    /** Starts the app and waits for its main screen. */
    protected MainActivity launchMain() {
        // Runs the app for 5 s of simulated time, then waits up to WAIT for the main screen; the
        // result is null if it never comes to the front.
        terminal.launch(Duration.ofSeconds(5));
        return terminal.runUntil(MainActivity.class, WAIT);
    }

    /** Starts the app, logs in as the account manager does for other screens, opens the tab. */
    protected MainActivity openMeetingList(String number) {
        MainActivity main = launchMain();
        // Logs in with a fixed password before the tab is focused, so the list is fetched for that
        // account.
        AccountManager.getInstance().login(number, "123456");
        focus(main, R.id.ll_conference_list);
        return main;
    }

    /**
     * The platform reaches this device through its engine: a call into a meeting is answered at
     * once and reported with the meeting's number (ConfID), a hang-up ends the call.
     */
    protected static void platformCallsThisDevice() {
        // Only calls to HOST are answered; calls to any other member get no engine event.
        vilin.setDialer(new Vilin.Dialer() {
            @Override
            public void call(String meetingNumber, String number) {
                if (!HOST.equals(number)) return;
                // established_call is posted before ConfID, so the app sees the call connect
                // before it learns which meeting the call belongs to.
                engine.post("CallCore", "established_call", callInfo());
                JsonObject conf = new JsonObject();
                conf.addProperty("confid", meetingNumber);
                engine.post("CallCore", "ConfID", conf);
            }

            @Override
            public void hangUp(String meetingNumber, String number) {
                // Posts cleared_call with the same call info as established_call, so the hang-up
                // ends that same call.
                if (HOST.equals(number)) engine.post("CallCore", "cleared_call", callInfo());
            }
        });
    }

    /**
     * Fixed call data, built fresh for each post, for a video call (is-audio-call is false) with
     * id 1.
     */
    private static JsonObject callInfo() {
        JsonObject v = new JsonObject();
        v.addProperty("id", "1");
        v.addProperty("remote_uri", "sip:+86125339");
        v.addProperty("is-audio-call", false);
        return v;
    }

    /**
     * Enters a running meeting as its host from the meeting list, until the app knows the cloud
     * meeting it is in and the platform has this device in it.
     */
    protected ConferenceControlActivity enterAsHost(String theme, String meetingId) {
        // The dialer must be in place before the join click, or the platform's call to this device
        // would get no answer.
        platformCallsThisDevice();
        MainActivity main = openMeetingList(HOST);
        open(main, theme);
        // The list shows this button text only after the meeting's details panel has opened.
        shows("Enter the meeting");
        list(main).findViewById(R.id.bt_action_meeting).performClick();
        ConferenceControlActivity meeting = terminal.runUntil(ConferenceControlActivity.class, WAIT);
        // Waits until the meeting id the app holds equals the one that was joined; only then is
        // the host marked on the server.
        terminal.runUntil(() -> meetingId.equals(MeetingStateProvider.getInstance().getValue().getmCloundMeetingId()), WAIT);
        // R is the status that ParticipantInfo.isInConference treats as being in the meeting.
        vilin.setMemberStatus(meetingId, HOST, "R");
        return meeting;
    }

    /**
     * Enters the meeting as its host and opens the participant control from the meeting screen's
     * menu.
     */
    protected ConferenceControlActivity openParticipantControl(String theme, String meetingId) {
        ConferenceControlActivity meeting = enterAsHost(theme, meetingId);
        // The menu key shows the meeting screen's menu, and the control entry is clicked in it;
        // settle then lets the panel lay out and draw.
        press(KeyEvent.KEYCODE_MENU);
        meeting.findViewById(R.id.conference_control).performClick();
        settle();
        return meeting;
    }

    /**
     * Starts the app logged in and opens the Address book tab on its company directory, down from
     * the tab bar into the search and up onto the directory tab; the local address book is one
     * step right of it.
     */
    protected View openAddressBook(boolean local) {
        MainActivity main = launchMain();
        AccountManager.getInstance().login(HOST, "123456");
        // Focus starts on the Address book tab; down moves it into the search field and up moves
        // it onto the directory tab, as the remote would.
        focus(main, R.id.ll_address);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_UP);
        // The local address book sits one step to the right of the directory tab, so one more
        // press selects it.
        if (local) press(KeyEvent.KEYCODE_DPAD_RIGHT);
        return tab(main, FragmentContacts.class);
    }

    /** The meeting list tab's view, where its panels are. */
    protected static View list(MainActivity main) {
        return tab(main, FragmentConferenceList.class);
    }

    /** Clicks the row of the meeting or live with that theme once the list shows it. */
    protected void open(MainActivity main, String theme) {
        // Waits until the theme text is on screen so that the grid's adapter already holds the
        // row.
        shows(theme);
        GridView grid = list(main).findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            if (theme.equals(((ConfItem) grid.getItemAtPosition(i)).getTheme())) {
                // The grid's children are only the visible rows, so the adapter position is
                // shifted by the first visible position to find the row's child view.
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        // Reached when no adapter item has that theme, including when the list is empty.
        throw new AssertionError("No row " + theme);
    }

    /** The clickable part of the contact or department row with that name. */
    protected static View row(RecyclerView list, String name) {
        View row = findRow(list, name);
        if (row == null) throw new AssertionError("No row " + name);
        return row;
    }

    /** The clickable part of the shown contact or department row with that name, or null. */
    protected static View findRow(RecyclerView list, String name) {
        // A list that is not shown yields null for every name, because the check is part of the
        // loop condition.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Compares the row's name text exactly and returns its menu_call_ll child, the part
            // that takes the click.
            if (name.equals(item.<TextView>findViewById(R.id.call_name_tv).getText().toString())) {
                return item.findViewById(R.id.menu_call_ll);
            }
        }
        return null;
    }

    /** Opens a department as the remote does: onto its row, left onto its arrow, OK. */
    protected void openDepartment(RecyclerView list, String name) {
        View row = row(list, name);
        row.requestFocus();
        // Left moves focus from the row onto its arrow, and the click then opens the department
        // rather than calling it.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        row.performClick();
    }

    /** Picks a contact for a meeting as the remote does: onto its row, right to HD (twice: VoLTE), OK. */
    protected void pick(RecyclerView list, String name, boolean volte) {
        View row = row(list, name);
        row.requestFocus();
        // The first right press reaches HD; a second right press goes on to VoLTE, and only then
        // is the row clicked.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        if (volte) press(KeyEvent.KEYCODE_DPAD_RIGHT);
        row.performClick();
    }

    /** The view of the main screen's tab that this fragment class fills. */
    protected static View tab(MainActivity main, Class<? extends Fragment> page) {
        // Returns the view of the first fragment of that class, which is null if the fragment has
        // no view yet; if no such fragment exists, the call fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("No tab " + page.getSimpleName());
    }

    /**
     * Moves the focus onto a view as the remote's arrow keys do, then lets the screen settle.
     */
    protected void focus(Activity activity, int id) {
        // Focus is set on the view directly, and settle then runs and draws so that any page
        // change the focus triggers takes place.
        activity.findViewById(id).requestFocus();
        settle();
    }

    /** Runs until a toast shown says the text; returns whether one does. */
    protected boolean toasts(String text) {
        // Polls on every looper step until the text appears among Shown.toasts() or WAIT runs out.
        return terminal.runUntil(() -> Shown.toasts().contains(text), WAIT);
    }
}
