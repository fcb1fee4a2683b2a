/*
 * Connects to the platform, logs the cloud account in, then publishes one control order with a
 * method, a URL, a JSON body and order id 77. The platform's record for SN must gain an orders
 * entry with that id and code 200, and vilin's meeting must list the account in collected_by,
 * showing that the request ran under that account.
 */
package cn.com.garvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.com.garvozo.gui.account.AccountManager;

import org.junit.Test;

import java.time.Duration;

import host.PlatformAppTest;

/** Job: a control Action makes the HTTP request it names, under the cloud account, and its result goes back to the platform as the order's result. */
public class RalvelinControlTest extends PlatformAppTest {
    @Test
    public void controlPassesThroughAndReportsTheOrder() throws Exception {
        assertTrue(launchConnected());
        AccountManager.getInstance().login("01088880001", "123456");
        assertTrue(terminal.runUntil(() -> AccountManager.getInstance().isLogin(), Duration.ofSeconds(20)));

        platform.publishControl("POST", "http://127.0.0.1:8092/mixapi/collectionMeeting",
                "{\"meeting_id\":\"m100000001\",\"meeting_ifcollected\":true}", 77);
        // Waits for the orders field to exist before reading its first entry.
        assertTrue(terminal.runUntil(() -> platform.device(SN).has("orders"), Duration.ofSeconds(20)));

        JsonObject order = platform.device(SN).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("77", order.get("orderId").getAsString());
        assertEquals(200, order.get("code").getAsInt());
        assertTrue(vilin.meeting("m100000001").getAsJsonArray("collected_by").contains(new JsonPrimitive("01088880001")));
    }
}
