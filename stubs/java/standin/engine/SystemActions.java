// Stand-in for the terminal engine's system actions: power (standby, resume, reboot, power off), recovery, TR069 upgrade, upgrade messages.
package standin.engine;

import com.google.gson.JsonObject;

/**
 * The power state is kept under "power" ({"state": on|standby|reboot|off|recovery}) and each
 * change is announced as the engine does (Power/Standby, Resume, Reboot, PowerOff). Installing a
 * downloaded package reboots into recovery. The upgrade messages the GUI sends for the web page
 * are kept under "ota/msg" (the latest one).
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
