// Stand-in for the terminal engine's parts the old-generation screens use: groups, history and contacts clear, video sources, conference lock and chair.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The groups are the store's "simplebook/groups", a list of names: simplebook/groups/get
 * {"searchText"} answers the names that contain the text; simplebook/group/add {"tag"} adds a
 * new name and posts ContactCore/contact {"contact":"add_tag"} (code 4 without a name or when it
 * exists). simplebook/contact/clear empties "simplebook/contacts" and posts ContactCore/contact
 * {"contact":"clear"}. history/clear empties "history/contacts" and posts History/book_cleared, then
 * History/contact_removed {"o2":{"oid"}} for each row it removed.
 * conference_ctrl/lock/open|close keep conference_ctrl/lock {"locked"}; conference_ctrl/set {"type":"CCA"} makes this terminal the
 * chair of "conference_ctrl" and posts confctrl/request {"result":"true","type":"CCA"}.
 * video/in/channel/main|assi/source/switch {"channel_main|assi"} keeps the source and posts it as
 * channel_main|assi/channel_main|assi.
 */
final class OldModuleActions {
    private static final String GROUPS = "simplebook/groups";

    private OldModuleActions() {
    }

    static void register(Engine e) {
        e.actions.put("simplebook/groups/get", r -> {
            JsonObject q = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            String text = q.has("searchText") ? q.get("searchText").getAsString().toLowerCase() : "";
            JsonArray hits = new JsonArray();
            for (JsonElement name : e.store.get(GROUPS).getAsJsonArray()) {
                if (name.getAsString().toLowerCase().contains(text)) hits.add(name);
            }
            return Engine.ok(hits);
        });
        e.actions.put("simplebook/group/add", r -> {
            JsonElement tag = r.json().getAsJsonObject().get("tag");
            synchronized (e.store) {
                JsonArray groups = e.store.get(GROUPS).getAsJsonArray();
                if (tag == null || tag.getAsString().isEmpty() || groups.contains(tag)) return Engine.code(4);
                groups.add(tag);
                e.store.put(GROUPS, groups);
            }
            return contact(e, "add_tag");
        });
        e.actions.put("simplebook/contact/clear", r -> {
            e.store.put("simplebook/contacts", new JsonArray());
            return contact(e, "clear");
        });
        e.actions.put("history/clear", r -> {
            JsonArray removed = e.store.get("history/contacts").getAsJsonArray();
            e.store.put("history/contacts", new JsonArray());
            e.bus.post("History", "book_cleared", null);
            for (JsonElement row : removed) {
                JsonObject o2 = new JsonObject();
                o2.add("oid", row.getAsJsonObject().get("oid"));
                JsonObject v = new JsonObject();
                v.add("o2", o2);
                e.bus.post("History", "contact_removed", v);
            }
            return Engine.ok(null);
        });
        for (String channel : new String[]{"main", "assi"}) {
            e.actions.put("video/in/channel/" + channel + "/source/switch", r -> {
                JsonObject v = r.json().getAsJsonObject();
                e.store.put("video/in/channel/" + channel + "/source", v);
                e.bus.post("channel_" + channel, "channel_" + channel, v);
                return Engine.ok(null);
            });
        }
        e.actions.put("conference_ctrl/lock/open", r -> lock(e, true));
        e.actions.put("conference_ctrl/lock/close", r -> lock(e, false));
        e.actions.put("conference_ctrl/set", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (!"CCA".equals(body.get("type").getAsString())) return Engine.ok(null);
            JsonObject conf = e.store.get("conference_ctrl").getAsJsonObject();
            conf.add("chairman_mcu", conf.get("local_mcu"));
            conf.add("chairman_ter", conf.get("local_ter"));
            e.store.put("conference_ctrl", conf);
            JsonObject v = new JsonObject();
            v.addProperty("result", "true");
            v.addProperty("type", "CCA");
            e.bus.post("confctrl", "request", v);
            return Engine.ok(null);
        });
    }

    private static JsonObject contact(Engine e, String change) {
        JsonObject v = new JsonObject();
        v.addProperty("contact", change);
        e.bus.post("ContactCore", "contact", v);
        return Engine.ok(null);
    }

    private static JsonObject lock(Engine e, boolean locked) {
        JsonObject v = new JsonObject();
        v.addProperty("locked", locked);
        e.store.put("conference_ctrl/lock", v);
        return Engine.ok(null);
    }
}
