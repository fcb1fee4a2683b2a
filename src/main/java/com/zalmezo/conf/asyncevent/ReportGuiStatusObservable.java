/*
 * Relays GUI status events to registered callbacks as a bare notification. processEvent ignores
 * the payload and calls onReportInitStatus on each callback directly on the thread that delivered
 * the event, not through defaultHandler.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReportGuiStatusObservable extends BaseObservable {
    /**
     * Declares its own logger field, which hides the base class log field inside this class.
     */
    private final Logger log = Logger.get(this);
    private static final ReportGuiStatusObservable instance = new ReportGuiStatusObservable();

    public static ReportGuiStatusObservable getInstance() {
        return instance;
    }

    private ReportGuiStatusObservable() {
    }

    private final ArrayList<Callback> callbacks = new ArrayList<>();

    @Override
    protected List<Pair<String, String>> getTopics() {
        // Uses a new list instead of the base class topics, so only GUI/Status is listed.
        List<Pair<String, String>> topics = new ArrayList<>();
        topics.add(pair("GUI", "Status"));
        return topics;
    }

    @Override
    protected void processEvent(String service, String topic, JsonObject object) {

        for (final Callback callback : callbacks) {
            callback.onReportInitStatus();
        }
    }

    public synchronized void observeReportGuiStatus(Callback callback) {
        callbacks.add(callback);
    }

    public interface Callback {
        void onReportInitStatus();
    }
}
