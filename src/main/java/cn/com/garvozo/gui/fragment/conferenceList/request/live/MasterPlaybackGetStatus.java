/*
 * Queries the replay service on the loopback address for its status at a given position, sent as
 * the pos query parameter. The reply counts as success only when code is 0 and the nested status
 * is "success".
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.android.volley.Request;

public class MasterPlaybackGetStatus extends AbsObjRequest<MasterPlaybackGetStatus.Response> {


    public MasterPlaybackGetStatus(int position,
                          com.android.volley.Response.Listener<Response> listener,
                          com.android.volley.Response.ErrorListener errorListener) {
        // The int position is concatenated into the query string as it is.
        super(Request.Method.GET, "http://127.0.0.1:8080/api/v1/replay/getstatus?pos="+position,
                "",
                listener, errorListener);
    }

    public static class Response {
        int code;

        V v;

        public boolean success(){
            // A missing v object counts as failure even when code is 0.
            return code == 0 && v!=null && "success".equals(v.status);
        }
    }

    public static class V {
        String status;
    }
}
