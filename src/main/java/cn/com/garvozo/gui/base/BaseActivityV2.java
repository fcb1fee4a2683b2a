/*
 * Base activity for the conference terminal UI: it places each subclass's own layout inside a
 * shared frame with a status bar, and handles the device's hardware keys. The status bar tracks
 * the audio, network and account-registration state kept in observable singletons, redrawing
 * itself from the callbacks registered in onCreate. Keys open screens, dialogs or preset recall,
 * and timed counters turn repeated presses into extra actions. performRestoreLive drives a chain
 * of network requests (doRestoreLive, checkIfConfConnected, checkAutoAnswer) that either forwards
 * into a saved live session or offers it in a dialog, and puts the saved JSON back when the chain
 * stops early.
 */
package cn.com.garvozo.gui.base;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.CallEventHandler;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.databinding.ActivityBaseV2Binding;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConferenceState;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.recevier.HomeReceiver;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utility.ReflectUtility;
import cn.com.garvozo.gui.utility.ViewBindingUtility;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.LiveEnterDialog;
import cn.com.garvozo.gui.view.PowerDialog;
import cn.com.garvozo.gui.view.UpLogDialog;
import cn.com.garvozo.gui.view.VolumeDialog;
import cn.com.garvozo.gui.websocket.LiveMessage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalmezo.conf.asyncevent.AudioObservable;
import com.zalmezo.conf.asyncevent.NetworkObservable;
import com.zalmezo.conf.asyncevent.RegisterObservable;
import com.zalmezo.utility.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Activity，负责监听cn的各种状态变化和按钮事件的响应
 */
public class BaseActivityV2<Binding extends ViewBinding> extends AppCompatActivity {
    private static final String TAG = "BaseActivityV2";
    /**
     * Subclass content binding, inflated into rootSlot of the shared frame; its concrete class
     * comes from the subclass's type argument.
     */
    protected Binding binding;
    /**
     * Shared frame holding the status bar views (audio, network, registration icons) and the slot
     * for the subclass layout.
     */
    protected ActivityBaseV2Binding rootBinding;
    protected ViewModelProvider viewModelProvider;
    /**
     * Rebuilt on every resume and dropped on pause, so it is only registered while the activity is
     * in the foreground.
     */
    private HomeReceiver homeReceiver;
    protected final Logger log = Logger.get(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must be the content view before the subclass binding is inflated, because that
        // binding is attached to rootSlot inside it.
        rootBinding = ViewBindingUtility.createViewBinding(getLayoutInflater(), ActivityBaseV2Binding.class);
        setContentView(rootBinding.getRoot());
        // Resolves the class of type parameter 0 from the runtime subclass, so a subclass has to
        // declare a concrete binding type rather than stay generic.
        Class bindingClass = ReflectUtility.getTypeParameterClass(getClass(), 0);
        binding = (Binding) ViewBindingUtility.createViewBinding(getLayoutInflater(), bindingClass, rootBinding.rootSlot, true);
        viewModelProvider = new ViewModelProvider(this);
        // Observers are bound to this activity as lifecycle owner, so LiveData removes them on
        // destroy and only delivers while the activity is started.
        initObserver();
        // Seeds a shared "isMute" flag with false the first time any activity is created, leaving
        // an existing value alone.
        if (MixUtils.mapBoo.get("isMute") == null) {
            MixUtils.mapBoo.put("isMute", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; since onResume always comes before onPause, the
        // receiver being unregistered is the one made here.
        homeReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        log.i("onPause: ");
        // Unregistering in onPause keeps registrations balanced with onResume; the next resume
        // registers a fresh receiver.
        unregisterReceiver(homeReceiver);
    }

    @Override
    protected void onDestroy() {
        homeReceiver = null;
        super.onDestroy();
    }

    /**
     * Each audio callback combines its new value with the other current value read back from the
     * same singleton. The input or output icon is visible whenever volume is 0 or the channel is
     * muted, and hidden only when volume is non-zero and unmuted, for example volumeIn 5 with
     * muteIn false hides audioInput, while volumeIn 5 with muteIn true shows it.
     */
    protected void initObserver() {
        AudioObservable.getInstance().volumeIn.observe(this, integer -> {
            log.d("volumeIn: ", integer);
            rootBinding.audioInput.setVisibility(integer != 0 && !AudioObservable.getInstance().getMuteIn() ? View.GONE : View.VISIBLE);
        });
        AudioObservable.getInstance().volumeOut.observe(this, integer -> {
            log.d("volumeOut: ", integer);
            rootBinding.audioOutput.setVisibility(integer != 0 && !AudioObservable.getInstance().getMuteOut() ? View.GONE : View.VISIBLE);
        });
        AudioObservable.getInstance().muteIn.observe(this, mute -> {
            log.d("muteIn: ", mute);
            rootBinding.audioInput.setVisibility(!mute && AudioObservable.getInstance().getVolumeIn() != 0 ? View.GONE : View.VISIBLE);
        });
        AudioObservable.getInstance().muteOut.observe(this, mute -> {
            log.d("muteOut: ", mute);
            rootBinding.audioOutput.setVisibility(!mute && AudioObservable.getInstance().getVolumeOut() != 0 ? View.GONE : View.VISIBLE);
        });
        NetworkObservable.getInstance().networkStatus.observe(this, networkStatus -> {
            // An IP conflict only changes the address text and leaves the status image as it was;
            // the other two branches set both text and image.
            if (networkStatus.conflict) {
                rootBinding.ipv4Address.setText(R.string.status_bar_ip_conflict);
            } else if (networkStatus.connected) {
                rootBinding.ipv4Address.setText(networkStatus.ip);
                rootBinding.ipv4Status.setImageResource(R.mipmap.title_network_success);
            } else {
                rootBinding.ipv4Address.setText(R.string.status_network_disconnect);
                rootBinding.ipv4Status.setImageResource(R.mipmap.title_network_fail);
            }
        });
        // All three registration channels feed the same kind of data (username and status string)
        // into near-identical update methods that differ only in views and text prefix.
        RegisterObservable.getInstance().gkStatus.observe(this, registerData -> updateH323Status(registerData.username, registerData.status));
        RegisterObservable.getInstance().sipStatus.observe(this, registerData -> updateSipStatus(registerData.username, registerData.status));
        RegisterObservable.getInstance().vilinStatus.observe(this, registerData -> updateVilinStatus(registerData.username, registerData.status));
    }

    /**
     * Visibility and icon are decided separately: "Unregistered" and "UnregistrationFailed" hide
     * the views, any other non-blank status shows them. The icon is success for "Registered",
     * in-progress for "Processing" and failure for everything else, including "Disabled", which
     * stays visible with the failure icon.
     */
    private void updateH323Status(String userName, String status) {
        log.d("updateH323Status", ", username: ", userName, ", status: ", status);
        // A blank or whitespace-only status leaves the status bar unchanged instead of hiding the
        // account.
        if (TextUtils.isEmpty(status.trim())) return;
        if (status.isEmpty() || status.equals("Unregistered") || status.equals("UnregistrationFailed")) {
            rootBinding.h323Account.setVisibility(View.GONE);
            rootBinding.h323Status.setVisibility(View.GONE);
        } else {
            rootBinding.h323Account.setVisibility(View.VISIBLE);
            rootBinding.h323Status.setVisibility(View.VISIBLE);
        }
        // The account text is refreshed on every path, even when the views were just hidden, so
        // showing them later needs a new status anyway.
        switch (status) {
            case "Registered": {
                rootBinding.h323Account.setText("H323:" + userName);
                rootBinding.h323Status.setBackgroundResource(R.mipmap.title_register_success);
                break;
            }
            case "Processing": {
                rootBinding.h323Account.setText("H323:" + userName);
                rootBinding.h323Status.setBackgroundResource(R.mipmap.title_register_in);
                break;
            }
            case "Unregistered":
            case "Disabled":
            default: {
                rootBinding.h323Account.setText("H323:" + userName);
                rootBinding.h323Status.setBackgroundResource(R.mipmap.title_register_fail);
                break;
            }
        }
    }

    /**
     * Same rules as updateH323Status for the SIP account views, with the text prefix "Sip:"; a
     * whitespace-only status is logged and skipped.
     */
    private void updateSipStatus(String userName, String status) {
        log.d("updateSipStatus", ", username: ", userName, ", status: ", status);
        if (status.trim().isEmpty()) {
            log.w("Empty status, skip");
            return;
        }
        if (status.equals("Unregistered") || status.equals("UnregistrationFailed")) {
            rootBinding.sipAccount.setVisibility(View.GONE);
            rootBinding.sipStatus.setVisibility(View.GONE);
        } else {
            rootBinding.sipAccount.setVisibility(View.VISIBLE);
            rootBinding.sipStatus.setVisibility(View.VISIBLE);
        }
        switch (status) {
            case "Registered": {
                rootBinding.sipAccount.setText("Sip:" + userName);
                rootBinding.sipStatus.setBackgroundResource(R.mipmap.title_register_success);
                break;
            }
            case "Processing": {
                rootBinding.sipAccount.setText("Sip:" + userName);
                rootBinding.sipStatus.setBackgroundResource(R.mipmap.title_register_in);
                break;
            }
            case "Unregistered":
            case "Disabled":
            default: {
                rootBinding.sipAccount.setText("Sip:" + userName);
                rootBinding.sipStatus.setBackgroundResource(R.mipmap.title_register_fail);
                break;
            }
        }
    }

    /**
     * Same rules as updateH323Status for the Vilin account views, with the text prefix "Vilin:".
     */
    private void updateVilinStatus(String userName, String status) {
        log.d("updateVilinStatus", ", username: ", userName, ", status: ", status);
        if (status.trim().isEmpty()) {
            log.w("Empty status, skip");
            return;
        }
        if (status.equals("Unregistered") || status.equals("UnregistrationFailed")) {
            rootBinding.vilinAccount.setVisibility(View.GONE);
            rootBinding.vilinStatus.setVisibility(View.GONE);
        } else {
            rootBinding.vilinAccount.setVisibility(View.VISIBLE);
            rootBinding.vilinStatus.setVisibility(View.VISIBLE);
        }
        switch (status) {
            case "Registered": {
                rootBinding.vilinAccount.setText("Vilin:" + userName);
                rootBinding.vilinStatus.setBackgroundResource(R.mipmap.title_register_success);
                break;
            }
            case "Processing": {
                rootBinding.vilinAccount.setText("Vilin:" + userName);
                rootBinding.vilinStatus.setBackgroundResource(R.mipmap.title_register_in);
                break;
            }
            case "Unregistered":
            case "Disabled":
            default: {
                rootBinding.vilinAccount.setText("Vilin:" + userName);
                rootBinding.vilinStatus.setBackgroundResource(R.mipmap.title_register_fail);
                break;
            }
        }
    }

    private void homeReceive() {
        homeReceiver = new HomeReceiver(this);
        // Listens for the system broadcast sent when system dialogs close, which also fires when
        // the Home key is pressed.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeReceiver, intentFilter);
    }

    /**
     * Only one restore dialog exists per activity; showPopRestoreLive replaces it unless it is
     * already showing the same live.
     */
    LiveEnterDialog liveEnterDialog;
    /**
     * Live id and status the current restore dialog was built for, used to skip re-showing an
     * identical dialog.
     */
    private String dialogLiveId = "";
    private String dialogLiveStatus = "";
    /**
     * Copy of the "live_info" JSON taken out of preferences by performRestoreLive, kept so the
     * request callbacks can write it back when the restore does not go ahead.
     */
    String tempLiveInfo = "";

    /**
     * Entry point of the live restore chain, skipped entirely while a call is in progress. The
     * saved JSON is consumed at once, so a second call finds nothing to restore unless a callback
     * has stored it again.
     */
    public void performRestoreLive() {
        if (CallEventHandler.getInstance().isCalling.getValue()) {
            log.d("MEETINGS_CONNECT_STATUS is true, ignore live restore");
            return;
        }
        String liveId = "";
        String liveName = "";

        tempLiveInfo = Prefs.getStr("live_info", "");
        // Clearing the preference before any request keeps a repeated call from starting a second
        // restore for the same saved live.
        Prefs.commitStr("live_info", "");
        log.d("performRestoreLive() called liveJsonStr: " + tempLiveInfo);
        if (!TextUtils.isEmpty(tempLiveInfo)) {
            Gson gson = new Gson();
            LiveGetLiveInfo.LiveGetLiveInfoResponse response = null;
            // Parse failures are ignored on purpose: the same JSON may have been saved in either
            // of two shapes, and a null result falls through to the other one.
            try {
                response = gson.fromJson(tempLiveInfo, LiveGetLiveInfo.LiveGetLiveInfoResponse.class);
            } catch (Exception ignore) {

            }
            if (response == null) {
                // 按 LiveMessage 格式再解析一次
                LiveMessage liveMessage = null;
                // Only reached when the first parse threw or gave null; if this one fails too,
                // liveId stays empty and doRestoreLive does nothing.
                try {
                    liveMessage = gson.fromJson(tempLiveInfo, LiveMessage.class);
                } catch (Exception ignore) {

                }
                if (liveMessage != null) {
                    liveId = liveMessage.getLive_id();
                    liveName = liveMessage.getLive_name();
                }
            } else {
                liveId = response.getLive_id();
                liveName = response.getLive_name();
            }
            doRestoreLive(liveId, liveName);
        }
    }

    /**
     * Number of delete presses in the current burst, where each press within 1000 ms of the
     * previous one extends the burst.
     */
    protected int deleteClickCount = 0;
    // 记录上次点击删除键的时间
    protected long lastDeleteClickTime = 0;

    /**
     * True only when exactly one delete press came less than 1000 ms ago. Example: delete, then
     * "3" 400 ms later recalls preset 3; delete twice quickly, then "3", gives a count of 2 and
     * does not recall.
     */
    protected boolean processKeySetPreset() {
        return deleteClickCount == 1 && System.currentTimeMillis() - lastDeleteClickTime < 1000;
    }

    /**
     * Sends a memory recall for preset number key, 1 to 9 as taken from the digit key.
     */
    protected void keyActivePreset(int key) {
        MixUtils.PresentSet(this, "memory_recall", key);
    }

    // up log
    private int hangUpClickCount = 0; //点击次数
    private long lastHangUpClickTime = 0L;

    /**
     * Counters are updated before the switch so a key press that also performs an action still
     * counts toward its combo. Keys that break out of the switch, and keys not listed, still reach
     * the default handling at the end.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {//删除键的键值是67
            // The count is not reset after a preset recall, so a second digit within the same
            // second of the delete press also recalls.
            if (System.currentTimeMillis() - lastDeleteClickTime < 1000) {
                deleteClickCount++;//在1秒内点击则加1
            } else {
                deleteClickCount = 1;//点击速度慢则从1开始，因为当前已点击一次了
            }
            lastDeleteClickTime = System.currentTimeMillis();//时间更新
        }
        // Five hang-up presses each under 1000 ms apart open the log upload dialog: the first
        // press sets the count to 1, presses two to five raise it to 5, then the dialog shows and
        // the count returns to 0.
        if (keyCode == 221) {
            if (System.currentTimeMillis() - lastHangUpClickTime < 1000) {
                hangUpClickCount++; //点击次数+1
                lastHangUpClickTime = System.currentTimeMillis(); // 更新时间
                // Every one of these presses also hangs up through the switch below, since the
                // combo check does not consume the event.
                if (hangUpClickCount >= 5) {
                    showUploadLogDialog();
                    hangUpClickCount = 0; //重置次数
                }
            } else {
                // A gap of 1000 ms or more restarts the combo at 1 because this press already
                // counts.
                hangUpClickCount = 1; // 点击速度慢，则重置点击次数
            }
            lastHangUpClickTime = System.currentTimeMillis(); // 更新时间，无论是加1还是重置为1
        } else {
            // Any other key breaks the combo, so the five presses must come without another key
            // between them.
            hangUpClickCount = 0; // 点击其他按钮，则重置点击次数
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    // The digit is the key code minus KEYCODE_0, because KEYCODE_1 to KEYCODE_9
                    // are consecutive values after KEYCODE_0.
                    keyActivePreset(keyCode - KeyEvent.KEYCODE_0);
                    return true;
                }
                break;
            // While in a meeting the call key is consumed and does nothing; otherwise it brings up
            // MainActivity and still falls through to default handling.
            case 220: // 呼叫键
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    Log.i(TAG, "in meeting state ignore key_call");
                    return true;
                }
                // The check compares the exact runtime class name, so MainActivity does not launch
                // itself again.
                if (!getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
                    MixUtils.StartActivity(BaseActivityV2.this, MainActivity.class);
                }
                break;
            // Opens ConferenceControlActivity with the menu key code as a string extra, except
            // when that activity is already in front.
            case KeyEvent.KEYCODE_MENU:
                if (!getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(BaseActivityV2.this, ConferenceControlActivity.class, String.valueOf(KeyEvent.KEYCODE_MENU));
                }
                break;
            case 222: // 电源键
                setPowerDialog();
                return true;
            case 221: // 挂断键
                setHangUp();
                return true;
            // Both volume key codes open the same volume dialog and are consumed, so the default
            // volume handling never sees them.
            case 216: // 音量键
            case 217:
                showVolumeDialog();
                return true;
            case 218: // 静音键
                // The mute key sends an audio-in mute request and is not consumed, so the event
                // still goes to the default handling.
                CommonRequest.getInstance().AudioRequest(API.MUTE_AUDIIN);
                break;
            case 223:
                if (!getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(BaseActivityV2.this, ConferenceControlActivity.class, "far");
                }
                break;
            case 226: // 双流键
                if (!getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(BaseActivityV2.this, ConferenceControlActivity.class, "KEY_DOUBLE_FLOW");
                    Log.i(TAG, "KEY_DOUBLE_FLOW:  -->ConferenceControlActivity");
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any event for another key, down or up, resets the hang-up combo here too, before
        // onKeyDown runs; up events of the hang-up key itself keep the count.
        if (event.getKeyCode() != 221) {
            hangUpClickCount = 0;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        log.d("onBackPressed");
    }

    /**
     * Hangs up when in a meeting or when acting as host; in any other state it only shows a
     * notification.
     */
    private void setHangUp() {
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            CommonRequest.getInstance().setConfControlHangup(BaseActivityV2.this);
        } else {
            if (MeetingStateProvider.getInstance().getValue().ismIsHost()) {
                CommonRequest.getInstance().setConfControlHangup(BaseActivityV2.this);
            } else {
                ToastUtils.ToastNotification(BaseActivityV2.this, MyApp.getString("No meeting connection established"));
            }
        }
    }

    private void startMainActivity(String key) {
        if (!getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
            MixUtils.StartActivity(BaseActivityV2.this, MainActivity.class, key);
        }
    }

    private PowerDialog powerDialog;

    /**
     * The power dialog is created once and reused for the life of the activity. Before showing it
     * over a conference control view, the camera is switched to "indirect"; the dismiss listener
     * then restores "direct" or "indirect" according to getLocalStatus for the video view.
     */
    private void setPowerDialog() {
        if (powerDialog == null) {
            powerDialog = new PowerDialog(BaseActivityV2.this);
        }
        // Pressing the key while the dialog is already showing skips the show and only sets the
        // dismiss listener again.
        if (!powerDialog.isShowing()) {
            if (getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                if (getCallBackData().equals("control_view") || getCallBackData().equals("video_view")) {
                    MixUtils.cameraControl("indirect");
                }
            }
            powerDialog.show();
            Log.d(TAG, "setPowerDialog: " + getCallBackData());
        }
        if (powerDialog != null) {
            // The listener is replaced on every press, so only the latest one is attached and it
            // reads getCallBackData when the dialog closes, not when it opened.
            powerDialog.setOnDismissStateListener(new PowerDialog.OnDismissStateListener() {
                @Override
                public void onDismiss(boolean dismiss) {
                    Log.d(TAG, "setPowerDialog: onDismiss>> :" + dismiss + ">> getCallBackData:" + getCallBackData());
                    if (getCallBackData().equals("video_view")) {
                        if (getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (getCallBackData().equals("control_view")) {
                    }

                }
            });
        }
    }

    private VolumeDialog volumeDialog;

    /**
     * Same show and dismiss camera handling as setPowerDialog, applied to the volume dialog
     * through the standard dismiss listener.
     */
    private void showVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(BaseActivityV2.this);
        }
        if (!volumeDialog.isShowing()) {
            if (getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                if (getCallBackData().equals("control_view") || getCallBackData().equals("video_view")) {
                    MixUtils.cameraControl("indirect");
                }
            }
            volumeDialog.show();
            Log.d(TAG, "setPowerDialog: " + getCallBackData());
        }
        if (volumeDialog != null) {
            volumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getCallBackData().equals("video_view")) {
                        if (getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (getCallBackData().equals("control_view")) {

                    }
                }
            });
        }
    }

    private UpLogDialog upLogDialog;

    /**
     * Same show and dismiss camera handling as setPowerDialog, applied to the log upload dialog
     * opened by the hang-up combo.
     */
    private void showUploadLogDialog() {
        if (upLogDialog == null) {
            upLogDialog = new UpLogDialog(BaseActivityV2.this);
        }
        if (!upLogDialog.isShowing()) {
            if (getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                if (getCallBackData().equals("control_view") || getCallBackData().equals("video_view")) {
                    MixUtils.cameraControl("indirect");
                }
            }
            upLogDialog.show();
            Log.d(TAG, "setPowerDialog: " + getCallBackData());
        }
        if (upLogDialog != null) {
            upLogDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getCallBackData().equals("video_view")) {
                        if (getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (getCallBackData().equals("control_view")) {

                    }

                }
            });
        }
    }


    /**
     * Returns an empty string here, so none of the "control_view" or "video_view" camera branches
     * in the dialog methods run unless a subclass overrides this.
     */
    public String getCallBackData() {
        return "";
    }

    /**
     * Returns false here, which makes the dismiss handlers choose "indirect" for the video view
     * unless a subclass overrides it.
     */
    public boolean getLocalStatus() {
        return false;
    }


    /**
     * Second step of the restore chain: asks for the current call list and only goes on when no
     * call is active.
     */
    private void checkIfConfConnected(LiveGetLiveInfo.LiveGetLiveInfoResponse liveResponse) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        log.d("checkIfConfConnected: " + response.toString() + "....");
                        // Nothing happens unless MixUtils.isEquals accepts the response, so a
                        // rejected response neither continues nor stores the live info again.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                // An empty call list means no conference is connected, so the
                                // auto-answer setting decides between joining the live and asking
                                // the user.
                                if (jsonArray.length() == 0) {
                                    checkAutoAnswer(liveResponse);
                                } else {
                                    // With a call active, the consumed JSON is stored again for a
                                    // later attempt, but only if nothing newer was saved to
                                    // "live_info" meanwhile.
                                    if (TextUtils.isEmpty(Prefs.getStr("live_info", ""))) {
                                        Prefs.commitStr("live_info", tempLiveInfo);
                                        tempLiveInfo = "";
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.e("onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * First request of the restore chain, sent only for a non-empty live id. If it fails, the
     * saved JSON is written back under the same rule as in checkIfConfConnected.
     */
    private void doRestoreLive(String liveId, String liveName) {
        log.i("doRestoreLive: ");
        if (!TextUtils.isEmpty(liveId)) {
            LiveGetLiveInfo liveGetLiveInfo = new LiveGetLiveInfo(liveId);
            liveGetLiveInfo.request(new BaseRequestListener<LiveGetLiveInfo.LiveGetLiveInfoResponse>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    log.d("onErrorResponse() called with: volleyError = [" + volleyError + "]");
                    if (TextUtils.isEmpty(Prefs.getStr("live_info", ""))) {
                        Prefs.commitStr("live_info", tempLiveInfo);
                        tempLiveInfo = "";
                    }
                }

                @Override
                public void onResponse(LiveGetLiveInfo.LiveGetLiveInfoResponse response) {
                    // A live that has ended, or a null response, ends the chain without writing
                    // the saved JSON back.
                    if (response != null && response.getStatus() != ConferenceState.ENDED) {
                        // The name comes from the saved JSON and replaces the name in the fresh
                        // response before it is passed on.
                        response.setLive_name(liveName);
                        // Current live id and status are stored before the call check, so they
                        // hold this live even if the chain stops at the next step.
                        Prefs.commitStr("current_live_id", response.getLive_id());
                        Prefs.commitStr("current_live_status", response.getLive_status());
                        checkIfConfConnected(response);
                    }
                }
            });

        }
    }

    /**
     * Last step of the restore chain: reads the general settings and acts only on a toggle entry
     * with key "auto-answer". With no such entry nothing happens; an entry without "t", or a
     * toggle without "k" or a boolean "v", throws and ends the scan.
     */
    private void checkAutoAnswer(final LiveGetLiveInfo.LiveGetLiveInfoResponse liveResponse) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_GENERAL_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        log.d(response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("v");
                            // If more than one auto-answer toggle is present, each of them
                            // triggers its own action.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String t = jsonObject.getString("t");
                                switch (t) {
                                    case "toggle":
                                        String k = jsonObject.getString("k");
                                        boolean v = jsonObject.getBoolean("v");
                                        if (k.equals("auto-answer")) {
                                            if (v) {//自动应答
                                                log.i("onResponse: >>doStartLive");
                                                doStartLive(liveResponse);
                                            } else {
                                                log.i("onResponse: >>showPopRestoreLive");
                                                showPopRestoreLive(liveResponse);
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log.d(error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }


    /**
     * Shows the dialog offering to join the restored live, unless the activity is finishing,
     * because a window cannot be added to a finishing activity.
     */
    private void showPopRestoreLive(LiveGetLiveInfo.LiveGetLiveInfoResponse liveResponse) {
        log.i("showPopRestoreLive: isFinishing()>> " + isFinishing() + "  Live_id>> " + liveResponse.getLive_id() + "  Live_status>> " + liveResponse.getLive_status());
        String live_Id = liveResponse.getLive_id();
        String live_Status = liveResponse.getLive_status();
        String live_id2 = Prefs.getStr("current_live_id", "");
        String live_status2 = Prefs.getStr("current_live_status", "");
        log.i("showPopRestoreLive2:  live_Id>> " + live_id2 + "  live_Status>> " + live_status2);
        if (isFinishing()) {
            return;
        }
        // A dialog that is hidden, or shows a different live id or status, is dismissed and
        // replaced; only a showing dialog for the same id and status is kept.
        if (liveEnterDialog != null) {
            // The current live id and status were just stored from this response by doRestoreLive,
            // so the live of the dialog itself is compared: a showing dialog of the same live stays.
            if (liveEnterDialog.isShowing() && TextUtils.equals(live_Id, dialogLiveId) && TextUtils.equals(live_Status, dialogLiveStatus)) {//避免重复弹出
                log.i("showPopRestoreLive: is equal!");
                return;
            } else {
                liveEnterDialog.dismiss();
                liveEnterDialog = null;
            }
        }
        // The id and status are recorded together with the new dialog so the next call can tell
        // whether it shows the same live.
        liveEnterDialog = new LiveEnterDialog(this, liveResponse);
        dialogLiveId = live_Id;
        dialogLiveStatus = live_Status;
        liveEnterDialog.show();
    }

    /**
     * Chosen when auto-answer is on: goes straight to the live screen with the fresh live info and
     * no confirmation.
     */
    private void doStartLive(LiveGetLiveInfo.LiveGetLiveInfoResponse response) {
        LiveActivity.forward(this, response);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
