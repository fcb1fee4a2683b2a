package cn.com.garvozo.gui.activity.detect.calldetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * How the statistics panel reads the engine's replies (parsed with Gson, as AbsObjRequest does):
 * a statistic the engine does not report, or a refused request (no such call), shows "-"; the call
 * list gives the first call, or placeholders when there is none.
 */
public class CallDetailsResponseTest {
    private final Gson gson = new Gson();

    @Test
    public void statisticsByKeyOrDash() {
        ConferenceInfo.Response r = gson.fromJson("{\"code\":0,\"v\":[{\"k\":\"transmitted-fps\",\"v\":\"30\"},"
                + "{\"k\":\"received-video-callbiteRate\",\"v\":\"1480\"}]}", ConferenceInfo.Response.class);
        assertEquals("30", r.getTransmittedVideoFPS());
        // "video bandwidth" reads the call bit rate key, and the other way round.
        assertEquals("1480", r.getReceiveVideoCallBandwidth());
        assertEquals("-", r.getReceiveVideoCallBiterate());
        assertEquals("-", r.getReceiveLostPkg());
    }

    @Test
    public void refusedRequestShowsDashes() {
        ConferenceInfo.Response r = gson.fromJson("{\"code\":1,\"v\":[{\"k\":\"transmitted-fps\",\"v\":\"30\"}]}", ConferenceInfo.Response.class);
        assertEquals("-", r.getTransmittedVideoFPS());
        assertEquals("-", new ConferenceInfo.Response().getTransmittedVideoFPS());
    }

    @Test
    public void callListGivesFirstCallOrPlaceholders() {
        GetCallList.Response none = gson.fromJson("{\"code\":0,\"v\":[]}", GetCallList.Response.class);
        assertFalse(none.isConnect());
        assertEquals("----------", none.getId());
        assertEquals("----------", none.getURI());
        assertEquals("", none.getConfID());

        GetCallList.Response two = gson.fromJson("{\"code\":0,\"v\":[{\"id\":\"7\",\"uri\":\"sip:+86125339\",\"confid\":\"100000001\"},"
                + "{\"id\":\"8\",\"uri\":\"h323:192.168.1.30\"}]}", GetCallList.Response.class);
        assertTrue(two.isConnect());
        assertEquals("7", two.getId());
        assertEquals("sip:+86125339", two.getURI());
        assertEquals("100000001", two.getConfID());
        assertNull(gson.fromJson("{\"code\":0,\"v\":[{\"id\":\"9\"}]}", GetCallList.Response.class).getConfID());
    }
}
