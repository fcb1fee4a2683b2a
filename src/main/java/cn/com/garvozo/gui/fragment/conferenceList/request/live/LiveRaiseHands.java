/*
 * POSTs live_id and if_raise to /live2/app/raisehands through LiveRequestWrapper. The same call
 * both raises and lowers the hand, depending only on the flag.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;

import com.android.volley.Request;

/**
 * Raises (if_raise true) or lowers the hand of this viewer in a live.
 */
public class LiveRaiseHands extends LiveRequestWrapper<LiveRaiseHands.LiveHandUpResponse> {
    String live_id;
    boolean if_raise;

    public LiveRaiseHands(String liveId, boolean raise) {
        live_id = liveId;
        if_raise = raise;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUrl() {
        return "/live2/app/raisehands";
    }

    /**
     * Has no payload beyond BaseResponse's own fields.
     */
    public static class LiveHandUpResponse extends BaseResponse {
    }
}
