/*
 * Builds a GET with an empty body and no parameters to the loopback replay service, through
 * AbsObjRequest. The caller's listeners receive the reply or the error.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.android.volley.Request;

/**
 * Stops the local replay. Success is code 0, as for MasterPlaybackPause.
 */
public class MasterPlaybackStop extends AbsObjRequest<MasterPlaybackStop.Response> {
    public MasterPlaybackStop(com.android.volley.Response.Listener<Response> listener,
              com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.GET, "http://127.0.0.1:8080/api/v1/replay/stop", "", listener, errorListener);
    }

    /**
     * Reuses the MasterPlaybackPause reply shape, so every replay call reads the same code field.
     */
    public static class Response extends MasterPlaybackPause.Response {
    }
}
