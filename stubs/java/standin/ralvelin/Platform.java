// Stand-in for the management platform "Ralvelin": its REST part /api/dm/* on 127.0.0.1:8091 and the Actions it publishes over MQTT.
package standin.ralvelin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvelin.Switch;
import com.ralvelin.SystemStatus;
import com.ralvelin.hardware.Action;
import com.ralvelin.hardware.Audio;
import com.ralvelin.hardware.Control;
import com.ralvelin.hardware.Course;
import com.ralvelin.hardware.Microphone;
import com.ralvelin.hardware.Start;
import com.ralvelin.hardware.Terminate;
import com.ralvelin.hardware.Video;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A terminal logs in with its secretId, timestamp and sign in the query, where sign is the lowercase
 * hex md5 of "secretId" + secretId + "timestamp" + timestamp + secretKey (keys from the seed), and
 * gets a token. Every other call carries the token as Authorization and names the device by the
 * query's manufacturer and sn: POST configs hands out the broker and the device's topic, a PUT
 * stores its JSON body under the device by resource name (orders are listed). Replies are plain
 * objects with errorCode (0 ok) and message beside their data; refusals also get HTTP 400, 401,
 * 404 or 405. The publish methods send an Action with QoS 2 to every topic handed out.
 */
public final class Platform {
    public static final int PORT = 8091;
    public static final Path SEED = Path.of("stubs/data/ralvelin.json");
    private static final String PREFIX = "/api/dm/";
    private static final Set<String> PUTS = Set.of("heartbeats", "versions", "accounts", "orders", "multiScreenSettings");

    /** One request as received: path below /api/dm/ (e.g. "heartbeats"), decoded query, Authorization, body. */
    public record Req(String method, String path, Map<String, String> query, String token, String body) {
    }

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final JsonObject seed;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Set<String> topics = new LinkedHashSet<>();
    private final List<Req> requests = new ArrayList<>();
    private ExecutorService pool;
    private HttpServer server;
    private MqttClient mqtt;

    public Platform() throws IOException {
        this(SEED);
    }

    public Platform(Path seed) throws IOException {
        this.seed = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        Platform platform = args.length > 0 ? new Platform(Path.of(args[0])) : new Platform();
        platform.start();
        System.out.println("ralvelin stand-in: 127.0.0.1:" + PORT + PREFIX + ", publishes to "
                + platform.seed.getAsJsonObject("broker").get("url").getAsString());
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ralvelin-stand-in");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext(PREFIX, this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public synchronized void stop() throws MqttException {
        server.stop(0);
        pool.shutdownNow();
        if (mqtt != null) {
            if (mqtt.isConnected()) mqtt.disconnect();
            mqtt.close();
            mqtt = null;
        }
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to a resource ("heartbeats" or "/api/dm/heartbeats"), or null. */
    public Req last(String path) {
        String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path().equals(p)) return requests.get(i);
            }
        }
        return null;
    }

    /** What a device sent, by resource ("configs" holds the reply it got), a copy; null if unknown. */
    public synchronized JsonObject device(String sn) {
        JsonObject d = devices.get(sn);
        return d == null ? null : d.deepCopy();
    }

    public void publishCourseStart(String id, String... pushUrls) throws MqttException {
        publish(Course.newBuilder().setStart(Start.newBuilder().setId(id).addAllPushUrl(Arrays.asList(pushUrls))));
    }

    public void publishTerminate(String id) throws MqttException {
        publish(Course.newBuilder().setTerminate(Terminate.newBuilder().setId(id)));
    }

    public void publishControl(String method, String url, String payload, long orderId) throws MqttException {
        publish(Course.newBuilder().setControl(Control.newBuilder()
                .setMethod(method).setUrl(url).setPayload(payload).setOrderId(orderId)));
    }

    public void publishAudioVolume(int volume) throws MqttException {
        publish(Course.newBuilder().setAudio(Audio.newBuilder().setVolume(volume)));
    }

    public void publishVideo(boolean on) throws MqttException {
        publish(Course.newBuilder().setVideo(Video.newBuilder().setStatus(on ? Switch.ON : Switch.OFF)));
    }

    public void publishMicrophone(boolean on) throws MqttException {
        publish(Course.newBuilder().setMicrophone(Microphone.newBuilder().setStatus(on ? Switch.ON : Switch.OFF)));
    }

    public void publishSystemStatus(SystemStatus status) throws MqttException {
        publish(Action.newBuilder().setSystem(com.ralvelin.hardware.System.newBuilder().setStatus(status)).build());
    }

    private void publish(Course.Builder course) throws MqttException {
        publish(Action.newBuilder().setCourse(course).build());
    }

    private synchronized void publish(Action action) throws MqttException {
        if (topics.isEmpty()) throw new IllegalStateException("No terminal has fetched its config yet.");
        if (mqtt == null) {
            JsonObject broker = seed.getAsJsonObject("broker");
            mqtt = new MqttClient(broker.get("url").getAsString(), "ralvelin-stand-in", new MemoryPersistence());
        }
        if (!mqtt.isConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            mqtt.connect(options);
        }
        for (String topic : topics) mqtt.publish(topic, action.toByteArray(), 2, false);
    }

    private void serve(HttpExchange x) throws IOException {
        Req r = receive(x);
        int status = 200;
        JsonObject reply;
        try {
            reply = handle(r);
        } catch (Refused e) {
            status = e.status;
            reply = reply(status, e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject handle(Req r) throws Refused {
        boolean login = r.path().equals("logins");
        if (!login && !r.path().equals("configs") && !PUTS.contains(r.path())) throw new Refused(404, "No such resource.");
        if (!r.method().equals(PUTS.contains(r.path()) ? "PUT" : "POST")) throw new Refused(405, "Method not allowed.");
        if (login) return login(r.query());
        if (!tokens.contains(r.token())) throw new Refused(401, "Invalid token.");
        String manufacturer = r.query().get("manufacturer");
        String sn = r.query().get("sn");
        if (manufacturer == null || sn == null) throw new Refused(400, "manufacturer and sn are required.");
        JsonObject device = devices.computeIfAbsent(sn, k -> new JsonObject());
        if (r.path().equals("configs")) return config(device, manufacturer, sn);
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body());
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.isJsonObject()) throw new Refused(400, "A JSON object is required.");
        if (r.path().equals("orders")) {
            if (!device.has("orders")) device.add("orders", new JsonArray());
            device.getAsJsonArray("orders").add(body);
        } else {
            device.add(r.path(), body);
        }
        return reply(0, "ok");
    }

    private JsonObject login(Map<String, String> q) throws Refused {
        String id = q.get("secretId");
        JsonElement key = id == null ? null : seed.getAsJsonObject("secrets").get(id);
        if (key == null || !md5("secretId" + id + "timestamp" + q.get("timestamp") + key.getAsString()).equals(q.get("sign"))) {
            throw new Refused(401, "Bad secretId or sign.");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject reply = reply(0, "ok");
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject config(JsonObject device, String manufacturer, String sn) {
        JsonObject broker = seed.getAsJsonObject("broker");
        String topic = seed.get("topic").getAsString().replace("{manufacturer}", manufacturer).replace("{sn}", sn);
        topics.add(topic);
        JsonObject reply = reply(0, "ok");
        reply.add("username", broker.get("username"));
        reply.add("password", broker.get("password"));
        reply.add("url", broker.get("url"));
        reply.addProperty("subscribe", topic);
        reply.add("schoolId", seed.get("schoolId"));
        device.add("configs", reply.deepCopy());
        return reply;
    }

    private static JsonObject reply(int errorCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("message", message);
        return reply;
    }

    private Req receive(HttpExchange x) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = p.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = x.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/+$", "");
        Req r = new Req(x.getRequestMethod(), path, query, x.getRequestHeaders().getFirst("Authorization"),
                new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        synchronized (requests) {
            requests.add(r);
        }
        return r;
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
