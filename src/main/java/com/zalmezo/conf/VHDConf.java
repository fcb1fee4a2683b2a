/*
 * Starts the app-side state at launch: it requests the network status, refreshes the audio and
 * registration observables, and waits for a GUI status report before telling the setup service
 * that initialization is complete. Each step runs through asynchronous callbacks, so init returns
 * before any of them finish.
 */
package com.zalmezo.conf;

import com.zalmezo.conf.asyncevent.AudioObservable;
import com.zalmezo.conf.asyncevent.NetworkObservable;
import com.zalmezo.conf.asyncevent.RegisterObservable;
import com.zalmezo.conf.asyncevent.ReportGuiStatusObservable;
import com.zalmezo.conf.data.NetworkStatus;
import com.zalmezo.conf.request.Network;
import com.zalmezo.conf.request.Setup;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

public class VHDConf {
    private static final Logger log = Logger.get(VHDConf.class);
    private static final Setup setup = new Setup();

    public static void init() {
        initNetworkStatus();
        AudioObservable.getInstance().update();
        RegisterObservable.getInstance().update();

        // The completion report is sent only from this callback, each time onReportInitStatus
        // fires, and not directly from init.
        ReportGuiStatusObservable.getInstance().observeReportGuiStatus(new ReportGuiStatusObservable.Callback() {
            @Override
            public void onReportInitStatus() {
                log.i("Reporting initialization status.");

                setup.initComplete(new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        log.i("Report initialization complete.");
                    }

                    @Override
                    public void onFail(RequestException e) {
                        log.w("Report initialization failed.");
                        log.w(e);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private static void initNetworkStatus() {
        log.d("initNetworkStatus");

        // On success the status is pushed to NetworkObservable. On failure the method calls itself
        // again at once with no delay, so requests repeat until a status arrives.
        new Network().getStatus(new Request.Req.Callback<NetworkStatus>() {
            @Override
            public void onSuccess(NetworkStatus data) {
                log.i("Initialize network status: ,", data);
                NetworkObservable.getInstance().onNetworkStatusChanged(data);
            }

            @Override
            public void onFail(RequestException e) {
                log.w("Could not initialize net work status. Retry.");
                initNetworkStatus();
            }
        });
    }
}
