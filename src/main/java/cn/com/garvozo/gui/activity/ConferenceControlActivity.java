/*
 * Runs a remote-control-driven conference screen that moves between preview, camera control, the
 * control panel, a DTMF keypad, preset saving and a second-stream (double-flow) panel. Key
 * handlers, intent extras, network callbacks, websocket messages and AsyncEvent notifications post
 * values into five MutableLiveData fields (display, camera, double-flow, QR and camera-role
 * state). The observers registered in onCreate and initData turn those values into view visibility
 * or camera requests. A ZNHandler message with what 0 brings the screen back to preview, and most
 * handlers cancel and re-arm it with delays of 0, 3, 10 or 30 seconds. Right-side fragments in the
 * slot are switched through ConferenceControlFragmentViewModel.index. The websocket and AsyncEvent
 * callbacks added in onCreate are removed again in onDestroy.
 */
package cn.com.garvozo.gui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingPresetActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivityV2;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.databinding.ActivityConferenceBinding;
import cn.com.garvozo.gui.fragment.control.ConferenceControlFragmentViewModel;
import cn.com.garvozo.gui.fragment.control.FragmentConferenceClose;
import cn.com.garvozo.gui.fragment.control.FragmentControlDetails;
import cn.com.garvozo.gui.fragment.control.FragmentControlFlow;
import cn.com.garvozo.gui.fragment.control.FragmentControlLayoutV4;
import cn.com.garvozo.gui.fragment.control.FragmentControlRecord;
import cn.com.garvozo.gui.fragment.controlv2.ConferenceControlFragment;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ConferenceFragmentContact;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.request.common.GetTurnControlRequest;
import cn.com.garvozo.gui.request.common.GetZoomChageRequest;
import cn.com.garvozo.gui.state.MeetingState;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.AES;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.utils.ZXingUtils;
import cn.com.garvozo.gui.view.DisableRecordDialog;
import cn.com.garvozo.gui.view.LoadDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmezo.conf.asyncevent.AudioObservable;
import com.zalmezo.conf.asyncevent.base.AsyncEvent;
import com.zalmezo.conf.data.CallListData;
import com.zalmezo.conf.request.Call;
import com.zalmezo.conf.request.Camera;
import com.zalmezo.conf.request.Video;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.event.BaseWebSocket;
import com.zalmezo.vilin.event.ConferenceWebSocket;
import com.zalmezo.vilin.request.Conference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ConferenceControlActivity extends BaseActivityV2<ActivityConferenceBinding> implements
        View.OnKeyListener,
        View.OnFocusChangeListener {
    private static final String TAG = "ConferenceActivity:";
    /**
     * Static, so one loading dialog is shared by every instance. Each initData call replaces it,
     * the static dismiss() closes it only when it is showing, and onDestroy clears the reference.
     */
    public static LoadDialog tipLoadDialog;
    protected final Logger log = Logger.get(this);
    /**
     * Request helpers created once per activity. conference sets the cloud recording flag, call
     * reads the calling list, camera sends move, zoom, preset, mode and role commands, and video
     * queries and toggles the second stream, the presentation preview and the display mode.
     */
    private final Conference conference = new Conference();
    Call call = new Call();
    Camera camera = new Camera();
    Video video = new Video();
    /**
     * Set by the first ACTION_DOWN of an arrow or zoom key and cleared by its ACTION_UP in
     * dispatchKeyEvent. A held key that auto-repeats therefore sends one start command to the far
     * camera and then one stop.
     */
    private boolean isFirst;
    /**
     * Set true by the control-panel and layout buttons and false by the record and second-video
     * buttons. onKey uses it to decide where left and right navigation go from the QR views and
     * the record button.
     */
    private boolean isVerticalLayout;
    /**
     * Zoom seek bar position, recomputed as zoom-value / 255 with integer division each time a
     * zoom value arrives. For example a zoom-value of 2040 gives 8, and any value below 255 gives
     * 0.
     */
    private int defaultProgress = 8;
    /**
     * QR bitmap built in updateQRCode and shown in ivQrCode. onDestroy recycles it if it has not
     * been recycled already.
     */
    private Bitmap qrImage;
    // 是否发送成 ？

    boolean isSendSuccess = false;
    /**
     * Posts the return-to-preview message. It is created first in onCreate because onResume, the
     * observers' callers and the key handlers all schedule or cancel messages on it.
     */
    private ZNHandler znHandler;
    /**
     * Becomes true 2 seconds after each onResume and false in onDestroy. While it is false, a back
     * press outside a meeting with an extra set does not open MainActivity; it falls to the branch
     * that hides the conference and QR views and consumes the key.
     */
    private boolean delayFlag = false;
    /**
     * Message what used for every preview timeout. ZNHandler accepts only 0 and throws
     * IllegalStateException for any other what, so this value must stay 0.
     */
    public int PREVIEW_VALUE = 0;

    //录像状态
    private boolean isRecord = false;

    // 添加所有 fragment
    private final List<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * Its index LiveData selects which right-side fragment the observer in onCreate puts into the
     * slot.
     */
    protected ConferenceControlFragmentViewModel conferenceControlFragmentViewModel;

    /**
     * Shared with the right-side fragments. This activity posts HIDE_RIGHT_AREA to it when a
     * meeting ends and ON_KEY_DOWN_RIGHT when DPAD right is pressed on the record button in the
     * vertical layout.
     */
    protected ConferenceFragmentContact conferenceFragmentContact;
    /**
     * Right-side fragments created eagerly. Each one is added to fragmentArrayList in onCreate;
     * showFragment adds it to R.id.slot the first time it is shown and afterwards only shows or
     * hides it.
     */
    private FragmentControlLayoutV4 FragmentControlLayoutV3 = new FragmentControlLayoutV4();
    private FragmentConferenceClose fragmentConferenceClose = new FragmentConferenceClose();
    private ConferenceControlFragment fragmentConferenceControl = new ConferenceControlFragment();
    private FragmentControlFlow fragmentControlFlow = new FragmentControlFlow();
    private FragmentControlDetails fragmentControlDetails = new FragmentControlDetails();
    private FragmentControlRecord fragmentControlRecord = new FragmentControlRecord();

    /**
     * Receives AsyncEvent notifications: zoom reports, presentation open/close results and
     * camera-control status. It is registered in onCreate and removed in onDestroy.
     */
    private final EventCallback eventCallback = new EventCallback();


    //Create enumeration, indicate current user interface, conference control interface, control panel interface, photo settings interface
    private final MutableLiveData<DisplayState> displayState = new MutableLiveData<>();
    /**
     * Tells whether the local camera or the far end is under control. The arrow and zoom handlers
     * in dispatchKeyEvent send Turn and Zoom requests only when this is set and not LOCAL.
     */
    private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>();
    /**
     * Double-flow (second stream) state. TRUE selects the second-video button, checks the toggle
     * and, while CONFERENCE_CONTROL is shown, shows sendFlowArea.
     */
    private final MutableLiveData<DulFlowsStatus> dulFlowStatus = new MutableLiveData<>();
    private final MutableLiveData<QrCodeState> qrCodeState = new MutableLiveData<>();
    /**
     * Each posted value is forwarded to the camera by the observer in onCreate as setMode direct
     * or setMode indirect.
     */
    private final MutableLiveData<CameraRole> cameraRole = new MutableLiveData<>();

    /**
     * Filled through registerMyKeyEventListener. The back key is handed to every entry while one
     * of the right-side fragments is visible.
     */
    private ArrayList<KeyEventListener> mKeyEventListeners = new ArrayList<>();
    /**
     * Each websocket message must be a JSON object, or getAsJsonObject throws. A message with a
     * state field is re-posted on EventBus as a MessageBean. State 11 also hides the conference
     * layout, stores END_MEETING in Prefs so that later onCreate calls and the close button see
     * it, and tells the fragments to hide the right area.
     */
    private final BaseWebSocket.MessageCallback mConferenceCallback = new BaseWebSocket.MessageCallback() {
        @Override
        public void onMessage(String message) {
            log.i(TAG, "msg=", message);
            JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
            if (jsonObject.has("state")) {
                EventBus.getDefault().post(new MessageBean(message));
                //Get the state value=11, the meeting is terminated
                if (jsonObject.get("state").getAsInt() == 11) {
                    binding.layoutConference.setVisibility(View.GONE);
                    Prefs.commitBool("END_MEETING", true);
                    conferenceFragmentContact.index.postValue(ConferenceFragmentContact.Index.HIDE_RIGHT_AREA);
                }

            }
        }

    };


    @Override
    public void onBackPressed() {

        // While a meeting is active the back action is dropped, so super.onBackPressed is reached
        // only outside a meeting.
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            return;
        }
        Log.i(TAG, "onBackPressed: ");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        log.i("onResume>> ");
        super.onResume();
        // Back to MainActivity is allowed only after this 2 second delay. The no-argument Handler
        // uses the current thread's looper, so the flag is written on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //execute the task
                delayFlag = true;
            }
        }, 2000);
        // Each resume shows the camera controls and arms a 3 second return to preview. postValue
        // keeps only the latest pending value, so if the PREVIEW posted in onCreate has not been
        // delivered yet, this CAMERA_CONTROL replaces it.
        displayState.postValue(DisplayState.CAMERA_CONTROL);
        znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 3000);
        rootBinding.statusBar.setVisibility(View.GONE);
    }

    @Override
    public String getCallBackData() {
        // Cancels the pending preview timeout, then reports the current screen: control_view while
        // CONFERENCE_CONTROL is shown, and video_view from the inner else otherwise.
        znHandler.removeMessages(PREVIEW_VALUE);
        if (displayState.getValue().equals(DisplayState.CONFERENCE_CONTROL)) {
            return "control_view";
        } else {
            if (displayState.getValue().equals(DisplayState.CONFERENCE_CONTROL)
                    && displayState.getValue().equals(DisplayState.PREVIEW)) {
                return super.getCallBackData();
            } else {
                return "video_view";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log.i("onCreate>>");
        super.onCreate(savedInstanceState);

        // control screen set timeout return
        znHandler = new ZNHandler(this);


        // Both view models must exist before the observers and button listeners below are set up,
        // since those post to their index LiveData.
        conferenceControlFragmentViewModel = viewModelProvider.get(ConferenceControlFragmentViewModel.class);
        conferenceFragmentContact = viewModelProvider.get(ConferenceFragmentContact.class);
        //Add fragment to fragmentArrayList collection, used to hide other fragment
        fragmentArrayList.add(fragmentConferenceClose);
        // The list order does not affect showFragment. The list is used to find the other visible
        // fragments to hide, and shouldDispatchKeyEventToFragment uses it to decide whether back
        // goes to the fragments.
        fragmentArrayList.add(fragmentConferenceControl);
        fragmentArrayList.add(fragmentControlDetails);
        fragmentArrayList.add(fragmentControlFlow);
        fragmentArrayList.add(FragmentControlLayoutV3);
        fragmentArrayList.add(fragmentControlRecord);
        // HIDE collapses to the small llHideQrCode entry and focuses it; SHOW expands
        // layoutShowQrCode and focuses it. The two click listeners further down switch between
        // these two states.
        qrCodeState.observe(this, state -> {
            switch (state) {
                case HIDE:
                    binding.layoutShowQrCode.setVisibility(View.GONE);
                    binding.llHideQrCode.setVisibility(View.VISIBLE);
                    binding.llHideQrCode.requestFocus();
                    break;
                case SHOW:
                    binding.layoutShowQrCode.setVisibility(View.VISIBLE);
                    binding.llHideQrCode.setVisibility(View.GONE);
                    binding.layoutShowQrCode.requestFocus();
                    break;
                case NO_CLOUD_MEETING:
                    binding.layoutShowQrCode.setVisibility(View.GONE);
                    binding.llHideQrCode.setVisibility(View.GONE);
                    break;
            }
        });
        // Translates the role into the camera's control mode. A repeated value is sent again,
        // because LiveData delivers every posted value to its observer.
        cameraRole.observe(this, role -> {
            switch (role) {
                case DIRECT:
                    getCameraReq("setMode", "direct");
                    break;
                case INDIRECT:
                    getCameraReq("setMode", "indirect");
                    break;
            }
        });
        // ConferenceControlFragmentContact Observe the rightgt side control bar switching interface
        conferenceControlFragmentViewModel.index.observe(this, index -> {
            // Each index puts one fragment into the slot. showRightFragment also switches to
            // CONFERENCE_CONTROL and re-arms a 30 second preview timeout.
            switch (index) {
                case LAYOUT:
                    // Right side layout change interface
                    showRightFragment(FragmentControlLayoutV3);
                    break;
                case RECORD:
                    // Right side recording interface
                    showRightFragment(fragmentControlRecord);
                    break;
                case CLOSE:
                    // Right side closes the conference interface
                    showRightFragment(fragmentConferenceClose);
                    break;
                case FLOW:
                    // Right side second lane set-up interface
                    showRightFragment(fragmentControlFlow);
                    break;
                case CONFERENCE_CONTROL:
                    // Right side conference control interface
                    showRightFragment(fragmentConferenceControl);
                    break;
                case DETAILS:
                    // Right side meeting details
                    showRightFragment(fragmentControlDetails);
                    break;
            }
        });

        // Observe the interface switching and listen on the interface display and visibility settings
        displayState.observe(this, state -> {

            // Most cases set every panel's visibility explicitly. A few views are touched only by
            // some cases and otherwise keep what they had: llAudioView (PREVIEW), save (PRESET),
            // layoutShowQrCode (DOUBLE_FLOW) and the status bar, which KEYBOARD leaves alone.
            switch (state) {
                case KEYBOARD:
                    binding.layoutConference.setVisibility(View.GONE);
                    binding.slot.setVisibility(View.GONE);
                    binding.sendFlowArea.setVisibility(View.GONE);
                    binding.llSendRecord.setVisibility(View.GONE);
                    //Hide camera controller
                    binding.cameraMoveIndicator.setVisibility(View.GONE);
                    binding.cameraZoomIndicator.setVisibility(View.GONE);
                    binding.layoutKeyboard.setVisibility(View.VISIBLE);
                    // hide double flows
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    break;
                case CONFERENCE_CONTROL:
                    rootBinding.statusBar.setVisibility(View.VISIBLE);
                    //Show conference control interface
                    binding.layoutConference.setVisibility(View.VISIBLE);
                    binding.slot.setVisibility(View.VISIBLE);
                    // sendFlowArea is shown only when double flow is TRUE. The dulFlowStatus
                    // observer keeps it in step while this state stays current.
                    if (dulFlowStatus.getValue() != null && dulFlowStatus.getValue().equals(DulFlowsStatus.TRUE)) {
                        binding.sendFlowArea.setVisibility(View.VISIBLE);
                    } else {
                        binding.sendFlowArea.setVisibility(View.GONE);
                    }
                    // isRecord mirrors the cloud meeting's record flag, which the observer in
                    // initData keeps up to date.
                    binding.llSendRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);
                    //Hide camera controller
                    binding.cameraMoveIndicator.setVisibility(View.GONE);
                    binding.cameraZoomIndicator.setVisibility(View.GONE);
                    binding.layoutKeyboard.setVisibility(View.GONE);
                    // hide double flows
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    break;
                case CAMERA_CONTROL:
                    rootBinding.statusBar.setVisibility(View.GONE);
                    binding.layoutConference.setVisibility(View.GONE);
                    binding.slot.setVisibility(View.GONE);
                    binding.sendFlowArea.setVisibility(View.GONE);
                    binding.llSendRecord.setVisibility(View.GONE);
                    //Camera Direction Controller
                    binding.cameraMoveIndicator.setVisibility(View.VISIBLE);
                    binding.cameraZoomIndicator.setVisibility(View.VISIBLE);
                    binding.layoutKeyboard.setVisibility(View.GONE);
                    // hide double flows
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    break;
                case PREVIEW:
                    rootBinding.statusBar.setVisibility(View.GONE);
                    // show meeting  status
                    binding.llAudioView.setVisibility(View.VISIBLE);

                    binding.layoutConference.setVisibility(View.GONE);
                    binding.slot.setVisibility(View.GONE);
                    binding.sendFlowArea.setVisibility(View.GONE);
                    binding.llSendRecord.setVisibility(View.GONE);
                    //Camera Direction Controller
                    binding.cameraMoveIndicator.setVisibility(View.GONE);
                    binding.cameraZoomIndicator.setVisibility(View.GONE);
                    binding.layoutKeyboard.setVisibility(View.GONE);
                    // hide double flows
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    break;
                case PRESET:
                    rootBinding.statusBar.setVisibility(View.GONE);
                    binding.layoutConference.setVisibility(View.GONE);
                    binding.slot.setVisibility(View.GONE);
                    binding.sendFlowArea.setVisibility(View.GONE);
                    binding.llSendRecord.setVisibility(View.GONE);
                    //Camera Direction Controller
                    binding.cameraMoveIndicator.setVisibility(View.VISIBLE);
                    binding.cameraZoomIndicator.setVisibility(View.GONE);
                    binding.layoutKeyboard.setVisibility(View.GONE);
                    //save button must be displayed.
                    binding.save.setVisibility(View.VISIBLE);
                    // hide double flows
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    break;
                case DOUBLE_FLOW:
                    rootBinding.statusBar.setVisibility(View.GONE);
                    binding.layoutConference.setVisibility(View.GONE);
                    binding.slot.setVisibility(View.GONE);
                    binding.layoutShowQrCode.setVisibility(View.GONE);
                    binding.sendFlowArea.setVisibility(View.GONE);
                    binding.llSendRecord.setVisibility(View.GONE);
                    //Camera Direction Controller
                    binding.cameraMoveIndicator.setVisibility(View.GONE);
                    binding.cameraZoomIndicator.setVisibility(View.GONE);
                    binding.layoutKeyboard.setVisibility(View.GONE);
                    // show double flows
                    binding.layoutFlowsControl.setVisibility(View.VISIBLE);
                    break;
                case SETTING:
                    // SETTING opens the settings screen only outside a meeting. displayState keeps
                    // the value SETTING afterwards until something posts another state.
                    if (MeetingStateProvider.getInstance().getValue().isInMeeting()) return;
                    MixUtils.StartActivity(this, SettingsActivity.class);
                    break;
            }
        });
        cameraState.observe(this, state -> {
            switch (state) {
                case LOCAL:

                    break;
                case REMOTE:

                    break;
            }
        });


        // Updates the toggle and the second-video button selection, then adjusts sendFlowArea only
        // if the control panel is the current screen.
        dulFlowStatus.observe(this, status -> {
            switch (status) {
                case TRUE:
                    binding.conferenceSecondVideo.setSelected(true);
                    binding.btnTurnOnDoubleFlows.setChecked(true);
                    break;
                case FALSE:
                    binding.conferenceSecondVideo.setSelected(false);
                    binding.btnTurnOnDoubleFlows.setChecked(false);
                    break;
            }

            if (displayState.getValue() == DisplayState.CONFERENCE_CONTROL) {
                if (status == DulFlowsStatus.TRUE) {
                    binding.sendFlowArea.setVisibility(View.VISIBLE);
                } else {
                    binding.sendFlowArea.setVisibility(View.GONE);
                }
            }
        });

        // End listen
        if (Prefs.getBool("END_MEETING", false)) {
            // END_MEETING is kept in Prefs, so a meeting ended earlier keeps the conference layout
            // hidden the next time this screen is created. This class only ever writes true to it.
            binding.layoutConference.setVisibility(View.GONE);
        }
        // Double turn on/off
        binding.btnTurnOnDoubleFlows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's new checked state is the requested state. sendDulFlows checks that
                // a call exists before starting or stopping the second stream, and unchecks the
                // toggle if no call exists.
                log.i(TAG, "onClick:Turn on double flows>>", binding.btnTurnOnDoubleFlows.isChecked());
                sendDulFlows(binding.btnTurnOnDoubleFlows.isChecked());

            }
        });
        // Slides and preview on/off
        binding.btnPresentationPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview request follows the toggle. getPresentationPreview puts the toggle
                // back if the request fails.
                log.i(TAG, "onClick:Presentation Preview>>" + binding.btnPresentationPreview.isChecked());
                getPresentationPreview(binding.btnPresentationPreview.isChecked());

            }
        });
        // Show/Hide QR Code
        binding.layoutShowQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeState.postValue(QrCodeState.HIDE);
            }
        });
        binding.llHideQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeState.postValue(QrCodeState.SHOW);
            }
        });

        // Save preset
        binding.save.setOnClickListener(v -> {
            // The preset slot comes from the extra2 intent extra and defaults to 1 when it is
            // absent. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            String stringExtra = getIntent().getStringExtra("extra2");
            final int presetIndex = stringExtra != null ? Integer.parseInt(stringExtra) : 1;
            savePreset(presetIndex);
        });
        // settings button to be clickable listener
        rootBinding.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened by the displayState observer, which refuses while a meeting
                // is active.
                displayState.postValue(DisplayState.SETTING);
            }
        });

        // Right sidebar switch control button click event
        // control panel
        setControlPanelButtonOnClickListener(binding.conferenceControl, v -> {
            // setControlPanelButtonOnClickListener first makes this button the only selected child
            // of controlArea and then runs this body. The body clears the slot and asks for the
            // conference control fragment.
            isVerticalLayout = true;

            hideRightSlotFragments();
            conferenceControlFragmentViewModel.index.postValue(
                    ConferenceControlFragmentViewModel.Index.CONFERENCE_CONTROL);
        });
        // meeting close button
        setControlPanelButtonOnClickListener(binding.conferenceClose, v -> {
            // In a meeting the close fragment is shown and a hangup is sent through CommonRequest.
            // Outside a meeting the close fragment is still shown unless END_MEETING is stored, in
            // which case only the no-connection notice appears.
            if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                hideRightSlotFragments();
                conferenceControlFragmentViewModel.index.postValue(
                        ConferenceControlFragmentViewModel.Index.CLOSE);
                CommonRequest.getInstance().setConfControlHangup(this);
            } else {
                if (!Prefs.getBool("END_MEETING", false)) {
                    conferenceControlFragmentViewModel.index.postValue(
                            ConferenceControlFragmentViewModel.Index.CLOSE);
                } else {
                    ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
                }
            }
        });
        // meeting layout button
        setControlPanelButtonOnClickListener(binding.conferenceLayout, v -> {
            // The layout fragment is available only during a meeting. Outside one, just the
            // no-connection notice is shown, although the button has already been marked selected.
            isVerticalLayout = true;
            log.d(TAG, "metting:", MeetingStateProvider.getInstance().getValue().isInMeeting());
            if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                hideRightSlotFragments();
                conferenceControlFragmentViewModel.index.postValue(
                        ConferenceControlFragmentViewModel.Index.LAYOUT);
            } else {
                ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
            }
        });
        // meeting record button
        setControlPanelButtonOnClickListener(binding.conferenceRecord, v -> {
            // Only the host can toggle recording. The local isRecord hides the field of the same
            // name and does not change it. If the cloud meeting is not recording, true is sent to
            // start it; if it is recording, a DisableRecordDialog appears instead. Non-hosts get
            // the no-connection notice.
            isVerticalLayout = false;
            if (MeetingStateProvider.getInstance().getValue().ismIsHost()) {
                boolean isRecord = !MeetingStateProvider.getInstance().getCurCloudMeetingInfo().isMeeting_ifrecord();
                if (isRecord) {
                    changeRecordState(isRecord);
                } else {
                    new DisableRecordDialog(this).show();
                }
                hideRightSlotFragments();
                conferenceControlFragmentViewModel.index.postValue(
                        ConferenceControlFragmentViewModel.Index.RECORD);
            } else {
                ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
            }
        });
        // second video button
        setControlPanelButtonOnClickListener(binding.conferenceSecondVideo, v -> {
            // Requests the opposite of the current double-flow state; a null state counts as off.
            // isSendSuccess, which is set only in the sendDulFlows callbacks, decides whether the
            // flow fragment index is posted.
            isVerticalLayout = false;
            if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                sendDulFlows(!(dulFlowStatus.getValue() != null && dulFlowStatus.getValue().equals(DulFlowsStatus.TRUE)));
                if (isSendSuccess) {
                    conferenceControlFragmentViewModel.index.postValue(
                            ConferenceControlFragmentViewModel.Index.FLOW);
                }
            } else {
                ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
            }
        });
        // meeting details button
        setControlPanelButtonOnClickListener(binding.llConferenceDetails, v -> {
            // Details need an active meeting, like the layout button.
            if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                hideRightSlotFragments();
                conferenceControlFragmentViewModel.index.postValue(
                        ConferenceControlFragmentViewModel.Index.DETAILS);
            } else {
                ToastUtils.ToastNotification(this, MyApp.getString("No meeting connection established"));
            }
        });


        // Input indicator: it becomes INVISIBLE when mute is off and the volume is non-zero, and
        // VISIBLE otherwise. The volume observer below uses GONE instead of INVISIBLE for the same
        // condition. Each observer reads the other value from AudioObservable, so a change to
        // either one re-evaluates the pair.
        AudioObservable.getInstance().muteIn.observe(
                this, aState -> {
                    showAudio();
                    binding.ivAudioInput2.setVisibility(!aState
                            && AudioObservable.getInstance().getVolumeIn() != 0
                            ? View.INVISIBLE : View.VISIBLE);
                }
        );
        // Output indicator, with the same rule as the input one but using muteOut and
        // getVolumeOut.
        AudioObservable.getInstance().muteOut.observe(
                this, aState -> {
                    showAudio();
                    binding.ivAudioOutput2.setVisibility(!aState
                            && AudioObservable.getInstance().getVolumeOut() != 0
                            ? View.INVISIBLE : View.VISIBLE);
                }
        );
        AudioObservable.getInstance().volumeIn.observe(
                this, aState -> {
                    binding.ivAudioInput2.setVisibility(aState != 0
                            && !AudioObservable.getInstance().getMuteIn()
                            ? View.GONE : View.VISIBLE);

                }
        );
        AudioObservable.getInstance().volumeOut.observe(
                this, aState -> {
                    log.d("volumeOut: ", aState);
                    binding.ivAudioOutput2.setVisibility(aState != 0 && !AudioObservable.getInstance().getMuteOut()
                            ? View.GONE : View.VISIBLE);

                }
        );
        // These registrations are paired with the removals in onDestroy. Without the removals, the
        // websocket and AsyncEvent singletons would keep references to a destroyed activity.
        ConferenceWebSocket.getInstance().addMessageCallback(mConferenceCallback);
        AsyncEvent.getInstance().addCallback(eventCallback);


        //Set initial status
        cameraState.postValue(CameraState.LOCAL);
        // Initial values, set before initData queries the real status. onResume then posts
        // CAMERA_CONTROL, and onWindowFocusChanged posts a state chosen by the extra.
        displayState.postValue(DisplayState.PREVIEW);
        initData();
        // setIconStatus runs after initData. Its Prefs-based QR and flow visibility lasts only
        // until the meeting-state or displayState observers next set those same views.
        setIconStatus();
        // keyboard button input event
        binding.keyNumber0.setOnClickListener(new View.OnClickListener() {
            // The on-screen keypad digits go through initKeyDTMF, the same path the hardware
            // number keys take in onKeyDown.
            @Override
            public void onClick(View v) {
                initKeyDTMF("0", binding.keyNumber0);
            }
        });
        binding.keyNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("1", binding.keyNumber1);
            }
        });
        binding.keyNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("2", binding.keyNumber2);
            }
        });
        binding.keyNumber3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("3", binding.keyNumber3);
            }
        });
        binding.keyNumber4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("4", binding.keyNumber4);
            }
        });
        binding.keyNumber5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("5", binding.keyNumber5);
            }
        });
        binding.keyNumber6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("6", binding.keyNumber6);
            }
        });
        binding.keyNumber7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("7", binding.keyNumber7);
            }
        });
        binding.keyNumber8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("8", binding.keyNumber8);
            }
        });
        binding.keyNumber9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("9", binding.keyNumber9);
            }
        });
        binding.keyNumberXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("*", binding.keyNumberXing);
            }
        });
        binding.keyNumberJing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initKeyDTMF("#", binding.keyNumberJing);
            }
        });
    }

    @Override
    public boolean getLocalStatus() {
        // Objects.equals treats an unset (null) camera state as not local, so the result is false.
        if (Objects.equals(cameraState.getValue(), CameraState.LOCAL)) {
            return true;
        } else {
            return false;
        }
    }

    private void changeRecordState(boolean isRecord) {
        // Sends the requested record flag for the current cloud meeting id. The record icon is not
        // changed here; it follows the cloud meeting info observer in initData. On failure the
        // toast shows the response code if a response arrived, and a timeout notice otherwise.
        conference.setRecordStatus(MeetingStateProvider.getInstance().getCurCloudMeetingInfo().getMeeting_id(), isRecord, new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                Notification.info(isRecord ? R.string.conference_control_record_start : R.string.conference_control_record_stop);
            }

            @Override
            public void onFail(RequestException e) {
                if (e.hasResponse()) {
                    ToastUtils.ToastError(ConferenceControlActivity.this, MyApp.getString("Interface exception, response code") + ":" + e.getResponseCode());
                } else {
                    ToastUtils.ToastError(ConferenceControlActivity.this, MyApp.getString("Interface timeout") + "!");
                }
            }
        });
    }

    private void showRightFragment(Fragment fragment) {
        log.i(TAG, "show Fragment");
        // Every fragment switch resets the timeout to 30 seconds, so an idle control panel falls
        // back to preview.
        znHandler.removeMessages(PREVIEW_VALUE);
        znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 30000);
        displayState.postValue(DisplayState.CONFERENCE_CONTROL);
        showFragment(R.id.slot, fragment, fragmentArrayList);
    }

    private void hideRightSlotFragments() {
        hideFragments(fragmentArrayList);
    }

    public static void dismiss() {
        // Static, so code without an instance can close the shared loading dialog. It does nothing
        // when the dialog is null or not showing.
        if (tipLoadDialog != null && (tipLoadDialog.isShowing())) tipLoadDialog.dismiss();

        Log.d("ConferenceControlActivity", "dismiss: ");
    }


    private void showFragment(int container, Fragment fragment, List<Fragment> ls) {
        // A fragment that is already added and visible is left alone and nothing is committed.
        // Otherwise one transaction shows the fragment (or adds it to container on first use) and
        // hides every other added, visible fragment of ls, so after commit it is the only visible
        // one among them.
        if (fragment.isAdded() && !fragment.isHidden()) {
            return;
        }
        FragmentTransaction transaction = getFragmentTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(container, fragment);
        }
        for (Fragment frag : ls) {
            if (fragment != frag && frag.isAdded() && !frag.isHidden()) {
                transaction.hide(frag);
            }
        }
        transaction.commit();
    }

    private void hideFragments(List<Fragment> ls) {
        // Hides every added, visible fragment of ls in a single transaction; the transaction is
        // committed even when it is empty.
        FragmentTransaction transaction = getFragmentTransaction();
        for (Fragment fragment : ls) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    private FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    protected void initData() {
        // Starts in direct camera mode and creates the shared loading dialog. It then queries
        // call, stream, preview, record and zoom status and builds the QR code 2 seconds later.
        cameraRole.postValue(CameraRole.DIRECT);
        rootBinding.getRoot().setBackgroundColor(getResources().getColor(R.color.bg_col));
        tipLoadDialog = new LoadDialog(this);
        getConferenceStatus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //execute the task
                updateQRCode();
            }
        }, 2000);
        showAudio();

        // Meeting status
        MeetingStateProvider.getInstance().observe(this, new Observer<MeetingState>() {
            // Host-only buttons (control, record) and in-meeting buttons follow each new state,
            // and non-hosts also lose a visible conference control fragment. In a meeting the
            // settings entry is hidden and made unfocusable and save becomes INVISIBLE; outside a
            // meeting only settings is restored.
            @Override
            public void onChanged(MeetingState meetingState) {
                Log.i(TAG, "onChanged() called with: meetingState = [" + meetingState + "]");
                binding.conferenceControl.setVisibility(meetingState.ismIsHost() ? View.VISIBLE : View.GONE);
                binding.conferenceRecord.setVisibility(meetingState.ismIsHost() ? View.VISIBLE : View.GONE);

                binding.conferenceSecondVideo.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);

                binding.conferenceLayout.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                binding.llConferenceDetails.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);

                binding.conferenceClose.setVisibility(meetingState.isInMeeting() ? View.VISIBLE : View.GONE);
                binding.layoutShowQrCode.setVisibility(meetingState.isInMeeting() && meetingState.isLastInCloudMeeting() ? View.VISIBLE : View.GONE);
                if (!meetingState.ismIsHost()) {
                    // The transaction is committed even when nothing was hidden.
                    FragmentTransaction transaction = getFragmentTransaction();
                    if (fragmentConferenceControl.isVisible()) {
                        transaction.hide(fragmentConferenceControl);
                    }
                    transaction.commit();
                }
                if (meetingState.isInMeeting()) {
                    rootBinding.setting.setVisibility(View.GONE);
                    rootBinding.setting.setFocusable(false);
                    binding.save.setVisibility(View.INVISIBLE);
                } else {
                    rootBinding.setting.setVisibility(View.VISIBLE);
                    rootBinding.setting.setFocusable(true);
                }

                // For a cloud meeting with the conference panel open, the camera is put into
                // indirect mode.
                if (meetingState.isInMeeting() && meetingState.isLastInCloudMeeting()) {
                    Log.d(TAG, "onChanged: ll_conference_control_view>> " + binding.layoutConference.getVisibility());
                    if (binding.layoutConference.getVisibility() == View.VISIBLE) {
                        // switch camera control to indirect mode
                        cameraRole.postValue(CameraRole.INDIRECT);
                    }
                }

            }
        });
        MeetingStateProvider.getInstance().observeCloudMeetingInfo(this, new Observer<MeetingInfoBean>() {
            @Override
            public void onChanged(MeetingInfoBean meetingInfoBean) {
                // A null info is ignored. Otherwise the record indicator, the record button icon
                // and its selection, and the isRecord field all follow meeting_ifrecord.
                if (meetingInfoBean != null) {
                    binding.llSendRecord.setVisibility(meetingInfoBean.isMeeting_ifrecord() ? View.VISIBLE : View.GONE);
                    binding.conferenceRecord.setBackgroundResource(meetingInfoBean.isMeeting_ifrecord() ? R.drawable.ic_conference_record_stop : R.drawable.ic_conference_record_start);
                    binding.conferenceRecord.setSelected(meetingInfoBean.isMeeting_ifrecord());
                    isRecord = meetingInfoBean.isMeeting_ifrecord();
                }

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every gain of window focus, not only the first, so the extra is applied
            // again each time the window gets focus back, for example after a dialog closes. With
            // no extra the screen goes to PREVIEW.
            String str = getIntent().getStringExtra("extra");
            if (str == null) {
                displayState.postValue(DisplayState.PREVIEW);
                return;
            }
            // The menu key code as text opens the control panel, hides the audio row and arms a 30
            // second timeout.
            if (TextUtils.equals(str, String.valueOf(KeyEvent.KEYCODE_MENU))) {
                // Switch the control panel and set the delay return time
                getConferenceControlLayout();
                binding.llAudioView.setVisibility(View.GONE);
                znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 30000);
            } else if (TextUtils.equals(str, String.valueOf(KeyEvent.KEYCODE_BACK)) ||
                    TextUtils.equals(str, String.valueOf(211))) {
                // switch camera screen
                displayState.postValue(DisplayState.CAMERA_CONTROL);
                // When switching the camera screen, set the delay return time, or send preview
                znHandler.removeMessages(PREVIEW_VALUE);
                // The back key code or 211 as text shows the camera controls, with a 3 second
                // return to preview that replaces any pending one.
                znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 3000);
            } else if (TextUtils.equals(str, "far")) {
                // The extra far behaves like key 223 in onKeyDown: the screen goes to preview,
                // then inside a meeting the controlled camera switches between near and far end.
                changeDisplayStateToPreview();
                getCallList(true);
            } else if (str.equals("SettingPresetActivity")) {

                // Preset mode shows and focuses save and takes back local camera control if it was
                // remote. It uses direct mode and cancels the timeout, so the screen stays until
                // save or back.
                binding.save.setVisibility(View.VISIBLE);
                binding.save.requestFocus();
                if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL)) {
                    getCameraReq("setRole", "local");
                }
                cameraRole.postValue(CameraRole.DIRECT);
                znHandler.removeMessages(PREVIEW_VALUE);
                rootBinding.statusBar.setVisibility(View.GONE);
                displayState.postValue(DisplayState.PRESET);

            } else if (str.equals("SettingVideoActivity")) {
                // Video settings gets local, direct control with no timeout; setZoomPosi then
                // switches to CAMERA_CONTROL.
                if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL))
                    getCameraReq("setRole", "local");
                cameraRole.postValue(CameraRole.DIRECT);
                znHandler.removeMessages(PREVIEW_VALUE);
                setZoomPosi();
            } else if (str.equals("KEY_DOUBLE_FLOW")) {
                // Opens the double-flow panel with focus and no timeout, and puts the camera in
                // indirect mode.
                displayState.postValue(DisplayState.DOUBLE_FLOW);
                znHandler.removeMessages(PREVIEW_VALUE);
                binding.layoutFlowsControl.requestFocus();
                cameraRole.postValue(CameraRole.INDIRECT);
            }
        } else {
            // Losing window focus cancels the pending return to preview.
            znHandler.removeMessages(PREVIEW_VALUE);
        }
    }

    private void getConferenceStatus() {
        // With false, getCallList only queries and mirrors the camera role, and only during a
        // meeting; nothing is toggled. The remaining calls fill the double-flow, preview toggle
        // and zoom seek bar from their replies.
        getCallList(false);
        getVideoReq("DulStatus");
        getVideoReq("PreviewStatus");
        getVideoReq("RecordStatus");
        getCameraReq("ZoomGet", null);

    }


    private void updateQRCode() {

        // The sign-in window runs from now to 7 days later, and both ends are formatted by
        // MixUtils.formatDate.
        Calendar calendar = Calendar.getInstance();
        String startTime = MixUtils.formatDate(calendar);
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        String endTime = MixUtils.formatDate(calendar);
        // stored mobile number prefixed with "0"
        String signIn = "0" + Prefs.getStr("MOBILE", "");
        // The plain string built by API.GET_QR_CODE3 is AES-encrypted below and wrapped by
        // API.GET_QR_CODE2 to form the QR content.
        log.i(TAG, "GET_QR_CODE: unencrypted>> " + API.GET_QR_CODE3(
                signIn,
                startTime, endTime)
        );

        String qrCodeStr = null;
        // If encryption throws, the stack trace is printed and qrCodeStr is still null when the
        // image is built.
        try {
            qrCodeStr = API.GET_QR_CODE2(AES.Encrypt(API.GET_QR_CODE3(
                            signIn,
                            startTime, endTime)
                    , AES.KEY));
            log.i(TAG, "GET_QR_CODE: encrypted>> " + qrCodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //load QR
        qrImage = ZXingUtils.createQRImage(qrCodeStr, 140, 140);
        // The QR image is 140 by 140 and is kept in qrImage so that onDestroy can recycle it.
        binding.ivQrCode.setImageBitmap(qrImage);
    }

    private void getCameraReq(String str, String value) {
        Log.d(TAG, "getCameraReq: key=" + str + ",value=" + value);
        // Maps a string key to one camera request. Keys that are not listed are ignored, and
        // ZoomGet does not use value.
        switch (str) {
            case "Turn":
                camera.rotate(value);
                break;
            case "ZoomSet":
                camera.zoom(value);
                break;

            case "ZoomGet":
                // The reply is a list of key/value objects. Only the entry whose k is zoom-value
                // updates the seek bar, with the same division that EventCallback applies to zoom
                // reports.
                camera.zoomGet(new Request.Req.Callback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> data) {
                        for (int i = 0; i < data.size(); i++) {
                            JsonObject jsonObject = data.get(i).getAsJsonObject();
                            if (jsonObject.get("k").getAsString().equals("zoom-value")) {
                                int zoomValue = jsonObject.get("v").getAsInt();
                                defaultProgress = zoomValue / 255;
                                binding.zoomSeekBar.setProgress(defaultProgress);
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "setPreset":
                // value must be a decimal integer string. Three seconds after sending, a success
                // toast is shown, the preset settings screen is opened and the shared loading
                // dialog is dismissed; this path passes no result callback.
                camera.setPreset(Integer.parseInt(value));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //execute the task
                        setPresentDialog();
                    }
                }, 3000);
                break;
            case "setMode":
                camera.setControlMode(value);
                break;
            case "setRole":
                camera.setControlRole(value);
                break;
        }
    }

    private void setPresentDialog() {
        Log.d(TAG, "setPresentDialog: ");
        ToastUtils.ToastNormal(ConferenceControlActivity.this, MyApp.getString("Preset saved successfully") + "!");
        MixUtils.StartActivity(ConferenceControlActivity.this, SettingPresetActivity.class);
        dismiss();
    }

    private void getVideoReq(String str) {
        switch (str) {
            case "DulStatus":
                // double flows request
                video.getDulPresentationStatus(new Request.Req.Callback<JsonObject>() {
                    // Only role transmit with status open counts as sending the second stream. Any
                    // other role or status gives FALSE, and the observer then unchecks the toggle.
                    @Override
                    public void onSuccess(JsonObject data) {
                        if (data.get("role").getAsString().equals("transmit")) {
                            if (data.get("status").getAsString().equals("open")) {
                                dulFlowStatus.postValue(DulFlowsStatus.TRUE);
                            } else {
                                dulFlowStatus.postValue(DulFlowsStatus.FALSE);

                            }
                        } else {
                            dulFlowStatus.postValue(DulFlowsStatus.FALSE);
                        }
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "PreviewStatus":
                //request slide show and preview transfer view
                video.getPreviewStatus(new Request.Req.Callback<Boolean>() {
                    // The preview toggle is set straight from the reply, without triggering its
                    // click listener.
                    @Override
                    public void onSuccess(Boolean data) {
                        binding.btnPresentationPreview.setChecked(data);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;

            case "SwitchDisplayMode":
                // Sent by key 225 in onKeyDown. Success and failure are only logged.
                video.switchDisplayMode(new Video.Edit.Callback() {
                    @Override
                    public void onSuccess() {
                        log.i(TAG, "change display mode success>>");
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "RecordStatus":

                //Query whether recording is in progress
                video.getRecordStatusNear(new Request.Req.Callback<Boolean>() {
                    // The record status reply is only logged; the record UI follows the cloud
                    // meeting info instead.
                    @Override
                    public void onSuccess(Boolean data) {
                        log.d(TAG, "url>>", "/api/v1/record/statusnear/get/", ",Record status>>", data);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;

        }
    }

    /**
     * Whether the query is in a meeting
     *
     * @param str true when triggered by a key: shows a notice when not in a meeting, otherwise switches the camera control role
     */
    private void getCallList(boolean str) {
        // With str false and no meeting nothing happens. During a meeting the control role is
        // queried, and it is also switched when str is true.
        log.d(TAG, "status:", MeetingStateProvider.getInstance().getValue().isInMeeting());
        if (!MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            if (str) {
                ToastUtils.ToastNotification(ConferenceControlActivity.this, MyApp.getString("No meeting connection established"));
                displayState.postValue(DisplayState.CAMERA_CONTROL);
                rootBinding.statusBar.setVisibility(View.GONE);
                binding.llAudioView.setVisibility(View.GONE);

                if (cameraState.getValue() != null && cameraState.getValue().equals(CameraState.LOCAL)) {
                    // switch camera control to direct mode
                    cameraRole.postValue(CameraRole.DIRECT);
                }
                znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 3000);
            }
        } else {
            getCameraNearStatus(str);
        }
    }

    /**
     * Queries the camera control role; when requested, switches it between local and far end
     */
    private void getCameraNearStatus(boolean str) {
        // With str true, a reply of local posts INDIRECT, sets the role to farend and records
        // REMOTE. Any other reply sets the role back to local and records LOCAL, again in indirect
        // mode. With str false the reply is only mirrored into cameraState.
        camera.getControlRole(new Request.Req.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data.equals("local")) {
                    if (str) {
                        // switch camera control to indirect mode
                        cameraRole.postValue(CameraRole.INDIRECT);
                        // remote setting
                        getCameraReq("setRole", "farend");
                        cameraState.postValue(CameraState.REMOTE);
                    } else {
                        cameraState.postValue(CameraState.LOCAL);
                    }
                } else {
                    if (str) {
                        cameraRole.postValue(CameraRole.INDIRECT);
                        getCameraReq("setRole", "local");
                        cameraState.postValue(CameraState.LOCAL);
                    } else {
                        cameraState.postValue(CameraState.REMOTE);
                    }
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    private void setIconStatus() {
        //QR control button status
        if (Prefs.getBool("QR_CODE_ENABLE", false)) {
            // Initial visibility comes from the QR_CODE_ENABLE and flow prefs, both defaulting to
            // hidden.
            binding.layoutShowQrCode.setVisibility(View.VISIBLE);
        } else {
            binding.layoutShowQrCode.setVisibility(View.GONE);
        }
        // Double flows
        if (Prefs.getBool("flow", false)) {
            binding.layoutFlowsControl.setVisibility(View.VISIBLE);
        } else {
            binding.layoutFlowsControl.setVisibility(View.GONE);
        }
    }

    /**
     * starting or stopping double flow
     *
     * @param ischecke start_flow=true,stop_flow=false
     */
    private void sendDulFlows(boolean ischecke) {
        // The calling list is checked first. A non-empty list starts or stops the second stream
        // and sets isSendSuccess on success; an empty one unchecks the toggle and shows the
        // no-connection notice. A failed list query is ignored, so the toggle keeps the user's
        // state.
        call.getCallingList(new Call.Get.Callback() {
            @Override
            public void onSuccess(List<CallListData> data) {
                if (data.size() > 0) {
                    if (ischecke) {
                        video.startSendSecond(new Call.Callback() {
                            @Override
                            public void onSuccess() {
                                log.v(TAG, "url: ", "/api/v1/presentation/open/", ",start success.");
                                isSendSuccess = true;
                            }

                            @Override
                            public void onFail(RequestException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        video.stopSendSecond(new Call.Callback() {
                            @Override
                            public void onSuccess() {
                                log.v(TAG, "url: ", "/api/v1/presentation/close/", ",stop success.");
                                isSendSuccess = false;
                            }

                            @Override
                            public void onFail(RequestException e) {
                                e.printStackTrace();
                            }
                        });
                    }

                } else {
                    binding.btnTurnOnDoubleFlows.setChecked(false);
                    ToastUtils.ToastNotification(ConferenceControlActivity.this, MyApp.getString("No meeting connection established"));
                }
            }

            @Override
            public void onFail(RequestException e) {

            }
        });
    }

    //Preview slide transmission view
    private void getPresentationPreview(boolean ischecked) {
        // On failure the toggle goes back to its state before the click: a failed start unchecks
        // it, and a failed stop checks it again and returns to DOUBLE_FLOW with the timeout
        // cancelled. A successful stop returns to PREVIEW.
        if (ischecked) {
            video.startPreviewSecond(new Call.Callback() {
                @Override
                public void onSuccess() {
                    log.v(TAG, "url: ", "/api/v1/layout/start-presentation-preview/", ",start success.");
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    binding.btnPresentationPreview.setChecked(false);
                }
            });

        } else {
            video.stopPreviewSecond(new Call.Callback() {
                @Override
                public void onSuccess() {
                    log.v(TAG, "url: ", "/api/v1/layout/stop-presentation-preview/", ",start success.");
                    displayState.postValue(DisplayState.PREVIEW);
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    binding.btnPresentationPreview.setChecked(true);
                    displayState.postValue(DisplayState.DOUBLE_FLOW);
                    znHandler.removeMessages(PREVIEW_VALUE);
                }
            });
        }
    }

    private void changeDisplayStateToPreview() {
        // Target of the preview timeout through ZNHandler. Direct mode is restored only when the
        // local camera is in control.
        displayState.postValue(DisplayState.PREVIEW);
        if (cameraState.getValue() != null && cameraState.getValue().equals(CameraState.LOCAL)) {
            // switch camera control to direct mode
            cameraRole.postValue(CameraRole.DIRECT);
        }
    }

    private void showAudio() {
        binding.llAudioView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        log.d(TAG, "onFocusChange>>", v.toString());
    }

    /*
     *  Rotate
     * */
    public void Turn(String str, String value, boolean issp) {
        // Both wrappers create a new request object for each call. dispatchKeyEvent passes pzt
        // plus a direction, zoom direction or stop, with false as the last argument.
        new GetTurnControlRequest(this).TurnRequest(str, value, issp);
    }

    /*
     *  Zoom
     * */
    private void Zoom(String str, String value, boolean issp) {
        new GetZoomChageRequest(this).ChangeRequest(str, value, issp);

    }

    /**
     * dispatchKeyEvent ignores the return value and gives the event to every registered listener.
     */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent keyEvent);
    }

    public void registerMyKeyEventListener(KeyEventListener listener) {
        mKeyEventListeners.add(listener);
    }

    public void unRegisterMyKeyEventListener(KeyEventListener listener) {
        mKeyEventListeners.remove(listener);
    }

    /**
     * Handles remote control key events
     *
     * @param event event
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Runs before onKeyDown and onKeyUp, which are reached through super.dispatchKeyEvent at
        // the end unless a branch returns first. Arrow and zoom keys drive a non-local camera
        // here: ACTION_DOWN starts the motion once per press and ACTION_UP sends stop.
        log.v("dispatchKeyEvent: event:", event);
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL)) {
                            // Releasing the key stops a far camera and clears isFirst for the next
                            // press; a local camera gets no stop command.
                            Turn("pzt", "stop", false);
                        }
                        isFirst = false;
                        break;
                    case 211: // zoom keys
                    case 212:
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL)) {
                            Zoom("pzt", "stop", false);
                        }
                        isFirst = false;
                        break;
                }
                break;
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // In preset mode, back puts the camera in indirect mode and closes the
                        // screen without going further.
                        if (displayState.getValue() == DisplayState.PRESET) {
                            getCameraReq("setMode", "indirect");
                            finish();
                            return true;
                        }
                        // While any right-side fragment is visible, back goes to every registered
                        // listener, the 30 second timeout restarts and the event is consumed.
                        boolean isDispatch = shouldDispatchKeyEventToFragment();
                        log.i("isDispatch: ", isDispatch);
                        // if true, use keyevent, otherwise not use.
                        if (isDispatch) {
                            for (KeyEventListener mListener : mKeyEventListeners) {
                                mListener.onKeyEvent(event);
                            }
                            znHandler.removeMessages(PREVIEW_VALUE);
                            znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 30000);
                            return true;
                        } else {

                            // Otherwise, outside a meeting, the extra decides what happens. Video
                            // settings closes the screen. Preset settings reopens the preset
                            // screen and continues to super. An open flows or keypad panel
                            // swallows back. After the 2 second delay, MainActivity opens. Every
                            // other case, including any case during a meeting, hides the
                            // conference and QR views, shows the audio row and consumes the key.
                            String str = getIntent().getStringExtra("extra");
                            log.i("mStr=", str);
                            if (str != null) {
                                if (str.equals("SettingVideoActivity")
                                        && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    getCameraReq("setMode", "indirect");
                                    finish();
                                    return true;
                                } else if (str.equals("SettingPresetActivity")
                                        && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    MixUtils.StartActivity(this, SettingPresetActivity.class);
                                } else if ((binding.layoutFlowsControl.getVisibility() == View.VISIBLE
                                        || binding.layoutKeyboard.getVisibility() == View.VISIBLE)
                                        && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    //if it is keyboard return, the return button will be disabled.
                                    Log.i(TAG, "dispatchKeyEvent: KEYCODE_BACK");
                                    return true;
                                } else if (delayFlag && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                                    MixUtils.StartActivity(this, MainActivity.class);
                                } else {
                                    Log.i(TAG, "dispatchKeyEvent: 2");
                                    binding.layoutConference.setVisibility(View.GONE);
                                    binding.layoutShowQrCode.setVisibility(View.GONE);
                                    binding.llHideQrCode.setVisibility(View.GONE);
                                    showAudio();
                                    return true;
                                }
                            } else {
                                // With no extra, back just returns to preview and continues to
                                // super.
                                changeDisplayStateToPreview();
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The isFirst check skips the auto-repeat ACTION_DOWN events of a held
                        // key, so only the first one moves the camera.
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Turn("pzt", "up", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Turn("pzt", "down", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Turn("pzt", "left", false);
                        }
                        isFirst = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Turn("pzt", "right", false);
                        }
                        isFirst = true;
                        break;
                    case 211: // zoom in key
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Zoom("pzt", "tight", false);
                        }
                        isFirst = true;
                        break;
                    case 212: // zoom out key
                        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL) && !isFirst) {
                            Zoom("pzt", "wide", false);
                        }
                        isFirst = true;
                        break;
                }
                break;
        }
        // Every path that does not return early ends here, so the framework, including onKeyDown
        // and onKeyUp, still receives the event.
        return super.dispatchKeyEvent(event);
    }

    private boolean shouldDispatchKeyEventToFragment() {
        // True as soon as any fragment of the list is visible; with none visible, back is handled
        // by the extra logic in dispatchKeyEvent.
        for (Fragment fragment : fragmentArrayList) {
            if (fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }


    public void onClick(View view) {
    }


    /**
     * onKey 按键
     *
     * @param v       v
     * @param keyCode keyCode
     * @param event   event
     * @return boolean
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns true only for DPAD down while a QR view has focus, which keeps focus in the QR
        // area. All other cases return false, so normal focus navigation still runs after any
        // focus change or post made here.
        Log.d(TAG, "onKey: " + keyCode + ">isVerticalLayout:" + isVerticalLayout);
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (binding.layoutShowQrCode.hasFocus() || binding.llHideQrCode.hasFocus()) {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // In the horizontal layout, left from a QR view moves focus to the conference layout.
            if (!isVerticalLayout) {
                if (binding.layoutShowQrCode.hasFocus() || binding.llHideQrCode.hasFocus()) {
                    binding.layoutConference.requestFocus();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // In the vertical layout, right on the record button is passed on to the fragments
            // through the shared view model.
            if (binding.conferenceRecord.hasFocus() && isVerticalLayout) {
                conferenceFragmentContact.index.postValue(ConferenceFragmentContact.Index.ON_KEY_DOWN_RIGHT);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reached for key-down events that dispatchKeyEvent did not consume. Most branches fall
        // through to super.onKeyDown; only handled digit, star and pound keys return true.
        Log.v(TAG, "onKeyDown: " + keyCode + " >> conference connection status:" + displayState.getValue());
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                znHandler.removeMessages(PREVIEW_VALUE);
                // Switch the control panel and set the delay return time
                getConferenceControlLayout();
                binding.llAudioView.setVisibility(View.GONE);
                break;
            case 223: // switch camera control between near and far end
                changeDisplayStateToPreview();
                getCallList(true);
                break;
            case 211: // zoom keys
            case 212:
                znHandler.removeMessages(PREVIEW_VALUE);
                setZoomPosi();
                break;
            case 226: // toggle double flows panel
                znHandler.removeMessages(PREVIEW_VALUE);
                // Toggles the flows panel. When it is hidden, the state becomes DOUBLE_FLOW, the
                // panel gets focus and indirect mode is used. When it is visible, it is hidden
                // directly without changing displayState, and direct mode is used if the camera is
                // local.
                if (binding.layoutFlowsControl.getVisibility() == View.GONE) {
                    displayState.postValue(DisplayState.DOUBLE_FLOW);
                    znHandler.removeMessages(PREVIEW_VALUE);
                    binding.layoutFlowsControl.requestFocus();
                    cameraRole.postValue(CameraRole.INDIRECT);
                } else {
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                    if (cameraState.getValue() != null && cameraState.getValue().equals(CameraState.LOCAL)) {
                        // switch camera control to direct mode
                        cameraRole.postValue(CameraRole.DIRECT);
                    }
                }
                break;
            case 225: // switch display mode
                getVideoReq("SwitchDisplayMode");
                break;
            case KeyEvent.KEYCODE_0: //numeric key 0
                if (getMeetingStatus()) {
                    initKeyDTMF("0", binding.keyNumber0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_1://numeric key 1
                // Digits 1 to 9 first try processKeySetPreset and keyActivePreset with the digit.
                // Only if that does not apply and a meeting is active is the digit sent as DTMF.
                // Digit 0, star and pound have only the DTMF path.
                if (processKeySetPreset()) {
                    keyActivePreset(1);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("1", binding.keyNumber1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_2://numeric key 2
                if (processKeySetPreset()) {
                    keyActivePreset(2);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("2", binding.keyNumber2);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_3://numeric key 3
                if (processKeySetPreset()) {
                    keyActivePreset(3);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("3", binding.keyNumber3);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_4://numeric key 4
                if (processKeySetPreset()) {
                    keyActivePreset(4);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("4", binding.keyNumber4);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_5://numeric key 5
                if (processKeySetPreset()) {
                    keyActivePreset(5);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("5", binding.keyNumber5);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_6://numeric key 6
                if (processKeySetPreset()) {
                    keyActivePreset(6);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("6", binding.keyNumber6);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_7://numeric key 7
                if (processKeySetPreset()) {
                    keyActivePreset(7);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("7", binding.keyNumber7);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_8://numeric key 8
                if (processKeySetPreset()) {
                    keyActivePreset(8);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("8", binding.keyNumber8);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_9://numeric key 9
                if (processKeySetPreset()) {
                    keyActivePreset(9);
                    return true;
                }
                if (getMeetingStatus()) {
                    initKeyDTMF("9", binding.keyNumber9);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_STAR: //X
                if (getMeetingStatus()) {
                    initKeyDTMF("*", binding.keyNumberXing);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_POUND: //J
                if (getMeetingStatus()) {
                    initKeyDTMF("#", binding.keyNumberJing);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Arrow keys are left to focus navigation in KEYBOARD and DOUBLE_FLOW. In other
                // states they highlight the matching arrow; up in CONFERENCE_CONTROL outside a
                // meeting first moves focus to the status bar.
                if (displayState.getValue() != null && displayState.getValue().equals(DisplayState.KEYBOARD)
                        || (displayState.getValue() != null && displayState.getValue().equals(DisplayState.DOUBLE_FLOW))) {
                    break;
                }
                //fix navigation of focus
                if (displayState.getValue() != null && displayState.getValue().equals(DisplayState.CONFERENCE_CONTROL)
                        && !MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    rootBinding.statusBar.requestFocus();
                }
                getVideoVisibility(binding.cameraUp);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (displayState.getValue() != null && displayState.getValue().equals(DisplayState.KEYBOARD)
                        || (displayState.getValue() != null && displayState.getValue().equals(DisplayState.DOUBLE_FLOW))) {
                    break;
                }
                getVideoVisibility(binding.cameraDown);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (displayState.getValue() != null && displayState.getValue().equals(DisplayState.KEYBOARD)
                        || (displayState.getValue() != null && displayState.getValue().equals(DisplayState.DOUBLE_FLOW))) {
                    break;
                }
                getVideoVisibility(binding.cameraLeft);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (displayState.getValue() != null && displayState.getValue().equals(DisplayState.KEYBOARD)
                        || (displayState.getValue() != null && displayState.getValue().equals(DisplayState.DOUBLE_FLOW))) {
                    break;
                }
                getVideoVisibility(binding.cameraRight);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        log.v(TAG, "onKeyUp: ", keyCode);
        // Releasing an arrow or zoom key clears the timeout and re-arms it at 30 seconds in
        // CONFERENCE_CONTROL or at 3 seconds in CAMERA_CONTROL; other states get no timeout.
        switch (keyCode) {
            case 211:
            case 212:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // restart the timeout back to preview
                znHandler.removeMessages(PREVIEW_VALUE);
                if (displayState.getValue().equals(DisplayState.CONFERENCE_CONTROL)) {
                    znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 30000);
                }
                if (displayState.getValue().equals(DisplayState.CAMERA_CONTROL)) {
                    znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 3000);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Releasing back closes a visible flows panel without a timeout. With the keypad
                // visible, it returns to preview at once through a zero-delay message.
                znHandler.removeMessages(PREVIEW_VALUE);
                if (binding.layoutFlowsControl.getVisibility() == View.VISIBLE) {
                    binding.layoutFlowsControl.setVisibility(View.GONE);
                } else if (binding.layoutKeyboard.getVisibility() == View.VISIBLE) {
                    znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 0);
                }
                break;

            // These keys leave the timeout unchanged. Any other released key adds a 30 second
            // timeout without removing a pending one.
            case 221:
            case 222:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            default:
                znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 30000);
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean getMeetingStatus() {
        if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
            return true;
        }
        return false;
    }

    private void initKeyDTMF(String s, View view) {
        // Switches to the keypad and appends the character to the input field with the cursor at
        // its end; for example, text 12 plus 3 becomes 123 with the selection at 3. It then allows
        // 10 seconds before preview, moves focus to the pressed on-screen key and sends the
        // character as DTMF.
        Log.i(TAG, "initKeyDTMF: " + s);
        znHandler.removeMessages(PREVIEW_VALUE);
        cameraRole.postValue(CameraRole.INDIRECT);
        displayState.postValue(DisplayState.KEYBOARD);
        String s1 = binding.keyNumberInputEd.getText().toString() + s;
        binding.keyNumberInputEd.setText(s1);
        binding.keyNumberInputEd.setSelection(s1.length());
        znHandler.sendEmptyMessageDelayed(PREVIEW_VALUE, 10000);
        view.requestFocus();
        CommonRequest.getInstance().sendDTMF(s);
    }

    private void setZoomPosi() {
        log.d(TAG, "cameraState:", cameraState.getValue());
        // PRESET stays PRESET, and any other state becomes CAMERA_CONTROL. Because postValue is
        // delivered later, the CAMERA_CONTROL observer runs after the visibility set below and
        // shows the move and zoom indicators again.
        if (displayState.getValue() != null && !displayState.getValue().equals(DisplayState.PRESET)) {
            displayState.postValue(DisplayState.CAMERA_CONTROL);
        }
        if (cameraState.getValue().equals(CameraState.LOCAL) && !cameraRole.getValue().equals(CameraRole.DIRECT)) {
            // switch camera control to direct mode
            cameraRole.postValue(CameraRole.DIRECT);
        }
        binding.keyNumberInputEd.setText("");
        binding.cameraMoveIndicator.setVisibility(View.GONE);
        //camera is not local: hide camera_zoom layout
        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL)) {
            binding.cameraZoomIndicator.setVisibility(View.GONE);
        }
        showAudio();
    }

    private void getVideoVisibility(View view) {
        // Outside CONFERENCE_CONTROL this switches to the camera controls, in direct mode if the
        // camera is local. Arrow images change only if the move indicator is already visible at
        // this moment; postValue is delivered later, so the key press that switches the state
        // leaves the arrows as they are.
        if (displayState.getValue() != null && !displayState.getValue().equals(DisplayState.CONFERENCE_CONTROL)) {
            displayState.postValue(DisplayState.CAMERA_CONTROL);
            if (cameraState.getValue().equals(CameraState.LOCAL)) {
                // switch camera control to direct mode
                cameraRole.postValue(CameraRole.DIRECT);
            }
        }
        Log.v(TAG, "getVideoVisibility: displayState:" + displayState.getValue());
        if (binding.cameraMoveIndicator.getVisibility() == View.VISIBLE) {
            binding.cameraZoomIndicator.setVisibility(View.INVISIBLE);
            if (view.equals(binding.cameraLeft)) {
                binding.cameraLeft.setImageResource(R.mipmap.video_left_focus);
                binding.cameraRight.setImageResource(R.mipmap.video_right);
                binding.cameraDown.setImageResource(R.mipmap.video_down);
                binding.cameraUp.setImageResource(R.mipmap.video_up);
            }
            if (view.equals(binding.cameraRight)) {
                binding.cameraLeft.setImageResource(R.mipmap.video_left);
                binding.cameraRight.setImageResource(R.mipmap.video_right_focus_1);
                binding.cameraDown.setImageResource(R.mipmap.video_down);
                binding.cameraUp.setImageResource(R.mipmap.video_up);
            }
            if (view.equals(binding.cameraUp)) {
                binding.cameraUp.setImageResource(R.mipmap.video_up_focus);
                binding.cameraLeft.setImageResource(R.mipmap.video_left);
                binding.cameraRight.setImageResource(R.mipmap.video_right);
                binding.cameraDown.setImageResource(R.mipmap.video_down);
            }
            if (view.equals(binding.cameraDown)) {
                binding.cameraUp.setImageResource(R.mipmap.video_up);
                binding.cameraLeft.setImageResource(R.mipmap.video_left);
                binding.cameraRight.setImageResource(R.mipmap.video_right);
                binding.cameraDown.setImageResource(R.mipmap.video_down_focus);
            }
        }
    }

    private void getConferenceControlLayout() {
        // Focus goes to the control button when it is visible (host), and to second video
        // otherwise. A remote-controlled camera is handed back to local.
        displayState.postValue(DisplayState.CONFERENCE_CONTROL);
        binding.keyNumberInputEd.setText("");
        rootBinding.statusBar.setVisibility(View.VISIBLE);
        // switch camera control to indirect mode
        cameraRole.postValue(CameraRole.INDIRECT);
        if (binding.conferenceControl.getVisibility() == View.VISIBLE) {
            binding.conferenceControl.requestFocus();
        } else {
            binding.conferenceSecondVideo.requestFocus();
        }
        // camera remote
        if (cameraState.getValue() != null && cameraState.getValue().equals(CameraState.REMOTE)) {
            getCameraReq("setRole", "local");
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the shared dialog reference and recycles the QR bitmap. It returns camera control
        // to local and indirect mode, clears delayFlag and removes both callbacks before
        // super.onDestroy.
        if (tipLoadDialog != null) {
            tipLoadDialog = null;
        }
        if (qrImage != null && !qrImage.isRecycled()) {
            qrImage.recycle(); //回收图片所占的内存
            qrImage = null;
        }
        if (cameraState.getValue() != null && !cameraState.getValue().equals(CameraState.LOCAL)) {
            getCameraReq("setRole", "local");
        }
        // switch camera control to indirect mode
        cameraRole.postValue(CameraRole.INDIRECT);
        delayFlag = false;
        ConferenceWebSocket.getInstance().removeMessageCallback(mConferenceCallback);
        AsyncEvent.getInstance().removeCallback(eventCallback);
        super.onDestroy();
    }

    /**
     * Set the button click event of the control bar
     *
     * @param view     view
     * @param listener listener
     */
    private void setControlPanelButtonOnClickListener(View view, View.OnClickListener listener) {
        // The selection is updated before the listener runs, even when the listener then only
        // shows a notice.
        view.setOnClickListener(v -> {
            setControlPanelSelectedButton(v);
            listener.onClick(v);
        });
    }

    /**
     * Only one button can be selected at a time
     *
     * @param view view
     */
    private void setControlPanelSelectedButton(View view) {
        // Only direct children of controlArea are checked; each child ends up selected exactly
        // when it is the clicked view.
        for (int i = 0; i < binding.controlArea.getChildCount(); ++i) {
            View childAt = binding.controlArea.getChildAt(i);
            childAt.setSelected(childAt == view);
        }
    }

    private void savePreset(int presetIndex) {
        log.i("savePreset", ", presetIndex: ", presetIndex);
        // The screen closes after the reply whether saving succeeded or failed, with the matching
        // notification.
        camera.setPreset(presetIndex, new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                Notification.success(R.string.save_preset_success);
                finish();
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                Notification.fail(R.string.save_preset_fail);
                finish();
            }
        });
    }


    /**
     * Posted from the DulStatus query and the Presentation events; TRUE means the local side is
     * sending the second stream.
     */
    public enum DulFlowsStatus {
        TRUE, FALSE
    }

    /**
     * Sent to the camera by the cameraRole observer as the setMode values direct and indirect.
     */
    public enum CameraRole {
        DIRECT, INDIRECT
    }

    //Create an enumeration class, specify the current camera as remote control or local.
    public enum CameraState {
        /**
         * LOCAL leaves arrow and zoom keys on the local camera path; REMOTE makes dispatchKeyEvent
         * send Turn and Zoom requests.
         */
        LOCAL, REMOTE
    }

    /**
     * NO_CLOUD_MEETING hides both QR views in the qrCodeState observer.
     */
    public enum QrCodeState {
        SHOW, HIDE, NO_CLOUD_MEETING
    }

    // create an enumeration to indicate the current user interface
    public enum DisplayState {
        /**
         * Every value except SETTING changes which panels are visible; SETTING opens the settings
         * screen instead.
         */
        CONFERENCE_CONTROL, KEYBOARD, CAMERA_CONTROL, PRESET, DOUBLE_FLOW, PREVIEW, SETTING
    }

    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor ties its
     * messages to the main looper.
     */
    public class ZNHandler extends Handler {
        private final WeakReference<ConferenceControlActivity> mActivity;

        private ZNHandler(ConferenceControlActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            log.i("handleMsg:");
            // The only accepted what is 0, the value of PREVIEW_VALUE, and it returns the screen
            // to preview.
            switch (msg.what) {
                case 0:
                    changeDisplayStateToPreview();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    }

    private class EventCallback implements AsyncEvent.Callback {
        @Override
        public Looper getLooper() {
            // Hands AsyncEvent the main looper. onEvent updates views and LiveData getters
            // directly, so it relies on running on that thread.
            return Looper.getMainLooper();
        }

        @Override
        public void onEvent(String service, String event, JsonObject obj) {
            log.d("onEvent", ", service: ", service, ", event: ", event, ", obj: ", obj);
            // A Zoom Report carries the value under v.zoom-value, and the seek bar gets zoom-value
            // / 255.
            if (service.equals("Zoom") && event.equals("Report")) {
                JsonObject obj_v = obj.get("v").getAsJsonObject();
                int zoomValue = obj_v.get("zoom-value").getAsInt();
                defaultProgress = zoomValue / 255;
                binding.zoomSeekBar.setProgress(defaultProgress);
                Log.i(TAG, "Report: " + defaultProgress + " /zoom-value:" + zoomValue);
            } else if (service.equals("Presentation")) {
                JsonObject v = obj.get("v").getAsJsonObject();
                switch (event) {
                    // For the local role, a fail result sets double flow off unless the message
                    // says a transmission is already running, and a success result sets it on.
                    // Without a role only failures are handled, with the same exception for that
                    // message.
                    case "Open":
                        if (v.has("role")) {
                            if (TextUtils.equals(v.get("role").getAsString(), "local") && TextUtils.equals("fail", v.get("result").getAsString())) {
                                if (v.has("msg") && TextUtils.equals("now is transmitting, please try latter", v.get("msg").getAsString())) {
                                    return;
                                }
                                dulFlowStatus.postValue(DulFlowsStatus.FALSE);
                                log.i("Close cloud video");
                            }
                            if (TextUtils.equals(v.get("role").getAsString(), "local") && TextUtils.equals("success", v.get("result").getAsString())) {
                                dulFlowStatus.postValue(DulFlowsStatus.TRUE);
                                log.i("Open cloud video");
                            }
                        } else {
                            if (TextUtils.equals("fail", v.get("result").getAsString())) {
                                if (v.has("msg") && TextUtils.equals("now is transmitting, please try latter", v.get("msg").getAsString()))
                                    return;
                                dulFlowStatus.postValue(DulFlowsStatus.FALSE);
                                Log.i(TAG, "Open: h323");
                            }
                        }
                        break;
                    // For the local role, success sets double flow off and fail sets it back on;
                    // both are skipped when the message says there was no transmission to close.
                    // Without a role only a failed close is handled, restoring TRUE.
                    case "Close":
                        if (v.has("role")) {
                            log.i(TextUtils.equals(v.get("role").getAsString(), "local"), ",", TextUtils.equals("success", v.get("result").getAsString()));
                            if (TextUtils.equals(v.get("role").getAsString(), "local") && TextUtils.equals("success", v.get("result").getAsString())) {
                                if (v.has("msg") && TextUtils.equals("no transmission, do not need to close", v.get("msg").getAsString()))
                                    return;
                                dulFlowStatus.postValue(DulFlowsStatus.FALSE);
                                Log.i(TAG, "Close: clude video");
                            }
                            if (TextUtils.equals(v.get("role").getAsString(), "local") && TextUtils.equals("fail", v.get("result").getAsString())) {
                                if (v.has("msg") && TextUtils.equals("no transmission, do not need to close", v.get("msg").getAsString()))
                                    return;
                                dulFlowStatus.postValue(DulFlowsStatus.TRUE);
                                Log.i(TAG, "Close: clude video");
                            }
                        } else {
                            if (TextUtils.equals("fail", v.get("result").getAsString())) {
                                if (v.has("msg") && TextUtils.equals("no transmission, do not need to close", v.get("msg").getAsString()))
                                    return;
                                dulFlowStatus.postValue(DulFlowsStatus.TRUE);
                                Log.i(TAG, "Close: h323");
                            }
                        }
                        break;
                    case "status":
                        break;
                    case "PreviewStatus":
                        //Preview status
                        binding.btnPresentationPreview.setChecked(v.get("enabled").getAsBoolean());
                        break;
                }
            } else if (event.equals("Status") && service.equals("CameraControl")) {
                // Any status other than local counts as far-end control and also forces indirect
                // mode.
                JsonObject obj_v = obj.get("v").getAsJsonObject();
                String status = obj_v.get("status").getAsString();
                if (status.equals("local")) {
                    cameraState.postValue(CameraState.LOCAL);
                } else {
                    cameraState.postValue(CameraState.REMOTE);
                    // switch camera control to indirect mode
                    cameraRole.postValue(CameraRole.INDIRECT);
                }
            }
        }
    }
}
