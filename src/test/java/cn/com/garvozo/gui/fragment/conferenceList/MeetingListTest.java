package cn.com.garvozo.gui.fragment.conferenceList;

import android.view.View;
import android.widget.GridView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.fragment.FragmentConferenceList;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import host.CloudTest;

/**
 * A test on the meeting list tab, logged in as the host of the seeded meetings.
 */
abstract class MeetingListTest extends CloudTest {
    static final String HOST = "01088880001";

    /** Starts the app, logs in as the account manager does for other screens, opens the tab. */
    MainActivity openMeetingList(String number) {
        MainActivity main = launchMain();
        AccountManager.getInstance().login(number, "123456");
        focus(main, R.id.ll_conference_list);
        return main;
    }

    /** The meeting list tab's view, where its panels are. */
    static View list(MainActivity main) {
        return tab(main, FragmentConferenceList.class);
    }

    /** Clicks the row of the meeting or live with that theme once the list shows it. */
    void open(MainActivity main, String theme) {
        shows(theme);
        GridView grid = list(main).findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            if (theme.equals(((ConfItem) grid.getItemAtPosition(i)).getTheme())) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("No row " + theme);
    }
}
