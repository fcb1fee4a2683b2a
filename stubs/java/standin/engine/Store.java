// Stand-in for the terminal engine's settings store: values by key, seeded from stubs/data/engine.json.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A key is the path stem of its get/set pair, e.g. "preferences/audioin" for
 * /api/v1/preferences/audioin/get/0/ and /api/v1/preferences/audioin/set/. A value is an object or
 * a list of rows {"k","v"} (settings pages add t, l, min, max, c... to a row).
 */
final class Store {
    private static final Set<String> QUERY_KEYS = Set.of("searchText", "offset", "length");

    private final JsonObject seed;
    private final JsonObject values;

    Store(JsonObject seed) {
        this.seed = seed;
        this.values = seed.deepCopy();
    }

    synchronized boolean has(String key) {
        return values.has(key);
    }

    synchronized Set<String> keys() {
        return Set.copyOf(values.keySet());
    }

    synchronized JsonElement get(String key) {
        JsonElement v = values.get(key);
        return v == null ? null : v.deepCopy();
    }

    synchronized void put(String key, JsonElement value) {
        values.add(key, value.deepCopy());
    }

    synchronized JsonElement reset(String key) {
        values.add(key, seed.get(key).deepCopy());
        return get(key);
    }

    /**
     * Stores what was sent: rows [{"k","v"}], one row {"k","v"} or an object {key: value}. A row
     * replaces the "v" of the stored row with its k; a k this page lacks is set on the one page
     * (list of rows) where it lives, else dropped: no row is added; a row that lists its choices
     * ("c": [{"o","l"}]) keeps its "v" when the value sent is none of their "o". A property of an
     * object is set on that object. Anything else replaces a plain value, or is refused.
     */
    synchronized JsonElement merge(String key, JsonElement body) {
        JsonElement cur = values.get(key);
        if (!cur.isJsonArray() && !cur.isJsonObject()) {
            values.add(key, body.deepCopy());
            return get(key);
        }
        for (Map.Entry<String, JsonElement> e : entries(body)) {
            if (cur.isJsonObject()) {
                cur.getAsJsonObject().add(e.getKey(), e.getValue());
                continue;
            }
            JsonObject row = find(cur.getAsJsonArray(), e.getKey());
            if (row == null) {
                List<JsonObject> homes = new ArrayList<>();
                for (JsonElement page : values.asMap().values()) {
                    JsonObject there = page.isJsonArray() ? find(page.getAsJsonArray(), e.getKey()) : null;
                    if (there != null) homes.add(there);
                }
                row = homes.size() == 1 ? homes.get(0) : null;
            }
            if (row != null && takes(row, e.getValue())) row.add("v", e.getValue());
        }
        return get(key);
    }

    /** Whether the row takes that value: any, unless it lists its choices and the value is none of their "o". */
    private static boolean takes(JsonObject row, JsonElement v) {
        if (!row.has("c")) return true;
        for (JsonElement c : row.getAsJsonArray("c")) {
            if (v.equals(c.getAsJsonObject().get("o"))) return true;
        }
        return false;
    }

    private static List<Map.Entry<String, JsonElement>> entries(JsonElement body) {
        List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) list.addAll(entries(e));
        } else if (body.getAsJsonObject().has("k")) {
            JsonObject row = body.getAsJsonObject();
            list.add(new SimpleEntry<>(row.get("k").getAsString(), row.has("v") ? row.get("v").deepCopy() : JsonNull.INSTANCE));
        } else {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                list.add(new SimpleEntry<>(e.getKey(), e.getValue().deepCopy()));
            }
        }
        return list;
    }

    /** The "v" of the row with that "k", or null. */
    static JsonElement value(JsonArray rows, String k) {
        JsonObject row = find(rows, k);
        return row == null ? null : row.get("v");
    }

    private static JsonObject find(JsonArray rows, String k) {
        for (JsonElement e : rows) {
            if (e.isJsonObject() && e.getAsJsonObject().has("k") && k.equals(e.getAsJsonObject().get("k").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A read posted with a query: searchText matches any text field, offset/length page the
     * result, any other property must equal the item's (e.g. {"acc_type":"sip"}).
     */
    static JsonArray query(JsonArray items, JsonObject q) {
        String text = q.has("searchText") ? q.get("searchText").getAsString().toLowerCase() : "";
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean keep = text.isEmpty() || item.entrySet().stream().anyMatch(f -> f.getValue().isJsonPrimitive()
                    && f.getValue().getAsString().toLowerCase().contains(text));
            for (Map.Entry<String, JsonElement> c : q.entrySet()) {
                keep &= QUERY_KEYS.contains(c.getKey()) || c.getValue().equals(item.get(c.getKey()));
            }
            if (keep) hits.add(item);
        }
        int from = q.has("offset") ? Math.min(q.get("offset").getAsInt(), hits.size()) : 0;
        int to = q.has("length") ? Math.min(from + q.get("length").getAsInt(), hits.size()) : hits.size();
        JsonArray page = new JsonArray();
        hits.subList(from, to).forEach(page::add);
        return page;
    }
}
