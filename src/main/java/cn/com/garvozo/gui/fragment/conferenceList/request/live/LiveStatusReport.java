/*
 * Reports this terminal's play state to the live server as a POST. The body is built from its
 * three fields, and the id and state come from the constructor. It gets no retries because
 * LiveService sends a new report about a second after each reply or error.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.text.TextUtils;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;

import com.android.volley.Request;

/**
 * onLive report
 */

public class LiveStatusReport extends LiveRequestWrapper<LiveStatusReport.LiveStatusReportResponse> {

    String live_id;

    String play_status;

    String terminal_status = "on_line";

    public LiveStatusReport() {
        play_status = "on_stop";
    }

    public LiveStatusReport(String liveId){
        live_id = liveId;
        // For example, an empty id gives on_stop, and that id is then left out of the body because
        // empty values are skipped, so the body holds only play_status and terminal_status.
        play_status = TextUtils.isEmpty(liveId) ? "on_stop":"on_play";
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected int getRetryNum() {
        // Each heartbeat is a single attempt of 5000 ms; a failed one is simply followed by the
        // next report.
        return 0;
    }

    @Override
    protected String getUrl() {
        return "/live2/app/report";
    }

    @Override
    protected boolean printLog() {
        return true;
    }

    public static class LiveStatusReportResponse extends BaseResponse{

    }
}
