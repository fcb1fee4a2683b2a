// Stand-in for the terminal engine's diagnostics of the old tool screens: ping with its progress events and the call loopback test.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Setting "preferences/ping" ({"k":"ping-mode"} ip | gateway | sip | gk | dns, {"k":"ping"} the
 * target) starts a ping: ping/status "start", REPLIES ping/result {"respone" (one reply line),
 * "ip","dns" (this terminal's), "Tcp1720","Tcp5060","Tcp5061","Udp5060" (the target's ports)}
 * every 500 ms, then ping/status "end"; call/pingip/cancel ends a running ping at once.
 * loop/call/start dials this terminal itself ("sip:127.0.0.1") and answers it; loop/call/stop
 * hangs that call up.
 */
final class OldToolsActions {
    private static final int REPLIES = 4;
    private static final String PING = "preferences/ping";

    private OldToolsActions() {
    }

    static void register(Engine e) {
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "engine-stand-in-ping");
            t.setDaemon(true);
            return t;
        });
        ScheduledFuture<?>[] running = new ScheduledFuture<?>[1];
        e.actions.put(PING + "/set", r -> {
            JsonArray rows = e.store.merge(PING, r.json()).getAsJsonArray();
            String target = Store.value(rows, "ping").getAsString();
            synchronized (running) {
                if (running[0] != null) running[0].cancel(false);
                e.bus.post("ping", "status", new JsonPrimitive("start"));
                int[] sent = {0};
                running[0] = timer.scheduleAtFixedRate(() -> {
                    synchronized (running) {
                        if (++sent[0] <= REPLIES) {
                            e.bus.post("ping", "result", reply(e, target, sent[0]));
                        } else {
                            stop(e, running);
                        }
                    }
                }, 500, 500, TimeUnit.MILLISECONDS);
            }
            return Engine.ok(null);
        });
        e.actions.put("call/pingip/cancel", r -> {
            synchronized (running) {
                stop(e, running);
            }
            return Engine.ok(null);
        });
        e.actions.put("loop/call/start", r -> {
            JsonObject dial = new JsonObject();
            dial.addProperty("url", "sip:127.0.0.1");
            synchronized (e.store) {
                e.actions.get("call/dial").run(new Engine.Req("POST", "call/dial", null, dial.toString()));
                JsonArray calls = e.store.get("call/list").getAsJsonArray();
                CallActions.remoteAnswers(e, calls.get(calls.size() - 1).getAsJsonObject().get("id").getAsString());
            }
            return Engine.ok(null);
        });
        e.actions.put("loop/call/stop", r -> {
            for (JsonElement call : e.store.get("call/list").getAsJsonArray()) {
                if ("sip:127.0.0.1".equals(call.getAsJsonObject().get("uri").getAsString())) {
                    CallActions.remoteHangsUp(e, call.getAsJsonObject().get("id").getAsString(), "Ended by local user");
                }
            }
            return Engine.ok(null);
        });
    }

    private static void stop(Engine e, ScheduledFuture<?>[] running) {
        if (running[0] == null) return;
        running[0].cancel(false);
        running[0] = null;
        e.bus.post("ping", "status", new JsonPrimitive("end"));
    }

    private static JsonObject reply(Engine e, String target, int seq) {
        JsonObject status = e.store.get("network/status").getAsJsonObject();
        JsonObject v = new JsonObject();
        v.addProperty("respone", "64 bytes from " + target + ": icmp_seq=" + seq + " ttl=64 time=0.5 ms");
        v.addProperty("ip", status.get("ip").getAsString());
        v.addProperty("dns", status.get("dns").getAsString());
        for (String port : new String[]{"Tcp1720", "Tcp5060", "Tcp5061", "Udp5060"}) v.addProperty(port, true);
        return v;
    }
}
