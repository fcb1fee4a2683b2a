// Stand-in for the cloud conference platform's meeting WebSocket: wss://127.0.0.1:<port>/meeting/<meeting_id>.
package standin.vilin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A socket opened on a known meeting's path receives that meeting's messages; others are closed.
 * TLS, as the app's client speaks it, with a certificate for 127.0.0.1 made once per JVM, which then
 * trusts it (as a device trusts the platform's certificate authority).
 */
final class Sockets extends WebSocketServer {
    private static final String PREFIX = "/meeting/";
    private final Predicate<String> known;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    Sockets(int port, Predicate<String> known) throws IOException {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.known = known;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls()));
    }

    private static File store;

    private static synchronized SSLContext tls() throws IOException {
        String password = "vilin-stand-in";
        try {
            if (store == null) {
                File dir = Files.createTempDirectory("vilin-stand-in").toFile();
                dir.deleteOnExit();
                store = new File(dir, "tls.p12");
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", password, "-alias", "vilin",
                        "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                        "-ext", "SAN=IP:127.0.0.1").inheritIO().start();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS now, before any other security provider (a test's) comes first.
            context.createSSLEngine().getSession();
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", password);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Starts and waits until the port is bound.
     */
    void open() throws IOException, InterruptedException {
        start();
        if (!started.await(5, TimeUnit.SECONDS) || failure != null) {
            throw new IOException("meeting WebSocket did not start on " + getAddress(), failure);
        }
    }

    void send(String meetingId, String message) {
        for (WebSocket socket : getConnections()) {
            if (meetingId.equals(socket.getAttachment())) socket.send(message);
        }
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        String id = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        if (known.test(id)) {
            socket.setAttachment(id);
        } else {
            socket.close(1008, "No meeting " + id);
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) {
            failure = e;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
