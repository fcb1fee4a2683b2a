// Stand-in for the terminal engine's codec and crypto lists of the older settings tree (set by name), its USB configuration import / export, scroll caption and message overlays.
package standin.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

/**
 * A codec or crypto list is stored as {"v":[{"n","d","a"}]}; its set is a list of {"n","a"} that
 * switches each named item on or off (other names are ignored: the GUI sends every check box it
 * has shown). The configuration goes to and comes from a file on the USB drive ("usb/config":
 * every preferences/* key) while "usb/status" says a drive is mounted. A scroll caption sent (its rows {"k","v"}) becomes the
 * caption settings and rolls until stopped ("roll/status"); a message sent is shown ("message").
 */
final class OldSettingsActions {
    private OldSettingsActions() {
    }

    static void register(Engine e) {
        for (String key : new String[]{"preferences/codecs/audio", "preferences/codecs/video",
                "preferences/h323crypto", "preferences/sipcrypto"}) {
            e.actions.put(key + "/set", r -> {
                JsonObject list = e.store.get(key).getAsJsonObject();
                for (JsonElement sent : r.json().getAsJsonArray()) {
                    String n = sent.getAsJsonObject().get("n").getAsString();
                    for (JsonElement i : list.getAsJsonArray("v")) {
                        if (i.getAsJsonObject().get("n").getAsString().equals(n)) i.getAsJsonObject().add("a", sent.getAsJsonObject().get("a"));
                    }
                }
                e.store.put(key, list);
                return Engine.ok(list);
            });
        }
        e.actions.put("config/export", r -> usb(e, "export", () -> {
            JsonObject file = new JsonObject();
            e.store.keys().stream().filter(k -> k.startsWith("preferences/")).forEach(k -> file.add(k, e.store.get(k)));
            e.store.put("usb/config", file);
            return true;
        }));
        e.actions.put("config/import", r -> usb(e, "import", () -> {
            if (!e.store.has("usb/config")) return false;
            e.store.get("usb/config").getAsJsonObject().entrySet().forEach(f -> e.store.put(f.getKey(), f.getValue()));
            return true;
        }));
        e.actions.put("roll/send", r -> {
            e.store.merge("preferences/roll", r.json());
            return rolling(e, true);
        });
        e.actions.put("roll/stop", r -> rolling(e, false));
        e.actions.put("message/send", r -> {
            e.store.put("message", r.json());
            return Engine.ok(null);
        });
    }

    private static JsonObject rolling(Engine e, boolean on) {
        JsonObject status = new JsonObject();
        status.addProperty("rolling", on);
        e.store.put("roll/status", status);
        return Engine.ok(null);
    }

    /** {"usb-mount":false}, or {"usb-mount":true, op: success|failed} after doing op. */
    private static JsonObject usb(Engine e, String op, BooleanSupplier done) {
        JsonObject v = new JsonObject();
        boolean mounted = e.store.get("usb/status").getAsJsonObject().get("usb-is-mounted").getAsBoolean();
        v.addProperty("usb-mount", mounted);
        if (mounted) v.addProperty(op, done.getAsBoolean() ? "success" : "failed");
        return Engine.ok(v);
    }
}
