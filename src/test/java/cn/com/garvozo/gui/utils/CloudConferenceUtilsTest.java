package cn.com.garvozo.gui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The numbers the cloud platform is sent: an address book uri loses its protocol (removeStr), and
 * a member's number loses its protocol, country code and domain (SubString).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConferenceUtilsTest {
    @Test
    public void numberRules() {
        assertEquals("01088880002", CloudConferenceUtils.removeStr("sip:01088880002"));
        assertEquals("192.168.1.30", CloudConferenceUtils.removeStr("h323:192.168.1.30"));
        assertEquals("1088880002", CloudConferenceUtils.removeStr("01088880002"));
        assertEquals("13800000001", CloudConferenceUtils.removeStr("13800000001"));

        assertEquals("125339", CloudConferenceUtils.SubString("sip:+86125339"));
        assertEquals("13800000001", CloudConferenceUtils.SubString("+8613800000001"));
        assertEquals("192.168.1.30", CloudConferenceUtils.SubString("h323:192.168.1.30"));
        assertEquals("125339", CloudConferenceUtils.SubString("sip:125339@ims.example.com"));
        assertEquals("01088880002", CloudConferenceUtils.SubString("01088880002"));
        assertEquals("", CloudConferenceUtils.SubString(""));
    }
}
