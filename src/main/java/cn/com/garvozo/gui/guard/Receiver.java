/*
 * Handles incoming passthrough messages from peers and turns them into app actions. init announces
 * this app as role gui, status online, to pc. handMessage accepts only service "passthrough",
 * parses the "v" text as JSON and dispatches on the event name "e". The events cover login and
 * logout state, token invalidation, common settings, peer status changes that feed Publisher's
 * online list, and opening the live or playback screens. attentionService reports the same service
 * name that handMessage filters on.
 */
package cn.com.garvozo.gui.guard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.activity.live.PlaybackActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.tool.ActivityInfo;
import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.RalvelinViewModel;
import cn.com.garvozo.gui.viewmodel.VilinViewModel;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Receiver implements IMessageHandler {
    String TAG = getClass().getSimpleName();
    /**
     * The view models come from GlobalViewModelProvider once, when the singleton is built, and are
     * reused for every message.
     */
    protected final ViewModelProvider viewModelProvider = GlobalViewModelProvider.get();
    protected final VilinViewModel vilinViewModel = viewModelProvider.get(VilinViewModel.class);
    private final RalvelinViewModel ralvelinViewModel = viewModelProvider.get(RalvelinViewModel.class);
    private static Receiver mInstance;
    private final Gson gson = new Gson();

    public static Receiver getInstance() {
        if (mInstance == null) {
            synchronized (Receiver.class) {
                if (mInstance == null) {
                    mInstance = new Receiver();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sent with passRole true because pc is not yet in Publisher's online list when this app
     * starts.
     */
    public void init() {
        JSONObject content = new JSONObject();
        try {
            content.put("role", "gui");
            content.put("status", "online");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Publisher.getInstance().publish("passthrough", "status", "pc", content.toString(), true);
    }

    @Override
    public void handMessage(JSONObject jsonObject) {
        // The payload may carry login credentials, so only service and event are logged
        Log.d(TAG, "handMessage() called with: service = [" + jsonObject.optString("service")
                + "], e = [" + jsonObject.optString("e") + "]");
        try {
            // service, e and v are all required; if any is missing, getString throws and the whole
            // message is ignored after a stack trace.
            String service = jsonObject.getString("service");
            String eventType = jsonObject.getString("e");
            JSONObject content = null;
            if (!TextUtils.equals("passthrough", service)) {
                Log.w(TAG, "unknown msg");
                return;
            }
            String val = jsonObject.getString("v");
            // When v is empty, content stays null; of the handled events, only loginOut, live and
            // playback never read it.
            if (!val.isEmpty()) {
                content = new JSONObject(val);
            }
            switch (eventType) {
                case "login":
                    // The flag is set before the credentials are read, so it stays set even if
                    // mobile or password is missing and a JSONException ends handling.
                    vilinViewModel.setLoginConferenceControl(true);
                    String mobile = content.getString("mobile");
                    String password = content.getString("password");
                    AccountManager.getInstance().loginByOther(mobile, password);
                    break;
                case "loginOut":
                    vilinViewModel.setLoginConferenceControl(false);
                    break;
                case "token":
                    String type = content.getString("type");
                    // The state value is unused, but getString throws when it is absent, which
                    // ends handling before any token is invalidated.
                    content.getString("state");
                    if (TextUtils.equals("rh", type)) {
                        // Only the types "rh" and "live" trigger an invalidation; any other type
                        // is accepted and ignored.
                        AccountManager.getInstance().onRhTokenInvalid();
                    } else if (TextUtils.equals("live", type)) {
                        AccountManager.getInstance().onLiveTokenInvalid();
                    }
                    break;
                case "commonSettings":
                    // org.json's getBoolean accepts a JSON boolean or the strings "true" and
                    // "false"; anything else throws and leaves the setting unchanged.
                    ralvelinViewModel.setEnable(content.getBoolean("ralvelin-enable"));
                    break;
                case "status":
                    String role = content.getString("role");
                    String status = content.getString("status");
                    // Peer status messages are what fill Publisher's online list, which controls
                    // all later outgoing messages.
                    Publisher.getInstance().onRoleStatusChange(role, status);
                    break;
                case "live":
                    // The raw v text, not the parsed content, is deserialized with Gson and handed
                    // to the screen as the live_info extra.
                    LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo = gson.fromJson(val,
                            LiveGetLiveInfo.LiveGetLiveInfoResponse.class);
                    Activity topActivity = ActivityInfo.getTopActivity();
                    // With no activity on top, the screen is started from the application context,
                    // which needs FLAG_ACTIVITY_NEW_TASK. If a live or playback screen is already
                    // on top, the request is ignored. Otherwise the current top activity starts
                    // it.
                    if (topActivity == null) {
                        Intent intent = new Intent(MyApp.get(), LiveActivity.class);
                        intent.putExtra("live_info", liveInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.get().startActivity(intent);
                    }else if (topActivity instanceof PlaybackActivity || topActivity instanceof LiveActivity) {
                        //do nothing
                    }else {
                        Intent intent = new Intent(topActivity, LiveActivity.class);
                        intent.putExtra("live_info", liveInfo);
                        topActivity.startActivity(intent);
                    }
                    break;
                case "playback":
                    // Same three-way launch rule as live, but it opens PlaybackActivity; a live
                    // screen on top also blocks it.
                    LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo2 = gson.fromJson(val,
                            LiveGetLiveInfo.LiveGetLiveInfoResponse.class);
                    Activity topActivity2 = ActivityInfo.getTopActivity();
                    if (topActivity2 == null) {
                        Intent intent2 = new Intent(MyApp.get(), PlaybackActivity.class);
                        intent2.putExtra("live_info", liveInfo2);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.get().startActivity(intent2);
                    }else if (topActivity2 instanceof PlaybackActivity || topActivity2 instanceof LiveActivity) {
                        //do nothing
                    }else {
                        Intent intent2 = new Intent(topActivity2, PlaybackActivity.class);
                        intent2.putExtra("live_info", liveInfo2);
                        topActivity2.startActivity(intent2);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String attentionService() {
        // Matches the only service that handMessage processes.
        return "passthrough";
    }
}
