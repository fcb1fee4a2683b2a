// Stand-in for the terminal engine's message service (IMessageService, bound by the intent "com.zalmezo.conf.service").
package standin.engine;

import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.zalmezo.aidl.IMessageHandler;
import com.zalmezo.aidl.IMessageService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Hands every event of the bus, whole ({"seq","service","e","v"}), to each registered handler.
 * process("cache_message", "add", "service&e") marks a topic whose last event is replayed to a
 * handler when it registers. Guarded by the bus's monitor, so replay and delivery keep order.
 */
public final class MessageService extends IMessageService.Stub {
    private final EventBus bus;
    private final Consumer<String> onRegister;
    private final Map<String, IMessageHandler> handlers = new LinkedHashMap<>();
    private final Set<String> cached = new HashSet<>();

    MessageService(EventBus bus, Consumer<String> onRegister) {
        this.bus = bus;
        this.onRegister = onRegister;
        bus.listen(this::deliver);
    }

    @Override
    public void register(String name, IMessageHandler handler) {
        synchronized (bus) {
            handlers.put(name, handler);
            for (String topic : cached) {
                JsonObject event = bus.last(topic);
                if (event != null && !send(handler, event)) handlers.remove(name);
            }
        }
        onRegister.accept(name);
    }

    @Override
    public void unregisterWithName(String name) {
        synchronized (bus) {
            handlers.remove(name);
        }
    }

    @Override
    public void process(String service, String event, String msg) {
        if ("cache_message".equals(service) && "add".equals(event)) {
            synchronized (bus) {
                cached.add(msg);
            }
        }
    }

    private void deliver(JsonObject event) {
        for (Iterator<IMessageHandler> it = handlers.values().iterator(); it.hasNext(); ) {
            if (!send(it.next(), event)) it.remove();
        }
    }

    /** False when the handler is gone. */
    private static boolean send(IMessageHandler handler, JsonObject event) {
        try {
            handler.handleMessage(event.get("service").getAsString(), event.get("e").getAsString(), event.toString());
        } catch (RemoteException e) {
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }
}
