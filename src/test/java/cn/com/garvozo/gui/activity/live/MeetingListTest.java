/*
 * Shared base for the live tests: meetingList brings a launched, logged-in terminal to a filled
 * meeting-list grid, and pick selects one item in that grid. Subclasses call meetingList first and
 * pick after it, since pick reads the grid that meetingList waited to fill.
 */
package cn.com.garvozo.gui.activity.live;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;

import java.time.Duration;

import host.PlatformAppTest;

/** Tests that start at the meeting-list tab of a terminal logged in to the cloud platform. */
abstract class MeetingListTest extends PlatformAppTest {
    /**
     * The login user; the platform fake keys viewers, raised hands and the live channel by this
     * number.
     */
    static final String MOBILE = "01088880001";
    /** The live channel's TLS handshake runs in real time, the first one of a JVM slowly; simulated time runs ahead of it. */
    static final Duration CHANNEL = Duration.ofMinutes(2);

    /** Launches the app, logs in and opens the meeting-list tab with its meetings and lives. */
    MainActivity meetingList() {
        terminal.launch(Duration.ofSeconds(5));
        MainActivity main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        // Logs in through AccountManager directly instead of through the login screen, then polls
        // isLogin until it holds.
        AccountManager.getInstance().login(MOBILE, "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(20)));
        // The conference-list tab is focused before its grid is read, and the grid is polled until
        // it has items.
        focus(main, R.id.ll_conference_list);
        GridView grid = main.findViewById(R.id.gridView);
        assertTrue(terminal.runUntil(() -> grid.getCount() > 0, Duration.ofSeconds(10)));
        settle();
        return main;
    }

    /** Picks the item of that id in the list; its panel shows and fetches the item's info. */
    void pick(MainActivity main, String id) {
        GridView grid = main.findViewById(R.id.gridView);
        // Clicks every item whose ConfItem id matches, using the position as the row id;
        // getChildAt returns null for a position with no child laid out.
        for (int i = 0; i < grid.getCount(); i++) {
            if (id.equals(((ConfItem) grid.getAdapter().getItem(i)).getId())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // One simulated second lets the panel fetch the item's info before settle.
        terminal.run(Duration.ofSeconds(1));
        settle();
    }
}
