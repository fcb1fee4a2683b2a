// Stand-in for the terminal engine's event stream: numbered events for the HTTP event queue and the message service.
package standin.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Every event is {"seq","service","e","v"}; seq counts modulo 65536. The last KEEP events stay
 * readable from the HTTP queue (/api/v1/event/...), and the last event of each "service&e" is kept
 * for the message service's cache. All state is guarded by this object's monitor.
 */
final class EventBus {
    private static final int KEEP = 256;

    private final Map<Integer, JsonObject> recent = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, JsonObject> eldest) {
            return size() > KEEP;
        }
    };
    private final Map<String, JsonObject> last = new HashMap<>();
    private final Map<String, String> qids = new HashMap<>();
    private final List<Consumer<JsonObject>> listeners = new ArrayList<>();
    private int seq;
    private int qidCount;
    private boolean open;

    synchronized void listen(Consumer<JsonObject> listener) {
        listeners.add(listener);
    }

    synchronized JsonObject post(String service, String e, JsonElement v) {
        seq = (seq + 1) % 65536;
        JsonObject event = new JsonObject();
        event.addProperty("seq", seq);
        event.addProperty("service", service);
        event.addProperty("e", e);
        event.add("v", v == null ? new JsonObject() : v.deepCopy());
        recent.put(seq, event);
        last.put(service + "&" + e, event);
        for (Consumer<JsonObject> l : listeners) l.accept(event);
        notifyAll();
        return event;
    }

    /** The last event of a topic "service&e", or null. */
    synchronized JsonObject last(String topic) {
        return last.get(topic);
    }

    synchronized void setOpen(boolean open) {
        this.open = open;
        notifyAll();
    }

    /** A new qid for the role (the old one turns invalid); the reader asks next_seq + 1 next. */
    synchronized JsonObject resetQid(String role) {
        String qid = String.valueOf(++qidCount);
        qids.put(role, qid);
        JsonObject v = new JsonObject();
        v.addProperty("qid", qid);
        v.addProperty("next_seq", seq);
        return Engine.ok(v);
    }

    synchronized JsonObject clear(String role, String qid) {
        if (!qid.equals(qids.get(role))) {
            JsonObject reply = Engine.ok(null);
            reply.addProperty("v", "qid_invalid");
            return reply;
        }
        return Engine.ok(null);
    }

    /**
     * Long poll: the event numbered expect, waiting while it is the next one to come. A number
     * that is gone (or not coming) gives event_lost with the number to count from; null once
     * the bus is closed.
     */
    synchronized JsonObject next(String role, String qid, int expect) throws InterruptedException {
        while (open) {
            if (!qid.equals(qids.get(role))) return notice("qid_invalid", null);
            JsonObject event = recent.get(expect);
            if (event != null) return event;
            if (expect != (seq + 1) % 65536) {
                JsonObject v = new JsonObject();
                v.addProperty("next_seq", seq);
                return notice("event_lost", v);
            }
            wait();
        }
        return null;
    }

    private JsonObject notice(String e, JsonObject v) {
        JsonObject n = new JsonObject();
        n.addProperty("seq", seq);
        n.addProperty("service", "event");
        n.addProperty("e", e);
        if (v != null) n.add("v", v);
        return n;
    }
}
