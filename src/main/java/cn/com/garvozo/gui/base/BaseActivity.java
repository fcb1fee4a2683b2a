/*
 * Supplies shared behaviour for the app's activities: empty defaults for the AbstractActivity
 * setup hooks, lifecycle logging, and one onKeyDown that maps remote-control key codes to actions.
 * Keys open ConferenceControlActivity or MainActivity, send mute and hang-up requests, recall
 * camera presets, or show the volume, power and log-upload dialogs. Those dialogs are created on
 * first use, kept in fields and reused. Before one is shown from ConferenceControlActivity in
 * control_view or video_view the camera is switched to indirect, and on dismissal video_view gets
 * direct or indirect control from getLocalStatus. Time-windowed counters for the delete and
 * hang-up keys carry state from one key press to the next.
 */
package cn.com.garvozo.gui.base;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.activity.live.PlaybackActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.PowerDialog;
import cn.com.garvozo.gui.view.UpLogDialog;
import cn.com.garvozo.gui.view.VolumeDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public abstract class BaseActivity extends AbstractActivity {
    /**
     * Fixed tag for the lifecycle and key logs, unlike TAG, which carries the subclass's simple
     * name.
     */
    private static final String TAGs = "BaseActivity";
    /**
     * Each dialog is created on first use and reused afterwards.
     */
    private PowerDialog powerDialog;
    private UpLogDialog upLogDialog;
    private VolumeDialog volumeDialog;
    /**
     * Debug Tag
     */
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void initTranslation() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int onLayoutView() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAGs, "onResume");
    }

    @Override
    protected void onPause() {

        super.onPause();
        Log.i(TAGs, "onPause");
    }

    @Override
    protected void onStop() {
        // Closes the volume and log-upload dialogs, if they were ever created, before the activity
        // stops.
        if (Objects.nonNull(volumeDialog)) {
            volumeDialog.dismiss();
        }
        if (Objects.nonNull(upLogDialog)) {
            upLogDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAGs, "onDestroy: ");
    }

    @Override
    protected void onReceiveMsg(String jsonObj) {
    }

    /**
     * Hang-up press counter and the time of the last press; five presses, each less than 1000 ms
     * after the one before, open the log-upload dialog.
     */
    private int hangUpClickCount = 0;
    private long lastHangUpClickTime = 0;
    /**
     * Delete-key counter and timestamp, protected so subclasses can read them; processKeySetPreset
     * checks them to decide whether a digit key recalls a preset.
     */
    protected int deleteClickCount = 0;
    protected long lastDeleteClickTime = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key other than hang-up clears the hang-up count before the event is dispatched on to
        // onKeyDown, so the five presses must come with no other key between them.
        if (event.getKeyCode() != 221) { // hang-up key
            hangUpClickCount = 0;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAGs, "onKeyDown: Base:" + keyCode);

        // Handle the delete key
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // A delete press less than 1000 ms after the previous one adds to the count, otherwise
            // the count restarts at 1; for example, presses 300 ms apart give 1 and then 2.
            if (System.currentTimeMillis() - lastDeleteClickTime < 1000) {
                deleteClickCount++;
            } else {
                deleteClickCount = 1;
            }
            lastDeleteClickTime = System.currentTimeMillis();
        }


        // Pressing the hang-up key five times in quick succession opens the log upload dialog
        if (keyCode == 221) {
            // Example: presses at 0, 400, 800, 1200 and 1600 ms, the first coming more than a
            // second after any earlier one, give counts 1 to 5; the fifth opens the dialog and the
            // count goes back to 0.
            if (System.currentTimeMillis() - lastHangUpClickTime < 1000) {
                hangUpClickCount++;
                lastHangUpClickTime = System.currentTimeMillis();

                if (hangUpClickCount >= 5) {
                    showUploadLogDialog();
                    hangUpClickCount = 0;
                }
            } else {
                hangUpClickCount = 1;
            }
            lastHangUpClickTime = System.currentTimeMillis();
        } else {
            hangUpClickCount = 0;
        }

        // Cases that return true consume the key; the others run their action and then fall
        // through to super.onKeyDown.
        switch (keyCode) {
            case 211:
            case 212:
            case 225:
                // The class-name check keeps ConferenceControlActivity from opening itself again,
                // and the live and playback screens are also left alone here; all three key codes
                // pass the same extra, "211".
                if (!this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity") && !(this instanceof LiveActivity) && !(this instanceof PlaybackActivity)) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, String.valueOf(211));
                }
                break;

            case 223: // far end control
                if (!this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "far");
                }
                break;

            case 226:
                if (!this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "KEY_DOUBLE_FLOW");
                    Log.i(TAG, "KEY_DOUBLE_FLOW:  -->ConferenceControlActivity");
                }
                break;
            // A digit pressed right after a single delete press recalls a camera preset. KEYCODE_1
            // is 8, so keyCode - 7 maps digits 1 to 9 to indices 1 to 9; for example, KEYCODE_3
            // (10) gives 3. Any other digit press goes on to super.onKeyDown.
            case KeyEvent.KEYCODE_1: // preset
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (processKeySetPreset()) {
                    keyActivePreset(keyCode - 7);
                    return true;
                }
                break;

            case 218: // mute
                CommonRequest.getInstance().AudioRequest(API.MUTE_AUDIIN);
                break;

            case 216: // volume
            case 217:
                showVolumeDialog();
                return true;

            case 222: // power
                setPowerDialog();
                return true;

            case 220: // call
                // While in a meeting the call key is consumed and does nothing else; otherwise it
                // opens MainActivity unless that is already the current activity, then falls
                // through to super.
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    Log.i(TAG, "in meeting state ignore key_call");
                    return true;
                }
                if (!getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
                    MixUtils.StartActivity(this, MainActivity.class);
                }
                break;

            case 221: // hang up
                setHangUp();
                return true;


            case KeyEvent.KEYCODE_MENU:
                if (!this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, String.valueOf(KeyEvent.KEYCODE_MENU));
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected boolean processKeySetPreset() {
        // True only when the delete key was pressed exactly once and less than 1000 ms ago, so a
        // double press (count 2) or an old press does not arm preset recall.
        return deleteClickCount == 1 && (System.currentTimeMillis() - lastDeleteClickTime < 1000);
    }

    /**
     * Recalls the given preset index through MixUtils with the "memory_recall" action; it is
     * protected so subclasses can handle presets their own way.
     */
    protected void keyActivePreset(int index) {
        MixUtils.PresentSet(this, "memory_recall", index);
    }


    private void showUploadLogDialog() {
        if (upLogDialog == null) {
            upLogDialog = new UpLogDialog(this);
        }
        if (!upLogDialog.isShowing()) {
            // The camera switches to indirect only in ConferenceControlActivity showing
            // control_view or video_view; with the default empty getCallBackData this test never
            // matches.
            if (this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")
                    && (this.getCallBackData().equals("control_view") || this.getCallBackData().equals("video_view"))) {
                MixUtils.cameraControl("indirect");
            }
            upLogDialog.show();
            Log.d(TAG, "setPowerDialog: " + this.getCallBackData());
        }
        if (upLogDialog != null) {
            // The listener is set again on each call and replaces the earlier one. On dismissal,
            // video_view gets direct camera control if getLocalStatus is true and indirect
            // otherwise, while other views leave the camera as it is.
            upLogDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (BaseActivity.this.getCallBackData().equals("video_view")) {
                        if (BaseActivity.this.getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (BaseActivity.this.getCallBackData().equals("control_view")) {

                    }

                }
            });
        }
    }
    /**
     * @Description Setup hang up the meeting
     */
    private void setHangUp() {
        // A hang-up request is sent if the terminal is in a meeting or is the host; otherwise the
        // user only sees a toast.
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            CommonRequest.getInstance().setConfControlHangup(this);
        } else if (MeetingStateProvider.getInstance().getValue().ismIsHost()) {
            CommonRequest.getInstance().setConfControlHangup(this);
        } else {
            ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
        }
    }


    /**
     * Shows the volume dialog with the same lazy creation and camera handling as the log-upload
     * dialog; it is public, so other classes can open it too.
     */
    public void showVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(this);
        }
        if (!volumeDialog.isShowing()) {
            if (this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")
                    && (this.getCallBackData().equals("control_view") || this.getCallBackData().equals("video_view"))) {
                MixUtils.cameraControl("indirect");
            }
            volumeDialog.show();
            Log.d(TAG, "setPowerDialog: " + this.getCallBackData());
        }
        if (volumeDialog != null) {
            volumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (BaseActivity.this.getCallBackData().equals("video_view")) {
                        if (BaseActivity.this.getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (BaseActivity.this.getCallBackData().equals("control_view")) {

                    }

                }
            });
        }
    }
    /**
     * @Description Display the power dialog
     */
    private void setPowerDialog() {

        // Same lazy creation and camera handling as the other dialogs, but dismissal is reported
        // through PowerDialog's own state listener, whose flag is only logged.
        if (powerDialog == null) {
            powerDialog = new PowerDialog(this);
        }
        if (!powerDialog.isShowing()) {
            if (this.getClass().getName().equals("cn.com.garvozo.gui.activity.ConferenceControlActivity")
                    && (this.getCallBackData().equals("control_view") || this.getCallBackData().equals("video_view"))) {
                MixUtils.cameraControl("indirect");
            }
            powerDialog.show();// Display the power dialog
            Log.d(TAG, "setPowerDialog: " + this.getCallBackData());
        }
        if (powerDialog != null) {
            powerDialog.setOnDismissStateListener(new PowerDialog.OnDismissStateListener() {
                @Override
                public void onDismiss(boolean isDismiss) {
                    Log.d(TAG, "setPowerDialog: onDismiss>> :" + isDismiss + ">> getCallBackData:" + BaseActivity.this.getCallBackData());
                    if (BaseActivity.this.getCallBackData().equals("video_view")) {
                        if (BaseActivity.this.getLocalStatus()) {
                            MixUtils.cameraControl("direct");
                        } else {
                            MixUtils.cameraControl("indirect");
                        }
                    } else if (BaseActivity.this.getCallBackData().equals("control_view")) {

                    }
                }
            });
        }

    }

    /**
     * @param keyCode extra passed to MainActivity
     * @Description Opens MainActivity unless it is already the current activity
     */
    private void startMainActivity(String keyCode) {
        if (!this.getClass().getName().equals("cn.com.garvozo.gui.activity.MainActivity")) {
            MixUtils.StartActivity(this, MainActivity.class, keyCode);
        }
    }

    /**
     * @param isCheck whether content sharing is currently on
     * @Description querying an API to determine whether the current terminal is connected to a conference,
     * then starts or stops content sharing
     */
    private void getCallList(boolean isCheck) {
        Log.i(TAG, "getCallList: " + isCheck);
        // The response's "v" array is the call list: if it is empty a toast is shown, otherwise
        // isCheck false opens the presentation and true closes it.
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, API.GET_CALLLIST, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString() + "....");

                        // The array is read only when MixUtils.isEquals accepts the response;
                        // other responses give no feedback, and network errors are only logged.
                        if (MixUtils.isEquals(response)) {
                            try {
                                JSONArray array = response.getJSONArray("v");
                                if (array.length() == 0) {
                                    ToastUtils.ToastNotification(BaseActivity.this, MyApp.getString("No meeting connection established"));
                                } else {
                                    if (!isCheck) {
                                        getCheckRequest(API.OPEN_PRESENTATION);
                                    } else {
                                        getCheckRequest(API.CLOSE_PRESENTATION);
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
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        // The request is queued on the app-wide request queue, and the listeners run once it
        // completes.
        MyApp.get().getRequest().add(jsonArrayRequest);
    }


    /**
     * @param url the start or stop presentation API
     * @Description Sends a request to start or stop content sharing
     */
    private void getCheckRequest(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //start or stop content share
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, response.toString());
                } else {
                    ToastUtils.ToastNotification(BaseActivity.this, MyApp.getString("Unknown reason"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAGs, "onBackPressed");
    }

    /**
     * Defaults read by the dialog camera handling; subclasses override them to report the local
     * camera state and the name of the current view.
     */
    @Override
    public boolean getLocalStatus() {
        return false;
    }

    @Override
    public String getCallBackData() {
        return "";
    }
}
