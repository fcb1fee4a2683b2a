/*
 * Keeps a local copy of the call history list, loaded through CallHistory at construction and then
 * kept in step by History events. A read/write lock guards the list. Every change is followed by
 * notifyObservers, which posts a fresh copy to LiveData so observers never share the guarded list.
 * Deletions are only requested from the server here; the local list shrinks only when the matching
 * remove or clear event arrives.
 */
package com.zalmezo.conf.asyncevent;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.BaseObservable;
import com.zalmezo.conf.data.CallHistoryData;
import com.zalmezo.conf.request.CallHistory;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CallHistoryObservable extends BaseObservable {
    /**
     * Holds the newest entries first: added items go to index 0, while a full reload keeps the
     * order the server returns.
     */
    private final List<CallHistoryData> dataList = new ArrayList<>();
    private final ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    private final MutableLiveData<List<CallHistoryData>> callHistoryListLiveData = new MutableLiveData<>();

    private static CallHistory callHistory;
    /**
     * Created lazily on first use and shared by all calls.
     */
    public static CallHistory getRequest() {
        if (callHistory == null) {
            callHistory = new CallHistory();
        }

        return callHistory;
    }

    public static CallHistoryObservable getInstance() {
        return instance;
    }

    private static final CallHistoryObservable instance = new CallHistoryObservable();

    private CallHistoryObservable() {
        // Loads the list as soon as the single instance is created, retrying on failure.
        updateDataList();
    }

    @Override
    protected List<Pair<String, String>> getTopics() {
        List<Pair<String, String>> topics = super.getTopics();
        topics.add(pair(Service.HISTORY, Event.ADD));
        topics.add(pair(Service.HISTORY, Event.REMOVE));
        topics.add(pair(Service.HISTORY, Event.CLEAR));
        return topics;
    }

    @Override
    protected void processEvent(String service, String event, JsonObject obj) {
        log.d("onEvent", ", service: ", service, ", event: ", event);

        switch (event) {
            case Event.ADD:
                CallHistoryData data = gson.fromJson(obj.get("v"), CallHistoryData.class);

                dataLock.writeLock().lock();
                dataList.add(0, data);
                dataLock.writeLock().unlock();
                break;

            case Event.REMOVE:
                // The id comes from "o2"."oid" in the payload, and only the first entry with that
                // id is removed. An unknown id leaves the list unchanged, though observers are
                // still notified.
                String id = getRemovedId(obj);
                dataLock.writeLock().lock();
                for (int i = 0; i < dataList.size(); i ++) {
                    String all_id = dataList.get(i).id;
                    if (all_id != null && all_id.equals(id)) {
                        dataList.remove(i);
                        break;
                    }
                }
                dataLock.writeLock().unlock();
                break;

            case Event.CLEAR:
                dataLock.writeLock().lock();
                dataList.clear();
                dataLock.writeLock().unlock();
                break;

            default:
                log.w("Unknown event, service:", service, ", event: ", event);
                // Returns before notifyObservers, so unknown events publish nothing.
                return;
        }

        notifyObservers();
    }

    private static String getRemovedId(JsonObject obj) {
        return obj.get("o2").getAsJsonObject().get("oid").getAsString();
    }

    private void updateDataList() {
        getRequest().getAll(new CallHistory.Get.Callback() {
            @Override
            public void onSuccess(List<CallHistoryData> data) {
                dataLock.writeLock().lock();
                dataList.clear();
                dataList.addAll(data);
                dataLock.writeLock().unlock();
                notifyObservers();
            }

            @Override
            public void onFail(RequestException e) {
                // Retries after 1000 ms on defaultHandler and keeps repeating until a load
                // succeeds.
                defaultHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDataList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Caller must hold dataLock.
     */
    private int _getCount() {
        return dataList.size();
    }

    private void notifyObservers() {
        // Called after the write lock is released; getAll takes the read lock and copies the list.
        callHistoryListLiveData.postValue(getAll());
    }

    public int getCount() {
        int count;

        dataLock.readLock().lock();
        count = _getCount();
        dataLock.readLock().unlock();

        return count;
    }

    public List<CallHistoryData> getAll() {
        List<CallHistoryData> list;

        dataLock.readLock().lock();
        list = new ArrayList<>(dataList);
        dataLock.readLock().unlock();

        return list;
    }

    /**
     * Pages are numbered from 1. For 15 entries, page 2 with perPage 10 gives start 10 and end
     * min(20, 15) = 15, so entries 10 to 14. Page 3 gives start 20 > 15 and an empty list, and a
     * start equal to the count also yields an empty list because the loop does not run.
     */
    public List<CallHistoryData> getByPage(int page, int perPage) {
        if (page < 1 || perPage < 1) {
            throw new IllegalArgumentException("Parameter 'page' and 'perPage' MUST be greater than 0.");
        }

        dataLock.readLock().lock();
        List<CallHistoryData> list = new ArrayList<>();
        int count = _getCount();

        int start = (page - 1) * perPage;
        if (start > count) {
            dataLock.readLock().unlock();
            return list;
        }

        int end = Math.min(start + perPage, count);
        while (start < end) {
            list.add(dataList.get(start));
            start ++;
        }
        dataLock.readLock().unlock();

        return list;
    }

    /**
     * Only sends the request and the callbacks just log; the entry leaves the local list when a
     * contact_removed event arrives.
     */
    public void deleteById(String id) {
        getRequest().deleteById(id, new CallHistory.Delete.Callback() {
            @Override
            public void onSuccess() {
                log.d("Call history with id: ", id, " removed.");
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.e(e.getMessage());
            }
        });
    }

    public void deleteAll() {
        getRequest().deleteAll(new CallHistory.Delete.Callback() {
            @Override
            public void onSuccess() {
                log.i("Call history cleared.");
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.e(e.getMessage());
            }
        });
    }

    public void observeCallHistoryDataList(LifecycleOwner owner, Observer<List<CallHistoryData>> observer) {
        // LiveData throws IllegalArgumentException when the same observer is already attached with
        // a different owner. That case is ignored here, so such a second registration has no
        // effect.
        try {
            callHistoryListLiveData.observe(owner, observer);
        }
        catch (IllegalArgumentException ignore) { }
    }

    public static class Service {
        public static final String HISTORY = "History";
    }

    public static class Event {
        public static final String ADD = "contact_added";
        public static final String REMOVE = "contact_removed";
        public static final String CLEAR = "book_cleared";
    }
}
