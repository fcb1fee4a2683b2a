/*
 * Describes a meeting's multi-screen layout, both as the request body and as the settings the
 * platform keeps for restoring it. The outer object carries the meeting id, the layout and the
 * mode, plus an optional speaker, interval, screen list and restore text; each Screen item
 * describes one pane. The nested participant types wrap a SelectedParticipantInfo with its pane
 * index, either alone or inside ParticipantListWithIndex. Restore holds the layout, the mode and a
 * raw JsonArray of participants, so one type carries either shape of participant entry, and its
 * serialized text goes into settingStore.
 */
package com.zalmezo.vilin.data;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.zalmezo.vilin.data.base.ConferenceTarget;

import java.util.List;

/**
 * Body of setMultiScreen: the layout (image_type, e.g. "Nine", "SixL"), the mode (speaker, scroll,
 * voice, static), the screens and the settings the platform keeps to restore them. Null fields are
 * left out.
 */
public class ConferenceMultiScreen extends ConferenceTarget {
    @SerializedName("image_type")
    public String layout;
    @SerializedName("meeting_screentype")
    public String type;
    /**
     * Plain text rather than a nested object: the Restore settings arrive here already serialized,
     * so Gson writes them as a single JSON string value.
     */
    @SerializedName("meeting_screensettingrestore")
    public String settingStore;
    @SerializedName("speaker_call_id")
    public String speakerCallId;
    /**
     * Seconds between two pages of a scrolling layout.
     */
    @SerializedName("switch_interval")
    public Integer layoutSwitchInterval;
    @SerializedName("screen_list")
    public List<Screen> screenList;

    /**
     * Only the three required values are set; the speaker, interval, screen list and restore text
     * stay null until they are assigned.
     */
    public ConferenceMultiScreen(String conferenceId, String layout, String type) {
        super(conferenceId);
        this.layout = layout;
        this.type = type;
    }

    /**
     * An online participant as the layout page selects it: as main video or as speaker.
     */
    public static class SelectedParticipantInfo {
        @SerializedName("number")
        public String number;
        @SerializedName("device_name")
        public String deviceName;
        @SerializedName("call_id")
        public String callId;
        @SerializedName("is_selected")
        public boolean isSelected;
        @SerializedName("is_speaker")
        public boolean isSpeaker;

        /**
         * Copies the three identifying fields of an online device; isSelected and isSpeaker start
         * false and are set afterwards.
         */
        public SelectedParticipantInfo(OnlineParticipantInfo info) {
            number = info.number;
            deviceName = info.deviceName;
            callId = info.callId;
        }
    }

    /**
     * One pane: its index, the participant named on it and the calls it shows in turn.
     */
    public static class Screen {
        @SerializedName("index")
        public int index;
        @SerializedName("number")
        public String number;
        @SerializedName("device_name")
        public String deviceName;
        /**
         * The call ids this pane shows in turn, written as the call_id_list array.
         */
        @SerializedName("call_id_list")
        public List<String> displayCallIdList;

        public Screen(int index, String number, String deviceName, List<String> displayCallIdList) {
            this.index = index;
            this.number = number;
            this.deviceName = deviceName;
            this.displayCallIdList = displayCallIdList;
        }
    }

    /**
     * A participant with its position, as kept in the restore settings of voice and static modes.
     */
    public static class MultiScreenParticipantInfo1 {
        @SerializedName("index")
        public int index;
        /**
         * A nested object, so the participant is written under "participant" next to its index.
         */
        @SerializedName("participant")
        public SelectedParticipantInfo participant;

        public MultiScreenParticipantInfo1(int index, SelectedParticipantInfo participant) {
            this.index = index;
            this.participant = participant;
        }
    }

    /**
     * The same, as an item of the one list that speaker and scroll modes keep.
     */
    public static class MultiScreenParticipantInfo2 extends MultiScreenParticipantInfo1 {
        /**
         * Adds no fields, so Gson writes it exactly like MultiScreenParticipantInfo1; it only
         * gives the list in ParticipantListWithIndex its own element type.
         */
        public MultiScreenParticipantInfo2(int index, SelectedParticipantInfo p) {
            super(index, p);
        }
    }

    /**
     * Wraps the single list of speaker and scroll modes so that it is written as
     * {"participants":[...]}.
     */
    public static class ParticipantListWithIndex {
        @SerializedName("participants")
        public List<MultiScreenParticipantInfo2> participants;

        public ParticipantListWithIndex(List<MultiScreenParticipantInfo2> participants) {
            this.participants = participants;
        }
    }

    /**
     * The restore settings, stored by the platform as a JSON string and read back from
     * getMeetingInfo's meeting_screensettingrestore.
     */
    public static class Restore {
        @SerializedName("image_type")
        public String layout;
        @SerializedName("meeting_screentype")
        public String mode;
        /**
         * Kept as raw JSON, so Gson needs no fixed element class for either participant form.
         */
        @SerializedName("participants")
        public JsonArray participants;

        public Restore(String layout, String mode, JsonArray participants) {
            this.layout = layout;
            this.mode = mode;
            this.participants = participants;
        }
    }
}
