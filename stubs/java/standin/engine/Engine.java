// Stand-in for the terminal engine: its HTTP API on 127.0.0.1:8080, resources on 127.0.0.1:88, events and message service.
package standin.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Generic over its store: GET of ".../get/..." (or "x-get") answers {"code":0,"v":stored}, a
 * set stores what it was sent and answers the result, a reset restores the seed; a path that
 * names a key itself (network/status) reads it. Codes: 0 ok, 1 not found, 4 invalid parameter.
 * The few actions with effects are handlers by path in {@link #actions}.
 */
public final class Engine {
    public static final int API_PORT = 8080;
    public static final int RESOURCE_PORT = 88;
    public static final Path SEED = Path.of("stubs/data/engine.json");
    private static final Set<String> OPS = Set.of("get", "set", "reset");

    /** One request as received; path without "/api/v1/" and outer slashes, e.g. "call/dial". */
    public record Req(String method, String path, String query, String body) {
        public String param(String name) {
            for (String p : query == null ? new String[0] : query.split("&")) {
                String[] kv = p.split("=", 2);
                if (kv[0].equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
            return null;
        }

        public JsonElement json() {
            return body == null || body.isBlank() ? null : JsonParser.parseString(body);
        }
    }

    interface Action {
        JsonObject run(Req r) throws Exception;
    }

    /** A file or service on the resource port (127.0.0.1:88) other than the translations. */
    interface Resource {
        Served serve(Req r) throws Exception;
    }

    record Served(String type, byte[] body) {
    }

    final Store store;
    private final JsonObject settingsChanged;
    private final JsonObject strings;
    final EventBus bus = new EventBus();
    final Map<String, Action> actions = new HashMap<>();
    final Map<String, Resource> resources88 = new HashMap<>();
    private final List<Req> requests = new ArrayList<>();
    private ExecutorService pool;
    ScheduledExecutorService timer;
    private HttpServer api;
    private HttpServer resources;
    private MessageService messageService;
    private volatile boolean guiAttached;
    private volatile boolean guiReady;

    public Engine() throws IOException {
        this(SEED);
    }

    /** Seeds from the file and from each engine-*.json beside it (one per part of the app). */
    public Engine(Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        List<Path> parts = new ArrayList<>();
        try (DirectoryStream<Path> found = Files.newDirectoryStream(seed.toAbsolutePath().getParent(), "engine-*.json")) {
            found.forEach(parts::add);
        }
        parts.sort(null);
        for (Path part : parts) {
            JsonObject more = JsonParser.parseString(Files.readString(part)).getAsJsonObject();
            for (String section : more.keySet()) {
                if (!data.has(section)) data.add(section, new JsonObject());
                more.getAsJsonObject(section).entrySet().forEach(e -> data.getAsJsonObject(section).add(e.getKey(), e.getValue()));
            }
        }
        store = new Store(data.getAsJsonObject("settings"));
        settingsChanged = data.getAsJsonObject("settingsChanged");
        strings = data.getAsJsonObject("strings");

        actions.put("keepalive", r -> ok(null));
        // {"k":"first-run","v":b} sets the flag; without a body it is cleared.
        actions.put("clearfirstrun", r -> {
            store.merge("isfirstrun", r.json() != null ? r.json() : JsonParser.parseString("{\"first-run\":false}"));
            return ok(null);
        });
        actions.put("gui/init/completed", r -> {
            guiReady = true;
            return ok(null);
        });
        actions.put("preferences/audioin/mute", r -> toggleMute("preferences/audioin/status", "mute-in", "AudioIn"));
        actions.put("preferences/audioout/mute", r -> toggleMute("preferences/audioout/status", "mute-out", "AudioOut"));
        actions.put("event/resetqid", r -> {
            if ("gui".equals(r.param("role"))) attached("GUI");
            return bus.resetQid(r.param("role"));
        });
        actions.put("event/clear", r -> bus.clear(r.param("role"), r.param("qid")));
        actions.put("event/get", r -> bus.next(r.param("role"), r.param("qid"), Integer.parseInt(r.param("expect_seq"))));
        // The actions of each part of the app (one class each, adding to actions):
        SettingsActions.register(this);
        RalvelinActions.register(this);
        WizardActions.register(this);
        SystemActions.register(this);
        CallActions.register(this);
        ControlActions.register(this);
        ContactActions.register(this);
        OldModuleActions.register(this);
        OldCallActions.register(this);
        OldHomeActions.register(this);
        OldToolsActions.register(this);
        OldSettingsActions.register(this);
    }

    public static void main(String[] args) throws Exception {
        Engine engine = args.length > 0 ? new Engine(Path.of(args[0])) : new Engine();
        engine.start();
        System.out.println("engine stand-in: 127.0.0.1:" + API_PORT + " (API), 127.0.0.1:" + RESOURCE_PORT + " (resources)");
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        pool = Executors.newCachedThreadPool(Engine::daemon);
        timer = Executors.newSingleThreadScheduledExecutor(Engine::daemon);
        bus.setOpen(true);
        api = listen(API_PORT, this::serveApi);
        resources = listen(RESOURCE_PORT, this::serveResources);
        // The engine asks an attached GUI for its state until it reports gui/init/completed.
        timer.scheduleAtFixedRate(() -> {
            if (guiAttached && !guiReady) bus.post("GUI", "Status", null);
        }, 2, 2, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        bus.setOpen(false);
        timer.shutdownNow();
        api.stop(0);
        resources.stop(0);
        pool.shutdownNow();
    }

    /** The stored value of a key (a copy), or null. */
    public JsonElement get(String key) {
        return store.get(key);
    }

    public void put(String key, JsonElement value) {
        store.put(key, value);
    }

    public void put(String key, String json) {
        store.put(key, JsonParser.parseString(json));
    }

    /** Posts an event to the HTTP queue and the message service; v null gives {}. */
    public JsonObject post(String service, String e, JsonElement v) {
        return bus.post(service, e, v);
    }

    /** The binder a device has behind "com.zalmezo.conf.service"; made on first use. */
    public synchronized MessageService messageService() {
        if (messageService == null) messageService = new MessageService(bus, this::attached);
        return messageService;
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to a path ("/api/v1/call/dial/" or "call/dial"), or null. */
    public Req last(String path) {
        String p = normalize(path);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path().equals(p)) return requests.get(i);
            }
        }
        return null;
    }

    static JsonObject ok(JsonElement v) {
        JsonObject reply = code(0);
        if (v != null) reply.add("v", v);
        return reply;
    }

    static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private void attached(String name) {
        if ("GUI".equals(name)) {
            guiReady = false;
            guiAttached = true;
        }
    }

    private JsonObject toggleMute(String key, String flag, String service) {
        JsonObject status = store.get(key).getAsJsonObject();
        boolean on = !status.get(flag).getAsBoolean();
        status.addProperty(flag, on);
        store.put(key, status);
        bus.post(service, on ? "MuteOn" : "MuteOff", status);
        return ok(null);
    }

    private JsonObject generic(Req r) {
        String[] seg = r.path().split("/");
        for (int i = 0; i < seg.length; i++) {
            int dash = seg[i].lastIndexOf('-');
            String op = seg[i].substring(dash + 1);
            if (!OPS.contains(op)) continue;
            List<String> stem = new ArrayList<>(Arrays.asList(seg).subList(0, i));
            if (dash > 0) stem.add(seg[i].substring(0, dash));
            String key = String.join("/", stem);
            String indexed = key + "/" + String.join("/", Arrays.asList(seg).subList(i + 1, seg.length));
            if (op.equals("get") && store.has(indexed)) key = indexed;
            if (!store.has(key)) return code(1);
            switch (op) {
                case "get":
                    return read(key, r);
                case "set":
                    return changed(key, store.merge(key, r.json()));
                default:
                    return changed(key, store.reset(key));
            }
        }
        return store.has(r.path()) ? read(r.path(), r) : code(1);
    }

    private JsonObject read(String key, Req r) {
        JsonElement v = store.get(key);
        JsonElement q = "POST".equals(r.method()) ? r.json() : null;
        return ok(q != null && q.isJsonObject() && v.isJsonArray() ? Store.query(v.getAsJsonArray(), q.getAsJsonObject()) : v);
    }

    /** Settings the engine announces: SettingsChanged/<name> with the whole new value. */
    private JsonObject changed(String key, JsonElement value) {
        if (settingsChanged.has(key)) bus.post("SettingsChanged", settingsChanged.get(key).getAsString(), value);
        return ok(value);
    }

    private void serveApi(HttpExchange x) throws IOException {
        Req r = receive(x);
        JsonObject reply;
        try {
            Action action = actions.get(r.path());
            reply = action != null ? action.run(r) : generic(r);
        } catch (InterruptedException e) {
            reply = null;
        } catch (Exception e) {
            reply = code(4);
        }
        respond(x, reply == null ? 503 : 200, reply == null ? null : reply.toString());
    }

    private void serveResources(HttpExchange x) throws IOException {
        Req r = receive(x);
        Resource resource = resources88.get(r.path());
        if (resource != null) {
            Served s;
            try {
                s = resource.serve(r);
            } catch (Exception e) {
                s = null;
            }
            respond(x, s == null ? 400 : 200, s == null ? "text/plain" : s.type(), s == null ? new byte[0] : s.body());
            return;
        }
        JsonElement texts = null;
        if (r.path().startsWith("resources/") && r.path().endsWith("/strings.json")) {
            texts = strings.get(r.path().substring("resources/".length(), r.path().length() - "/strings.json".length()));
        }
        respond(x, texts == null ? 404 : 200, texts == null ? null : texts.toString());
    }

    private Req receive(HttpExchange x) throws IOException {
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Req r = new Req(x.getRequestMethod(), normalize(x.getRequestURI().getPath()), x.getRequestURI().getRawQuery(), body);
        synchronized (requests) {
            requests.add(r);
        }
        return r;
    }

    private static void respond(HttpExchange x, int status, String body) throws IOException {
        respond(x, status, "application/json; charset=utf-8", body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String normalize(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.startsWith("api/v1/") ? p.substring("api/v1/".length()) : p;
    }

    private HttpServer listen(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.setExecutor(pool);
        server.start();
        return server;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "engine-stand-in");
        t.setDaemon(true);
        return t;
    }
}
