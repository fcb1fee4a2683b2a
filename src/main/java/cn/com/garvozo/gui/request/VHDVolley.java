/*
 * Creates a Volley RequestQueue that caches responses on disk in a subfolder of the app's cache
 * directory and sends its HTTP calls through HurlStack. It runs one network dispatcher thread per
 * allowed concurrent request.
 */
package cn.com.garvozo.gui.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zalmezo.conf.request.base.Request;

import java.io.File;

/**
 * Builds the app-wide request queue over HttpURLConnection, with as many network threads as the
 * engine takes concurrent requests.
 */
public class VHDVolley {
    private static final String CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()),
                Request.MAX_CONCURRENT_REQUEST);
        // The queue is started here, so callers get one that already dispatches the requests added
        // to it.
        queue.start();
        return queue;
    }
}
