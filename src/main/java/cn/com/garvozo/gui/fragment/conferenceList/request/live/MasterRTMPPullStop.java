/*
 * Wraps a stop-pull request as an AbsObjRequest. The constructor fixes the GET method and the
 * stop-pull address and passes the caller's body and listeners through. Replies are parsed into
 * Response, which adds nothing to MasterPlaybackPause's reply type.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;
import cn.com.garvozo.gui.common.XtHttpUtil;

import com.android.volley.Request;

/**
 * Stops pulling the live stream. Success is code 0, as for MasterPlaybackPause.
 */
public class MasterRTMPPullStop extends AbsObjRequest<MasterRTMPPullStop.Response> {
    public MasterRTMPPullStop(String body,
              com.android.volley.Response.Listener<Response> listener,
              com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.GET, XtHttpUtil.GET_STOP_PULL_FLOW, body, listener, errorListener);
    }

    public static class Response extends MasterPlaybackPause.Response {
    }
}
