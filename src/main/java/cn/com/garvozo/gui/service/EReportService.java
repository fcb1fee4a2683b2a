/*
 * A started Service with no work of its own: each start stops it again and asks not to be
 * recreated, and binding is refused by returning null.
 */
package cn.com.garvozo.gui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the old start-up code can start (DataJsonUtil.initReset, which nothing calls). No work
 * of its own is known, so a start ends at once.
 */
public class EReportService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stopping with startId ends the service only if no later start has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
