/*
 * Specializes RequestWrapper for the live server. It sends requests to the configured host and
 * port, puts the live token in the access-token header, and on a 10403 reply invalidates the live
 * token instead of the base token. Like the base, the interceptor never consumes the reply.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import android.text.TextUtils;
import android.util.Log;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;
import cn.com.garvozo.gui.fragment.conferenceList.request.RequestWrapper;
import cn.com.garvozo.gui.utils.Prefs;

import com.zalmezo.vilin.VilinConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class LiveRequestWrapper<T extends BaseResponse> extends RequestWrapper<T>{
    /**
     * Hides the base field, so only code in this class and its subclasses logs under this tag.
     */
    String TAG = "LiveRequestWrapper";
    @Override
    protected String getUrlPrefix() {
        // Host and port are joined with ':'; whatever the host string contains, such as the
        // scheme, comes from the configuration.
        return VilinConfig.getHost() + ":" + VilinConfig.getPort();
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        try {
            headers.put(RequestWrapper.TAG_TOKEN, AccountManager.getInstance().getLiveToken());
            headers.put("Content-Type", "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    @Override
    protected boolean responseIntercept(T response) {
        if(response == null){
            return false;
        }
        if(response.getCode() != 10403){
            return false;
        }
        // The budget is spent before the mobile check, so a 10403 reply received while no mobile
        // number is stored uses up this instance's single refresh without invalidating anything.
        if(autoRefreshToken() && mAutoRefreshTime > 0){
            Log.d(TAG, "auto refresh token");
            mAutoRefreshTime--;
            String devNumber = Prefs.getStr("MOBILE", "");
            if(TextUtils.isEmpty(devNumber)){
                return false;
            }
            AccountManager.getInstance().onLiveTokenInvalid();
        }
        return false;
    }

}
