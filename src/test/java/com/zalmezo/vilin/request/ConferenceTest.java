/*
 * Checks Conference.buildMultiScreenBody and the member checks on ParticipantInfo with plain
 * in-memory data and no server. The participants helper builds numbered online participants whose
 * number, device name and call id all end in their position, so each assertion can name them. The
 * indexes helper reduces a built body to its pane numbers in list order. A single test builds
 * bodies for each layout mode, including two rejected inputs, and then flips one member's status
 * and device type.
 */
package com.zalmezo.vilin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmezo.vilin.data.ConferenceMultiScreen;
import com.zalmezo.vilin.data.ConferenceMultiScreen.SelectedParticipantInfo;
import com.zalmezo.vilin.data.OnlineParticipantInfo;
import com.zalmezo.vilin.data.ParticipantInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The participant control's rules: which panes a layout gives the online participants (fixed:
 * the main video on pane 1, the others after it; scroll: the first nine, the rest taking turns on
 * them; speaker: the last one marked), the layouts each type allows, and which members are this
 * device, in the meeting or soft terminals.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    @Test
    public void layoutAndParticipantRules() {
        Conference conference = new Conference();
        // Eleven participants with the third selected: the selected one takes pane 1, the two
        // before it shift to panes 2 and 3, and from the fourth on each participant keeps its own
        // position as its pane.
        List<SelectedParticipantInfo> online = participants(11);
        online.get(2).isSelected = true;
        ConferenceMultiScreen fixed = conference.buildMultiScreenBody("m1", "SixL", "static", online);
        // The screens stay in participant order, so n1 to n11 read 2, 3, 1, 4 … 11; a fixed layout
        // gets no switch interval.
        assertEquals(List.of(2, 3, 1, 4, 5, 6, 7, 8, 9, 10, 11), indexes(fixed.screenList));
        assertNull(fixed.layoutSwitchInterval);

        // Eleven participants on nine panes: only nine screens are built, and pane 1 lists call1
        // and then call10, so the tenth participant takes turns with the first; scroll mode gets a
        // 5 switch interval.
        ConferenceMultiScreen scroll = conference.buildMultiScreenBody("m1", "Nine", "scroll", participants(11));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), indexes(scroll.screenList));
        assertEquals(List.of("call1", "call10"), scroll.screenList.get(0).displayCallIdList);
        assertEquals(5, scroll.layoutSwitchInterval.intValue());

        // Both n1 and n2 are marked as speakers, and the body reports call2, the later of the two.
        List<SelectedParticipantInfo> speakers = participants(3);
        speakers.get(0).isSpeaker = true;
        speakers.get(1).isSpeaker = true;
        assertEquals("call2", conference.buildMultiScreenBody("m1", "SixL", "speaker", speakers).speakerCallId);

        // In scroll mode with SixL, the selected n2 comes first in the screen list and holds pane
        // 1, unlike the fixed case above, where list order stays participant order.
        List<SelectedParticipantInfo> six = participants(3);
        six.get(1).isSelected = true;
        ConferenceMultiScreen onePlusN = conference.buildMultiScreenBody("m1", "SixL", "scroll", six);
        assertEquals("n2", onePlusN.screenList.get(0).number);
        assertEquals(1, onePlusN.screenList.get(0).index);

        // Four does not allow scroll, and tiles is not a mode at all; both are rejected before any
        // body is built.
        assertThrows(IllegalArgumentException.class, () -> conference.buildMultiScreenBody("m1", "Four", "scroll", participants(2)));
        assertThrows(IllegalArgumentException.class, () -> conference.buildMultiScreenBody("m1", "Nine", "tiles", participants(2)));

        // isSelf also matches the number without its leading zero, status R counts as in the
        // meeting and C does not, and the account device type is a soft terminal while terminal is
        // not.
        ParticipantInfo member = new ParticipantInfo();
        member.number = "01088880001";
        member.status = "R";
        member.deviceType = "terminal";
        assertTrue(member.isSelf("01088880001"));
        assertTrue(member.isSelf("1088880001"));
        assertFalse(member.isSelf("01088880002"));
        assertTrue(member.isInConference());
        assertFalse(member.isSoftTerminal());
        member.status = "C";
        member.deviceType = "account";
        assertFalse(member.isInConference());
        assertTrue(member.isSoftTerminal());
    }

    /**
     * Positions start at 1, so the i-th entry has number ni and call id calli; no selection or
     * speaker flag is set, and each test marks only what it needs.
     */
    private static List<SelectedParticipantInfo> participants(int count) {
        List<SelectedParticipantInfo> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            OnlineParticipantInfo p = new OnlineParticipantInfo();
            p.number = "n" + i;
            p.deviceName = "Room " + i;
            p.callId = "call" + i;
            list.add(new SelectedParticipantInfo(p));
        }
        return list;
    }

    /**
     * Collects each screen's pane index in list order, so a whole layout can be compared in a
     * single assertion.
     */
    private static List<Integer> indexes(List<ConferenceMultiScreen.Screen> screens) {
        List<Integer> list = new ArrayList<>();
        screens.forEach(s -> list.add(s.index));
        return list;
    }
}
