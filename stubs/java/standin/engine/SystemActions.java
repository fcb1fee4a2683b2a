// Stand-in for the terminal engine's system actions: power (standby, resume, reboot, power off), recovery, TR069 upgrade, upgrade messages, the banner picture.
package standin.engine;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The power state is kept under "power" ({"state": on|standby|reboot|off|recovery}) and each
 * change is announced as the engine does (Power/Standby, Resume, Reboot, PowerOff). Installing a
 * downloaded package reboots into recovery. The upgrade messages the GUI sends for the web page
 * are kept under "ota/msg" (the latest one). The banner picture the GUI drew is read from the file
 * it names ("bmppath/banner" keeps its size); a path with no file fails (code 4).
 */
final class SystemActions {
    private SystemActions() {
    }

    static void register(Engine e) {
        e.actions.put("standby", r -> power(e, "standby", "Standby"));
        e.actions.put("resume", r -> power(e, "on", "Resume"));
        e.actions.put("reboot", r -> power(e, "reboot", "Reboot"));
        e.actions.put("poweroff", r -> power(e, "off", "PowerOff"));
        e.actions.put("upgrade/recovery", r -> power(e, "recovery", "Reboot"));
        e.actions.put("ota/sendmsg", r -> {
            e.store.put("ota/msg", r.json());
            return Engine.ok(null);
        });
        e.actions.put("bmppath/banner/set", r -> {
            JsonObject v = r.json().getAsJsonObject();
            Path bmp = Path.of(v.get("path").getAsString());
            if (!Files.isRegularFile(bmp)) return Engine.code(4);
            v.addProperty("size", Files.readAllBytes(bmp).length);
            e.store.put("bmppath/banner", v);
            return Engine.ok(v);
        });
        // The TR069 agent answers the GUI's choice with its Upgrade event: {"status","action"}.
        e.actions.put("tr069/upgrade", r -> {
            JsonObject v = r.json().getAsJsonObject().deepCopy();
            v.addProperty("status", "success");
            e.bus.post("TR069", "Upgrade", v);
            return Engine.ok(null);
        });
    }

    private static JsonObject power(Engine e, String state, String event) {
        JsonObject v = new JsonObject();
        v.addProperty("state", state);
        e.store.put("power", v);
        e.bus.post("Power", event, null);
        return Engine.ok(null);
    }
}
