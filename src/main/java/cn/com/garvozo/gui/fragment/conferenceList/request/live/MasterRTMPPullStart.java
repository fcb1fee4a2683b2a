/*
 * POSTs JSON text that the caller has already built to XtHttpUtil.GET_START_PULL_FLOW through
 * AbsObjRequest. The body is passed on unchecked, so the caller must put the three keys into it.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;
import cn.com.garvozo.gui.common.XtHttpUtil;

import com.android.volley.Request;

/**
 * Starts pulling a live stream; body holds "rtmp-url", "role" and "mode". Success is code 0, as
 * for MasterPlaybackPause.
 */
public class MasterRTMPPullStart extends AbsObjRequest<MasterRTMPPullStart.Response> {
    public MasterRTMPPullStart(String body,
              com.android.volley.Response.Listener<Response> listener,
              com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, XtHttpUtil.GET_START_PULL_FLOW, body, listener, errorListener);
    }

    /**
     * Shares the MasterPlaybackPause reply shape with the replay calls.
     */
    public static class Response extends MasterPlaybackPause.Response {
    }
}
