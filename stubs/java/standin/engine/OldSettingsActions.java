// Stand-in for the terminal engine's codec and crypto lists of the older settings tree (set by name).
package standin.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A codec or crypto list is stored as {"v":[{"n","d","a"}]}; its set is a list of {"n","a"} that
 * switches each named item on or off (an unknown name is refused with code 4).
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
                    JsonObject item = null;
                    for (JsonElement i : list.getAsJsonArray("v")) {
                        if (i.getAsJsonObject().get("n").getAsString().equals(n)) item = i.getAsJsonObject();
                    }
                    if (item == null) return Engine.code(4);
                    item.add("a", sent.getAsJsonObject().get("a"));
                }
                e.store.put(key, list);
                return Engine.ok(list);
            });
        }
    }
}
