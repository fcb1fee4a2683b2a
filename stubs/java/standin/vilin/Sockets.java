// Stand-in for the cloud conference platform's meeting WebSocket: ws://127.0.0.1:<port>/meeting/<meeting_id>.
package standin.vilin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * A socket opened on a known meeting's path receives that meeting's messages; others are closed.
 */
final class Sockets extends WebSocketServer {
    private static final String PREFIX = "/meeting/";
    private final Predicate<String> known;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    Sockets(int port, Predicate<String> known) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.known = known;
        setReuseAddr(true);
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
