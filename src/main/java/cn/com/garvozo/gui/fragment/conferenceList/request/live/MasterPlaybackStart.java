/*
 * Builds a GET to the loopback replay service with the url as its only query parameter and an
 * empty body. Uri.encode escapes characters such as & and ?, so a url carrying its own query
 * cannot break up this one.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.net.Uri;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import com.android.volley.Request;

/**
 * Starts the local replay of one VOD url, sent encoded in the query. Success is code 0, as for
 * MasterPlaybackPause.
 */
public class MasterPlaybackStart extends AbsObjRequest<MasterPlaybackStart.Response> {
    public MasterPlaybackStart(String url,
              com.android.volley.Response.Listener<Response> listener,
              com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.GET, "http://127.0.0.1:8080/api/v1/replay/start?url=" + Uri.encode(url), "",
                listener, errorListener);
    }

    /**
     * Same reply shape as the other replay calls, read from MasterPlaybackPause.Response.
     */
    public static class Response extends MasterPlaybackPause.Response {
    }
}
