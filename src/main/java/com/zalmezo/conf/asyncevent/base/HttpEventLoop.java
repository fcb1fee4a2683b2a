/*
 * Pulls events from an HTTP event queue one sequence number at a time and hands each to
 * EventLoop.Callback. start sets running and triggers the chain reset, clear, then repeated get:
 * reset obtains a queue id (qid) and next_seq, clear sends them back, and each get asks for the
 * number after the stored sequence, advancing it after a delivered event. Every step runs as a
 * runnable posted to the given looper, and HTTP failures, empty bodies and bad replies schedule a
 * full reset after RETRY_INTERVAL. qid and sequence are the state shared along the chain.
 */
package com.zalmezo.conf.asyncevent.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.HttpRequest;
import com.zalmezo.utility.request.HttpResponse;
import com.zalmezo.utility.request.RequestException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpEventLoop implements EventLoop {

    private final Logger log = Logger.get(this, 4);

    private final Handler handler;
    private final EventLoop.Callback callback;
    /**
     * Last sequence number consumed; the next get requests this plus one. Set from next_seq on
     * reset and from the suggested value on event_lost.
     */
    private final AtomicInteger sequence = new AtomicInteger(0);
    private String qid;
    /**
     * Static, so one client serves every HttpEventLoop instance.
     */
    private final static HttpRequest httpRequest = new HttpRequest(HttpEventLoop.REQUEST_TIME_OUT, 2);
    /**
     * Checked only after each delivered event, so stop ends polling once the next event arrives
     * rather than at once.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    public HttpEventLoop(Looper looper, EventLoop.Callback callback) {
        log.i("init");
        this.handler = new Handler(looper);
        this.callback = callback;
    }


    @Override
    public boolean start() {
        log.i("start");
        running.set(true);
        resetEvent();
        return true;
    }

    @Override
    public void stop() {
        log.i("stop");
        running.set(false);
    }

    private void processEvent(JsonObject event) throws RuntimeException {
        log.d("processEvent", ", event: ", event);
        // Reads seq, service and e only for logging; a ClassCastException drops the event, while
        // other failures, such as a missing key yielding a null element, propagate to
        // getEventRunnable, which schedules a reset.
        try {
            int sequence = event.get("seq").getAsInt();
            String service = event.get("service").getAsString();
            String msg = event.get("e").getAsString();
            log.d("sequence: ", sequence, ", service: ", service, ", event: ", msg);
            Log.e("HttpEventLoop", "get sequence:" + sequence + " event:" + msg);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }

        try {
            String event_msg = event.get("e").getAsString();
            // An event_lost reply carries v.next_seq; after RETRY_INTERVAL the sequence is set to
            // it and polling resumes, e.g. next_seq 40 leads to a request for 41.
            if (event_msg.equals(EVENT_LOST)) {
                final int suggestedNextSeq = event.get("v").getAsJsonObject().get(NEXT_SEQ).getAsInt();
                handler.postDelayed(() -> {
                    log.i("Maybe wrong sequence id. Retrying suggested id: ", suggestedNextSeq);
                    sequence.set(suggestedNextSeq);
                    getEvent();
                }, RETRY_INTERVAL);
                // Throwing keeps the marker from reaching callback; getEventRunnable catches it
                // and also schedules a reset.
                throw new RuntimeException("Event lost.");
            } else if (event_msg.equals(INVALID_QID)) {
                log.w("Wrong qid. Regenerating qid.");
                resetEvent();
                throw new RuntimeException("Invalid qid.");
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }

        // Only events that pass both checks reach the callback, with the whole object as payload.
        callback.onEvent(event.get("service").getAsString(),
                event.get("e").getAsString(), event);
    }

    /**
     * First link of the chain: takes the new qid and starting sequence from v.qid and v.next_seq,
     * then moves on to clearEvent.
     */
    private final Runnable resetEventRunnable = new Runnable() {
        @Override
        public void run() {
            final String request = RESET;
            httpRequest.requestAsync(request, new HttpRequest.Callback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    // An empty body counts as failure and is retried by a full reset 5 seconds
                    // later, since postDelayed takes RETRY_INTERVAL in milliseconds.
                    if (response.body == null) {
                        handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                        return;
                    }

                    try {
                        JsonObject result = JsonParser.parseString(response.body)
                                .getAsJsonObject()
                                .get("v")
                                .getAsJsonObject();
                        qid = result.get("qid").getAsString();
                        int seq = result.get("next_seq").getAsInt();
                        sequence.set(seq);
                        clearEvent();
                    } catch (NullPointerException | ClassCastException e) {
                        e.printStackTrace();
                        log.w("Wrong response when resetting event queue.");
                        handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                    }
                }

                @Override
                public void onFail(RequestException e) {
                    log.w(e);
                    log.w("Unable to reset event queue. Reset event queue.");
                    handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                }
            });
        }
    };

    /**
     * Drops any queued reset, clear or get runnable first so that one chain starts from here;
     * delayed retry lambdas posted elsewhere are different Runnable objects and stay queued.
     */
    private void resetEvent() {
        log.i("resetEvent");
        handler.removeCallbacks(resetEventRunnable);
        handler.removeCallbacks(clearEventRunnable);
        handler.removeCallbacks(getEventRunnable);
        handler.post(resetEventRunnable);
    }

    private final Runnable clearEventRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the stored sequence itself, not plus one, e.g. next_seq 10 from reset gives
            // expect_seq=10 here and 11 on the first get.
            String request = CLEAR + qid + "&expect_seq=" + sequence.get();
            httpRequest.requestAsync(request, new HttpRequest.Callback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    if (response.body == null) {
                        handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                        return;
                    }

                    JsonObject resp = JsonParser.parseString(response.body).getAsJsonObject();
                    // Only a string v equal to qid_invalid forces a reset; a missing or non-string
                    // v falls through to polling.
                    if (resp.has("v")) {
                        try {
                            if (resp.get("v").getAsString().equals("qid_invalid")) {
                                log.w("Invalid qid, reset event queue.");
                                handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                    getEvent();
                }

                @Override
                public void onFail(RequestException e) {
                    log.w(e);
                    log.w("Failed to clear event. Reset event queue.");
                    handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                }
            });
        }
    };

    private void clearEvent() {
        log.i("clearEvent", ", seq:", sequence.get());
        handler.post(clearEventRunnable);
    }

    private final Runnable getEventRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("HttpEventLoop","up sequence:"+sequence);
            // Only the requested value wraps at 65536, e.g. sequence 65535 requests 0; the counter
            // itself keeps growing.
            String seq = String.valueOf((sequence.get()+1)%65536);
            Log.e("HttpEventLoop","up seq:"+seq);
            String request = QUERY + qid + "&expect_seq=" + seq; // 获取下一个

            httpRequest.requestAsync(request, new HttpRequest.Callback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    if (response.body == null) {
                        handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);
                        return;
                    }

                    try {
                        JsonObject event = JsonParser.parseString(response.body).getAsJsonObject();
                        // A qid_invalid reply resets at once, without the delay other failures
                        // get.
                        if (event.get("e").getAsString().equals(INVALID_QID)) {
                            log.w("Invalid qid, reset event queue.");
                            handler.post(() -> resetEvent());
                            return;
                        }

                        processEvent(event);
                        // Sequence advances only after processEvent returns normally; the next get
                        // then asks for the following number.
                        if (running.get()) {
                            sequence.incrementAndGet(); // 释放ID++
                            getEvent();
                        } else {
                            log.i("Stop getting events.");
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        log.e("Error while parsing event. Reset event queue.");
                        handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL); // 出错
                    }
                }

                @Override
                public void onFail(RequestException e) {
                    log.w(e);
                    log.w("Could not get event, retry.");
                    handler.postDelayed(() -> resetEvent(), RETRY_INTERVAL);  // 出错
                }
            });
        }
    };

    private void getEvent() {
        log.v("getEvent", ", seq: ", sequence.get());
        Log.e("HttpEventLoop","getEvent seq:"+sequence.get());
        handler.post(getEventRunnable);
    }

    /**
     * RESET, CLEAR and QUERY add paths to this base, and CLEAR and QUERY end with qid= so the qid
     * and expect_seq are appended when requests are built.
     */
    public static final String HOST = "http://127.0.0.1:8080";
    public static final String RESET = HOST + "/api/v1/event/resetqid/?role=gui";
    public static final String CLEAR = HOST + "/api/v1/event/clear/?role=gui&qid=";
    public static final String QUERY = HOST + "/api/v1/event/get/?role=gui&qid=";

    /**
     * Passed to the shared HttpRequest as its timeout.
     */
    public static final int REQUEST_TIME_OUT = 600_000;
    /**
     * Delay in milliseconds before every retry or reset, as used with postDelayed.
     */
    public static final int RETRY_INTERVAL = 5_000;

    /**
     * Values of the e field that processEvent and the query handler treat as control replies
     * rather than events.
     */
    public static final String EVENT_LOST = "event_lost";
    public static final String INVALID_QID = "qid_invalid";
    public static final String NEXT_SEQ = "next_seq";

}
