/*
 * Sets up the app's process-wide services at startup, tracks which activity is in front, relays
 * live-stream and async events, and translates strings. onCreate starts preferences, the Volley
 * queue, crash handling, the async event bus and the message dispatcher, then refreshes shared
 * state; the static myApp lets other code reach the instance through get(). A broadcast receiver
 * feeds websocket live messages into onWebSocketMsgReceive, which uses mCurResumeActivity, set and
 * cleared by the lifecycle callbacks, to notify the screen in front. getString reads the static
 * objJson table, which initLanguage fills from per-locale JSON kept in preferences.
 */
package cn.com.garvozo.gui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManagerNative;
import android.app.Application;
import android.app.IActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDex;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.base.AbstractActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.guard.Receiver;
import cn.com.garvozo.gui.guide.network.NetworkStrategy;
import cn.com.garvozo.gui.message.AsyncMessageDispatcher;
import cn.com.garvozo.gui.message.core.BinderEventLoopFactory;
import cn.com.garvozo.gui.request.VHDVolley;
import cn.com.garvozo.gui.state.CaptionState;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.tool.ActivityInfo;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.ContextUtils;
import cn.com.garvozo.gui.utils.CrashHandler;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ToastUtil;
import cn.com.garvozo.gui.websocket.LiveMessage;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.base.AsyncEvent;
import com.zalmezo.utility.Logger;
import com.zalmezo.vilin.Vilin;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, ViewModelStoreOwner {
    /**
     * Assigned in onCreate, so it is null for any code that runs before that.
     */
    public static MyApp myApp;
    /**
     * Translation table keyed by source string; stays null until initLanguage parses a table, and
     * keeps its old value when the locale is unlisted or parsing fails.
     */
    public static JSONObject objJson;
    public static final ToastUtil toastUtil = new ToastUtil();
    protected final Logger log = Logger.get(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The resumed activity, or null between a pause and the next resume.
     */
    private Activity mCurResumeActivity;
    private RequestQueue mRequest;
    BroadcastReceiver liveMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Both the action and the "Msg_live" message type must match; other websocket message
            // types are ignored here.
            if (TextUtils.equals(intent.getAction(), "com.garvozo.websocket_msg_receive")
                    && TextUtils.equals("Msg_live", intent.getStringExtra("msg_type"))) {
                String jsonStr = intent.getStringExtra("msg_content");
                onWebSocketMsgReceive(jsonStr);
            }
        }
    };
    /**
     * Owned by the application, so view models scoped to it last as long as the process.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        log.i("onCreate");
        mRequest = VHDVolley.newRequestQueue(getApplicationContext());
        myApp = this;
        Prefs.init(this);
        PrefsTool.init(this);
        ContextUtils.init(this);
        // Registering itself is what keeps mCurResumeActivity up to date.
        registerActivityLifecycleCallbacks(this);
        registerLiveMsgReceiver();
        // A 200 ms frame delay allows value animators at most about five frames per second.
        ValueAnimator.setFrameDelay(200L);
        new NetworkStrategy(MyApp.get()).init();

        CrashHandler.getInstance().init(this);
        Vilin.init(getApplicationContext());
        // The event bus and its handlers are set up before the dispatcher, and both before the
        // state refresh below, so refreshed state can reach registered receivers.
        initAsyncEvent();
        initMessageDispatcher();

        CommonState.getInstance().refreshStateManual();
        MeetingStateProvider.getInstance().refreshStateManual();

        Notification.init(getApplicationContext());
        // The notification helper is initialized and then switched off straight away.
        Notification.getInstance().disable();
        ActivityInfo.init(this);
    }

    @Override
    public void onTerminate() {
        log.i("onTerminate");
        // Undoes the two registrations made in onCreate.
        unregisterLiveMsgReceiver();
        unregisterActivityLifecycleCallbacks(this);
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.d("onConfigurationChanged: ");
        // Reloads translations, since a configuration change may carry a new locale.
        initLanguage();
    }

    public static MyApp get() {
        return myApp;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurResumeActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCurResumeActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void initAsyncEvent() {
        // The bus needs its loop factory before callbacks and handlers are attached.
        AsyncEvent.getInstance().init(new BinderEventLoopFactory(getApplicationContext()));
        AsyncEvent.getInstance().addCallback(new AsyncEvent.Callback() {
            @Override
            public Looper getLooper() {
                // Delivers every event callback on the main thread.
                return getMainLooper();
            }

            @Override
            public void onEvent(String service, String event, JsonObject jsonObject) {
                // Each event is rebroadcast with its JSON turned into a string, limited to the one
                // target package and to receivers holding Constants.EVENT_PERMISSION.
                log.v("onEvent: ", jsonObject.toString());
                Intent intent = new Intent();
                intent.setAction("com.garvozo.webservice.Event");
                intent.putExtra("service", service);
                intent.putExtra("event", event);
                intent.putExtra("jsonObject", jsonObject.toString());
                intent.setPackage("cn.com.garvozo.c9gui");
                sendBroadcast(intent, Constants.EVENT_PERMISSION);
            }
        });
        // These handlers are initialized only after the bus exists.
        CallEventHandler.init(getApplicationContext());
        GlobalEventHandler.init(getApplicationContext());
        UpgradeHandler.init(getApplicationContext());
        VilinEventHandler.init(getApplicationContext());
        RalvelinHandler.init(getApplicationContext());
    }

    private void initMessageDispatcher() {
        // The dispatcher is started before receivers are registered, and Receiver is initialized
        // only after its registration.
        AsyncMessageDispatcher.getInstance().start(this);
        AsyncMessageDispatcher.getInstance().registerReceiver(CommonState.getInstance());
        AsyncMessageDispatcher.getInstance().registerReceiver(MeetingStateProvider.getInstance());
        AsyncMessageDispatcher.getInstance().registerReceiver(CaptionState.getInstance());
        AsyncMessageDispatcher.getInstance().registerReceiver(Receiver.getInstance());
        AsyncMessageDispatcher.getInstance().registerReceiver(AccountManager.getInstance());
        Receiver.getInstance().init();
    }

    public RequestQueue getRequest() {
        return mRequest;
    }

    /**
     * Two fixed server messages are first mapped to English keys, translated by recursion, and get
     * " !" appended. Any other string is looked up in objJson; if the table is null, initLanguage
     * is called and s comes back untranslated this time, and a missing key is logged and s
     * returned as is.
     */
    public static String getString(String s) {
        if (TextUtils.equals(s, "操作成功！")) {
            s = getString("Operate successfully") + " !";
            return s;
        } else if (TextUtils.equals(s, "账号或密码错误!")) {
            s = getString("Incorrect account or password") + " !";
            return s;
        }
        try {
            if (objJson != null) {
                if (objJson.has(s)) {
                    if (objJson.getString(s).contains("&nbsp;")) {
                        // Only the first "&nbsp;" is removed; for example, "Hello&nbsp;World"
                        // becomes "HelloWorld".
                        s = getSplit(objJson.getString(s), "&nbsp;");
                    } else
                        s = objJson.getString(s);
                } else {
                    Log.w("MyApp", "Translation not found: " + s);
                }
            } else {
                initLanguage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The saved language preference overrides the system locale when it is set and differs. For
     * example, system "en_US" with saved "zh_TW" calls setDefault("zh_TW") and loads the "zh/TW"
     * table.
     */
    public static void initLanguage() {
        String locale1 = Locale.getDefault().toString();
        String locale2 = PrefsTool.getString("save_language");
        Log.i("MyApp", "initLanguage>> " + locale1 + "  locale2>> " + locale2);
        if (locale2 != null && !"".equals(locale2) && !locale2.equals(locale1)) {
            setDefault(locale2);
            locale1 = locale2;
        }

        try {
            // Each locale picks its own preferences key; pl_PL reads "po/PO" and ja_JP reads
            // "jp/JP". Any locale not listed leaves objJson unchanged.
            switch (locale1) {
                case "zh_CN":
                    String s = Prefs.getStr("zh/CN", "");
                    // An empty stored string throws JSONException here, which is swallowed below,
                    // so objJson stays as it was.
                    objJson = new JSONObject(s);
                    break;
                case "zh_TW":
                    String q = Prefs.getStr("zh/TW", "");
                    objJson = new JSONObject(q);
                    break;
                case "pl_PL":
                    String con = Prefs.getStr("po/PO", "");
                    objJson = new JSONObject(con);
                    break;
                case "en":
                case "en_US":
                    String con1 = Prefs.getStr("en/US", "");
                    objJson = new JSONObject(con1);
                    break;
                case "ja_JP":
                    String con2 = Prefs.getStr("jp/JP", "");
                    objJson = new JSONObject(con2);
                    break;
                case "ru_RU":
                    String russia = Prefs.getStr("ru/RU", "");
                    objJson = new JSONObject(russia);
                    break;
                case "fr":
                case "fr_FR":
                    String fran = Prefs.getStr("fr/FR", "");
                    objJson = new JSONObject(fran);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Changes the system-wide configuration through the platform ActivityManagerNative interface.
     * Only zh_CN, zh_TW, en and en_US change the locale; any other value still calls
     * updateConfiguration with the locale unchanged.
     */
    private static void setDefault(String locale2) {
        Log.i("MyApp", "setDefault: ");
        IActivityManager iActivityManager = ActivityManagerNative.getDefault();
        try {
            Configuration con = iActivityManager.getConfiguration();
            switch (locale2) {
                case "zh_CN":
                    con.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh_TW":
                    con.locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case "en":
                case "en_US":
                    con.locale = Locale.US;
                    break;
            }
            iActivityManager.updateConfiguration(con);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns context with the first occurrence of s cut out. The caller must make sure s is
     * present, because indexOf then returns -1 and substring(0, -1) throws. Trace for
     * "Hello&nbsp;World": index1 5, index2 6, len 16, giving "Hello" + "World".
     */
    public static String getSplit(String context, String s) {
        int index1 = context.indexOf(s);
        int index2 = s.length();
        int len = context.length();
        String last1 = context.substring(0, index1);//0~index1
        String last2 = context.substring(index1 + index2, len);//index1+index2 ~ len
        return last1 + last2;
    }

    /**
     * Returns true on every path. Messages that are not running or have no stream info go only to
     * a LiveActivity in front. Running ones are saved as "live_info" when newer than the stored
     * one, then the front AbstractActivity is asked to restore the live view.
     */
    private boolean onWebSocketMsgReceive(String jsonStr) {
        log.d("onWebSocketMsgReceive() called with: " + "jsonStr = [" + jsonStr + "]");

        if (TextUtils.isEmpty(jsonStr)) {
            return true;
        }

        LiveMessage msgInfo = null;
        try {
            // Malformed JSON is caught, leaving msgInfo null, which the check below drops.
            msgInfo = new Gson().fromJson(jsonStr, LiveMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (msgInfo == null) {
            return true;
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return true;
        }

        if (msgInfo.getStatus() != ConferenceState.RUNNING
                || msgInfo.getAvaliableStreamInfo() == null) {
            if (mCurResumeActivity instanceof LiveActivity) {
                ((LiveActivity) mCurResumeActivity).onLiveMsgReceive(msgInfo);
            }
            log.d(msgInfo.getLive_name() + " is not running, drop message");
            return true;
        }

        // An empty or unparsable stored value yields a null msgRestore, which is then passed to
        // compareTo.
        String liveJsonRestore = Prefs.getStr("live_info", "");

        LiveMessage msgRestore;
        try {
            msgRestore = new Gson().fromJson(liveJsonRestore, LiveMessage.class);
        } catch (Exception e) {
            msgRestore = null;
        }

        // The stored message is replaced only when LiveMessage.compareTo ranks the new one higher.
        if (msgInfo.compareTo(msgRestore) > 0) {
            Prefs.commitStr("live_info", jsonStr);
        }

        if (mCurResumeActivity instanceof AbstractActivity) {
            ((AbstractActivity) mCurResumeActivity).performRestoreLive();
        }

        // Read again only so the log shows what was stored.
        liveJsonRestore = Prefs.getStr("live_info", "");
        log.d("performRestoreLive() called liveJsonRestore: " + liveJsonRestore);
        return true;
    }

    void registerLiveMsgReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.websocket_msg_receive");
        // On Android 13 and later the receiver is registered as not exported, so only the app's
        // own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(liveMsgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(liveMsgReceiver, intentFilter);
        }
    }

    void unregisterLiveMsgReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // it must be paired with registerLiveMsgReceiver.
        unregisterReceiver(liveMsgReceiver);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load before any startup code uses them.
        MultiDex.install(this);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Always returns the same store for the whole process.
        return viewModelStore;
    }
}
