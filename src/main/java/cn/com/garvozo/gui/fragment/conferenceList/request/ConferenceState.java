/*
 * ConfItem ranks these states as RUNNING, then WAITING, then ENDED.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request;

/**
 * State of a meeting or a live, as the lists and info panels show it.
 */
public enum ConferenceState {
    WAITING, RUNNING, ENDED
}
