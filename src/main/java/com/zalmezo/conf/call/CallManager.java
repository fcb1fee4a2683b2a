/*
 * Keeps a process-wide view of the current call, driven by call-info events from
 * CallCoreObservable. Each event name picks a CallState, which is posted to LiveData observers and
 * then passed to every registered Callback through the matching method. The state carries the
 * event's CallInfo by storing it on the enum constant itself, so that info is shared by everyone
 * reading that state.
 */
package com.zalmezo.conf.call;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zalmezo.conf.asyncevent.CallCoreObservable;
import com.zalmezo.conf.data.CallInfo;
import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class CallManager implements Observer<CallInfo> {

    /**
     * Built eagerly on class load; the constructor subscribes it to call-info events, so there is
     * one observer for the process.
     */
    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }

    protected final Logger log = Logger.get(this);

    public enum CallState {
        IDLE,
        SETUP_CALL,
        ESTABLISH,
        RING;

        /**
         * Enum constants are single instances, so this field is shared: setting it on IDLE changes
         * what every holder of IDLE sees.
         */
        private CallInfo callInfo = new CallInfo();

        public CallInfo getCallInfo() {
            return callInfo;
        }

        public CallState setCallInfo(CallInfo callInfo) {
            this.callInfo = callInfo;
            return this;
        }
    }

    private MutableLiveData<CallState> _callState = new MutableLiveData<>();

    /**
     * Read-only view of _callState for observers; only this class posts values.
     */
    public LiveData<CallState> callState = _callState;

    private final Call call = new Call();

    private CallManager() {
        // postValue delivers later, so getValue can still be null right after construction;
        // getCallState reports IDLE in that case.
        _callState.postValue(CallState.IDLE);
        CallCoreObservable.getInstance().observeCallInfoChanged(this);
    }

    public CallState getCallState() {
        return _callState.getValue() == null ? CallState.IDLE : _callState.getValue();
    }

    /**
     * Only ESTABLISH counts as calling; RING and SETUP_CALL return false.
     */
    public boolean isCalling() {
        return getCallState() == CallState.ESTABLISH;
    }

    /**
     * Listeners run in the order added; one added twice is called twice, and each removeCallback
     * call drops one entry.
     */
    private final List<Callback> callbackList = new ArrayList<>();

    public interface Callback {
        void onError(CallInfo callInfo);

        void onCleared(CallInfo callInfo);

        void onEstablish(CallInfo callInfo);

        void onCallIn(CallInfo callInfo);

        void onCallOut(CallInfo callInfo);

        void onMissed(CallInfo callInfo);

        void onCancelByLocal(CallInfo callInfo);

        void onCancelByRemote(CallInfo callInfo);
    }

    public void addCallback(Callback callback) {
        callbackList.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbackList.remove(callback);
    }

    @Override
    public void onChanged(CallInfo callInfo) {
        log.d("onChanged", ", callInfo: ", callInfo);

        // Callbacks run right away on the delivering thread, while the posted state reaches
        // LiveData observers later on the main thread, so a callback reading getCallState may
        // still see the previous state.
        switch (callInfo.event) {
            case "setup_call_called":
                _callState.postValue(CallState.RING.setCallInfo(callInfo));
                for (Callback callback : callbackList) callback.onCallIn(callInfo);
                break;
            case "setup_call_calling":
                _callState.postValue(CallState.SETUP_CALL.setCallInfo(callInfo));
                for (Callback callback : callbackList) callback.onCallOut(callInfo);
                break;
            case "established_call":
                _callState.postValue(CallState.ESTABLISH.setCallInfo(callInfo));
                for (Callback callback : callbackList) callback.onEstablish(callInfo);
                break;
            case "missed_call":
                _callState.postValue(CallState.IDLE.setCallInfo(callInfo));
                for (Callback callback : callbackList) callback.onMissed(callInfo);
                break;
            case "cleared_call":
                _callState.postValue(CallState.IDLE.setCallInfo(callInfo));
                for (Callback callback : callbackList) callback.onCleared(callInfo);
                break;
            case "errors":
                // Unlike the other IDLE cases, this leaves IDLE's stored CallInfo unchanged, so
                // the posted state still carries info from an earlier event.
                _callState.postValue(CallState.IDLE);
                for (Callback callback : callbackList) callback.onError(callInfo);
                break;
            default:
                break;
        }
    }

}
