package cn.com.garvozo.gui.activity.detect.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.garvozo.gui.activity.detect.request.OneKeyDetect.Response.State;

/** How a detection result reads: the engine's states, and an empty or missing result. */
public class OneKeyDetectTest {
    @Test
    public void statesMapToConnectedConnectingOrDisconnect() {
        OneKeyDetect.V v = new OneKeyDetect.V();
        v.ip_state = "success";
        v.ip_to_gw = "processing";
        v.gw_to_sbc = "failure";
        v.mic1 = "unknown";
        OneKeyDetect.Response response = new OneKeyDetect.Response();
        response.setV(v);
        assertEquals(State.connected, response.getIpState());
        assertEquals(State.connecting, response.getIp_to_gw());
        assertEquals(State.disconnect, response.getGw_to_sbc());
        assertEquals(State.disconnect, response.getMic1());
    }

    @Test
    public void anEmptyResultHasNoAddressesAndEveryPartDisconnected() {
        OneKeyDetect.Response response = new OneKeyDetect.Response();
        response.setV(null);
        assertEquals("", response.getIp());
        assertEquals("", response.getGw());
        assertEquals("", response.getSbc());
        assertEquals(State.disconnect, response.getIpState());
        assertEquals(State.disconnect, response.getHdmi_out2());
    }
}
