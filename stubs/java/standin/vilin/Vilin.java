// Stand-in for the cloud conference platform "Vilin": its HTTP API (/mixapi, /live2, /oauth2), meeting WebSocket and live channel on 127.0.0.1.
package standin.vilin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * HTTP on the given port, every reply in the envelope {"code":200,"msg":..,"data":..}; the meeting
 * WebSocket on port + 1, whose address getMeetingInfo gives as websocket_url; the live channel on
 * 443 over TLS (wss://ws.live.example/wssub/<mobile>, with the key of KEYS, which the build makes
 * for that name), which sends a live's info to the users who may watch it when the live starts or
 * ends (Platform.changeLive). /mixapi/token logs in
 * (identity, mobile, password) and answers data.accessToken, a fresh token each time; the other
 * /mixapi calls need it in X-ACCESS-TOKEN, the /live2 calls the live token of /mixapi/app/token or
 * /oauth2/oauth2/app. A missing or unknown token answers 10403. The test API below lets a test act
 * as another user of the platform and read what the app sent.
 */
public final class Vilin {
    public static final int PORT = 8092;
    public static final Path SEED = Path.of("stubs/data/vilin.json");
    public static final int LIVE_PORT = 443;
    /** The live channel's key and certificate for ws.live.example (PKCS12, made by keytool in the build). */
    public static final Path KEYS = Path.of("target/vilin-live.p12");
    private static final char[] KEYS_PASSWORD = "vilin-live".toCharArray();

    /**
     * How the platform reaches devices: it calls a member into a meeting (invite, re-invite, join,
     * create) and hangs up on it (removal, end of the meeting). Runs on the request's thread with
     * the platform locked, so it must not wait for other calls to the stand-in.
     */
    public interface Dialer {
        void call(String meetingNumber, String number);

        void hangUp(String meetingNumber, String number);
    }

    /**
     * One request as received; path as sent, e.g. "/mixapi/getMeetingList".
     */
    public record Req(String method, String path, String query, String token, String body) {
        /**
         * A parameter from the query, else from the JSON body's "target" object, else from the
         * body itself (the app sends both wrapped and flat bodies); null when absent.
         */
        public JsonElement field(String name) {
            for (String p : query == null ? new String[0] : query.split("&")) {
                String[] kv = p.split("=", 2);
                if (decode(kv[0]).equals(name)) return new JsonPrimitive(kv.length > 1 ? decode(kv[1]) : "");
            }
            JsonObject target = target();
            if (target.has(name)) return target.get(name);
            JsonObject o = object();
            return o == null ? null : o.get(name);
        }

        public String param(String name) {
            JsonElement e = field(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /**
         * The body's "target" object, else the body; empty when the body is no JSON object.
         */
        public JsonObject target() {
            JsonObject o = object();
            if (o == null) return new JsonObject();
            return o.has("target") && o.get("target").isJsonObject() ? o.getAsJsonObject("target") : o;
        }

        private JsonObject object() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private final int port;
    private final Platform platform;
    private final List<Req> requests = new ArrayList<>();
    private volatile Sockets sockets;
    private volatile Sockets lives;
    private ExecutorService pool;
    private HttpServer http;

    public Vilin() throws IOException {
        this(PORT, SEED);
    }

    public Vilin(int port) throws IOException {
        this(port, SEED);
    }

    public Vilin(int port, Path seed) throws IOException {
        this.port = port;
        platform = new Platform(JsonParser.parseString(Files.readString(seed)).getAsJsonObject(),
                "ws://127.0.0.1:" + (port + 1) + "/meeting/", (id, message) -> send(sockets, id, message),
                (mobile, message) -> send(lives, mobile, message));
    }

    private static void send(Sockets s, String id, String message) {
        if (s != null) s.send(id, message);
    }

    public static void main(String[] args) throws Exception {
        Vilin vilin = new Vilin(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? Path.of(args[1]) : SEED);
        vilin.start();
        System.out.println("vilin stand-in: http://127.0.0.1:" + vilin.port + " (API), ws://127.0.0.1:" + (vilin.port + 1) + "/meeting/<id>, wss://ws.live.example:" + LIVE_PORT + "/wssub/<mobile>");
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vilin-stand-in");
            t.setDaemon(true);
            return t;
        });
        Sockets s = new Sockets(port + 1, "/meeting/", platform::hasMeeting);
        Sockets l = new Sockets(0, "/wssub/", platform::hasUser);
        l.secure(LIVE_PORT, KEYS, KEYS_PASSWORD, pool);
        try {
            s.open();
            l.open();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        sockets = s;
        lives = l;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() throws InterruptedException {
        http.stop(0);
        sockets.stop(1000);
        sockets = null;
        lives.stop(1000);
        lives = null;
        pool.shutdownNow();
    }

    // Test API: what another user of the platform would do, and what the app sent.

    public void setDialer(Dialer dialer) {
        platform.setDialer(dialer);
    }

    /**
     * A meeting as getMeetingInfo keeps it, plus collected_by (numbers of the users that marked
     * it) and multi_screen (the last layout set); a copy, or null.
     */
    public JsonObject meeting(String id) {
        return platform.copy("meetings", id);
    }

    public JsonArray meetings() {
        return platform.copy("meetings");
    }

    public JsonObject live(String id) {
        return platform.copy("lives", id);
    }

    /**
     * Creates a meeting as the user with that number would from another device (it starts now and
     * calls its creator); returns its meeting_id.
     */
    public String createMeeting(String number, String theme) {
        return platform.createMeeting(number, theme);
    }

    /**
     * Ends the meeting as its host would: members hung up, state 11 to its sockets.
     */
    public void endMeeting(String id) {
        platform.endMeeting(id);
    }

    /**
     * Changes the stored meeting in place, then sends state 12 to its sockets.
     */
    public void changeMeeting(String id, Consumer<JsonObject> change) {
        platform.changeMeeting(id, change);
    }

    /**
     * A member answered ("R"), is being called ("C") or left ("E"); state 12 follows.
     */
    public void setMemberStatus(String meetingId, String number, String status) {
        platform.setMemberStatus(meetingId, number, status);
    }

    /**
     * Changes the stored live in place, as its operator does; when its live_status changes (the
     * live starts or ends), the live channel sends the live to the users who may watch it.
     */
    public void changeLive(String id, Consumer<JsonObject> change) {
        platform.changeLive(id, change);
    }

    /**
     * Whether the live channel of that mobile is open.
     */
    public boolean liveChannel(String mobile) {
        return lives.has(mobile);
    }

    /**
     * Every token given out so far stops working, as when the platform drops its sessions.
     */
    public void revokeTokens() {
        platform.revokeTokens();
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * The latest request to a path, e.g. "/mixapi/createMeeting", or null.
     */
    public Req last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path().equals(path)) return requests.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("/+$", "");
        Req r = new Req(x.getRequestMethod(), path, x.getRequestURI().getRawQuery(), x.getRequestHeaders().getFirst("X-ACCESS-TOKEN"),
                new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        synchronized (requests) {
            requests.add(r);
        }
        JsonObject reply = new JsonObject();
        try {
            if (!platform.has(path)) {
                reply.addProperty("code", 404);
                reply.addProperty("msg", "Not found");
                respond(x, 404, reply);
                return;
            }
            JsonElement data = platform.call(r);
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            if (data != null) reply.add("data", data);
        } catch (Platform.Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 10400);
            reply.addProperty("msg", "Invalid request: " + e.getMessage());
        }
        respond(x, 200, reply);
    }

    private static void respond(HttpExchange x, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
