// Stand-in for the terminal engine's call control: dial, answer, reject, hang up, DTMF, the call list and its events.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls live in the store under "call/list" (what /api/v1/call/list/get/0 answers), one entry a
 * call: {"id","name","uri","rate","confid","calling_state" (calling | ringing | established),
 * "audio-role","video-role" (sendrecv, inactive ...),"audio-muted","video-muted","is_outgoing",
 * "start_time" (s)}. A call whose video role is "inactive" is an audio call.
 * <p>
 * The app's actions (paths under /api/v1/call/):
 * <ul>
 * <li>dial {"url","rate","audio"?,"video"?} - any scheme:number; a new calling entry and
 * CallCore/setup_call_calling. No url: code 4.</li>
 * <li>answer {"id"?,"audio"?,"video"?} - the ringing call (by id, else the first); "video":
 * "inactive" answers audio only. CallCore/established_call. None ringing: code 1.</li>
 * <li>reject {"id"?} - the ringing call ends as missed_call, reason "Answer denied".</li>
 * <li>hangup {"id"?} (no body: the first call), hangupall (GET: every call) - reason "Ended by
 * local user".</li>
 * <li>change_video_call {"id"?} - an audio call gets video: CallCore/video_call.</li>
 * <li>senddtmf {"key"} - one of 0-9 * # during an established call (else code 4 / 1).</li>
 * <li>stat/get/1 {"id"?} - the statistics rows of that call (its "stat", made when it is
 * established: its rate, else the call-rate setting, and the rows seeded under "call/stat" for its
 * protocol, the scheme of its uri).</li>
 * </ul>
 * Every CallCore event carries the call as {"id","local_party_name","remote_party_name",
 * "remote_uri","remote_application","is_outgoing","start_time","duration","is-audio-call"}, plus
 * "end_reason" and "reason" when it ends. A call ends with CallCore/cleared_call, or missed_call for an incoming
 * call never answered, then History/contact_added (the entry put first in "history/contacts":
 * {"oid","name","uri","start","duration","end-reason","bw","call-type" 0 in | 1 out | 2 failed,
 * "groups"}), then Update/call_list with the calls left.
 * <p>
 * The far end, for tests and other stand-ins: {@link #incoming}, {@link #remoteAnswers},
 * {@link #remoteHangsUp}. With the general setting auto-answer on, an incoming call is answered by
 * the engine itself.
 */
public final class CallActions {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final AtomicInteger HISTORY_IDS = new AtomicInteger();
    private static final String LIST = "call/list";
    private static final String LOCAL_HANGUP = "Ended by local user";

    private CallActions() {
    }

    static void register(Engine e) {
        e.actions.put("call/dial", r -> dial(e, object(r)));
        e.actions.put("call/answer", r -> {
            JsonObject body = object(r);
            JsonObject call = find(e, body, "ringing");
            if (call == null) return fail(1);
            if (body.has("audio")) call.add("audio-role", body.get("audio"));
            if (body.has("video")) call.add("video-role", body.get("video"));
            establish(e, call);
            return Engine.ok(null);
        });
        e.actions.put("call/reject", r -> end(e, find(e, object(r), "ringing"), "Answer denied"));
        e.actions.put("call/hangup", r -> end(e, find(e, object(r), null), LOCAL_HANGUP));
        e.actions.put("call/hangupall", r -> {
            synchronized (e.store) {
                for (JsonElement call : e.store.get(LIST).getAsJsonArray()) end(e, call.getAsJsonObject(), LOCAL_HANGUP);
            }
            return Engine.ok(null);
        });
        e.actions.put("call/change_video_call", r -> {
            JsonObject call = find(e, object(r), "established");
            if (call == null || !audio(call)) return fail(1);
            call.addProperty("video-role", "sendrecv");
            update(e, call);
            e.bus.post("CallCore", "video_call", info(call));
            return Engine.ok(null);
        });
        e.actions.put("call/senddtmf", r -> {
            String key = object(r).has("key") ? object(r).get("key").getAsString() : "";
            if (!key.matches("[0-9*#]")) return fail(4);
            return find(e, new JsonObject(), "established") == null ? fail(1) : Engine.ok(null);
        });
        e.actions.put("call/stat/get/1", r -> {
            JsonObject call = find(e, object(r), null);
            return call == null ? fail(1) : Engine.ok(call.has("stat") ? call.get("stat") : new JsonArray());
        });
    }

    /** A call comes in from the far end; answered at once when auto-answer is on. Its id. */
    public static String incoming(Engine e, String uri, String name, boolean audio) {
        JsonObject call = newCall(uri, name, false, 0, audio ? "inactive" : "sendrecv");
        synchronized (e.store) {
            add(e, call, "setup_call_called");
            JsonElement autoAnswer = Store.value(e.store.get("general-settings").getAsJsonArray(), "auto-answer");
            if (autoAnswer != null && autoAnswer.getAsBoolean()) establish(e, call);
        }
        return call.get("id").getAsString();
    }

    /** The far end answers an outgoing call. */
    public static void remoteAnswers(Engine e, String id) {
        synchronized (e.store) {
            establish(e, find(e, byId(id), "calling"));
        }
    }

    /** The far end ends the call (e.g. "Ended by remote user", "Remote busy"). */
    public static void remoteHangsUp(Engine e, String id, String reason) {
        end(e, find(e, byId(id), null), reason);
    }

    private static JsonObject dial(Engine e, JsonObject body) {
        String url = body.has("url") ? body.get("url").getAsString().trim() : "";
        if (!url.matches("[a-z0-9]+:.+")) return fail(4);
        String video = body.has("video") ? body.get("video").getAsString() : "sendrecv";
        JsonObject call = newCall(url, url.substring(url.indexOf(':') + 1), true, body.has("rate") ? body.get("rate").getAsInt() : 0, video);
        if (body.has("audio")) call.add("audio-role", body.get("audio"));
        add(e, call, "setup_call_calling");
        return Engine.ok(null);
    }

    private static JsonObject newCall(String uri, String name, boolean out, int rate, String video) {
        JsonObject call = new JsonObject();
        call.addProperty("id", String.valueOf(IDS.incrementAndGet()));
        call.addProperty("name", name);
        call.addProperty("uri", uri);
        call.addProperty("rate", rate);
        call.addProperty("confid", "");
        call.addProperty("calling_state", out ? "calling" : "ringing");
        call.addProperty("audio-role", "sendrecv");
        call.addProperty("video-role", video);
        call.addProperty("audio-muted", false);
        call.addProperty("video-muted", false);
        call.addProperty("is_outgoing", out);
        call.addProperty("start_time", now());
        return call;
    }

    private static void add(Engine e, JsonObject call, String event) {
        synchronized (e.store) {
            JsonArray list = e.store.get(LIST).getAsJsonArray();
            list.add(call);
            e.store.put(LIST, list);
            e.bus.post("CallCore", event, info(call));
        }
    }

    private static void establish(Engine e, JsonObject call) {
        if (call == null) return;
        call.addProperty("calling_state", "established");
        call.addProperty("start_time", now());
        call.add("stat", stat(e, call));
        update(e, call);
        e.bus.post("CallCore", "established_call", info(call));
    }

    /** Ends a call (code 1 when there is none): its end event, the history entry, the list left. */
    private static JsonObject end(Engine e, JsonObject call, String reason) {
        if (call == null) return fail(1);
        synchronized (e.store) {
            JsonArray list = e.store.get(LIST).getAsJsonArray();
            JsonArray left = new JsonArray();
            list.forEach(c -> {
                if (!c.getAsJsonObject().get("id").equals(call.get("id"))) left.add(c);
            });
            if (left.size() == list.size()) return fail(1);
            e.store.put(LIST, left);
            boolean connected = "established".equals(text(call, "calling_state", "established"));
            boolean out = Boolean.parseBoolean(text(call, "is_outgoing", "true"));
            JsonObject v = info(call);
            String duration = connected ? duration(now() - Long.parseLong(v.get("start_time").getAsString())) : "";
            v.addProperty("duration", duration);
            v.addProperty("end_reason", reason);
            v.addProperty("reason", reason);
            e.bus.post("CallCore", connected || out ? "cleared_call" : "missed_call", v);

            JsonObject entry = new JsonObject();
            int highest = e.store.get("history/contacts").getAsJsonArray().asList().stream()
                    .mapToInt(h -> Integer.parseInt(h.getAsJsonObject().get("oid").getAsString())).max().orElse(0);
            entry.addProperty("oid", String.valueOf(HISTORY_IDS.updateAndGet(n -> Math.max(n, highest) + 1)));
            entry.add("name", call.get("name"));
            entry.add("uri", call.get("uri"));
            entry.add("start", v.get("start_time"));
            entry.addProperty("duration", duration);
            entry.addProperty("end-reason", reason);
            entry.addProperty("bw", Integer.parseInt(text(call, "rate", "0")) * 1000);
            entry.addProperty("call-type", out ? connected ? 1 : 2 : 0);
            entry.add("groups", new JsonArray());
            JsonArray history = new JsonArray();
            history.add(entry);
            history.addAll(e.store.get("history/contacts").getAsJsonArray());
            e.store.put("history/contacts", history);
            e.bus.post("History", "contact_added", entry);
            e.bus.post("Update", "call_list", left);
        }
        return Engine.ok(null);
    }

    /** The call named by body "id", else the first call; either in the given state (any if null). */
    private static JsonObject find(Engine e, JsonObject body, String state) {
        String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : null;
        for (JsonElement c : e.store.get(LIST).getAsJsonArray()) {
            JsonObject call = c.getAsJsonObject();
            if ((id == null || id.equals(call.get("id").getAsString()))
                    && (state == null || state.equals(text(call, "calling_state", "established")))) {
                return call;
            }
        }
        return null;
    }

    private static void update(Engine e, JsonObject call) {
        synchronized (e.store) {
            JsonArray list = e.store.get(LIST).getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("id").equals(call.get("id"))) list.set(i, call);
            }
            e.store.put(LIST, list);
        }
    }

    /** What the media engine measures for a call: its rate, and the rows seeded for its protocol. */
    private static JsonArray stat(Engine e, JsonObject call) {
        int rate = Integer.parseInt(text(call, "rate", "0"));
        if (rate == 0) rate = Store.value(e.store.get("preferences/call").getAsJsonArray(), "call-rate").getAsInt();
        JsonArray rows = new JsonArray();
        for (String side : new String[]{"transmitted", "received"}) {
            JsonObject row = new JsonObject();
            row.addProperty("k", side + "-callbiteRate");
            row.addProperty("v", rate + "kbps");
            rows.add(row);
        }
        String uri = text(call, "uri", "");
        JsonElement seeded = e.store.get("call/stat").getAsJsonObject().get(uri.substring(0, Math.max(0, uri.indexOf(':'))));
        if (seeded != null) rows.addAll(seeded.getAsJsonArray());
        return rows;
    }

    private static JsonObject info(JsonObject call) {
        JsonObject v = new JsonObject();
        v.add("id", call.get("id"));
        v.addProperty("local_party_name", "");
        v.add("remote_party_name", call.get("name"));
        v.add("remote_uri", call.get("uri"));
        v.addProperty("remote_application", "");
        v.addProperty("is_outgoing", Boolean.parseBoolean(text(call, "is_outgoing", "true")));
        v.addProperty("start_time", Long.parseLong(text(call, "start_time", String.valueOf(now()))));
        v.addProperty("duration", "");
        v.addProperty("is-audio-call", audio(call));
        return v;
    }

    private static boolean audio(JsonObject call) {
        return "inactive".equals(text(call, "video-role", "sendrecv"));
    }

    /** A field of a call as text; calls put into the list by hand may lack the engine's own. */
    private static String text(JsonObject call, String key, String absent) {
        return call.has(key) ? call.get(key).getAsString() : absent;
    }

    private static JsonObject object(Engine.Req r) {
        JsonElement body = r.json();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject byId(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return body;
    }

    private static JsonObject fail(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String duration(long s) {
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
