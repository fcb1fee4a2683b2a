/*
 * Forwards account, token and meeting state to connected peers through the passthrough HTTP
 * endpoint. The singleton constructor registers forever-observers on AccountManager and
 * MeetingStateProvider, so the first getInstance call starts forwarding, and these observers are
 * never removed. Every send goes through the five-argument publish, which drops the message unless
 * the target role is in onlineRoles or passRole is true. onRoleStatusChange keeps that list and
 * pushes a full snapshot when a role comes online. Messages are wrapped as service, event, role
 * and message, with message holding JSON text, and are posted without waiting for the result.
 */
package cn.com.garvozo.gui.guard;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingState;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.Prefs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Publisher {
    private static Publisher mInstance;
    String TAG = getClass().getSimpleName();
    /**
     * Role names seen as online; only onRoleStatusChange changes the list, and its contains check
     * keeps each role listed once.
     */
    private ArrayList<String> onlineRoles = new ArrayList<>();
    /**
     * The most recent account delivered by the account observer, reused to brief a role as soon as
     * it comes online.
     */
    private AccountInfo mCurAccountInfo;
    Gson gson = new Gson();

    private Publisher() {
        // Each account change is recorded and sent to pc; publish2PC drops it while pc is not
        // online.
        AccountManager.getInstance().observeAccountForever(new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                Log.d(TAG, "onLoginStateChange() called，" +
                        " onlineRoles： " + onlineRoles.toString());
                mCurAccountInfo = accountInfo;
                publishAccount2(accountInfo);
            }
        });

        AccountManager.getInstance().observeRhTokenForever(new Observer<String>() {
            @Override
            public void onChanged(String token) {
                // Token changes are skipped when no role is online at all; publish2PC still
                // requires pc in particular to be online.
                if (!isAnyoneOnline()) {
                    return;
                }
                JSONObject content = new JSONObject();
                try {
                    content.put("rhToken", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                publish2PC("rhToken", content.toString());
            }
        });

        AccountManager.getInstance().observeLiveTokenForever(new Observer<String>() {
            @Override
            public void onChanged(String token) {
                if (!isAnyoneOnline()) {
                    return;
                }
                JSONObject content = new JSONObject();
                try {
                    content.put("liveToken", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                publish2PC("liveToken", content.toString());
            }
        });

        // Meeting updates are sent with no check here; the online filter in publish decides
        // whether they go out.
        MeetingStateProvider.getInstance().observeCloudMeetingInfoForever(new Observer<MeetingInfoBean>() {
            @Override
            public void onChanged(MeetingInfoBean meetingInfoBean) {
                getInstance().publish2PC("meetingInfoBean", gson.toJson(meetingInfoBean));
            }
        });

        MeetingStateProvider.getInstance().observeForever(new Observer<MeetingState>() {
            @Override
            public void onChanged(MeetingState meetingState) {
                getInstance().publish2PC("meetingState", gson.toJson(meetingState));
            }
        });
    }

    /**
     * Lazily builds the single instance with a double null check under the class lock, so the
     * observers are registered at most once.
     */
    public static Publisher getInstance() {
        if (mInstance == null) {
            synchronized (Publisher.class) {
                if (mInstance == null) {
                    mInstance = new Publisher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the same account fields as publishAccount2, but to the given role rather than to pc.
     * Afterwards the stored REASON preference is overwritten with an empty string, whether or not
     * the message was dropped.
     */
    public void publishAccount(String role, AccountInfo accountInfo) {
        JSONObject content = new JSONObject();
        try {
            content.put("login_state", accountInfo.isLogin());
            content.put("MOBILE", accountInfo.getMobile());
            content.put("PASSWORD", accountInfo.getPassword());
            content.put("rh_token", accountInfo.getRhToken());
            content.put("LIVETOKEN", accountInfo.getLiveToken());
            content.put("enterprise_id", accountInfo.getenterpriseId());
            content.put("REASON", accountInfo.reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Publisher.getInstance().publish("account", role, content.toString());
        Prefs.commitStr("REASON", "");
    }

    public void publishAccount2(AccountInfo accountInfo) {
        JSONObject content = new JSONObject();
        try {
            content.put("login_state", accountInfo.isLogin());
            content.put("MOBILE", accountInfo.getMobile());
            content.put("PASSWORD", accountInfo.getPassword());
            content.put("rh_token", accountInfo.getRhToken());
            content.put("LIVETOKEN", accountInfo.getLiveToken());
            content.put("enterprise_id", accountInfo.getenterpriseId());
            content.put("REASON", accountInfo.reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        publish2PC("account", content.toString());
        Prefs.commitStr("REASON", "");
    }

    /**
     * passRole is false, so the message goes out only while pc is online.
     */
    public void publish2PC(String event, String content) {
        publish("passthrough", event, "pc", content, false);
    }

    public void publish(String event, String role, String content) {
        publish("passthrough", event, role, content, false);
    }

    /**
     * content is stored as a string value, so it travels as JSON inside JSON, for example
     * {"service":"passthrough","event":"rhToken","role":"pc","message":"{\"rhToken\":\"abc\"}"}.
     */
    public void publish(String service, String eventType, String role, String content, boolean passRole) {
        // The content may carry passwords and tokens, so only its length is logged
        Log.d(TAG, "publish() called with: service = [" + service + "], event = [" + eventType + "], role = "
                + "[" + role + "], content length = [" + (content == null ? 0 : content.length()) + "]");
        // passRole bypasses the online check so that a role can announce itself before any peer is
        // known; Receiver.init relies on this.
        if (!passRole && !isRoleOnline(role)) {
            Log.d(TAG, "role: " + role + " offline, ignore");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("service", service);
            params.put("event", eventType);
            params.put("role", role);
            params.put("message", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.PASS_THROUGH,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "PASS_THROUGH..." + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.d(TAG, "PASS_THROUGH..." + error);
            }
        });
        // Queued on the app's shared Volley queue; both the reply and any error are only logged.
        MyApp.get().getRequest().add(request);
    }

    /**
     * When a role comes online it is added once and sent the account. The meeting state, meeting
     * info and common settings then go to pc whichever role came online, and are dropped if pc is
     * offline. Any status other than "online" removes the role.
     */
    public void onRoleStatusChange(String role, String status) {
        if (TextUtils.equals("online", status)) {
            if (!onlineRoles.contains(role)) {
                onlineRoles.add(role);
            }
            publishAccount(role, mCurAccountInfo);
            getInstance().publish2PC("meetingState", gson.toJson(
                    MeetingStateProvider.getInstance().getValue()));
            getInstance().publish2PC("meetingInfoBean", gson.toJson(
                    MeetingStateProvider.getInstance().getCurCloudMeetingInfo()));
            // The common settings carry only the ralvelin-enable preference, which defaults to
            // false.
            getInstance().publish2PC("commonSettings", HttpParams.setCommonParams("ralvelin-enable",
                    Prefs.getBool("ralvelin-enable", false)).toString());
        } else {
            onlineRoles.remove(role);
        }
        Log.d(TAG, "onRoleStatusChange() called with: role = [" + role + "], " +
                "status = [" + status + "], onlineRoles: " + onlineRoles.toString());
    }

    public boolean isRoleOnline(String role) {
        Log.d(TAG, "isRoleOnline() called with: role = [" + role + "]");
        Log.d(TAG, "isRoleOnline() called with: onlineRoles = [" + onlineRoles.toString() + "]");
        return onlineRoles.contains(role);
    }

    public boolean isAnyoneOnline() {
        // True when at least one role of any name is online.
        return onlineRoles.size() > 0;
    }
}
