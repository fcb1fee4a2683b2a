// Stand-in for the terminal engine's settings actions: account modes, the general page, touch access, camera menu, upgrade check, one-key detection.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.TimeUnit;

final class SettingsActions {
    private SettingsActions() {
    }

    static void register(Engine e) {
        Store store = e.store;
        // The H.323 switch is one setting shown on two pages.
        e.actions.put("account/typestatus/set", r -> {
            JsonObject status = store.merge("account/typestatus", r.json()).getAsJsonObject();
            store.merge("preferences/h323enable", row("enable-h323", status.get("enable-h323")));
            return Engine.ok(status);
        });
        // The general page also shows the caption, kept under its own key.
        e.actions.put("general-settings/get/0", r -> Engine.ok(rows(store, "general-settings", "preferences/caption")));
        e.actions.put("preferences/touch/set", r -> {
            store.put("preferences/touch", r.json());
            return Engine.ok(r.json());
        });
        // The camera's own menu opens only while the camera takes the remote's keys directly.
        e.actions.put("camera/menu/open", r -> {
            JsonElement role = Store.value(store.get("camera/control/mode").getAsJsonArray(), "remote-control-role");
            if (role == null || !"direct".equals(role.getAsString())) return Engine.code(3);
            JsonObject menu = new JsonObject();
            menu.addProperty("open", true);
            store.put("camera/menu", menu);
            return Engine.ok(null);
        });
        // check-now asks the upgrade server at once; the engine then tells the GUI to query it.
        e.actions.put("preferences/upgrade/set", r -> {
            JsonArray rows = store.merge("preferences/upgrade", r.json()).getAsJsonArray();
            JsonElement checkNow = Store.value(rows, "check-now");
            if (checkNow != null && checkNow.getAsBoolean()) {
                store.merge("preferences/upgrade", row("check-now", new JsonPrimitive(false)));
                e.bus.post("Upgrade", "CheckNewVersion", null);
            }
            return Engine.ok(store.get("preferences/upgrade"));
        });
        // A run takes a moment: its result comes after the start's reply and the page's own query.
        e.actions.put("onekey_detect/start", r -> {
            e.timer.schedule(() -> e.bus.post("OneKeyDetect", "Result", detect(store)), 1, TimeUnit.SECONDS);
            return Engine.ok(null);
        });
    }

    private static JsonObject row(String k, JsonElement v) {
        JsonObject row = new JsonObject();
        row.addProperty("k", k);
        row.add("v", v);
        return row;
    }

    /** The rows of the first key, a row of a later key replacing the row with its k. */
    private static JsonArray rows(Store store, String... keys) {
        JsonArray all = new JsonArray();
        for (String key : keys) {
            for (JsonElement row : store.get(key).getAsJsonArray()) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getAsJsonObject().get("k").equals(row.getAsJsonObject().get("k"))) all.remove(i--);
                }
                all.add(row);
            }
        }
        return all;
    }

    /**
     * Measures the path terminal - gateway - SBC of the registered SIP or cloud account: a hop
     * without an address fails. The peripherals' states and the path's grade, jitter, delay and
     * lost packets are the device's, kept in the store; a run without the network grades "0".
     */
    private static JsonObject detect(Store store) {
        JsonObject net = store.get("network/status").getAsJsonObject();
        JsonObject v = store.get("onekey_detect").getAsJsonObject();
        String sbc = "";
        for (String type : new String[]{"cloudvideo", "sip"}) {
            JsonObject s = store.get("account/" + type + "/status").getAsJsonObject();
            if (sbc.isEmpty() && "Registered".equals(s.get("status").getAsString())) sbc = s.get("server").getAsString();
        }
        boolean up = net.get("connected").getAsBoolean();
        v.addProperty("ip", net.get("ip").getAsString());
        v.addProperty("gw", net.get("gateway").getAsString());
        v.addProperty("sbc", sbc);
        v.addProperty("ip_state", up ? "success" : "failure");
        v.addProperty("ip_to_gw", up && !net.get("gateway").getAsString().isEmpty() ? "success" : "failure");
        v.addProperty("gw_to_sbc", up && !sbc.isEmpty() ? "success" : "failure");
        store.put("onekey_detect", v);
        if (!up) v.addProperty("grade", "0");
        return v;
    }
}
