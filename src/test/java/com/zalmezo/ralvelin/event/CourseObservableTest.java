package com.zalmezo.ralvelin.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralvelin.Switch;
import com.ralvelin.SystemStatus;
import com.ralvelin.hardware.Audio;
import com.ralvelin.hardware.Control;
import com.ralvelin.hardware.Course;
import com.ralvelin.hardware.Microphone;
import com.ralvelin.hardware.RecordStart;
import com.ralvelin.hardware.Start;
import com.ralvelin.hardware.Terminate;
import com.ralvelin.hardware.UploadStart;
import com.ralvelin.hardware.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How a course or system action from the platform reaches the callbacks, on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseObservableTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void eachCourseActionReachesItsCallbackOnce() {
        CourseObservable course = CourseObservable.getInstance();
        CourseObservable.Callback callback = recorder();
        course.addCallback(callback);
        course.addCallback(callback);

        course.postMessage(Course.newBuilder().setStart(Start.newBuilder().setId("c1").setSubject("Maths")
                .addPushUrl("rtmp://a").addPushUrl("rtmp://b")).build());
        course.postMessage(Course.newBuilder().setStart(Start.newBuilder().setId("c2")
                .setPassword(Start.Password.newBuilder().setParticipant("11").setChairman("22"))
                .setTimestamp(Start.Timestamp.newBuilder().setStart(100).setEnd(200))).build());
        course.postMessage(Course.newBuilder().setTerminate(Terminate.newBuilder().setId("c1")).build());
        course.postMessage(Course.newBuilder().setAudio(Audio.newBuilder().setVolume(7)).build());
        course.postMessage(Course.newBuilder().setVideo(Video.newBuilder().setStatus(Switch.ON)).build());
        course.postMessage(Course.newBuilder().setMicrophone(Microphone.newBuilder().setStatus(Switch.OFF)).build());
        course.postMessage(Course.newBuilder().setControl(Control.newBuilder().setMethod("GET").setUrl("http://x/y")
                .setPayload("{}").setOrderId(77)).build());
        course.postMessage(Course.getDefaultInstance());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start c1 '' '' Maths [rtmp://a, rtmp://b] 0-0", "start c2 '11' '22'  [] 100-200",
                "end c1", "volume 7", "video true", "microphone false", "control GET http://x/y {} 77"), heard);
        assertEquals(7, course.audio.getValue().getVolume());
        course.removeCallback(callback);
    }

    @Test
    public void systemStatusReachesItsCallbackAsItsNumber() {
        SystemObservable.getInstance().addCallback(status -> heard.add("status " + status));
        SystemObservable.getInstance().postMessage(com.ralvelin.hardware.System.newBuilder().setStatus(SystemStatus.STANDBY).build());
        SystemObservable.getInstance().postMessage(com.ralvelin.hardware.System.getDefaultInstance());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("status " + SystemObservable.Status.STANDBY), heard);
    }

    private CourseObservable.Callback recorder() {
        return new CourseObservable.Callback() {
            @Override
            public void onStart(String id, String userPassword, String chairmanPassword, String subject, List<String> pushUrl, long startTime, long endTime) {
                heard.add("start " + id + " '" + userPassword + "' '" + chairmanPassword + "' " + subject + " " + pushUrl + " " + startTime + "-" + endTime);
            }

            @Override
            public void onEnd(String id) {
                heard.add("end " + id);
            }

            @Override
            public void onSetVolume(int volume) {
                heard.add("volume " + volume);
            }

            @Override
            public void onSetVideoStatus(boolean status) {
                heard.add("video " + status);
            }

            @Override
            public void onSetMicrophoneStatus(boolean status) {
                heard.add("microphone " + status);
            }

            @Override
            public void onControl(String method, String url, String payload, String orderId) {
                heard.add("control " + method + " " + url + " " + payload + " " + orderId);
            }

            @Override
            public void onRecordStart(RecordStart recordStart) {
                heard.add("record");
            }

            @Override
            public void onUploadStart(UploadStart uploadStart) {
                heard.add("upload");
            }
        };
    }
}
