// Stand-in for the cloud conference platform's WebSockets: the meeting socket ws://127.0.0.1:<port>/meeting/<meeting_id> and the live
// channel wss://ws.live.example/wssub/<mobile> (port 443, TLS).
package standin.vilin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A socket opened on the prefix and a known id (a meeting's, a user's mobile) receives the messages
 * sent to that id; others are closed.
 */
final class Sockets extends WebSocketServer {
    private final String prefix;
    private final Predicate<String> known;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    private ServerSocket front;

    Sockets(int port, String prefix, Predicate<String> known) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.prefix = prefix;
        this.known = known;
        setReuseAddr(true);
    }

    /**
     * Starts and waits until the port is bound.
     */
    void open() throws IOException, InterruptedException {
        start();
        if (!started.await(5, TimeUnit.SECONDS) || failure != null) {
            throw new IOException("WebSocket " + prefix + " did not start on " + getAddress(), failure);
        }
    }

    void send(String id, String message) {
        for (WebSocket socket : getConnections()) {
            if (id.equals(socket.getAttachment())) socket.send(message);
        }
    }

    boolean has(String id) {
        return getConnections().stream().anyMatch(socket -> id.equals(socket.getAttachment()));
    }

    /**
     * Serves TLS on that port with the key and certificate of that PKCS12 store, and relays each
     * connection to this server's own plain port, on the threads of that pool. The JDK's blocking TLS
     * socket does the handshake: Java-WebSocket's TLS channel can end a handshake while it writes and
     * leave the request that came with the client's last handshake message unread, and the client
     * then waits for ever.
     */
    void secure(int port, Path store, char[] password, Executor pool) throws IOException {
        try (InputStream in = Files.newInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            // The JDK's TLS reads its curves on its first engine: here, before a test host (Robolectric)
            // puts Conscrypt first among the providers, whose EC parameters lack the JDK's binary curves.
            tls.createSSLEngine();
            front = tls.getServerSocketFactory().createServerSocket();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    Socket plain = new Socket(InetAddress.getLoopbackAddress(), getPort());
                    pool.execute(() -> relay(client, plain));
                    pool.execute(() -> relay(plain, client));
                } catch (IOException e) {
                    // closed by stop(), or a client that went away
                }
            }
        });
    }

    /** Copies what one side sends to the other until either ends, then closes both. */
    private static void relay(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed both
        }
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        if (front != null) {
            try {
                front.close();
            } catch (IOException e) {
                // already closed
            }
        }
        super.stop(timeout);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        String id = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        if (known.test(id)) {
            socket.setAttachment(id);
        } else {
            socket.close(1008, "Unknown " + path);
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
