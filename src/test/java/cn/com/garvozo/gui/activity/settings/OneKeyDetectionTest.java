package cn.com.garvozo.gui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.detect.OnShotDetectActivity;

public class OneKeyDetectionTest extends SettingsAppTest {
    @Test
    public void detectionShowsNetworkAccountsAndPeripheralsAsTheEngineReports() {
        // Beside the SIP account, a cloud account whose number is not Latin text.
        engine.put("account", SIP_ACCOUNT.replace("}]", "},{\"oid\":\"2\",\"acc_type\":\"cloudvideo\",\"user\":\"\\u4f1a\\u8bae\\u5ba4\"}]"));
        openSettings();
        OnShotDetectActivity page = open(R.id.tv_detection, OnShotDetectActivity.class);
        // The screen starts a run; the engine reports the measured path by an event, the path, the
        // peripherals and the accounts by their own replies.
        assertTrue(terminal.runUntil(() -> text(R.id.tv_network_score).startsWith("overall ratings100")
                && text(R.id.tv_terminal).equals("Terminal:192.168.1.100") && text(R.id.tv_sip).equals("SIP account: 1001")
                && page.findViewById(R.id.ll_hdmiout2).getVisibility() == View.GONE, WAIT));
        assertEquals("Gateway:192.168.1.1", text(R.id.tv_gateway));
        assertEquals("SBC: 192.168.1.10", text(R.id.tv_sbc));
        assertEquals(R.mipmap.state_detect_success, icon(page, R.id.iv_terminal));
        assertEquals(R.mipmap.state_detect_success, icon(page, R.id.iv_sbc));
        assertEquals(R.drawable.line_enable, icon(page, R.id.iv_gateway_2_sbc));
        assertEquals("Average delay8 ms", text(R.id.tv_max_delay));
        // Peripherals as the device has them.
        assertEquals(R.mipmap.state_detect_success, icon(page, R.id.iv_mic_1));
        assertEquals(R.mipmap.state_detect_fail, icon(page, R.id.iv_line_in));
        assertEquals(View.GONE, page.findViewById(R.id.ll_hdmiout2).getVisibility());
        // Accounts: the registered SIP account; no H.323 account; no portal login.
        assertEquals(R.mipmap.state_detect_success, icon(page, R.id.iv_sip));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_h323).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_conf_control).getVisibility());
        // The cloud account's number shows as the engine sent it.
        assertEquals("Cloud Video:\u4f1a\u8bae\u5ba4", text(R.id.tv_cloud));

        // Another run after the cable is pulled fails every hop.
        engine.put("network/status", engine.get("network/status").toString().replace("\"connected\":true", "\"connected\":false"));
        click(R.id.ll_network_quality);
        assertTrue(terminal.runUntil(() -> text(R.id.tv_network_score).startsWith("overall ratings0")
                && icon(page, R.id.iv_terminal) == R.mipmap.state_detect_fail, WAIT));
        assertEquals(R.drawable.dashed_default, icon(page, R.id.iv_terminal_2_gateway));
    }

    private static int icon(OnShotDetectActivity page, int id) {
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
