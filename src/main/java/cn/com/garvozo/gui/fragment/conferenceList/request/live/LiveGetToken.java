/*
 * Sends the mobile number as the only field and reads accessToken from the TokenData that the
 * reply carries.
 */
package cn.com.garvozo.gui.fragment.conferenceList.request.live;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseResponse;
import cn.com.garvozo.gui.fragment.conferenceList.request.RequestWrapper;

import com.zalmezo.vilin.data.TokenData;

/**
 * get the live token of a logged-in account: sent under the platform token like the other
 * /mixapi requests, as "app/token?mobile=..".
 */
public class LiveGetToken extends RequestWrapper<LiveGetToken.LiveGetTokenResponse> {
    private String mobile;

    public LiveGetToken(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected String getUrl() {
        return "app/token";
    }

    public static class LiveGetTokenResponse extends BaseResponse {
        /**
         * Filled from the reply's data block, and null when the reply has none.
         */
        TokenData data;

        /**
         * Returns null when the data block is missing, so callers must check the result before
         * using the token.
         */
        public String getToken() {
            return data == null ? null : data.accessToken;
        }
    }
}
