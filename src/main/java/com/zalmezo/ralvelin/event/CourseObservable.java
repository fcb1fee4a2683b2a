/*
 * Fans out decoded Course actions to two kinds of listeners: it posts the payload to one of five
 * LiveData fields for lifecycle-aware observers, and queues a call on each registered Callback
 * through the inherited handler. postMessage switches on the message's action case; START,
 * TERMINATE, AUDIO, VIDEO and MICROPHONE feed both paths, while CONTROL, RECORDSTART and
 * UPLOADSTART reach only the Callbacks. One instance, made when the class loads, is shared through
 * getInstance, and getCase reports COURSE as the case it handles.
 */
package com.zalmezo.ralvelin.event;

import androidx.lifecycle.MutableLiveData;

import com.ralvelin.Switch;
import com.ralvelin.hardware.Action;
import com.ralvelin.hardware.Audio;
import com.ralvelin.hardware.Control;
import com.ralvelin.hardware.Course;
import com.ralvelin.hardware.Microphone;
import com.ralvelin.hardware.RecordStart;
import com.ralvelin.hardware.Start;
import com.ralvelin.hardware.Terminate;
import com.ralvelin.hardware.UploadStart;
import com.ralvelin.hardware.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Observe Course type action.
 */
public class CourseObservable extends BaseObservable<Course> {
	private static final CourseObservable instance = new CourseObservable();
	/**
	 * A plain list; addCallback keeps it free of duplicates.
	 */
	private final List<Callback> callbackList = new ArrayList<>();
	/**
	 * Updated with postValue, which LiveData allows from any thread; only the latest value is
	 * kept, so fast repeated messages may reach observers as just the last one.
	 */
	public final MutableLiveData<Start> start = new MutableLiveData<>();
	public final MutableLiveData<Terminate> terminate = new MutableLiveData<>();
	public final MutableLiveData<Audio> audio = new MutableLiveData<>();
	public final MutableLiveData<Video> video = new MutableLiveData<>();
	public final MutableLiveData<Microphone> microphone = new MutableLiveData<>();

	public static CourseObservable getInstance() {
		return instance;
	}

	@Override
	public Action.ActionCase getCase() {
		return Action.ActionCase.COURSE;
	}

	@Override
	public void postMessage(Course message) {
		log.d("postMessage, type: ", message.getActionCase());
		switch (message.getActionCase()) {
			case START:
				Start start = message.getStart();
				// The local start shadows the field, hence this.start for the LiveData.
				this.start.postValue(start);
				// Each Callback gets its own posted task; when no password is set, both password
				// arguments are empty strings.
				for (Callback callback : callbackList)
					handler.post(() -> callback.onStart(start.getId(),
							start.hasPassword() ? start.getPassword().getParticipant() : "",
							start.hasPassword() ? start.getPassword().getChairman() : "",
							start.getSubject(),
							start.getPushUrlList(),
							start.getTimestamp().getStart(),
							start.getTimestamp().getEnd()
					));
				break;
			case TERMINATE:
				Terminate terminate = message.getTerminate();
				this.terminate.postValue(terminate);
				for (Callback callback : callbackList) handler.post(() -> callback.onEnd(terminate.getId()));
				break;
			case AUDIO:
				Audio audio = message.getAudio();
				this.audio.postValue(audio);
				for (Callback callback : callbackList) handler.post(() -> callback.onSetVolume(audio.getVolume()));
				break;
			case VIDEO:
				Video video = message.getVideo();
				this.video.postValue(video);
				for (Callback callback : callbackList)
					handler.post(() -> callback.onSetVideoStatus(video.getStatus().equals(Switch.ON)));
				break;
			case MICROPHONE:
				Microphone microphone = message.getMicrophone();
				this.microphone.postValue(microphone);
				for (Callback callback : callbackList)
					handler.post(() -> callback.onSetMicrophoneStatus(microphone.getStatus().equals(Switch.ON)));
				break;
			case CONTROL:
				Control control = message.getControl();
				for (Callback callback : callbackList)
					handler.post(() -> callback.onControl(control.getMethod(), control.getUrl(), control.getPayload(), String.valueOf(control.getOrderId())));
				break;
			case RECORDSTART:
				RecordStart recordStart = message.getRecordStart();
				for (Callback callback : callbackList)
					handler.post(() -> callback.onRecordStart(recordStart));
				break;
			case UPLOADSTART:
				UploadStart uploadStart = message.getUploadStart();
				for (Callback callback : callbackList)
					handler.post(() -> callback.onUploadStart(uploadStart));
				break;
			case ACTION_NOT_SET:
				log.w("Action not set, skip.");
				break;
		}
	}

	/**
	 * Register a callback to receive updated hardware status.
	 *
	 * @param callback a Callback object.
	 */
	public void addCallback(Callback callback) {
		// A repeated add only logs a warning; the list is left unchanged.
		if (callbackList.contains(callback)) {
			log.w("Already added.");
			return;
		}

		callbackList.add(callback);
	}

	/**
	 * Remove a callback from observer.
	 *
	 * @param callback a Callback object.
	 */
	public void removeCallback(Callback callback) {
		callbackList.remove(callback);
	}

	public interface Callback {
		void onStart(String id, String userPassword, String chairmanPassword, String subject, List<String> pushUrl, long startTime, long endTime);

		void onEnd(String id);

		void onSetVolume(int volume);

		void onSetVideoStatus(boolean status);

		void onSetMicrophoneStatus(boolean status);

		void onControl(String method,String url,String payload,String orderId);

		void onRecordStart(RecordStart recordStart);

		void onUploadStart(UploadStart uploadStart);
	}
}
