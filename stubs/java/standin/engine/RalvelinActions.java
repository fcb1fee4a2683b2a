// Stand-in for the terminal engine's streaming actions: RTMP push, RTMP pull of a live, replay of a recording, and the pass-through to other roles (the PC).
package standin.engine;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The push runs with the record settings (preferences/record: rtmp-server-address, ...); its
 * state is the key its status path reads (rtmp/getrtmpstatus) and each change is announced as
 * RtmpPushFlow/Status {"status": start|stop}. A pull keeps {"pull-flow", "rtmp-url"} under
 * live/pullflow/status and reports live_meeting {"pull-flow", "getData"}: success for an rtmp://
 * address, else fail. The replay keeps {"url", "state": playing|paused|stopped, "playtime",
 * "totaltime"} under "replay" and reports replay/status {"description"} and replay/progress
 * {"playtime", "totaltime"} when it starts or the position is moved, replay/end at the end. A
 * pass-through message for a role is kept as sent under passthrough/<role>/<event>.
 */
final class RalvelinActions {
    private RalvelinActions() {
    }

    static void register(Engine e) {
        e.actions.put("rtmp/startrtmp", r -> push(e, true));
        e.actions.put("rtmp/stoprtmp", r -> push(e, false));
        e.actions.put("live/pullflow/start", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String url = body.has("rtmp-url") ? body.get("rtmp-url").getAsString() : "";
            String result = url.startsWith("rtmp://") ? "success" : "fail";
            e.store.put("live/pullflow/status", pull(result, url));
            JsonObject v = pull(result, url);
            v.addProperty("getData", result);
            e.bus.post("live_meeting", "status", v);
            return Engine.ok(null);
        });
        e.actions.put("live/pullflow/stop", r -> {
            e.store.put("live/pullflow/status", pull("stop", ""));
            return Engine.ok(null);
        });
        e.actions.put("replay/start", r -> {
            String url = r.param("url");
            if (url == null || url.isEmpty()) return refused();
            JsonObject replay = replay(e);
            replay.addProperty("url", url);
            replay.addProperty("state", "playing");
            replay.addProperty("playtime", 0);
            e.store.put("replay", replay);
            JsonObject status = new JsonObject();
            status.addProperty("description", "success");
            e.bus.post("replay", "status", status);
            progress(e, replay);
            return Engine.ok(null);
        });
        e.actions.put("replay/pause", r -> replayState(e, "playing", "paused"));
        e.actions.put("replay/resume", r -> replayState(e, "paused", "playing"));
        e.actions.put("replay/stop", r -> {
            JsonObject replay = replay(e);
            replay.addProperty("state", "stopped");
            e.store.put("replay", replay);
            return Engine.ok(null);
        });
        e.actions.put("replay/updateprogress", r -> {
            JsonObject replay = replay(e);
            if (replay.get("state").getAsString().equals("stopped")) return refused();
            int total = replay.get("totaltime").getAsInt();
            replay.addProperty("playtime", Math.max(0, Math.min(total, Integer.parseInt(r.param("pos")))));
            e.store.put("replay", replay);
            progress(e, replay);
            JsonObject v = new JsonObject();
            v.addProperty("status", "success");
            return Engine.ok(v);
        });
        e.actions.put("passthrough", r -> {
            JsonObject m = r.json().getAsJsonObject();
            e.store.put("passthrough/" + m.get("role").getAsString() + "/" + m.get("event").getAsString(),
                    m.has("message") ? m.get("message") : new JsonPrimitive(""));
            return Engine.ok(null);
        });
    }

    private static JsonObject push(Engine e, boolean on) {
        boolean was = e.store.get("rtmp/getrtmpstatus").getAsBoolean();
        e.store.put("rtmp/getrtmpstatus", new JsonPrimitive(on));
        if (was != on) {
            JsonObject v = new JsonObject();
            v.addProperty("status", on ? "start" : "stop");
            e.bus.post("RtmpPushFlow", "Status", v);
        }
        return Engine.ok(null);
    }

    private static JsonObject pull(String result, String url) {
        JsonObject v = new JsonObject();
        v.addProperty("pull-flow", result);
        v.addProperty("rtmp-url", url);
        return v;
    }

    private static JsonObject replay(Engine e) {
        return e.store.get("replay").getAsJsonObject();
    }

    private static JsonObject replayState(Engine e, String from, String to) {
        JsonObject replay = replay(e);
        if (!replay.get("state").getAsString().equals(from)) return refused();
        replay.addProperty("state", to);
        e.store.put("replay", replay);
        return Engine.ok(null);
    }

    private static void progress(Engine e, JsonObject replay) {
        JsonObject v = new JsonObject();
        v.add("playtime", replay.get("playtime"));
        v.add("totaltime", replay.get("totaltime"));
        e.bus.post("replay", "progress", v);
        if (replay.get("playtime").getAsInt() >= replay.get("totaltime").getAsInt()) {
            replay.addProperty("state", "stopped");
            e.store.put("replay", replay);
            e.bus.post("replay", "end", null);
        }
    }

    /** Code 4: the engine cannot do it in its present state (invalid parameter). */
    private static JsonObject refused() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 4);
        return reply;
    }
}
