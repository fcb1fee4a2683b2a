/*
 * Keeps one AccountInfo for the whole app and drives the login chain. login stores the account and
 * asks Login for the platform token. It then copies the token and enterprise id into VilinConfig
 * and Prefs, asks for the live token, and only after that posts the account with login set. Every
 * post reuses the same AccountInfo object, so observers read its fields as they are when they run.
 * The constructor and handMessage both start logins through loginStored; logout clears the tokens
 * but keeps the account in Prefs.
 */
package cn.com.garvozo.gui.account;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetToken;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.utility.NotificationUtility;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.viewmodel.VilinViewModel;

import com.android.volley.VolleyError;
import com.zalmezo.conf.data.RegisterData;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.VilinConfig;
import com.zalmezo.vilin.data.TokenData;
import com.zalmezo.vilin.request.Login;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Holds the cloud conference login. A login stores the account ("MOBILE", "PASSWORD"), gets the
 * platform token, then the live token, and posts the one AccountInfo again; a token refresh posts
 * it with the login flag unchanged. The stored account logs in by itself when the app starts and
 * when the engine reports the cloud video account registered, unless conference control login is
 * switched off. Nothing is sent while VilinConfig has no host. Runs on the main thread.
 */
public class AccountManager implements IMessageHandler {
    private static final String TAG = "AccountManager";
    /**
     * Created on the first getInstance call. The constructor reads Prefs and may start a login, so
     * that first call already sends a request when an account is stored.
     */
    private static AccountManager instance;
    private final Login loginRequest = new Login();
    /**
     * The one object that account posts every time; its fields are changed in place before each
     * post.
     */
    private final AccountInfo info;
    private final MutableLiveData<AccountInfo> account;
    /**
     * The token channels post only the new token string, apart from the account post.
     */
    private final MutableLiveData<String> rhToken = new MutableLiveData<>();
    private final MutableLiveData<String> liveToken = new MutableLiveData<>();
    /**
     * On logout these two carry the stored number and password to the login forms.
     */
    private final MutableLiveData<String> loginOutUser = new MutableLiveData<>();
    private final MutableLiveData<String> loginOutPortal = new MutableLiveData<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
        info = new AccountInfo(Prefs.getStr("MOBILE", ""), Prefs.getStr("PASSWORD", ""),
                Prefs.getStr("enterprise_id", ""));
        // account starts with the stored values and login false, so observers see the stored
        // number before any reply.
        account = new MutableLiveData<>(info);
        // Runs last, because login writes into info and posts through account, which must both
        // exist by then.
        loginStored();
    }

    public void login(String mobile, String password) {
        login(mobile, password, true);
    }

    /**
     * A login asked for by the PC; a failure is not shown here, it goes out with the account.
     */
    public void loginByOther(String mobile, String password) {
        login(mobile, password, false);
    }

    /**
     * notify decides only whether a failure is shown through NotificationUtility; the account is
     * posted on failure either way.
     */
    private void login(String mobile, String password, boolean notify) {
        // Checked before anything is stored: with no host, the new number and password are written
        // to neither info nor Prefs.
        if (VilinConfig.getHost().isEmpty()) {
            Log.w(TAG, "No valid host set, skip login");
            return;
        }
        // Stored before the reply comes, so even after a failed login the typed account is kept
        // and loginStored tries it again on the next start.
        info.mobile = mobile;
        info.password = password;
        Prefs.commitStr("MOBILE", mobile);
        Prefs.commitStr("PASSWORD", password);
        loginRequest.getToken(mobile, password, new Request.Callback<TokenData>() {
            @Override
            public void onSuccess(TokenData data) {
                // A success without data is handled as a failure, so the account is still posted
                // with a reason.
                if (data == null) {
                    onFail(new RequestException("No token in reply"));
                    return;
                }
                // A missing token or enterprise id becomes "" rather than null before it reaches
                // the getters, VilinConfig and Prefs.
                info.rhToken = Objects.toString(data.accessToken, "");
                info.enterpriseId = Objects.toString(data.enterpriseId, "");
                VilinConfig.setUserNumber(mobile);
                VilinConfig.setPassword(password);
                VilinConfig.setToken(info.rhToken);
                VilinConfig.setEnterpriseId(info.enterpriseId);
                Prefs.commitStr("enterprise_id", info.enterpriseId);
                // rhToken observers hear the new token before the live token request starts, while
                // account has not been posted yet.
                rhToken.setValue(info.rhToken);
                // login becomes true only after the live token request ends, whether it succeeded
                // or not, so account observers find any new live token already set.
                requestLiveToken(() -> {
                    info.login = true;
                    info.reason = "";
                    account.setValue(info);
                });
            }

            @Override
            public void onFail(RequestException e) {
                Log.w(TAG, "login failed: " + e.getMessage());
                if (notify) {
                    NotificationUtility.notify(e);
                }
                info.login = false;
                // The platform's own message is preferred over the exception text; it is also kept
                // in Prefs under REASON.
                info.reason = e.hasRequestMessage() ? e.getRequestMessage() : e.getMessage();
                Prefs.commitStr("REASON", info.reason);
                account.setValue(info);
            }
        });
    }

    /**
     * Without a live token the account is still logged in; only the lives stay out of reach.
     */
    private void requestLiveToken(Runnable done) {
        // info.mobile is read when the request is made, so it goes out for the account last passed
        // to login.
        new LiveGetToken(info.mobile).request(new BaseRequestListener<LiveGetToken.LiveGetTokenResponse>() {
            @Override
            public void onResponse(LiveGetToken.LiveGetTokenResponse response) {
                // A null or unsuccessful reply keeps the previous live token.
                if (response != null && response.isSuccess()) {
                    info.liveToken = Objects.toString(response.getToken(), "");
                    liveToken.setValue(info.liveToken);
                } else {
                    Log.w(TAG, "Could not get live token: " + response);
                }
                // done runs on every outcome, here and in onErrorResponse, so the login chain
                // always reaches its final post.
                done.run();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Could not get live token: " + error);
                done.run();
            }
        });
    }

    private void loginStored() {
        // Conference control login counts as on when the preference was never set. An empty number
        // or password skips the login, and failures are not shown.
        if (Prefs.getBool(VilinViewModel.LOGIN_CONFERENCE_CONTROL, true)
                && !info.mobile.isEmpty() && !info.password.isEmpty()) {
            login(info.mobile, info.password, false);
        }
    }

    /**
     * The account stays stored; its number and password are posted for the login forms.
     */
    public void logout() {
        Log.i(TAG, "logout");
        // Tokens are cleared in info and VilinConfig, but the number and password stay in info and
        // Prefs, so loginStored logs the same account in again on the next start or registration.
        info.login = false;
        info.rhToken = "";
        info.liveToken = "";
        VilinConfig.setToken("");
        account.setValue(info);
        // Posted after account, so account observers have already seen login false.
        loginOutUser.setValue(info.mobile);
        loginOutPortal.setValue(info.password);
    }

    /**
     * The platform rejected the token: the stored account logs in again.
     */
    public void onRhTokenInvalid() {
        // Logs in silently, the same way as the startup login; with an empty stored account
        // nothing happens.
        if (!info.mobile.isEmpty() && !info.password.isEmpty()) {
            login(info.mobile, info.password, false);
        }
    }

    public void onLiveTokenInvalid() {
        // Only a logged-in account fetches a new live token. The empty callback leaves login and
        // account untouched, so only liveToken observers hear of it.
        if (info.login) {
            requestLiveToken(() -> {
            });
        }
    }

    public boolean isLogin() {
        return info.login;
    }

    public AccountInfo getAccountInfo() {
        return info;
    }

    public String getRhToken() {
        return info.rhToken;
    }

    public String getLiveToken() {
        return info.liveToken;
    }

    public void observeAccount(LifecycleOwner owner, Observer<AccountInfo> observer) {
        account.observe(owner, observer);
    }

    public void observeAccountForever(Observer<AccountInfo> observer) {
        account.observeForever(observer);
    }

    public void removeAccountObserver(Observer<AccountInfo> observer) {
        account.removeObserver(observer);
    }

    public void observeRhTokenForever(Observer<String> observer) {
        rhToken.observeForever(observer);
    }

    public void observeLiveTokenForever(Observer<String> observer) {
        liveToken.observeForever(observer);
    }

    public void observeLoginOutUserForever(Observer<String> observer) {
        loginOutUser.observeForever(observer);
    }

    public void observeLoginOutPortalForever(Observer<String> observer) {
        loginOutPortal.observeForever(observer);
    }

    @Override
    public String attentionService() {
        // Name of the service this handler attends to; handMessage still checks the service field
        // itself.
        return "CloudVideo";
    }

    /**
     * CloudVideo/status "Registered": the engine holds the cloud account, so the stored one logs
     * in unless it already is.
     */
    @Override
    public void handMessage(JSONObject msg) {
        JSONObject v = msg.optJSONObject("v");
        // Skipped while logged in, so a repeated Registered event does not start a second login. v
        // is checked for null before its status is read.
        if ("CloudVideo".equals(msg.optString("service")) && "status".equals(msg.optString("e"))
                && v != null && RegisterData.Status.SUCCESS.equals(v.optString("status")) && !info.login) {
            loginStored();
        }
    }
}
