/*
 * Locates parts of the participant control on a running ConferenceControlActivity. It first finds
 * the ConferenceControlFragment, then one of its child fragments by class, then a row in one of
 * that fragment's RecyclerViews by the text in its R.id.name view. Tests call row when the row
 * must exist and find when they poll for it.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;

/**
 * Where the participant control's parts are on the meeting screen.
 */
final class ConferenceControlTests {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ConferenceControlTests() {
    }

    /** The participant control panel. */
    static View panel(ConferenceControlActivity meeting) {
        return control(meeting).getView();
    }

    /** The participant list's row of that participant. */
    static View participant(ConferenceControlActivity meeting, String name) {
        return row(meeting, ParticipantListFragment.class, name);
    }

    /** The row showing that name in the participant list of the panel's part. */
    static View row(ConferenceControlActivity meeting, Class<? extends Fragment> part, String name) {
        return row(meeting, part, R.id.participant_list, name);
    }

    /** The row showing that name in a list of the panel's part. */
    static View row(ConferenceControlActivity meeting, Class<? extends Fragment> part, int listId, String name) {
        // Turns a missing row into an AssertionError that names the row, so a test fails at the
        // lookup instead of on a null.
        View row = find(meeting, part, listId, name);
        if (row == null) throw new AssertionError("No row " + name);
        return row;
    }

    /** The row showing that name in a list of the panel's part, or null. */
    static View find(ConferenceControlActivity meeting, Class<? extends Fragment> part, int listId, String name) {
        RecyclerView list = null;
        for (Fragment f : control(meeting).getChildFragmentManager().getFragments()) {
            // If several child fragments match the class, the last one in the manager's order is
            // used.
            if (part.isInstance(f)) list = f.getView().findViewById(listId);
        }
        // Only the RecyclerView's current children are searched, and a hidden list yields nothing,
        // so a row scrolled out of view is not found until the list is scrolled to it.
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the full name text exactly; a partial match does not count.
            if (name.equals(row.<TextView>findViewById(R.id.name).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Takes the first ConferenceControlFragment among the activity's fragments and fails if none
     * is attached.
     */
    private static ConferenceControlFragment control(ConferenceControlActivity meeting) {
        for (Fragment f : meeting.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConferenceControlFragment) return (ConferenceControlFragment) f;
        }
        throw new AssertionError("No participant control");
    }
}
