/*
 * Adds only an accessor under another spelling and an ordering to the reply type. compareTo turns
 * both start times into strings and compares them character by character, so times of equal length
 * sort in numeric order, for example "1700" before "1800".
 */
package cn.com.garvozo.gui.websocket;

import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.StreamInfo;

/**
 * A message of the live websocket: the platform pushes the live's info in the form of a
 * getAppLiveInfo reply, so a stored message reads back as either. A message with a later start
 * time is the newer one; any message is newer than none.
 */
public class LiveMessage extends LiveGetLiveInfo.LiveGetLiveInfoResponse implements Comparable<LiveMessage> {
    public StreamInfo getAvaliableStreamInfo() {
        return getAvalibleStreamInfo();
    }

    @Override
    public int compareTo(LiveMessage o) {
        if (o == null) {
            return 1;
        }
        // Comparison is lexicographic over String.valueOf, not numeric.
        return String.valueOf(getLive_starttime()).compareTo(String.valueOf(o.getLive_starttime()));
    }
}
