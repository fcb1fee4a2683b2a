// Stand-in for the terminal engine's diagnostics of the old tool screens: ping with its progress events and the call loopback test.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Setting "preferences/ping" ({"k":"ping-mode"} ip | gateway | sip | gk | dns, {"k":"ping"} the
 * target) starts a ping: ping/status "start", REPLIES ping/result {"respone" (one reply line),
 * "ip","dns" (this terminal's), "Tcp1720","Tcp5060","Tcp5061","Udp5060" (the target's ports)}
 * every 500 ms, then ping/status "end"; call/pingip/cancel ends a running ping at once. No packet
 * is sent: a target answers when the store knows it on the device's network (this terminal, its
 * gateway and DNS, the account servers, the far ends of its calls, the loopback range), else each
 * packet is lost. The port flags of a target that answers follow the protocols switched on.
 * loop/call/start has the terminal call itself ("loop/call" {"state","remote_uri"}), announced as
 * loop/setup_call_calling and loop/established_call; loop/call/stop ends it (loop/cleared_call
 * with its "reason"). The loopback call is the engine's own test: it is no call of the call list.
 */
final class OldToolsActions {
    private static final int REPLIES = 4;
    private static final String PING = "preferences/ping";
    private static final String LOOP = "loop/call";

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
            boolean known = known(e, target);
            synchronized (running) {
                if (running[0] != null) running[0].cancel(false);
                e.bus.post("ping", "status", new JsonPrimitive("start"));
                int[] sent = {0};
                running[0] = timer.scheduleAtFixedRate(() -> {
                    synchronized (running) {
                        if (++sent[0] <= REPLIES) {
                            e.bus.post("ping", "result", reply(e, target, known, sent[0]));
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
        e.actions.put("loop/call/start", r -> loop(e, "established", "setup_call_calling", "established_call"));
        e.actions.put("loop/call/stop", r -> loop(e, "stopped", "cleared_call"));
    }

    /** The loopback call's new state and its events, when the state changes. */
    private static JsonObject loop(Engine e, String state, String... events) {
        synchronized (e.store) {
            JsonObject call = e.store.get(LOOP).getAsJsonObject();
            if (!state.equals(call.get("state").getAsString())) {
                call.addProperty("state", state);
                e.store.put(LOOP, call);
                JsonObject v = new JsonObject();
                v.add("remote_uri", call.get("remote_uri"));
                if (state.equals("stopped")) v.addProperty("reason", "Ended by local user");
                for (String event : events) e.bus.post("loop", event, v);
            }
        }
        return Engine.ok(null);
    }

    private static void stop(Engine e, ScheduledFuture<?>[] running) {
        if (running[0] == null) return;
        running[0].cancel(false);
        running[0] = null;
        e.bus.post("ping", "status", new JsonPrimitive("end"));
    }

    /** Whether the store knows the target on the device's network. */
    private static boolean known(Engine e, String target) {
        JsonObject status = e.store.get("network/status").getAsJsonObject();
        List<String> hosts = new ArrayList<>();
        for (String k : new String[]{"ip", "gateway", "dns", "dns2"}) hosts.add(status.get(k).getAsString());
        for (String a : new String[]{"sip", "gk", "cloudvideo"}) hosts.add(e.store.get("account/" + a + "/status").getAsJsonObject().get("server").getAsString());
        for (String calls : new String[]{"call/list", "history/contacts"}) {
            for (JsonElement c : e.store.get(calls).getAsJsonArray()) hosts.add(c.getAsJsonObject().get("uri").getAsString().replaceAll("^[a-z0-9]+:([^@]*@)?", ""));
        }
        return target.startsWith("127.") || hosts.contains(target);
    }

    private static JsonObject reply(Engine e, String target, boolean known, int seq) {
        JsonObject status = e.store.get("network/status").getAsJsonObject();
        JsonObject v = new JsonObject();
        v.addProperty("respone", known ? "64 bytes from " + target + ": icmp_seq=" + seq + " ttl=64 time=0.5 ms" : "no answer yet for icmp_seq=" + seq);
        v.addProperty("ip", status.get("ip").getAsString());
        v.addProperty("dns", status.get("dns").getAsString());
        boolean h323 = known && Store.value(e.store.get("preferences/h323enable").getAsJsonArray(), "enable-h323").getAsBoolean();
        boolean sip = known && Store.value(e.store.get("preferences/sipenable").getAsJsonArray(), "enable-sip").getAsBoolean();
        v.addProperty("Tcp1720", h323);
        for (String port : new String[]{"Tcp5060", "Tcp5061", "Udp5060"}) v.addProperty(port, sip);
        return v;
    }
}
