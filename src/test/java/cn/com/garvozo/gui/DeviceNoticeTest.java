/*
 * Drives the launched app through engine events and checks the toast each one raises. Once
 * MainActivity is up, each expect call posts one service and event pair with a JSON payload, then
 * polls the toasts shown so far for the resource text. The USB steps also read the handler's
 * isUDiskPlugIn flag, which the in and out payloads set and clear in turn. The layout event is
 * checked apart because its toast joins two strings instead of naming one resource.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/**
 * Job: USB, recording, RTMP push, microphone, camera control, layout and GB28181 events show the
 * notices the global event handler gives them.
 */
public class DeviceNoticeTest extends AppTest {
    /**
     * Held so expect can turn notice resource ids into the strings the toasts carry; it is set
     * only after launch, so expect must not run before that.
     */
    private MainActivity main;

    @Test
    public void deviceEventsShowTheirNotices() {
        terminal.launch(Duration.ofSeconds(20));
        main = terminal.runUntil(MainActivity.class, Duration.ofSeconds(10));
        assertNotNull(main);

        // 2147483648 bytes (2 GiB) free counts as a normal plug-in, while the 1048576 bytes (1
        // MiB) two lines down is low enough to give the low-space notice instead.
        expect("USB", "Status", "{\"plug\":\"in\",\"free\":2147483648}", R.string.notice_u_disk_plug_in);
        assertEquals(Boolean.TRUE, GlobalEventHandler.getInstance().isUDiskPlugIn.getValue());
        expect("USB", "Status", "{\"plug\":\"out\"}", R.string.notice_u_disk_plug_out);
        assertEquals(Boolean.FALSE, GlobalEventHandler.getInstance().isUDiskPlugIn.getValue());
        expect("USB", "Status", "{\"plug\":\"in\",\"free\":1048576}", R.string.notice_u_disk_low_space);
        expect("NearRecord", "tips", "{\"status\":\"start\"}", R.string.notice_start_usb_record);
        expect("NearRecord", "tips", "{\"status\":\"stop\"}", R.string.notice_stop_usb_record);
        // A stop that carries an error gives the missing-disk notice rather than the ordinary stop
        // notice.
        expect("NearRecord", "tips", "{\"status\":\"stop\",\"error\":\"no disk\"}", R.string.notice_u_disk_not_found);
        expect("RtmpPushFlow", "tips", "{\"status\":\"start\"}", R.string.notice_start_rtmp_record);
        expect("RtmpPushFlow", "tips", "{\"status\":\"stop\"}", R.string.notice_stop_rtmp_record);
        expect("Peripheral", "Status", "{\"mic\":true}", R.string.notice_mic_plug_in);
        expect("Peripheral", "Status", "{\"dmic\":false}", R.string.notice_d_mic_plug_out);
        expect("CameraControl", "Status", "{\"status\":\"remote\"}", R.string.notice_enable_remote_camera_control);
        expect("CameraControl", "Status", "{\"status\":\"local\"}", R.string.notice_disable_remote_camera_control);
        expect("GB28181", "Live", "{\"status\":\"start\"}", R.string.notice_platform_start_live);
        expect("GB28181", "Broadcast", "{\"status\":\"start\"}", R.string.notice_platform_start_voice_broadcast);
        expect("GB28181", "Live", "{\"status\":\"stop\"}", R.string.notice_platform_stop_live);
        engine.post("Layout", "LayoutChange", JsonParser.parseString("{\"layout\":\"full-far\"}"));
        // The layout toast is the switch title and the layout name joined by one space, so the
        // expected text is built the same way.
        String layout = main.getString(R.string.setting_layout_switch_title) + " " + main.getString(R.string.setting_layout_full_far);
        assertTrue(terminal.runUntil(() -> Shown.toasts().contains(layout), Duration.ofSeconds(10)));
    }

    /**
     * Posts the payload, then waits up to ten seconds for the toast; the failure message names
     * service, event and payload so the failing step can be told apart from the many others.
     */
    private void expect(String service, String e, String v, int notice) {
        engine.post(service, e, JsonParser.parseString(v));
        String text = main.getString(notice);
        assertTrue(service + "/" + e + " " + v, terminal.runUntil(() -> Shown.toasts().contains(text), Duration.ofSeconds(10)));
    }
}
