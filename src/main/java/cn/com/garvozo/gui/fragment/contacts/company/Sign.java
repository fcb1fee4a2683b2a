/*
 * Two static helpers for the cloud platform, both with no state of their own: one builds the
 * /mixapi base address from the VilinConfig host and port, and the other copies the stored account
 * into CloudConferenceUtils' static fields.
 */
package cn.com.garvozo.gui.fragment.contacts.company;

import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Prefs;

import com.zalmezo.vilin.VilinConfig;

/**
 * Where the cloud platform's /mixapi requests go, and the account their signatures are made for.
 */
public class Sign {
    /**
     * Base of the /mixapi requests, e.g. "https://example.org:443/mixapi/"; request names such as
     * "getMeetingList" are appended to it.
     */
    public static String getURL() {
        return VilinConfig.getHost() + ":" + VilinConfig.getPort() + "/mixapi/";
    }

    /**
     * Loads the stored cloud account into the user id and password that CloudConferenceUtils
     * signs requests with.
     */
    public static void getRequestParams() {
        // Call this before signing a request, since signing reads these static fields.
        CloudConferenceUtils.UserId = Prefs.getStr("MOBILE", "");
        CloudConferenceUtils.Passwd = Prefs.getStr("PASSWORD", "");
    }
}
