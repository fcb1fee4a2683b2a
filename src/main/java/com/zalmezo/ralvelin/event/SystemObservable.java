/*
 * Handles System actions: for STATUS it posts the status to the systemStatus LiveData and queues
 * onStatus on each registered Callback through the inherited handler. One instance, made when the
 * class loads, is shared through getInstance, and getCase reports SYSTEM.
 */
package com.zalmezo.ralvelin.event;

import androidx.lifecycle.MutableLiveData;

import com.ralvelin.SystemStatus;
import com.ralvelin.hardware.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Observe System type action.
 */
public class SystemObservable extends BaseObservable<com.ralvelin.hardware.System> {
	private static final SystemObservable instance = new SystemObservable();
	public final MutableLiveData<SystemStatus> systemStatus = new MutableLiveData<>();
	private final List<Callback> callbackList = new ArrayList<>();

	public static SystemObservable getInstance() {
		return instance;
	}

	@Override
	public Action.ActionCase getCase() {
		return Action.ActionCase.SYSTEM;
	}

	@Override
	public void postMessage(com.ralvelin.hardware.System message) {
		switch (message.getActionCase()) {
			case STATUS:
				SystemStatus status = message.getStatus();
				this.systemStatus.postValue(status);
				// getNumber passes the status enum's numeric value as a plain int, which callers
				// can compare against the constants in Status.
				for (Callback callback : callbackList) handler.post(() -> callback.onStatus(status.getNumber()));
				break;
			case ACTION_NOT_SET:
				log.w("Action not set, skip.");
				break;
			// Any other case is logged as an error and nothing is posted.
			default:
				log.e("Unknown action: ", message.getActionCase());
				break;
		}
	}

	/**
	 * Register a callback to receive updated hardware status.
	 *
	 * @param callback a Callback object.
	 */
	public void addCallback(Callback callback) {
		// Duplicates, by equals, are rejected with a warning, so each callback is notified once
		// per status.
		if (callbackList.contains(callback)) {
			log.w("Already added.");
			return;
		}

		callbackList.add(callback);
	}

	public interface Callback {
		void onStatus(int status);
	}

	/**
	 * Plain int constants, 1 to 3, for comparing against the value given to onStatus.
	 */
	public static class Status {
		public static final int OFF = 1;
		public static final int STANDBY = 2;
		public static final int ON = 3;
	}
}
