// Stand-in for the terminal engine's old in-call actions: volume steps and near / far recording.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Volume: preferences/audioin|audioout/volume/increase|decrease move the gain row of
 * "preferences/audioin" / "preferences/audioout" one step within its min and max and announce the
 * rows as SettingsChanged/AudioIn|AudioOut. Recording: record/startnear|stopnear (USB, no call
 * needed) and record/startremote|stopremote (needs a call, else code 4) keep {"status": start|stop}
 * under record/statusnear|statusremote and announce NearRecord|RemoteRecord/Status.
 */
final class OldCallActions {
    private OldCallActions() {
    }

    static void register(Engine e) {
        for (String dir : new String[]{"in", "out"}) {
            String key = "preferences/audio" + dir;
            String event = dir.equals("in") ? "AudioIn" : "AudioOut";
            e.actions.put(key + "/volume/increase", r -> step(e, key, event, 1));
            e.actions.put(key + "/volume/decrease", r -> step(e, key, event, -1));
        }
        for (String side : new String[]{"near", "remote"}) {
            String service = side.equals("near") ? "NearRecord" : "RemoteRecord";
            e.actions.put("record/start" + side, r -> record(e, side, service, "start"));
            e.actions.put("record/stop" + side, r -> record(e, side, service, "stop"));
        }
    }

    private static JsonObject step(Engine e, String key, String event, int by) {
        synchronized (e.store) {
            JsonArray rows = e.store.get(key).getAsJsonArray();
            JsonObject row = rows.get(0).getAsJsonObject();
            int v = Math.max(row.get("min").getAsInt(), Math.min(row.get("max").getAsInt(), row.get("v").getAsInt() + by));
            row.addProperty("v", v);
            e.store.put(key, rows);
            e.bus.post("SettingsChanged", event, rows);
            return Engine.ok(rows);
        }
    }

    private static JsonObject record(Engine e, String side, String service, String status) {
        if (side.equals("remote") && e.store.get("call/list").getAsJsonArray().size() == 0) return Engine.code(4);
        JsonObject v = new JsonObject();
        v.addProperty("status", status);
        e.store.put("record/status" + side, v);
        e.bus.post(service, "Status", v);
        return Engine.ok(null);
    }
}
