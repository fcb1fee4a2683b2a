/*
 * Asks the replay service on the loopback address to pause playback with a parameterless GET.
 * Unlike the drag and status calls, its success check looks only at the returned code.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.android.volley.Request;

public class MasterPlaybackPause extends AbsObjRequest<MasterPlaybackPause.Response> {


    public MasterPlaybackPause(com.android.volley.Response.Listener<Response> listener,
                          com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.GET, "http://127.0.0.1:8080/api/v1/replay/pause",
                "",
                listener, errorListener);
    }

    public static class Response {
        int code;

        V v;

        public boolean success(){
            // Success here depends on code alone; v is decoded but not consulted.
            return code == 0;
        }
    }

    public static class V {
        String status;
    }
}
