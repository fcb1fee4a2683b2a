/*
 * Sends the device's status to the server at a fixed interval on one background thread, and only
 * while the MQTT client reports itself connected. start launches the loop and stop interrupts it
 * and waits for it to end. The running flag and the thread field are the state shared between
 * callers and the loop. updateStatus changes the status that every later heartbeat carries and
 * also sends one at once. In Ralvelin the sender is created after each config load, started on
 * MQTT connect and stopped on disconnect or connect error.
 */
package com.zalmezo.ralvelin;

import com.ralvelin.Manufacturer;
import com.zalmezo.ralvelin.core.MqttClient;
import com.zalmezo.ralvelin.request.Config;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.concurrent.atomic.AtomicBoolean;

class HeartbeatSender {
    /**
     * Pause in milliseconds after each send in the loop, so a running sender fires about every 5
     * seconds.
     */
    public static final int INTERVAL = 5000;

    private final Logger log = Logger.get(this);
    private SendThread thread;
    /**
     * The loop reads this flag before each send, so clearing it ends the loop at its next check.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Status sent with every heartbeat, 3 until updateStatus replaces it.
     */
    private int status = 3;

    private final Config config = new Config();

    public void updateStatus(int status) {
        synchronized (this) {
            this.status = status;
        }
        // The immediate send runs on the caller's thread outside the lock, so a change reaches the
        // server without waiting up to INTERVAL.
        send();
    }

    public synchronized void start() {
        log.d("start");
        if (running.get()) {
            log.w("Already running.");
            return;
        }
        running.set(true);
        thread = new SendThread("RalvelinHeartbeatThread");
        thread.start();
    }

    public synchronized void stop() {
        log.d("stop");
        // On a sender that was never started this only clears the flag.
        running.set(false);
        if (thread != null) {
            // The interrupt wakes the sleep so join returns at once instead of after up to 5
            // seconds, and clearing thread lets start build a new one.
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    private void send() {
        log.v("send");
        // A skipped beat is not retried; the next tick tries again.
        if (!MqttClient.getInstance().isConnected()) {
            log.w("Mqtt not connected, skip.");
            return;
        }
        config.heartbeat(
                Manufacturer.VHD.getNumber(),
                RalvelinConfig.getSn(),
                status, new Request.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
    }

    class SendThread extends Thread {
        public SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (running.get()) {
                // The loop sends before sleeping, so the first heartbeat goes out as soon as start
                // runs.
                send();
                try {
                    Thread.sleep(INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
