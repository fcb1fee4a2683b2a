/*
 * Asks the local call service for the list of current calls with a GET that has an empty body, and
 * reads the reply through Response. The getters look only at the first call in the list. isConnect
 * reports whether the list holds any call at all.
 */
package cn.com.garvozo.gui.activity.detect.calldetails;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <h2>获取当前通话列表接口</h2>
 * 该接口用于终端获取当前通话列表。
 */
public class GetCallList extends AbsObjRequest<GetCallList.Response> {
    public GetCallList(com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(Method.GET, "http://127.0.0.1:8080/api/v1/call/list/get/0/", "", listener, errorListener);
    }

    public static class Response {
        int code;
        List<V> v;

        /**
         * 是否存在通话
         */
        public boolean isConnect() {
            return v != null && v.size() > 0;
        }

        public class V {
            String id, name, uri, rate, confid, calling_state;
            /**
             * SerializedName maps the hyphenated JSON keys, which are not valid Java names, onto
             * these fields.
             */
            @SerializedName("audio-muted")
            String audio_muted;
            @SerializedName("video-muted")
            String video_muted;
            @SerializedName("audio-role")
            String audio_role;
            @SerializedName("video-role")
            String video_role;
        }

        /**
         * 获取通话ID
         */
        public String getId() {
            // Falls back to a run of dashes when the list is null, empty or starts with null, so
            // the caller gets placeholder text to display instead of a missing call.
            return (v != null && v.size() > 0 && v.get(0) != null ? v.get(0).id : "----------");
        }

        /**
         * 获取对方的名称或地址。
         **/
        public String getURI() {
            return (v != null && v.size() > 0 && v.get(0) != null ? v.get(0).uri : "----------");
        }

        /**
         * 获取通话的会议ID。
         **/
        public String getConfID() {
            // Unlike getId and getURI, gives an empty string when there is no call.
            return (v != null && v.size() > 0 ? v.get(0).confid : "");
        }
    }
}
