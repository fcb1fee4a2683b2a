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
import com.ralvelin.hardware.Start;
import com.ralvelin.hardware.Terminate;
import com.ralvelin.hardware.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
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

        assertEquals(List.of("onStart [c1, , , Maths, [rtmp://a, rtmp://b], 0, 0]", "onStart [c2, 11, 22, , [], 100, 200]",
                "onEnd [c1]", "onSetVolume [7]", "onSetVideoStatus [true]", "onSetMicrophoneStatus [false]",
                "onControl [GET, http://x/y, {}, 77]"), heard);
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

    /** A callback that notes each call as "name [arguments]". */
    private CourseObservable.Callback recorder() {
        return (CourseObservable.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CourseObservable.Callback.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "recorder";
                    }
                    heard.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
    }
}
