/*
 * Serializable holder of one stream's three package-private fields, with no constructor or setters
 * of its own; only the HD address has a getter.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import java.io.Serializable;

/**
 * One stream of a live: its RTMP address (HD, and SD) and whether it is being published.
 */
public class StreamInfo implements Serializable {
    String live_rtmp_url;
    String live_rtmp_url_sd;
    boolean publish_status;

    public String getLive_rtmp_url() {
        return live_rtmp_url;
    }
}
