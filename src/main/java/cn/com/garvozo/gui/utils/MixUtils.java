package cn.com.garvozo.gui.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.GlobalEventHandler;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.bean.CompanyContactBean;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.bean.OnLineMeetingDevicesBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.request.common.GetPresentSetRequest;
import cn.com.garvozo.gui.utility.VideoLayoutUtility;
import cn.com.garvozo.gui.view.ZNEditText;

import com.android.volley.Request;
import com.zalmezo.conf.request.Setup;
import com.zalmezo.utility.request.RequestException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers the screens share: opening screens, messages, reply codes, the shared registries of
 * UtilsList (inherited, so MixUtils.mapBoo is UtilsList.mapBoo), value conversions of rates,
 * colours and layouts, and the engine requests several screens send.
 */
public class MixUtils extends UtilsList {
    private static final String TAG = "MixUtils";
    private static final MixUtils instance = new MixUtils();

    /** Local contacts selected for a new meeting / an invitation. */
    public static List<LocalContactBean> sLocalList = new ArrayList<>();
    /** Company users selected for a new meeting / an invitation. */
    public static List<CompanyContactBean> sCompanyList = new ArrayList<>();
    /** Online devices selected in the meeting control. */
    public static List<OnLineMeetingDevicesBean> sOnLineDevicesList = new ArrayList<>();

    /** Rate labels of the call rate lists and their kbps values; other rates read "<kbps>K". */
    private static final String[] RATE_NAMES = {"1M", "1.5M", "2M", "4M", "6M", "8M"};
    private static final int[] RATES = {1024, 1536, 1920, 4096, 6144, 8192};

    public static MixUtils getInstance() {
        return instance;
    }

    /**
     * Opens cls and closes the calling screen, so Back on the new screen does not return to it
     * (screens open their parent explicitly). extras[0] goes as "extra", extras[1] as "extra2".
     * From a non-activity context the screen opens in a new task.
     */
    public static void StartActivity(Context context, Class<?> cls, String... extras) {
        context.startActivity(intent(context, cls, extras));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Opens a screen over the calling one, which stays open for Back (settings opened during a
     * voice call).
     */
    public static void StartSettingActivity(Context context, Class<?> cls) {
        context.startActivity(intent(context, cls));
    }

    private static Intent intent(Context context, Class<?> cls, String... extras) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras.length > 0) {
            intent.putExtra("extra", extras[0]);
        }
        if (extras.length > 1) {
            intent.putExtra("extra2", extras[1]);
        }
        return intent;
    }

    /**
     * A short notice.
     */
    public static void showDia(String msg) {
        ToastUtils.ToastNormal(MyApp.get(), msg);
    }

    public static void showDia(String msg, Context context) {
        ToastUtils.ToastNormal(context, msg);
    }

    /**
     * A toast shown for duration milliseconds.
     */
    public static void showToast(String msg, int duration) {
        final Toast toast = Toast.makeText(MyApp.get(), msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, duration);
    }

    /**
     * A system warning of the terminal, confirmed with "Ok".
     */
    public void warningDialog(String msg, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(MyApp.getString("Ok"), null)
                .show();
    }

    /**
     * Engine reply codes: "0" success, "1" the object (call, ...) does not exist, "3" refused
     * because another interface handles it.
     */
    public static boolean isEquals(JSONObject response) {
        return "0".equals(response.optString("code"));
    }

    public static boolean isObject(JSONObject response) {
        return "1".equals(response.optString("code"));
    }

    public static boolean isDisable(JSONObject response) {
        return "3".equals(response.optString("code"));
    }

    /**
     * Camera control role: "direct" (the remote keys move the camera) or "indirect".
     */
    public static void cameraControl(String state) {
        CommonRequest.getInstance().cameraControl(state);
    }

    /**
     * Which camera the keys move: "local" or "farend".
     */
    public static void cameraNearOrFar(String nearOrFar) {
        CommonRequest.getInstance().cameraNearOrFar(nearOrFar);
    }

    /**
     * Saves ("memory_set"), recalls ("memory_recall") or resets a camera preset.
     */
    public static void PresentSet(Context context, String action, int presetNo) {
        new GetPresentSetRequest(context).PresentSetRequest(API.SET_PRESET, action, presetNo);
    }

    /**
     * Reports to the engine that the GUI has started.
     */
    public static void initCompleted() {
        new Setup().initComplete(new com.zalmezo.utility.request.Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "initCompleted");
            }

            @Override
            public void onFail(RequestException e) {
                Log.e(TAG, "initCompleted: " + e);
            }
        });
    }

    /**
     * Saves the Ethernet configuration in the engine.
     */
    public static void sendEvent(String ip, String dns, String mask, String gateway, boolean dhcp) {
        GlobalEventHandler.getInstance().saveNetworkConfig(ip, dns, mask, gateway, dhcp);
    }

    /**
     * Passes a Network/StatusChanged event (json, in the engine's event form) to the app's own
     * receivers, as the engine's events are passed.
     */
    public static void sendStatusChangedBroadcast(Context context, String json) {
        Intent intent = new Intent("com.garvozo.webservice.Event");
        intent.putExtra("service", "Network");
        intent.putExtra("event", "StatusChanged");
        intent.putExtra("jsonObject", json);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, Constants.EVENT_PERMISSION);
    }

    /**
     * MCU conference control command (type e.g. "VCB" broadcast, "VCS" view, "CCD" drop, "CCA"
     * apply for chair) for terminal mcu/ter; the result comes back as an engine event.
     */
    public static void getStrControlRequest(String type, String mcu, String ter) {
        controlRequest(type, mcu, ter);
    }

    public static void getIntControlRequest(String type, int mcu, int ter) {
        controlRequest(type, mcu, ter);
    }

    private static void controlRequest(String type, Object mcu, Object ter) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("mcu", mcu);
            body.put("ter", ter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApp.get().getRequest().add(new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SET_MEETING_CONTROL, body,
                response -> Log.d(TAG, "control " + type + ": " + response),
                error -> Log.e(TAG, "control " + type + ": " + error)));
    }

    /**
     * The banner text saved for redrawing is dropped when the call ends.
     */
    public static void delSubtitle() {
        PreferenceUtil.removeKey("textsize");
        PreferenceUtil.removeKey("bgcolor");
        PreferenceUtil.removeKey("textcolor");
        PreferenceUtil.removeKey("text");
    }

    /**
     * A protocol ("H.323" or "SIP") was enabled / disabled: it joins / leaves the protocol lists.
     */
    public static void addList(String protocol) {
        PreferenceUtil.commitBoolean(protocolKey(protocol), true);
    }

    public static void removeList(String protocol) {
        PreferenceUtil.commitBoolean(protocolKey(protocol), false);
    }

    private static String protocolKey(String protocol) {
        return "H.323".equals(protocol) ? "IS_SHOW_H323" : "IS_SHOW_SIP";
    }

    /**
     * Colour of a decimal "r:g:b" string, e.g. "255:0:0" is red.
     */
    public static int getIntColor(String rgb) {
        String[] c = rgb.split(":");
        return Color.rgb(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
    }

    /**
     * Rate label of a kbps value: 1920 gives "2M", 512 gives "512K".
     */
    public static String initSpeed(int rate) {
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == rate) {
                return RATE_NAMES[i];
            }
        }
        return rate + "K";
    }

    /**
     * kbps value of a rate label ("2M" gives 1920, "512K" 512, "512kbps" 512); 0 when the text
     * holds no number.
     */
    public static int initRate(String speed) {
        for (int i = 0; i < RATE_NAMES.length; i++) {
            if (RATE_NAMES[i].equals(speed)) {
                return RATES[i];
            }
        }
        String digits = speed.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Shown label of a layout value: the words of the value, e.g. "full-far-small-near" gives
     * MyApp.getString("Full Far Small Near") and "full-far1" "Full Far 1"; "nothing" gives
     * "Show nothing". Values that are not layouts come back unchanged.
     */
    public static String langChange(String value) {
        if (!VideoLayoutUtility.layoutMap.containsKey(value) && !"full-far1".equals(value)) {
            return value;
        }
        return ThirdDisplayLang(value);
    }

    /**
     * Layout value of a shown label (the reverse of langChange); the "Full Far 1" label of a
     * meeting with MCU is "full-far". Anything else comes back unchanged.
     */
    public static String strChange(String label) {
        String value = ThirdDisplay(label);
        if ("full-far1".equals(value)) {
            return "full-far";
        }
        return VideoLayoutUtility.layoutMap.containsKey(value) ? value : label;
    }

    /**
     * Shown label of a third-display output value, by the same rule as langChange.
     */
    public static String ThirdDisplayLang(String value) {
        if ("nothing".equals(value)) {
            return MyApp.getString("Show nothing");
        }
        StringBuilder label = new StringBuilder();
        for (String word : value.replaceAll("(\\d+)$", "-$1").split("-")) {
            if (word.isEmpty()) {
                continue;
            }
            if (label.length() > 0) {
                label.append(' ');
            }
            label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return MyApp.getString(label.toString());
    }

    /**
     * Value of a shown third-display label (the reverse of ThirdDisplayLang): the label is taken
     * back to its English words, which are joined with "-" in lower case ("Full Far 1" gives
     * "full-far1").
     */
    public static String ThirdDisplay(String label) {
        if (label.equals(MyApp.getString("Show nothing"))) {
            return "nothing";
        }
        String words = label;
        if (MyApp.objJson != null) {
            Iterator<String> keys = MyApp.objJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (label.equals(MyApp.getString(key))) {
                    words = key;
                    break;
                }
            }
        }
        return words.toLowerCase(Locale.ROOT).replaceAll(" (\\d+)$", "$1").replace(' ', '-');
    }

    /**
     * The contacts with the first of each uri kept.
     */
    public static List<LocalContactBean> removeDuplicateCase(List<LocalContactBean> list) {
        return firstOfEach(list, LocalContactBean::getUri);
    }

    /**
     * The company users with the first of each mobile number kept.
     */
    public static List<CompanyContactBean> removeCompanyDuplicateCase(List<CompanyContactBean> list) {
        return firstOfEach(list, CompanyContactBean::getMobile);
    }

    private static <T> List<T> firstOfEach(List<T> list, Function<T, String> key) {
        Map<String, T> first = new LinkedHashMap<>();
        for (T item : list) {
            first.putIfAbsent(key.apply(item), item);
        }
        return new ArrayList<>(first.values());
    }

    /**
     * "YYYY-MM-DD hh:mm:ss" of the calendar's time.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /**
     * Days of the current month.
     */
    public static int getMonthOfDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days of month (1..12) of year.
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the system date (month 1..12), keeping the time of day (needs SET_TIME).
     */
    public static void setDate(Context context, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        setSystemTime(context, calendar);
    }

    /**
     * Sets the system time of day, keeping the date (needs SET_TIME).
     */
    public static void setTime(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        setSystemTime(context, calendar);
    }

    private static void setSystemTime(Context context, Calendar calendar) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTime(calendar.getTimeInMillis());
    }

    /**
     * IPv4 address in dotted decimal, e.g. "192.168.1.10".
     */
    public static boolean isIP(String ip) {
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    public static boolean isboolIp(String ip) {
        return isIP(ip);
    }

    /**
     * IPv6 address in full or "::"-shortened form, e.g. "fe80::1".
     */
    public static boolean isValidIpv6Addr(String ip) {
        String[] halves = ip.split("::", -1);
        if (halves.length > 2) {
            return false;
        }
        int groups = 0;
        for (String half : halves) {
            if (half.isEmpty()) {
                continue;
            }
            for (String group : half.split(":", -1)) {
                if (!group.matches("[0-9a-fA-F]{1,4}")) {
                    return false;
                }
                groups++;
            }
        }
        return halves.length == 2 ? groups < 8 : groups == 8;
    }

    /**
     * Digits only (and at least one).
     */
    public static boolean isOnlyNum(String text) {
        return text.matches("\\d+");
    }

    public static boolean checkInputValue(String text) {
        return isOnlyNum(text);
    }

    /**
     * First IPv4 address of the network interface (e.g. "eth0"), "" when it has none.
     */
    public static String getIpAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface != null) {
                for (InetAddress address : java.util.Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The account part of a user name, before "@".
     */
    public static String splitAccount(String username) {
        int at = username.indexOf('@');
        return at < 0 ? username : username.substring(0, at);
    }

    /**
     * The menu entries are clickable except current, the one whose page is shown (null: all).
     */
    public static void enableClick(List<View> views, View current) {
        for (View view : views) {
            view.setClickable(view != current);
        }
    }

    /**
     * Fields that are typed into with the remote's digit keys only: no soft keyboard.
     */
    public static void disableShowInput(List<? extends EditText> editTexts) {
        for (EditText editText : editTexts) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public static void disableZNEditTextInput(List<ZNEditText> editTexts) {
        disableShowInput(editTexts);
    }

    /**
     * The soft keyboard's Done / Next / Enter closes the keyboard; focus then moves on as usual.
     */
    public static void setEdKeyevent(EditText editText) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            hideSoftInput(v);
            return false;
        });
    }

    /**
     * A click (OK key) on the field opens the soft keyboard.
     */
    public static void setKeyBroadListener(EditText editText) {
        editText.setOnClickListener(v -> ((InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT));
    }

    private static void hideSoftInput(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The remote's * and # keys in a text field: the "*" just typed becomes ".", and a "#" typed
     * right after another "#" turns the "##" into "@" (the old screens' onKeyUp rule).
     */
    public void setValueConversion(int keyCode, EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        char typed = keyCode == KeyEvent.KEYCODE_STAR ? '*' : '#';
        if (end < 1 || text.charAt(end - 1) != typed) {
            return;
        }
        if (typed == '*') {
            text.replace(end - 1, end, ".");
        } else if (end > 1 && text.charAt(end - 2) == '#') {
            text.replace(end - 2, end, "@");
        }
    }

    /**
     * Registers / unregisters an EventBus subscriber.
     */
    public static void eventRegister(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void eventUnRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
