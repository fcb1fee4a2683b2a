// Stand-in for the terminal engine's local address book: adding, editing and removing contacts, with their events.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The book is the store's "simplebook/contacts" (what simplebook/contacts/get answers, searched by
 * searchText), rows {"oid","name","uri","bw","tags",...}. simplebook/contact/add
 * {"name","url","bw","tags",...} stores a row under the next oid; contact/update {"oid",...}
 * replaces the fields it sends; contact/remove {"oid"} drops the row. Each posts
 * ContactCore/contact {"contact": the row}. Without name and url, or with an unknown oid: code 4.
 * The address book tab and the Call tab (a recent call saved as a contact) both add here.
 */
final class ContactActions {
    private static final String BOOK = "simplebook/contacts";

    private ContactActions() {
    }

    static void register(Engine e) {
        e.actions.put("simplebook/contact/add", r -> change(e, r.json().getAsJsonObject(), (book, c) -> {
            if (!c.has("name") || !c.has("uri")) return null;
            int oid = 0;
            for (JsonElement row : book) oid = Math.max(oid, row.getAsJsonObject().get("oid").getAsInt());
            c.addProperty("oid", String.valueOf(oid + 1));
            book.add(c);
            return c;
        }));
        e.actions.put("simplebook/contact/update", r -> change(e, r.json().getAsJsonObject(), (book, c) -> {
            JsonObject row = find(book, c);
            if (row != null) c.entrySet().forEach(f -> row.add(f.getKey(), f.getValue()));
            return row;
        }));
        e.actions.put("simplebook/contact/remove", r -> change(e, r.json().getAsJsonObject(), (book, c) -> {
            JsonObject row = find(book, c);
            if (row != null) book.remove(row);
            return row;
        }));
    }

    interface Change {
        JsonObject apply(JsonArray book, JsonObject contact);
    }

    /** Applies the change to the stored book (the app sends the number as url, the book keeps uri). */
    private static JsonObject change(Engine e, JsonObject contact, Change change) {
        if (contact.has("url")) contact.add("uri", contact.remove("url"));
        JsonObject row;
        synchronized (e.store) {
            JsonArray book = e.store.get(BOOK).getAsJsonArray();
            row = change.apply(book, contact);
            if (row != null) e.store.put(BOOK, book);
        }
        if (row == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 4);
            return reply;
        }
        JsonObject v = new JsonObject();
        v.add("contact", row);
        e.bus.post("ContactCore", "contact", v);
        return Engine.ok(null);
    }

    private static JsonObject find(JsonArray book, JsonObject contact) {
        for (JsonElement row : book) {
            if (contact.has("oid") && row.getAsJsonObject().get("oid").equals(contact.get("oid"))) return row.getAsJsonObject();
        }
        return null;
    }
}
