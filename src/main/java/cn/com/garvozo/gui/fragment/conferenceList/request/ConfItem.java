/*
 * Keeps one list row as plain fields. Identity, theme, timing and creator are fixed at
 * construction. State, the collected flag, creation time, cover and VOD url can still change
 * afterwards through setters. The ordering comes from a state rank, then from a reversed text
 * comparison of start times.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

import java.io.Serializable;

/**
 * One row of the conference list: a meeting (type 0) or a live (type 1). It travels to the info
 * panels in their arguments. Rows sort running first, then waiting, then ended, and within a
 * state by start time, latest first ("yyyy-MM-dd HH:mm:ss" compares as text).
 */
public class ConfItem implements Serializable, Comparable<ConfItem> {
    private final int type;
    private final String theme;
    /**
     * Not final, because setState updates a row in place. That can change where the row belongs,
     * so a list that was already sorted may need sorting again.
     */
    private ConferenceState state;
    private final String startTime;
    private final String durationTime;
    private final String creatorId;
    private final String id;
    private boolean collected;
    private String createTime;
    private String cover;
    /**
     * Typed Object because the reply may hold a single URL string or a list of them.
     */
    private Object vodUrl;

    public ConfItem(int type, String theme, ConferenceState state, String startTime, String endTime,
                    String durationTime, String creatorId, String id, boolean collected) {
        this.type = type;
        this.theme = theme;
        this.state = state;
        this.startTime = startTime;
        this.durationTime = durationTime;
        this.creatorId = creatorId;
        this.id = id;
        this.collected = collected;
    }

    public int getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    public ConferenceState getState() {
        return state;
    }

    public void setState(ConferenceState state) {
        this.state = state;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        return id;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The live's vod_download_url as the list sent it: one URL, or a bracketed list of them.
     */
    public Object getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(Object vodUrl) {
        this.vodUrl = vodUrl;
    }

    /**
     * Turns a state into a sort key: RUNNING is 0, WAITING is 1, and anything else, null included,
     * is 2.
     */
    private static int rank(ConferenceState state) {
        return state == ConferenceState.RUNNING ? 0 : state == ConferenceState.WAITING ? 1 : 2;
    }

    @Override
    public int compareTo(ConfItem o) {
        if (rank(state) != rank(o.state)) {
            // Ranks lie between 0 and 2, so the difference can never overflow. For example,
            // RUNNING against ENDED gives 0 - 2 = -2, which puts the running row first.
            return rank(state) - rank(o.state);
        }
        // The operands are reversed, so a start time that is greater as text comes first.
        // String.valueOf turns a null start time into "null" rather than throwing.
        return String.valueOf(o.startTime).compareTo(String.valueOf(startTime));
    }
}
