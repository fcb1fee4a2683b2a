/*
 * Fetches one live by live_id from /live2/app/getAppLiveInfo, using LiveRequestWrapper's default
 * method, and returns the result as LiveGetLiveInfoResponse. The response wraps a Data block. Each
 * reading getter checks that the block is there, so a reply without it gives null values and an
 * ENDED status rather than an exception. getAvalibleStreamInfo picks which stream to play, and the
 * vod_url helpers let callers read the playback list and add to it.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * get live info
 */
public class LiveGetLiveInfo extends LiveRequestWrapper<LiveGetLiveInfo.LiveGetLiveInfoResponse> {
    private String live_id;

    public LiveGetLiveInfo(String liveId) {
        live_id = liveId;
    }

    @Override
    protected String getUrl() {
        return "/live2/app/getAppLiveInfo";
    }

    /**
     * Passed to the live and playback screens as a Serializable. Without data the getters return
     * null and the status is ENDED.
     */
    public static class LiveGetLiveInfoResponse extends BaseResponse {
        /**
         * Serializable so that the block travels along when the whole response is passed as a
         * Serializable.
         */
        public static class Data implements Serializable {
            String live_id;
            String live_name;
            String live_status;
            String live_starttime;
            ArrayList<String> vod_url;
            StreamInfo main_stream_info;
            StreamInfo assit_stream_info;
            StreamInfo mix_stream_info;
        }

        Data data;

        public Data getData() {
            return data;
        }

        public String getLive_id() {
            return data == null ? null : data.live_id;
        }

        public String getLive_name() {
            return data == null ? null : data.live_name;
        }

        public void setLive_name(String liveName) {
            // When there is no data block, the new name is silently dropped.
            if (data != null) data.live_name = liveName;
        }

        public String getLive_status() {
            return data == null ? null : data.live_status;
        }

        public String getLive_starttime() {
            return data == null ? null : data.live_starttime;
        }

        /**
         * Any status other than WAITING or RUNNING counts as ENDED.
         */
        public ConferenceState getStatus() {
            String status = getLive_status();
            // Matches exact text only, so "running" or a null status falls through to ENDED.
            if ("WAITING".equals(status)) return ConferenceState.WAITING;
            if ("RUNNING".equals(status)) return ConferenceState.RUNNING;
            return ConferenceState.ENDED;
        }

        /**
         * The first stream being published, in the order main, secondary, mix; null when none is.
         */
        public StreamInfo getAvalibleStreamInfo() {
            if (data == null) return null;
            // The array order sets the priority. If main is not publishing, secondary is tried,
            // then mix. For example, with main off, secondary off and mix on, the mix stream is
            // returned.
            for (StreamInfo info : new StreamInfo[]{data.main_stream_info, data.assit_stream_info, data.mix_stream_info}) {
                if (info != null && info.publish_status) return info;
            }
            return null;
        }

        public List<String> getVod_url() {
            // Returns the held list itself, not a copy, so changes the caller makes show up here
            // too.
            return data == null ? null : data.vod_url;
        }

        public void addVodUrl(String url) {
            // Creates the list on first use, so a live whose reply had no vod_url can still
            // collect URLs.
            if (data.vod_url == null) data.vod_url = new ArrayList<>();
            data.vod_url.add(url);
        }
    }
}
