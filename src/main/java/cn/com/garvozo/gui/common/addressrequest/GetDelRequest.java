/*
 * Sends a POST to API.DEL_CONTACTS with the parameters that HttpParams.address_delete builds from
 * the entry's oid, and queues it on the app's shared request queue. The reply is checked with
 * MixUtils.isEquals, and an error toast is shown on the held activity when that check fails.
 */
package cn.com.garvozo.gui.common.addressrequest;

import android.app.Activity;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;

/**
 * Removes one address book entry. Success is reported by the engine's contact "remove" event,
 * which makes the address book screen reload; only a refusal is shown here.
 */
public class GetDelRequest {
    private static final String TAG = "GetDelRequest";
    /**
     * Used only to show the error toast when a reply comes back.
     */
    private final Activity activity;

    public GetDelRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once, and the reply arrives later through the queue. A network error is only
     * logged, so the user sees no toast for it.
     */
    public void DelAddressRequest(String oid) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.DEL_CONTACTS,
                HttpParams.address_delete(oid), response -> {
            Log.d(TAG, response.toString());
            if (!MixUtils.isEquals(response)) {
                ToastUtils.ToastError(activity, MyApp.getString("Unknown error") + "!");
            }
        }, error -> Log.d(TAG, error.toString()));
        MyApp.get().getRequest().add(request);
    }
}
