/*
 * Connects the GUI to a remote message service over Binder and feeds that service's events to an
 * EventLoop.Callback. start binds to the service by its action name. When the connection arrives,
 * the loop first asks the service to cache a fixed set of message types and then registers
 * messageHandler under the name "GUI". The service then calls messageHandler, which turns each
 * non-empty payload into a Gson JsonObject for the callback. stop unregisters that name and
 * unbinds; the running flag only keeps start from binding twice.
 */
package cn.com.garvozo.gui.message.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.JsonParser;
import com.zalmezo.aidl.IMessageHandler;
import com.zalmezo.aidl.IMessageService;
import com.zalmezo.conf.asyncevent.base.EventLoop;
import com.zalmezo.utility.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class BinderEventLoop implements EventLoop {
    public final static String SERVICE_NAME = "com.zalmezo.conf.service";
    public final static String HANDLER_NAME = "GUI";

    protected Logger log = Logger.get(this);

    private final Context mContext;
    private final Handler handler;
    private final Callback callback;
    /**
     * Set when the connection comes up and cleared on disconnect; stop and addCacheMsg call
     * through it.
     */
    private IMessageService mRemoteService;

    private final AtomicBoolean running = new AtomicBoolean(false);

    public BinderEventLoop(Context context, Looper looper, Callback callback) {
        mContext = context;
        handler = new Handler(looper);
        this.callback = callback;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log.d("onServiceConnected", ", name: ", name, ", service: ", service);
            //建立连接后
            mRemoteService = IMessageService.Stub.asInterface(service);
            // Runs before register, so the cache requests reach the service before this loop's
            // handler is registered with it.
            addCacheMsg();//添加缓存消息
            try {
                mRemoteService.register(HANDLER_NAME, messageHandler);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log.d("onServiceDisconnected() called with: name = [", name, "]");
            mRemoteService = null;
        }
    };

    private final IMessageHandler.Stub messageHandler = new IMessageHandler.Stub() {
        @Override
        public void handleMessage(final String service, final String event, final String msg) throws RemoteException {
            log.d("handleMessage", ", service: ", service, ", event: ", event, ", msg: ", msg);
            // Empty payloads are dropped before parsing, since an empty string does not parse to a
            // JSON object.
            if (msg.isEmpty()) {
                log.w("Empty message received, skip.");
                return;
            }
            callback.onEvent(service, event, JsonParser.parseString(msg).getAsJsonObject());
        }
    };

    @Override
    public boolean start() {
        if (running.get()) {
            log.w("Already started.");
            return false;
        }
        log.i("start");
        Intent serviceIntent = new Intent(SERVICE_NAME);
        // Flags of 0 leave out BIND_AUTO_CREATE, so this call does not create the service; the
        // connection arrives only once the service exists.
        boolean rs = mContext.bindService(serviceIntent, connection, 0);
        if (!rs) {
            log.w("Could not bind service: ", SERVICE_NAME, ".");
        }
        // A failed bind leaves running false, so a later start may try again.
        running.set(rs);
        return rs;
    }

    @Override
    public void stop() {
        log.i("stop");
        running.set(false);
        try {
            mRemoteService.unregisterWithName(HANDLER_NAME);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mContext.unbindService(connection);
    }

    private void addCacheMsg() {
        try {
            // All five requests share one try block, so a RemoteException on one skips the ones
            // after it.
            mRemoteService.process("cache_message", "add", "MCU&Status");
            mRemoteService.process("cache_message", "add", "Network&StatusChanged");
            mRemoteService.process("cache_message", "add", "GK&status");
            mRemoteService.process("cache_message", "add", "SIP&status");
            mRemoteService.process("cache_message", "add", "CloudVideo&status");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
