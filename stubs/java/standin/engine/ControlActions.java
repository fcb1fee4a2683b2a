// Stand-in for the terminal engine's in-call controls: layouts, second stream, preview, display mode, camera presets.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Works on the store: "layout/1" and "layout/2" (one row: v the layout shown, c the choices),
 * "camera/control/mode" (rows; "camera-control-mode" is local or farend), the second stream's
 * "call/presentation/status" {role: transmit|none, status: open|close}, the preview flag
 * "layout/get-presentation-preview-status" {enabled}, "displaymode" (one row: v the mode, c the
 * modes in turn), "camera/preset" {k, v: bit n set for each stored preset n} and the calls in
 * "call/list" (their statistics are CallActions'). The second stream needs a call; a refused
 * request answers code 4 (1 for no such call).
 */
final class ControlActions {
    private static final String NO_TRANSMISSION = "no transmission, do not need to close";
    private static final String TRANSMITTING = "now is transmitting, please try latter";

    private ControlActions() {
    }

    static void register(Engine e) {
        Store s = e.store;
        for (String port : new String[]{"1", "2"}) {
            e.actions.put("layout/" + port + "/set", r -> {
                String name = r.json().getAsJsonObject().get("layout").getAsString();
                if (!choose(s, "layout/" + port, name)) return code(4);
                JsonObject v = new JsonObject();
                v.addProperty("layout", name);
                e.bus.post("Layout", "LayoutChange", v);
                return Engine.ok(s.get("layout/" + port));
            });
        }
        e.actions.put("displaymode/set", r -> {
            JsonObject row = s.get("displaymode").getAsJsonArray().get(0).getAsJsonObject();
            JsonArray modes = row.getAsJsonArray("c");
            for (int i = 0; i < modes.size(); i++) {
                if (option(modes, i).equals(row.get("v").getAsString())) {
                    choose(s, "displaymode", option(modes, (i + 1) % modes.size()));
                    break;
                }
            }
            return Engine.ok(s.get("displaymode"));
        });
        e.actions.put("presentation/open", r -> {
            if (!inCall(s)) return code(4);
            JsonObject status = s.get("call/presentation/status").getAsJsonObject();
            boolean open = "open".equals(status.get("status").getAsString());
            if (!open) setStatus(s, "transmit", "open");
            e.bus.post("Presentation", "Open", result(!open, TRANSMITTING));
            return Engine.ok(null);
        });
        e.actions.put("presentation/close", r -> {
            JsonObject status = s.get("call/presentation/status").getAsJsonObject();
            boolean open = "open".equals(status.get("status").getAsString());
            if (open) setStatus(s, "none", "close");
            JsonObject v = result(true, null);
            if (!open) v.addProperty("msg", NO_TRANSMISSION);
            e.bus.post("Presentation", "Close", v);
            return Engine.ok(null);
        });
        e.actions.put("layout/start-presentation-preview", r -> preview(e, true));
        e.actions.put("layout/stop-presentation-preview", r -> preview(e, false));
        // The camera the keys move: "camera-control-mode" local or farend; a change is announced.
        e.actions.put("camera/control/mode/set", r -> {
            String before = cameraRole(s);
            JsonElement rows = s.merge("camera/control/mode", r.json());
            if (!cameraRole(s).equals(before)) {
                JsonObject v = new JsonObject();
                v.addProperty("status", cameraRole(s));
                e.bus.post("CameraControl", "Status", v);
            }
            return Engine.ok(rows);
        });
        e.actions.put("camera/preset/set", r -> preset(s, r));
        // A read without a body; with one, the command it carries (the app recalls here too).
        e.actions.put("camera/preset/get", r -> r.json() == null ? Engine.ok(s.get("camera/preset")) : preset(s, r));
        e.actions.put("camera/preset/reset", r -> preset(s, r));
        // Hang-up of the current call (or the one named by "id"); the calls part may put its own.
        e.actions.putIfAbsent("call/hangup", r -> {
            String id = r.json() != null && r.json().isJsonObject() && r.json().getAsJsonObject().has("id")
                    ? r.json().getAsJsonObject().get("id").getAsString() : firstCallId(s);
            JsonObject c = id == null ? null : call(s, id);
            if (c == null) return code(1);
            JsonArray calls = s.get("call/list").getAsJsonArray();
            calls.remove(c);
            s.put("call/list", calls);
            setStatus(s, "none", "close");
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            v.addProperty("remote_uri", c.has("uri") ? c.get("uri").getAsString() : "");
            v.addProperty("end_reason", "Normal");
            e.bus.post("CallCore", "cleared_call", v);
            return Engine.ok(null);
        });
    }

    /** Sets the "v" of the key's row to name when name is one of its choices. */
    private static boolean choose(Store s, String key, String name) {
        JsonArray rows = s.get(key).getAsJsonArray();
        JsonObject row = rows.get(0).getAsJsonObject();
        JsonArray choices = row.getAsJsonArray("c");
        for (int i = 0; i < choices.size(); i++) {
            if (option(choices, i).equals(name)) {
                row.addProperty("v", name);
                s.put(key, rows);
                return true;
            }
        }
        return false;
    }

    private static String option(JsonArray choices, int i) {
        return choices.get(i).getAsJsonObject().get("o").getAsString();
    }

    private static String cameraRole(Store s) {
        JsonElement role = Store.value(s.get("camera/control/mode").getAsJsonArray(), "camera-control-mode");
        return role == null ? "" : role.getAsString();
    }

    private static JsonObject preview(Engine e, boolean on) {
        JsonObject v = new JsonObject();
        v.addProperty("enabled", on);
        e.store.put("layout/get-presentation-preview-status", v);
        e.bus.post("Presentation", "PreviewStatus", v);
        return Engine.ok(null);
    }

    /** [{"k":"preset-control-cmd","v":memory_set|memory_recall|memory_reset},{"k":"preset-no","v":n}]. */
    private static JsonObject preset(Store s, Engine.Req r) {
        JsonArray rows = r.json().getAsJsonArray();
        JsonElement command = Store.value(rows, "preset-control-cmd");
        JsonElement number = Store.value(rows, "preset-no");
        String cmd = command == null ? null : command.getAsString();
        int n = number == null ? -1 : number.getAsInt();
        if (cmd == null || n < 0 || n > 9) return code(4);
        JsonObject presets = s.get("camera/preset").getAsJsonObject();
        int mask = presets.get("v").getAsInt();
        switch (cmd) {
            case "memory_set":
                mask |= 1 << n;
                break;
            case "memory_reset":
                mask &= ~(1 << n);
                break;
            case "memory_recall":
                if ((mask & 1 << n) == 0) return code(4);
                presets.addProperty("recalled", n);
                break;
            default:
                return code(4);
        }
        presets.addProperty("v", mask);
        s.put("camera/preset", presets);
        return Engine.ok(null);
    }

    private static JsonObject result(boolean success, String failMsg) {
        JsonObject v = new JsonObject();
        v.addProperty("role", "local");
        v.addProperty("result", success ? "success" : "fail");
        if (!success && failMsg != null) v.addProperty("msg", failMsg);
        return v;
    }

    private static void setStatus(Store s, String role, String status) {
        JsonObject v = new JsonObject();
        v.addProperty("role", role);
        v.addProperty("status", status);
        s.put("call/presentation/status", v);
    }

    private static boolean inCall(Store s) {
        return firstCallId(s) != null;
    }

    private static String firstCallId(Store s) {
        JsonArray calls = s.get("call/list").getAsJsonArray();
        return calls.isEmpty() ? null : calls.get(0).getAsJsonObject().get("id").getAsString();
    }

    private static JsonObject call(Store s, String id) {
        for (JsonElement c : s.get("call/list").getAsJsonArray()) {
            if (id.equals(c.getAsJsonObject().get("id").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }
}
