// Stand-in for the terminal engine's administrator login, the gate of the old home screens' settings.
package standin.engine;

import com.google.gson.JsonObject;

/**
 * admin/status ({"status": true when a password is asked}) is a plain store value; admin/login
 * {"pwd"} answers {"status":"success"} when it matches the administrator's password
 * (the "admin-password" row of preferences/adminuser), else {"status":"failed"}.
 */
final class OldHomeActions {
    private OldHomeActions() {
    }

    static void register(Engine e) {
        e.actions.put("admin/login", r -> {
            String pwd = Store.value(e.store.get("preferences/adminuser").getAsJsonArray(), "admin-password").getAsString();
            JsonObject v = new JsonObject();
            v.addProperty("status", pwd.equals(r.json().getAsJsonObject().get("pwd").getAsString()) ? "success" : "failed");
            return Engine.ok(v);
        });
    }
}
