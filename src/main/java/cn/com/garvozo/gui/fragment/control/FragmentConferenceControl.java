package cn.com.garvozo.gui.fragment.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.lifecycle.Observer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.ConferenceControlActivityLegacy;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.adapter.CompanyContactsAdapter;
import cn.com.garvozo.gui.adapter.CompanyLowerContactsAdapter;
import cn.com.garvozo.gui.adapter.ConfControlEmployeesDepartmentAdapter;
import cn.com.garvozo.gui.adapter.ConfControlLocalContactsAdapter;
import cn.com.garvozo.gui.adapter.ConfControlOnLineDevicesAdapter;
import cn.com.garvozo.gui.adapter.ConfControlPollingAdapter;
import cn.com.garvozo.gui.adapter.MeetingDevicesAdapter;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.CompanyContactBean;
import cn.com.garvozo.gui.bean.CompanyDepartmentBean;
import cn.com.garvozo.gui.bean.CompanyDepartmentLowerBean;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.bean.MeetingDevicesBean;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.bean.OnLineMeetingDevicesBean;
import cn.com.garvozo.gui.fragment.FragmentContacts;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.state.DepartmentProvider;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.DensityUtil;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PhoneFormatCheckUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.AddContactsDialog;
import cn.com.garvozo.gui.view.DelContactsDialog;
import cn.com.garvozo.gui.view.EditContactsDialog;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.TextMoveView;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议控制
 */
public class FragmentConferenceControl extends BaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener, RhInterface, MeetingDevicesAdapter.MyIvClickListener,
        ContactInterface, TextWatcher, View.OnKeyListener {
    /**
     * Meeting-extension slider: setSeekBarValues sets its maximum to 4, each step stands for 15
     * minutes, and the key handler keeps D-pad movement between 1 and 4.
     */
    private SeekBar mSeekbar;
    /**
     * moveText is the "NNmin" label created in setMoveTextView and moved along the slider; most
     * other TextViews only receive translated captions in initView.
     */
    private TextView moveText, mTvMax, tv_control, tv_press, tv_exit, tv_all_display,
            tv_adaptive_mode, tv_equalization_mode, tv_voice_mode, tv_switch_screen, tv_adaptive_mode2,
            tv_mode_equal, tv_host_screens, tv_speaker_mode2, tv_meetingtime_all, tv_total_duration, tv_mute_audience,
            tv_not_mute, tv_add_participants3, tv_press2, tv_exit2, tv_company_contacts2,
            tv_local_contacts, tv_company_contacts, tv_bottom_all_invite,
            tv_total_time, tv_number_key, tv_multi_screen, tv_nothing;
    private LinearLayout mParentView,
            ll_local, ll_company_more, ll_local_more,
            ll_right_confirm, ll_right_multi_screen_confirm,
            ll_more_pictures, ll_all_invite, ll_meeting_sound,
            ll_add_meetings;
    /**
     * ScaleLayout buttons: btn_confirm confirms the extension, ll_confirm/ll_cancel act on
     * contacts or online devices, and the two multi-screen buttons confirm or cancel the screen
     * picker.
     */
    private ScaleLayout btn_confirm, ll_confirm, ll_cancel, ll_multi_screen_confirm, ll_multi_screen_cancel;
    private LinearLayout ll_multi_screen;
    private LinearLayout ll_bottom_more_pictures, ll_bottom_meeting_sound, ll_bottom_extended_meeting,
            ll_bottom_all_invite;
    private TextMoveView textMoveLayout;
    /**
     * mLeftMargin is the left margin of mParentView's first child, read once in
     * getChildenLayoutParams and added to the label offset; currentMinutes is the extension chosen
     * from mProgress (1→15, 2→30, 3→45, 4→60).
     */
    private int mLeftMargin, currentMinutes;
    /**
     * Mirrors mSeekbar's progress after each setMoveTextLayout call; starts at 1 to match the
     * initial "15min" label and is read by the seekbar key handler and setProgressMeeting.
     */
    private int mProgress = 1;
    /**
     * currentConfirm selects what ll_confirm does: true (set by add participants) invites the
     * gathered subscribers, false (set by transfer host) sets the chairman. The two "more" flags
     * make the adapter builders put focus back on et_search after a "see more results" click.
     */
    private boolean currentConfirm, clickCompanyMore, clickLocalMore;
    private Activity mActivity;
    /**
     * mStr holds the layout resent in the voice-toggle path; mFlag names the active tile
     * ("meeting_list", "all_invite", "meeting_sound", "extended_meeting", "more_pictures",
     * "add_meetings", "transfer_host") and is "" until a tile is clicked and again after
     * onDestroy.
     */
    private String mStr, mFlag = "";
    String mString;
    private TextPaint mPaint;
    /**
     * Created on the first getMeetingInfo call; most request paths test it for null, so tile
     * actions do nothing until initData has run.
     */
    private RhRequest rhRequest;
    /**
     * Value sent to setBoardroomSilenceState: the opposite of if_mute at the moment of the second
     * venue-mute click.
     */
    private boolean mute_state;
    /**
     * Latest meeting device list from onDataCallBack; ll_confirm maps online device ids to serial
     * numbers through it, and the contact pickers compare against it to reject people already in
     * the meeting.
     */
    private List<MeetingDevicesBean> mDevicesBeanList;
    /**
     * Meeting length in seconds; 7200.0 until onMeetingInfoListener replaces it, displayed in
     * hours, e.g. 7200 / 60 / 60 = 2.0 shown as "2.0h".
     */
    private double meeting_length = 7200.0;
    /**
     * Last online-device list; isEnable_hd on an entry marks it as picked, and ll_confirm,
     * setMultiScreenMode and cancelSelectOnlineMembers read those marks.
     */
    private List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeanList;
    private String device_depart_name, meeting_call_id, device_id, meeting_id;
    private String device_name;
    /**
     * Mute state from meeting info; chooses which of ll_mute_close and ll_mute_open is visible and
     * decides the value sent by the venue-mute toggle.
     */
    private boolean if_mute;
    private double meeting_lengths;
    /**
     * Screen type and image type stored with the meeting, used by selectImageType and
     * showScreenTypeSelect to restore the selected mode tiles.
     */
    private MeetingInfoBean.MeetingScreenSettingRestore meetingScreenSettingRestore;
    private LinearLayout ll_default_contacts_page, ll_search;
    private EditText et_search, et_multi_screen;
    /**
     * mList is the full local address book; mLocalSearchList holds every local search hit and
     * mTempLocalSearchList the preview of at most two shown before "see more".
     */
    private List<LocalContactBean> mList, mLocalSearchList, mTempLocalSearchList;
    /**
     * Company search hits in full and as the preview of at most two; mCompanyContactBeanList holds
     * the users of the department currently browsed.
     */
    private List<CompanyContactBean> mCompanyContactBeanList, mCompanySearchList, mTempCompanySearchList;
    private List<CompanyDepartmentBean> mCompanyDepartmentList;
    private List<CompanyDepartmentLowerBean> mCompanyDepartmentLowerList;
    private RecyclerView ll_recyclerView_local, rv_local_search, ll_recyclerView_company,
            rv_contacts_search;
    /**
     * mAdapter backs the full local list in ll_recyclerView_local; localContactsAdapter backs the
     * local search results in rv_local_search.
     */
    private ConfControlLocalContactsAdapter mAdapter, localContactsAdapter;
    private CompanyContactsAdapter mCompanyAdapter;
    private ConfControlEmployeesDepartmentAdapter employeesDepartmentAdapter;
    private MeetingDevicesAdapter meetingDevicesAdapter;
    private LinearLayout ll_title_company, fragment_local, fragment_company, ll_company_contacts,
            ll_local_contacts;
    private ZNTextView znt_transfer_host, znt_speaker_mode, tv_all_invite, tv_more_pictures, tv_add_meetings, tv_meeting_sound, tv_delay_meetings, znt_participant_list, znt_carousel_mode, znt_fixed_picture_mode;
    private RecyclerView mMultiScreenRecycler;
    private Button bt_add_contacts, bt_mix_edit;
    private LinearLayout ll_meeting_list, ll_transfer_host, ll_right_view, ll_extended_meeting,
            ll_conference_control_fragment, ll_switch_fixed_mode, ll_switch_carousel_mode,
            ll_switch_lecturer_mode, ll_page_fixed_mode, ll_page_carousel_mode, ll_page_lecturer_mode,
            ll_mute_close, ll_mute_open;
    private RelativeLayout rl_auto_mode, rl_1_n_mode, rl_divide_mode,
            rl_polling_auto_mode, rl_polling_1_n_mode, rl_polling_divide_mode;
    private TextView mode_tv, mode_tv2;
    private String flag = "";
    /**
     * Boolean sent with roll-call and silence requests in onIvClick, always the inverse of the
     * clicked device's current flag.
     */
    private boolean attend;
    private ViewGroup.LayoutParams layoutParams;
    private ImageView iv_auto_mode, iv_1_n_mode, iv_divide_mode, iv_polling_1_n_mode,
            iv_polling_divide_mode, iv_polling_auto_mode;
    private int screenWidth;
    /**
     * Edit mode of the local contact list, passed to the local adapters through clickListener and
     * toggled by bt_mix_edit and bt_add_contacts.
     */
    private boolean isClickEdit;
    RecyclerView rv_bottom_meeting_list;
    private ToggleButton tb_voice_mode;
    /**
     * The first seven isSelected flags mark which action tile was last chosen; setSelectedStatus
     * sets exactly one of them true, and onFocusChange uses them to pick the default or selected
     * background when a tile loses focus.
     */
    private boolean isSelectedMeetingsList;
    private boolean isSelectedExtendedMeetings;
    private boolean isSelectedAddMeetings;
    private boolean isSelectedTransferHost;
    private boolean isSelectedAllInvite;
    private boolean isSelectedMeetingSound;
    private boolean isSelectedMorePictures;
    /**
     * The three mode flags work the same way for the fixed, carousel and speaker tiles of the
     * multi-screen panel.
     */
    private boolean isSelectedFixedMode;
    private boolean isSelectedCarouselMode;
    private boolean isSelectedLecturerMode;
    /**
     * True only after the participant-list tile, so onDataCallBack moves focus into the device
     * list just for that tile and not for add participants.
     */
    private boolean isMeetingList;
    /**
     * Position code of the last onLineDevices callback; the ll_confirm key handler treats 1
     * (transfer host) specially.
     */
    private int currentPosition;
    private String currentMode;
    /**
     * Debounce for server state 15: set when a refresh is sent and cleared by handler message 15
     * one second later, so further state-15 events inside that second are dropped.
     */
    private boolean tempX = false;
    /**
     * Depth of the department breadcrumb: 0 is the root button, n the index in mScaleList of the
     * deepest shown level; also the suffix of the Prefs key INDEX + n that stores that level's
     * department id.
     */
    int initValue = 0;
    String INDEX = "index";
    /**
     * Thirteen breadcrumb buttons bt_1..bt_13 filled in initView: index 0 is the directory root,
     * index 1 the first-level department, higher indexes lower departments.
     */
    List<Button> mScaleList = new ArrayList<>();


    /**
     * when isRefresh=true , get request
     */
    @Override
    public void refreshPriorityUI(boolean isRefresh) {
        // A true argument reloads the local address book with an empty name and isClick false, so
        // LoadData switches bt_mix_edit only to ADD_CONTACT on an empty book; focus goes to
        // bt_mix_edit either way.
        Log.e(TAG, "refreshPriorityUI: " + isRefresh);
        if (isRefresh) {
            getRequestInfo("", false);
        }
        bt_mix_edit.requestFocus();

    }

    /**
     * Persists the voice toggle under "voice_status" and then requests online devices with
     * position 6, whose onLineDevices branch resends the stored fixed layout with screen type
     * "voice" or "static".
     */
    CompoundButton.OnCheckedChangeListener voiceCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e(TAG, "onCheckedChanged:VoiceMode>" + isChecked);
        if (isChecked) {
        // setChecked with the state the button already has does not fire the listener again, so
        // this does not recurse.
        tb_voice_mode.setChecked(true);
        Prefs.commitBool("voice_status", true);
        } else {
        tb_voice_mode.setChecked(false);
        Prefs.commitBool("voice_status", false);
        }
        /**
         * 获取在线设备列表
         */
        if (rhRequest != null) {
        rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),6);
        }
        }
    };

    /**
     * 事件传递监听
     */
    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        // Back handling closes the innermost open layer: contact picker first, then the screen
        // picker, then the whole control panel; with the panel already hidden it opens
        // MainActivity outside a meeting or returns false inside one so the activity handles it.
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            // Returning false while detached leaves the event to the activity, because the views
            // referenced below may not exist.
            if (!isAdded() || isDetached()) {
                Log.d(TAG, "fragment isDetached, ignore key event");
                return false;
            }
            Log.d(TAG, "onKeyDown:FragmentConferenceControl" + event.getKeyCode());
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ll_conference_control_fragment.getVisibility() == View.VISIBLE) {
                    if (ll_right_view.getVisibility() == View.VISIBLE) {
                        SetRightViewVisibility();
                        ll_add_meetings.requestFocus();
                    } else {
                        if (ll_multi_screen.getVisibility() == View.VISIBLE) {
                            ll_multi_screen.setVisibility(View.GONE);
                            ll_more_pictures.requestFocus();
                        } else {
                            ll_conference_control_fragment.setVisibility(View.GONE);
                            // The confirm bar belongs to the panel being hidden, so it is hidden
                            // with it.
                            if (ll_right_confirm.getVisibility() == View.VISIBLE) {
                                ll_right_confirm.setVisibility(View.GONE);
                            }
                            if (mActivity != null) {
                                mActivity.findViewById(R.id.ll_conference_control).requestFocus();
                            }
                            ConferenceControlActivityLegacy.isDispatch = true;
                        }
                    }
                } else {
                    // Reads the shared meeting state to decide whether back may leave for the main
                    // screen.
                    if (!MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                        MixUtils.StartActivity(mActivity, MainActivity.class);
                    } else {
                        return false;
                    }

                }
                Log.d(TAG, "onKeyDown: FragmentConferenceControl" + event.getKeyCode());
                return true;
            }
            // Every non-back event, and back on key-up, is reported as consumed.
            return true;
        }
    };
    /**
     * Message codes: 1, 2, 3, 7 and 8 repaint one action tile with the focus shape; 4, 9 and 10
     * select the fixed, carousel and speaker modes and then post 11, 12 or 13 to paint that tile
     * focused; 5 restores the saved screen type; 6 focuses btn_confirm; 15 clears tempX.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Posted with a delay by the click handlers, so it runs after
                    // setSelectedStatus painted the selected shape and leaves the still-focused
                    // tile drawn with the focus shape.
                    ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_focus_shape));
                    break;
                case 2:
                    ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_focus_shape));
                    break;
                case 3:
                    ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_focus_shape));
                    break;
                case 4:
                    currentMode = "fixed_mode";
                    setSelectedStatus(ll_switch_fixed_mode);
                    // 200 ms later message 11 repaints the fixed tile with the focus drawable over
                    // the selected drawable set just above.
                    handler.sendEmptyMessageDelayed(11, 200);
                    break;
                case 5:
                    showScreenTypeSelect();
                    break;
                case 6:
                    btn_confirm.requestFocus();
                    break;
                case 7:
                    ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_focus_shape));
                    Log.e(TAG, "handleMessage: 777");
                    break;
                case 8:
                    ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_focus_shape));
                    break;
                case 9:
                    currentMode = "carousel_mode";
                    setSelectedStatus(ll_switch_carousel_mode);
                    handler.sendEmptyMessageDelayed(12, 200);
                    break;
                case 10:
                    flag = "speaker";
                    currentMode = "lecturer_mode";
                    setSelectedStatus(ll_switch_lecturer_mode);
                    // Speaker mode needs the online list, so with a meeting id it asks for
                    // position 9, whose callback shows the picker or, on a null list, posts 13;
                    // without an id it only repaints the tile.
                    if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                        rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),9);
                    } else {
                        handler.sendEmptyMessageDelayed(13, 200);
                    }
                    break;
                case 11:
                    ll_switch_fixed_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_focus));
                    break;
                case 12:
                    ll_switch_carousel_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_focus));
                    break;

                case 13:
                    ll_switch_lecturer_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_focus));
                    break;
                case 15:
                    // Re-enables refreshes for the next state-15 event from onCallBack.
                    tempX = false;
                    Log.i(TAG, "handleMessage: 15");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * refresh the first level department while it is shown
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Observing with the fragment as lifecycle owner ties the department subscription to this
        // fragment's lifecycle.
        super.onCreate(savedInstanceState);
        DepartmentProvider.getInstance()
                .observe(this, new Observer<List<CompanyDepartmentBean>>() {
                    @Override
                    public void onChanged(@Nullable List<CompanyDepartmentBean> data) {
                        // Rebuilds the first-level list only while add participants is active and
                        // breadcrumb 1 is hidden, meaning the user is at the root; mFlag is tested
                        // first, so mScaleList is read only after a tile click, when initView has
                        // filled it.
                        if (TextUtils.equals(mFlag, "add_meetings") && mScaleList.get(1).getVisibility() != View.VISIBLE) {
                            Log.d(TAG, "refresh first level department");
                            initDepartmentAdapter(data);
                        } else {
                            Log.d(TAG, "current show low level, ignore");
                        }
                    }
                });
    }

    /**
     * Registration happens on each resume but is guarded, because EventBus rejects registering the
     * same subscriber twice; unregistering waits until onDestroy, so events still arrive while
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing mFlag stops the department observer and key handling from acting on a stale
        // tile choice.
        super.onDestroy();
        mFlag = "";
        Log.e(TAG, "onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置 ll_right_view ll_right_confirm 可见状态
     */
    private void SetRightViewVisibility() {
        // Hides the contact picker and its confirm bar; the checks make the call harmless when
        // they are already hidden.
        if (ll_right_view.getVisibility() == View.VISIBLE) {
            ll_right_view.setVisibility(View.GONE);
        }
        if (ll_right_confirm.getVisibility() == View.VISIBLE) {
            ll_right_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility drives key routing: when shown, mKeyEventListener is registered with the host
     * activity, when hidden it is removed; mActivity is null before onAttach, which skips both,
     * and the host must be a ConferenceControlActivity for the cast.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (mKeyEventListener != null && mActivity != null) {
                ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
            }
        } else {
            if (mKeyEventListener != null && mActivity != null) {
                ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }

    /**
     * Binds every view, sets translated captions through MyApp.getString, then wires listeners and
     * the slider label in a fixed order.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        Log.d(TAG, "initView: ");
        View view = inflater.inflate(R.layout.fragment_conference_control, null);
        WindowManager wm = mActivity.getWindow().getWindowManager();
        // The screen width sizes the moving label and is its right edge in every layout call.
        if (wm != null) {
            //屏幕宽度
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        mSeekbar = (SeekBar) view.findViewById(R.id.seekbar);
        tv_control = (TextView) view.findViewById(R.id.tv_control);
        tv_control.setText(MyApp.getString("Conference Control"));
        tv_press = (TextView) view.findViewById(R.id.tv_press);
        tv_press.setText(MyApp.getString("Press"));
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setText(MyApp.getString("Exit"));
        znt_participant_list = (ZNTextView) view.findViewById(R.id.znt_participant_list);
        znt_participant_list.setText(MyApp.getString("Participant list"));
        tv_meeting_sound = (ZNTextView) view.findViewById(R.id.tv_meeting_sound);
        tv_meeting_sound.setText(MyApp.getString("Venue closure"));
        tv_all_invite = (ZNTextView) view.findViewById(R.id.tv_all_invite);
        tv_all_invite.setText(MyApp.getString("One click invitation"));
        tv_more_pictures = (ZNTextView) view.findViewById(R.id.tv_more_pictures);
        tv_more_pictures.setText(MyApp.getString("Multi Screen"));

        tv_add_meetings = (ZNTextView) view.findViewById(R.id.tv_add_meetings);
        tv_add_meetings.setText(MyApp.getString("Add participants"));

        tv_delay_meetings = (ZNTextView) view.findViewById(R.id.tv_delay_meetings);
        tv_delay_meetings.setText(MyApp.getString("Frolong conference"));

        znt_transfer_host = (ZNTextView) view.findViewById(R.id.znt_transfer_host);
        znt_transfer_host.setText(MyApp.getString("Transfer host"));
        znt_fixed_picture_mode = (ZNTextView) view.findViewById(R.id.znt_fixed_picture_mode);
        znt_fixed_picture_mode.setText(MyApp.getString("Fixed picture mode"));
        znt_carousel_mode = (ZNTextView) view.findViewById(R.id.znt_carousel_mode);
        znt_carousel_mode.setText(MyApp.getString("Carousel mode"));
        znt_speaker_mode = (ZNTextView) view.findViewById(R.id.znt_speaker_mode);
        znt_speaker_mode.setText(MyApp.getString("Speaker Mode"));
        tv_all_display = (TextView) view.findViewById(R.id.tv_all_display);
        tv_all_display.setText(MyApp.getString("This screen is displayed in all venues. After voice control is turned on, the screen is switched or marked according to the sound level"));
        tv_adaptive_mode = (TextView) view.findViewById(R.id.tv_adaptive_mode);
        tv_adaptive_mode.setText(MyApp.getString("Adaptive mode"));
        mode_tv = (TextView) view.findViewById(R.id.mode_tv);
        mode_tv.setText(MyApp.getString("1 + N mode"));
        tv_equalization_mode = (TextView) view.findViewById(R.id.tv_equalization_mode);
        tv_equalization_mode.setText(MyApp.getString("Equalization mode"));
        tv_voice_mode = (TextView) view.findViewById(R.id.tv_voice_mode);
        tv_voice_mode.setText(MyApp.getString("Voice control mode"));
        tv_switch_screen = (TextView) view.findViewById(R.id.tv_switch_screen);
        tv_switch_screen.setText(MyApp.getString("Automatically switch the site screen at a fixed time interval"));
        tv_adaptive_mode2 = (TextView) view.findViewById(R.id.tv_adaptive_mode2);
        tv_adaptive_mode2.setText(MyApp.getString("Adaptive mode"));
        mode_tv2 = (TextView) view.findViewById(R.id.mode_tv2);
        mode_tv2.setText(MyApp.getString("1 + N mode"));
        tv_mode_equal = (TextView) view.findViewById(R.id.tv_mode_equal);
        tv_mode_equal.setText(MyApp.getString("Equalization mode"));

        tv_host_screens = (TextView) view.findViewById(R.id.tv_host_screens);
        tv_host_screens.setText(MyApp.getString("The host displays multiple screens, and the participant displays the speaker screen"));
        tv_speaker_mode2 = (TextView) view.findViewById(R.id.tv_speaker_mode2);
        tv_speaker_mode2.setText(MyApp.getString("Speaker Mode"));

        tv_meetingtime_all = (TextView) view.findViewById(R.id.tv_meetingtime_all);
        tv_meetingtime_all.setText(MyApp.getString("Total meeting duration") + ":");

        tv_number_key = (TextView) view.findViewById(R.id.tv_number_key);
        tv_number_key.setText(MyApp.getString("Meeting extension"));

        tv_total_duration = (TextView) view.findViewById(R.id.tv_total_duration);
        tv_total_duration.setText(MyApp.getString("The total duration of the meeting must not exceed 12 hours"));

        tv_mute_audience = (TextView) view.findViewById(R.id.tv_mute_audience);
        tv_mute_audience.setText(MyApp.getString("Mute audience"));

        tv_not_mute = (TextView) view.findViewById(R.id.tv_not_mute);
        tv_not_mute.setText(MyApp.getString("No quiet"));

        tv_add_participants3 = (TextView) view.findViewById(R.id.tv_add_participants3);
        tv_add_participants3.setText(MyApp.getString("Add participants"));

        tv_press2 = (TextView) view.findViewById(R.id.tv_press2);
        tv_press2.setText(MyApp.getString("Press"));

        tv_exit2 = (TextView) view.findViewById(R.id.tv_exit2);
        tv_exit2.setText(MyApp.getString("Exit"));

        tv_company_contacts2 = (TextView) view.findViewById(R.id.tv_company_contacts2);
        tv_company_contacts2.setText(MyApp.getString("Corporate Directory"));

        TextView tv_more1_results = (TextView) view.findViewById(R.id.tv_more1_results);
        tv_more1_results.setText(MyApp.getString("See more results"));
        TextView tv_contacts_local2 = (TextView) view.findViewById(R.id.tv_contacts_local2);
        tv_contacts_local2.setText(MyApp.getString("Local address book"));
        TextView tv_more2_results = (TextView) view.findViewById(R.id.tv_more2_results);
        tv_more2_results.setText(MyApp.getString("See more results"));

        TextView tv_press3 = (TextView) view.findViewById(R.id.tv_press3);
        tv_press3.setText(MyApp.getString("Press"));
        TextView tv_exit3 = (TextView) view.findViewById(R.id.tv_exit3);
        tv_exit3.setText(MyApp.getString("Exit"));
        mParentView = (LinearLayout) view.findViewById(R.id.ll_parent);
        mTvMax = (TextView) view.findViewById(R.id.tv_max);
        et_multi_screen = (EditText) view.findViewById(R.id.et_multi_screen);
        et_multi_screen.setHint(MyApp.getString("Please enter the number/initials/department"));
        textMoveLayout = (TextMoveView) view.findViewById(R.id.textLayout);
        mMultiScreenRecycler = (RecyclerView) view.findViewById(R.id.ll_multi_screen_recyclerView);
        ll_multi_screen_confirm = (ScaleLayout) view.findViewById(R.id.ll_multi_screen_confirm);
        ll_multi_screen_confirm.setText(MyApp.getString("Sure"));
        ll_multi_screen_cancel = (ScaleLayout) view.findViewById(R.id.ll_multi_screen_cancel);
        ll_multi_screen_cancel.setText(MyApp.getString("Cancel"));
        ll_multi_screen_cancel.setOnClickListener(this);
        tv_multi_screen = (TextView) view.findViewById(R.id.tv_multi_screen);
        tv_multi_screen.setText(MyApp.getString("Select home screen"));
        ll_multi_screen = (LinearLayout) view.findViewById(R.id.ll_multi_screen);
        ll_right_multi_screen_confirm = (LinearLayout) view.findViewById(R.id.ll_right_multi_screen_confirm);
        // This progress of 15 is replaced when setSeekBarValues sets the maximum to 4 and the
        // progress to 1.
        mSeekbar.setProgress(15);

        ll_conference_control_fragment = (LinearLayout) view.findViewById(R.id.ll_conference_control_fragment);
        ll_multi_screen_confirm.setOnClickListener(this);

        ll_meeting_list = (LinearLayout) view.findViewById(R.id.ll_meeting_list);
        ll_meeting_sound = (LinearLayout) view.findViewById(R.id.ll_meeting_sound);
        ll_all_invite = (LinearLayout) view.findViewById(R.id.ll_all_invite);
        ll_more_pictures = (LinearLayout) view.findViewById(R.id.ll_more_pictures);
        ll_add_meetings = (LinearLayout) view.findViewById(R.id.ll_add_meetings);
        ll_extended_meeting = (LinearLayout) view.findViewById(R.id.ll_extended_meeting);
        ll_transfer_host = (LinearLayout) view.findViewById(R.id.ll_transfer_host);
        ll_bottom_more_pictures = (LinearLayout) view.findViewById(R.id.ll_bottom_more_pictures);
        ll_switch_fixed_mode = (LinearLayout) view.findViewById(R.id.ll_switch_fixed_mode);
        ll_switch_carousel_mode = (LinearLayout) view.findViewById(R.id.ll_switch_carousel_mode);
        ll_switch_lecturer_mode = (LinearLayout) view.findViewById(R.id.ll_switch_lecturer_mode);
        ll_page_fixed_mode = (LinearLayout) view.findViewById(R.id.ll_page_fixed_mode);
        ll_page_carousel_mode = (LinearLayout) view.findViewById(R.id.ll_page_carousel_mode);
        ll_page_lecturer_mode = (LinearLayout) view.findViewById(R.id.ll_page_lecturer_mode);
        ll_bottom_extended_meeting = (LinearLayout) view.findViewById(R.id.ll_bottom_extended_meeting);
        ll_bottom_meeting_sound = (LinearLayout) view.findViewById(R.id.ll_bottom_meeting_sound);
        rv_bottom_meeting_list = (RecyclerView) view.findViewById(R.id.rv_bottom_meeting_list);
        ll_bottom_all_invite = (LinearLayout) view.findViewById(R.id.ll_bottom_all_invite);
        tv_bottom_all_invite = (TextView) view.findViewById(R.id.tv_bottom_all_invite);
        tv_bottom_all_invite.setText(MyApp.getString("One click invitation"));
        ll_right_view = (LinearLayout) view.findViewById(R.id.ll_right_view);
        ll_recyclerView_local = (RecyclerView) view.findViewById(R.id.ll_recyclerView_local);
        bt_mix_edit = (Button) view.findViewById(R.id.bt_mix_edit);
        bt_mix_edit.setText(MyApp.getString("edit"));
        bt_add_contacts = (Button) view.findViewById(R.id.bt_add_contacts);
        bt_add_contacts.setText(MyApp.getString("Add contact"));
        ll_recyclerView_company = (RecyclerView) view.findViewById(R.id.ll_recyclerView_company);
        rv_contacts_search = (RecyclerView) view.findViewById(R.id.rv_company_search);
        ll_title_company = (LinearLayout) view.findViewById(R.id.ll_title_company);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        tv_nothing.setText(MyApp.getString("No search results"));
        rv_local_search = (RecyclerView) view.findViewById(R.id.rv_local_search);
        ll_default_contacts_page = (LinearLayout) view.findViewById(R.id.ll_default_contacts_page);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setHint(MyApp.getString("Please enter the number/initials/department"));
        // Breadcrumb buttons are added in order so a department level equals its index; all levels
        // below the first start with a placeholder caption replaced on selection.
        mScaleList.add((Button) view.findViewById(R.id.bt_1));
        mScaleList.get(0).setText(MyApp.getString("Corporate Directory"));
        mScaleList.add((Button) view.findViewById(R.id.bt_2));
        mScaleList.get(1).setText(MyApp.getString("Department List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_3));
        mScaleList.get(2).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_4));
        mScaleList.get(3).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_5));
        mScaleList.get(4).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_6));
        mScaleList.get(5).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_7));
        mScaleList.get(6).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_8));
        mScaleList.get(7).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_9));
        mScaleList.get(8).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_10));
        mScaleList.get(9).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_11));
        mScaleList.get(10).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_12));
        mScaleList.get(11).setText(MyApp.getString("Employee List"));
        mScaleList.add((Button) view.findViewById(R.id.bt_13));
        mScaleList.get(12).setText(MyApp.getString("Employee List"));
        fragment_local = (LinearLayout) view.findViewById(R.id.fragment_local);
        fragment_company = (LinearLayout) view.findViewById(R.id.fragment_company);
        ll_company_contacts = (LinearLayout) view.findViewById(R.id.ll_company_contacts);
        ll_local_contacts = (LinearLayout) view.findViewById(R.id.ll_local_contacts);
        tv_company_contacts = (TextView) view.findViewById(R.id.tv_company_contacts);
        tv_company_contacts.setText(MyApp.getString("Corporate Directory"));
        tv_local_contacts = (TextView) view.findViewById(R.id.tv_local_contacts);
        tv_local_contacts.setText(MyApp.getString("Local address book"));
        TextView mTvContacts = (TextView) view.findViewById(R.id.tv_contacts_local);
        mTvContacts.setText(MyApp.getString("Local address book"));
        ll_company_more = (LinearLayout) view.findViewById(R.id.ll_company_more);
        ll_local_more = (LinearLayout) view.findViewById(R.id.ll_local_more);
        ll_right_confirm = (LinearLayout) view.findViewById(R.id.ll_right_confirm);
        ll_local = (LinearLayout) view.findViewById(R.id.ll_local);
        ll_mute_close = (LinearLayout) view.findViewById(R.id.ll_mute_close);
        ll_mute_open = (LinearLayout) view.findViewById(R.id.ll_mute_open);

        btn_confirm = (ScaleLayout) view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(MyApp.getString("Sure"));
        tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
        ll_confirm = (ScaleLayout) view.findViewById(R.id.ll_confirm);
        ll_confirm.setText(MyApp.getString("Sure"));
        ll_cancel = (ScaleLayout) view.findViewById(R.id.ll_cancel);
        ll_cancel.setText(MyApp.getString("Cancel"));
        rl_auto_mode = (RelativeLayout) view.findViewById(R.id.rl_auto_mode);
        rl_1_n_mode = (RelativeLayout) view.findViewById(R.id.rl_1_n_mode);
        rl_divide_mode = (RelativeLayout) view.findViewById(R.id.rl_divide_mode);
        iv_auto_mode = (ImageView) view.findViewById(R.id.iv_auto_mode);
        iv_1_n_mode = (ImageView) view.findViewById(R.id.iv_1_n_mode);
        iv_divide_mode = (ImageView) view.findViewById(R.id.iv_divide_mode);

        tb_voice_mode = (ToggleButton) view.findViewById(R.id.tb_voice_mode);

        rl_polling_auto_mode = (RelativeLayout) view.findViewById(R.id.rl_polling_auto_mode);
        rl_polling_1_n_mode = (RelativeLayout) view.findViewById(R.id.rl_polling_1_n_mode);
        rl_polling_divide_mode = (RelativeLayout) view.findViewById(R.id.rl_polling_divide_mode);
        iv_polling_auto_mode = (ImageView) view.findViewById(R.id.iv_polling_auto_mode);
        iv_polling_1_n_mode = (ImageView) view.findViewById(R.id.iv_polling_1_n_mode);
        iv_polling_divide_mode = (ImageView) view.findViewById(R.id.iv_polling_divide_mode);


        // Order matters: setMoveTextView must create moveText and getChildenLayoutParams must read
        // mLeftMargin and attach the listener before setSeekBarValues, whose setProgress call
        // fires onProgressChanged and moves the label.
        initListener();
        setMoveTextView();
        getChildenLayoutParams();
        setSeekBarValues();

        return view;
    }

    /**
     * Wires key, click and focus callbacks to this fragment; a view missing from a group gets no
     * such callback, e.g. ll_extended_meeting has click and focus handling but no key handling.
     */
    private void initListener() {
        setOnKeyListener(et_search, et_multi_screen, tb_voice_mode, btn_confirm,
                mSeekbar, ll_switch_fixed_mode, ll_confirm, rl_1_n_mode, rl_divide_mode
                , rl_polling_1_n_mode, rl_polling_divide_mode
                , ll_add_meetings, ll_transfer_host, ll_switch_lecturer_mode,
                ll_switch_carousel_mode, ll_all_invite, ll_meeting_list
                , bt_add_contacts, bt_mix_edit);

        setOnClickListener(tb_voice_mode, rl_1_n_mode, rl_divide_mode, rl_polling_auto_mode, rl_polling_1_n_mode, rl_polling_divide_mode,
                ll_add_meetings, ll_extended_meeting, ll_transfer_host, ll_switch_fixed_mode, ll_switch_lecturer_mode, ll_company_more
                , ll_local_more, bt_add_contacts, bt_mix_edit, btn_confirm, ll_confirm, ll_cancel, ll_switch_carousel_mode, ll_more_pictures, ll_all_invite
                , ll_meeting_sound, ll_meeting_list, rl_auto_mode);
        setOnFocusChangeListener(rl_1_n_mode, rl_divide_mode, rl_polling_auto_mode, rl_polling_1_n_mode, rl_polling_divide_mode, ll_company_contacts, ll_add_meetings, ll_extended_meeting, ll_transfer_host, ll_switch_fixed_mode, ll_switch_lecturer_mode, ll_local_contacts, ll_switch_carousel_mode, ll_more_pictures
                , ll_all_invite, ll_meeting_sound, ll_meeting_list, et_search);
        et_search.addTextChangedListener(this);

        // Every breadcrumb button routes to onClick, where its id selects the department level to
        // reload.
        for (int i = 0; i < mScaleList.size(); i++) {
            mScaleList.get(i).setOnClickListener(this);
        }
        // Set after the other listeners; selectImageType detaches and reattaches this same
        // instance while syncing the toggle.
        tb_voice_mode.setOnCheckedChangeListener(voiceCheckedChangeListener);
    }


    /**
     * 读取左边距并设置 mSeekbar 监听
     */
    private void getChildenLayoutParams() {
        // Requires the first child of mParentView to carry MarginLayoutParams; the value is later
        // converted with px2dip and added to the label's left offset.
        mLeftMargin = ((ViewGroup.MarginLayoutParams) mParentView.getChildAt(0).getLayoutParams()).leftMargin;
        mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
    }

    private void setMoveTextView() {
        // Builds the slider label in code and places it at x = 54, the same minimum left edge
        // setMoveTextLayout clamps to.
        moveText = new TextView(mActivity);
        moveText.setText("15min");
        moveText.setTextColor(mActivity.getResources().getColor(R.color.white));
        moveText.setTextSize(mActivity.getResources().getDimension(R.dimen.px28));
        Log.e(TAG, "setMoveTextView: " + screenWidth);
        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
        textMoveLayout.addView(moveText, layoutParams);
        moveText.layout(54, 20, screenWidth, 80);
    }

    /**
     * 跟随进度移动时长文字
     */
    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for programmatic setProgress calls alike, keeping the label
            // position, mProgress and currentMinutes in step with the slider.
            setMoveTextLayout();
            Log.e(TAG, "onProgressChanged: " + progress + " fromUser:" + fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * mSeekbar 最大值
     */
    public void setSeekBarValues() {
        // A maximum of 4 gives positions 0 to 4; positions 1 to 4 map to 15 to 60 minutes and "1h"
        // labels the right end.
        mTvMax.setText("1h");
        mSeekbar.setEnabled(true);
        mSeekbar.setMax(4);
        mSeekbar.setProgress(1);//执行该方法会触发 onProgressChanged方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Toggles between the default contact page and the search page as text changes; the
        // searches themselves start in afterTextChanged.
        Log.e(TAG, "onTextChanged: " + s);
        /**
         * 当用户在输入栏里输入或者删除内容时, 内容区动态显示.
         */
        int length = et_search.getText().length();
        // Above 14 characters a toast appears and the page toggle below is skipped;
        // afterTextChanged still searches with the full text.
        if (length > 14) {
            ToastUtils.ToastError(mActivity, MyApp.getString("The input limit has been exceeded") + "!");
            return;
        }
        // Empty text brings back the default contact page; any text switches to the search page.
        if (length == 0) {
            ll_default_contacts_page.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
        } else {
            ll_default_contacts_page.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged: " + s);
        // Empty text restores the company title and list; otherwise each change sends a company
        // search answered in onSearchResultChange and a local search answered in
        // LoadData(JSONObject).
        if (s.length() == 0) {
            setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);
        } else {
            /**
             * search start
             */
            if (rhRequest != null) {
                rhRequest.searchEnterpriseContacts(s.toString());
            }
            getRequestInfo(s.toString());
        }
    }

    /**
     * Sets the company title, the "no results" text and the search list in that order, e.g. (GONE,
     * VISIBLE, GONE) shows only "no results".
     */
    private void setSearchStatus(int visible, int gone, int visible2) {
        ll_title_company.setVisibility(visible);
        tv_nothing.setVisibility(gone);
        rv_contacts_search.setVisibility(visible2);
    }

    @Override
    public void onMeetingInfoListener(List<MeetingInfoBean> meetingInfoBeanList) {
        // A null list is ignored; otherwise only the first entry is read, and it supplies ids,
        // mute state, meeting length and the saved screen settings.
        if (meetingInfoBeanList == null) {
            return;
        } else {

            meeting_id = meetingInfoBeanList.get(0).getMeeting_id();
            device_id = meetingInfoBeanList.get(0).getDevice_id();
            device_name = meetingInfoBeanList.get(0).getDevice_name();
            meeting_call_id = meetingInfoBeanList.get(0).getMeeting_call_id();
            device_depart_name = meetingInfoBeanList.get(0).getDevice_depart_name();
            if_mute = meetingInfoBeanList.get(0).isMeeting_ifmute();
            meeting_length = meetingInfoBeanList.get(0).getMeeting_length();
            // Seconds to hours as a double, e.g. 5400 / 60 / 60 = 1.5 shown as "1.5h".
            double t = meeting_length / 60 / 60;
            tv_total_time.setText(t + "h");

            Log.e(TAG, "onMeetingInfoListener: " + if_mute + ">>>meeting_length>>" + meeting_length);
            // Exactly one of the two mute rows is visible, matching the meeting's mute flag.
            if (if_mute) {
                ll_mute_close.setVisibility(View.VISIBLE);
                ll_mute_open.setVisibility(View.GONE);
            } else {
                ll_mute_close.setVisibility(View.GONE);
                ll_mute_open.setVisibility(View.VISIBLE);
            }
            meetingScreenSettingRestore = meetingInfoBeanList.get(0).getMeeting_screensettingrestore();
            // Restores the mode tiles from the screen settings just stored.
            selectImageType();
        }
    }

    @Override
    public void onResponse(String meeting_id, int method) {
        Log.e(TAG, "Interface >>> " + method);
        // Codes 4259 and 9249 reload meeting info so the mute state, length and screen settings
        // shown here stay current; other codes are only logged.
        switch (method) {
            case 4259:
            case 9249:
                getMeetingInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLineDevices(List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeans, int position) {
        // position echoes the code sent with getMultiScreenOnlineDevices: 1 transfer host, 2 fixed
        // 1+N picker, 4 fixed split apply, 5 carousel 1+N picker, 6 voice-toggle resend, 7
        // carousel split apply, 9 speaker picker, 12 ignored. List and position are stored before
        // any early return so the confirm handlers and onKey see them.
        currentPosition = position;
        onLineMeetingDevicesBeanList = onLineMeetingDevicesBeans;

        Log.e(TAG, "onLineDevices: " + onLineMeetingDevicesBeans + ">>position>>" + position);
        if (position == 12) {
            return;
        }
        // For the speaker picker a null list hides the picker and repaints the tile; a non-null
        // list shows the picker and then falls through to the default branch below, which builds
        // its adapter.
        if (position == 9) {
            if (onLineMeetingDevicesBeans == null) {
                ll_multi_screen.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(13, 200);
            } else {
                ll_multi_screen.setVisibility(View.VISIBLE);
            }
        }
        // Every branch below needs the online list; a null list ends in an error toast instead.
        if (onLineMeetingDevicesBeans != null) {
            switch (position) {
                case 4:
                    /**
                     * 设置模式
                     */
                    if (rhRequest != null) {
                        // The voice toggle state chooses the screen type sent with the split
                        // layout.
                        String screenType = Prefs.getBool("voice_status", false) ? "voice" : "static";
                        rhRequest.setMultiScreen(getMeetingsID(), "Nine", screenType, onLineMeetingDevicesBeans);
                        // Tile 3 is the split option on the fixed page.
                        setBackgroundResource(3);//分屏模式选中状态
                    }
                    // Remembered so a later voice toggle resends this same layout through position
                    // 6.
                    Prefs.commitStr("fixed_mode", "Nine");
                    break;
                case 5:
                    // Carousel 1+N: shows the picker with the polling adapter; selections are
                    // confirmed later through setMultiScreenMode("polling").
                    ll_multi_screen.setVisibility(View.VISIBLE);

                    ConfControlPollingAdapter audioCheckModelAdapter = new ConfControlPollingAdapter(mActivity, onLineMeetingDevicesBeans);
                    mMultiScreenRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mMultiScreenRecycler.setAdapter(audioCheckModelAdapter);
                    audioCheckModelAdapter.notifyDataSetChanged();
                    et_multi_screen.requestFocus();

                    // The adapter receives the position code, so it knows which mode the list
                    // serves.
                    audioCheckModelAdapter.clickListener(position);
                    audioCheckModelAdapter.setOnItemClickListener(new ConfControlPollingAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeans, int position, boolean isClick) {
                            // Each item click rebuilds MixUtils.sOnLineDevicesList from the
                            // entries marked isEnable_hd and shows the confirm bar only when at
                            // least one is marked.
                            onLineMeetingDevicesBeanList = onLineMeetingDevicesBeans;
                            MixUtils.sOnLineDevicesList.clear();
                            Log.e(TAG, "onItemClick: " + onLineMeetingDevicesBeans.get(position).getDevice_id());
                            for (int j = 0; j < onLineMeetingDevicesBeans.size(); j++) {
                                if (onLineMeetingDevicesBeans.get(j).isEnable_hd()) {
                                    MixUtils.sOnLineDevicesList.add(onLineMeetingDevicesBeans.get(j));
                                }
                            }
                            if (MixUtils.sOnLineDevicesList.size() > 0) {
                                ll_right_multi_screen_confirm.setVisibility(View.VISIBLE);
                            } else {
                                ll_right_multi_screen_confirm.setVisibility(View.GONE);
                            }
                        }
                    });
                    audioCheckModelAdapter.setOnIvClickListener(new ConfControlPollingAdapter.MyIvClickListener() {
                        @Override
                        public void onIvClick(List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeans, int position, boolean isClick) {
                            // The adapter reports -2 for this case, which moves focus to the
                            // confirm bar when it is visible.
                            if (position == -2) {
                                if (ll_right_multi_screen_confirm.getVisibility() == View.VISIBLE) {
                                    ll_right_multi_screen_confirm.requestFocus();
                                }
                            }
                        }
                    });
                    // Stored when the picker opens, before any confirm; speaker mode later reads
                    // polling_mode as its layout.
                    Prefs.commitStr("polling_mode", "SixL");
                    break;
                case 6:
                    /**
                     * 设置模式
                     */
                    if (rhRequest != null) {
                        // Resends the stored fixed layout, "SixL" when none is stored, with the
                        // new voice or static type and the current online list.
                        mStr = Prefs.getStr("fixed_mode", "");
                        if (mStr.equals("")) {
                            mStr = "SixL";
                        }
                        if (Prefs.getBool("voice_status", false)) {
                            rhRequest.setMultiScreen(getMeetingsID(), mStr, "voice", onLineMeetingDevicesBeans);
                        } else {
                            rhRequest.setMultiScreen(getMeetingsID(), mStr, "static", onLineMeetingDevicesBeans);
                        }
                    }
                    break;
                case 7:
                    if (rhRequest != null) {
                        // Carousel split: layout "Nine" with type "scroll", marks tile 6 and
                        // stores "Nine" as the carousel layout for speaker mode.
                        rhRequest.setMultiScreen(getMeetingsID(), "Nine", "scroll", onLineMeetingDevicesBeans);
                        setBackgroundResource(6);//分屏模式选中状态
                    }
                    Prefs.commitStr("polling_mode", "Nine");
                    break;
                default:

                    // Handles position 1, 2, 9 and any code not listed above; 2 and 9 fill the
                    // screen picker, the rest fill the bottom list used for transfer host.
                    ConfControlOnLineDevicesAdapter mAdapter = new ConfControlOnLineDevicesAdapter(mActivity, onLineMeetingDevicesBeans);

                    if (9 == position || 2 == position) {
                        ll_multi_screen.setVisibility(View.VISIBLE);
                        mMultiScreenRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mMultiScreenRecycler.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        et_multi_screen.requestFocus();
                    } else {
                        rv_bottom_meeting_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_bottom_meeting_list.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        // Repaints the transfer-host tile with the focus shape.
                        handler.sendEmptyMessage(7);
                        Log.e(TAG, "onLineDevices: 转让主持人");
                    }
                    // Passing the position lets the adapter adjust its item behaviour for picker
                    // versus host selection.
                    mAdapter.clickListener(position);

                    mAdapter.setOnItemClickListener(new ConfControlOnLineDevicesAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeans, int itemPosition, boolean isClick) {
                            // The outer position, not itemPosition, decides which confirm bar
                            // reacts: 2 or 9 use the multi-screen bar, others the right confirm
                            // bar; isClick true shows and focuses it, false hides it.
                            onLineMeetingDevicesBeanList = onLineMeetingDevicesBeans;
                            Log.e(TAG, "onItemClick: " + onLineMeetingDevicesBeans.get(itemPosition).getDevice_id());
                            mAdapter.notifyDataSetChanged();
                            if (isClick) {
                                if (9 == position || 2 == position) {
                                    ll_right_multi_screen_confirm.setVisibility(View.VISIBLE);
                                    ll_multi_screen_confirm.requestFocus();
                                } else {
                                    ll_right_confirm.setVisibility(View.VISIBLE);
                                    ll_confirm.requestFocus();
                                }
                            } else {
                                if (9 == position || 2 == position) {
                                    ll_right_multi_screen_confirm.setVisibility(View.GONE);
                                } else {
                                    ll_right_confirm.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    mAdapter.setOnIvClickListener(new ConfControlOnLineDevicesAdapter.MyIvClickListener() {
                        @Override
                        public void onIvClick(List<OnLineMeetingDevicesBean> onLineMeetingDevicesBeans, int itemPosition, boolean isClick) {
                            // -2 from the adapter moves focus to the multi-screen confirm bar when
                            // it is visible.
                            if (itemPosition == -2) {
                                if (ll_right_multi_screen_confirm.getVisibility() == View.VISIBLE) {
                                    ll_right_multi_screen_confirm.requestFocus();
                                }
                            }
                        }
                    });
                    break;
            }
        } else {
            ToastUtils.ToastError(getActivity(), MyApp.getString("No online attendees are available") + "!");
        }

    }

    /**
     * 会议结束
     *
     * @param isChairMan
     */
    @Override
    public void onMeetingChairManListener(boolean isChairMan) {
        // Hides the activity's control entry only when the flag is true; focus moves to
        // ll_conference_flow, the panel closes and END_MEETING is stored as true in every case.
        if (isChairMan) {
            if (mActivity != null) {
                mActivity.findViewById(R.id.ll_conference_control).setVisibility(View.GONE);
            }
        }
        mActivity.findViewById(R.id.ll_conference_flow).requestFocus();
        ll_right_confirm.setVisibility(View.GONE);
        ll_conference_control_fragment.setVisibility(View.GONE);
        Prefs.commitBool("END_MEETING", true);
        Log.e(TAG, "onMeetingChairManListener: >>>");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is set here, before initView and setUserVisibleHint use it.
        this.mActivity = activity;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes a D-pad press and stops focus from moving; false lets the
        // default focus search run, and several branches set a next-focus id just before that
        // search uses it.
        switch (v.getId()) {
            case R.id.bt_add_contacts:
                // Down from these buttons enters the local list only when it has entries; with an
                // empty list the press is consumed so focus stays put.
                if (bt_add_contacts.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mList != null && mList.size() > 0) {
                        bt_add_contacts.setNextFocusDownId(R.id.ll_recyclerView_local);
                    } else {
                        return true;
                    }
                }
                break;
            case R.id.bt_mix_edit:
                if (bt_mix_edit.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mList != null && mList.size() > 0) {
                        bt_mix_edit.setNextFocusDownId(R.id.ll_recyclerView_local);
                    } else {
                        return true;
                    }
                }
                break;
            case R.id.btn_confirm:
                // Down is blocked on the extension confirm; right goes to whichever QR toggle the
                // activity currently shows.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (btn_confirm.hasFocus()) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (btn_confirm.hasFocus()) {
                        if (mActivity.findViewById(R.id.ll_hide_qr_code).getVisibility() == View.VISIBLE) {
                            btn_confirm.setNextFocusRightId(R.id.ll_hide_qr_code);
                        } else {
                            btn_confirm.setNextFocusRightId(R.id.ll_show_qr_code);
                        }
                    }
                }
                break;
            case R.id.et_multi_screen:
                // Right moves focus to the visible QR toggle but still returns false, so the
                // default handling also sees the event; up is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (et_multi_screen.hasFocus()) {
                        if (mActivity.findViewById(R.id.ll_hide_qr_code).getVisibility() == View.VISIBLE) {
                            mActivity.findViewById(R.id.ll_hide_qr_code).requestFocus();
                        } else {
                            mActivity.findViewById(R.id.ll_show_qr_code).requestFocus();
                        }
                    }
                    return false;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                break;
            case R.id.et_search:
                // Up is consumed; every other key, right included, returns false and is handled
                // normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                return false;
            case R.id.ll_add_meetings:
            case R.id.ll_transfer_host:
                // Down from these tiles jumps into the bottom list while a list-showing tile is
                // active, is swallowed for invite or mute, and is swallowed when no tile has been
                // chosen; other flags fall through to default handling.
                if (mFlag.equals("add_meetings") || mFlag.equals("meeting_list") || mFlag.equals("transfer_host")) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (ll_transfer_host.hasFocus() || ll_add_meetings.hasFocus()) {
                            rv_bottom_meeting_list.requestFocus();
                            Log.e(TAG, "onKey: false1");
                            return true;
                        }
                    }
                } else if (mFlag.equals("all_invite") || mFlag.equals("meeting_sound")) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (ll_transfer_host.hasFocus() || ll_add_meetings.hasFocus()) {
                            Log.e(TAG, "onKey: false2");
                            return true;
                        }
                    }
                } else {
                    if (mFlag.equals("") && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                    Log.d(TAG, "mFlag: " + mFlag);
                }
                break;
            case R.id.ll_meeting_list:
            case R.id.ll_all_invite:
                // Down is swallowed for invite or mute and when no tile has been chosen; with any
                // other flag it moves normally.
                if (mFlag.equals("all_invite") || mFlag.equals("meeting_sound")) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (ll_all_invite.hasFocus() || ll_meeting_list.hasFocus()) {
                            Log.e(TAG, "onKey: true");
                            return true;
                        }
                        Log.e(TAG, "onKey: false");
                    }
                } else {
                    if (mFlag.equals("") && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                    Log.d(TAG, "mFlag: " + mFlag);
                }
                break;
            case R.id.ll_confirm:
                // Only while the transfer-host list is showing: left returns to the transfer-host
                // tile and repaints it via message 7, up sends focus to ll_settings without
                // consuming the press.
                if (currentPosition == 1) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (ll_confirm.hasFocus()) {
                            ll_transfer_host.requestFocus();
                            handler.sendEmptyMessage(7);
                            return true;
                        } else {
                            return false;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        mActivity.findViewById(R.id.ll_settings).requestFocus();
                    }
                }
                break;
            case R.id.ll_switch_carousel_mode:
                // Down leads into whichever mode page is visible, 1+N of the carousel page or of
                // the fixed page; with neither page visible the press is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Log.e(TAG, "onKey: 1");
                    if (ll_switch_carousel_mode.hasFocus()) {
                        if (ll_page_carousel_mode.getVisibility() == View.VISIBLE) {
                            ll_switch_carousel_mode.setNextFocusDownId(R.id.rl_polling_1_n_mode);
                        } else if (ll_page_fixed_mode.getVisibility() == View.VISIBLE) {
                            ll_switch_carousel_mode.setNextFocusDownId(R.id.rl_1_n_mode);
                        } else {
                            Log.e(TAG, "ll_switch_carousel_mode hasFocus");
                            return true;
                        }
                    } else if (ll_page_carousel_mode.getVisibility() == View.GONE && ll_page_fixed_mode.getVisibility() == View.GONE) {
                        return true;
                    }
                }
                break;
            case R.id.ll_switch_fixed_mode:
                // With the carousel page visible the down target is set for any key event;
                // otherwise down is blocked while the fixed page is hidden, and other events set
                // the fixed page's 1+N as target.
                if (ll_page_carousel_mode.getVisibility() == View.VISIBLE) {
                    ll_switch_fixed_mode.setNextFocusDownId(R.id.rl_polling_1_n_mode);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        && ll_page_fixed_mode.getVisibility() == View.GONE) {
                    return true;
                } else {
                    ll_switch_fixed_mode.setNextFocusDownId(R.id.rl_1_n_mode);
                }
                break;
            case R.id.ll_switch_lecturer_mode:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (ll_switch_lecturer_mode.hasFocus()) {
                        if (ll_page_carousel_mode.getVisibility() == View.VISIBLE) {
                            ll_switch_lecturer_mode.setNextFocusDownId(R.id.rl_polling_1_n_mode);
                        } else if (ll_page_fixed_mode.getVisibility() == View.VISIBLE) {
                            ll_switch_lecturer_mode.setNextFocusDownId(R.id.rl_1_n_mode);
                        } else {
                            Log.e(TAG, "ll_switch_carousel_mode hasFocus");
                            return true;
                        }
                    } else if (ll_page_carousel_mode.getVisibility() == View.GONE && ll_page_fixed_mode.getVisibility() == View.GONE) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right from the speaker tile enters the picker's search field when the picker
                    // is visible; the focus listener installed here only logs.
                    et_multi_screen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            Log.d(TAG, "onFocusChange() called with: et_multi_screen, hasFocus = [" + hasFocus + "]");
                        }
                    });
                    Log.d(TAG, "onKey: ll_switch_lecturer_mode ACTION_DOWN");
                    if (ll_multi_screen.getVisibility() == View.VISIBLE) {
                        Log.d(TAG, "onKey: et_multi_screen.requestFocus");
                        et_multi_screen.requestFocus();
                        return true;
                    }
                }
                break;
            case R.id.seekbar:
                // Checks the key code on both down and up events: left is consumed at 1 and right
                // at 4, so the D-pad keeps the slider between 15 and 60 minutes.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return mProgress == 1;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return mProgress == 4;
                }
                break;

            case R.id.rl_1_n_mode:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (rl_1_n_mode.hasFocus()) {
                        // Down from the fixed 1+N tile goes to the voice toggle.
                        rl_1_n_mode.setNextFocusDownId(R.id.tb_voice_mode);
                    }
                }
                break;
            case R.id.rl_divide_mode:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (rl_divide_mode.hasFocus()) {
                        // Right from the fixed split tile goes to the voice toggle.
                        rl_divide_mode.setNextFocusRightId(R.id.tb_voice_mode);
                    }
                }
                break;
            case R.id.rl_polling_1_n_mode:
                // The carousel 1+N tile is a bottom edge for down presses.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (rl_polling_1_n_mode.hasFocus()) {
                        return true;
                    }
                }
                break;
            case R.id.rl_polling_divide_mode:
                // The carousel split tile is both a right and a bottom edge.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    {
                        if (rl_polling_divide_mode.hasFocus()) {
                            return true;
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (rl_polling_divide_mode.hasFocus()) {
                        return true;
                    }
                }
                break;
            case R.id.tb_voice_mode:
                // Left from the voice toggle goes back to the split tile.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (tb_voice_mode.hasFocus()) {
                        tb_voice_mode.setNextFocusLeftId(R.id.rl_divide_mode);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 企业通讯录列表
     *
     * @param object
     */
    @Override
    public void onDepartmentChange(JSONObject object) {
        // Code 200 first posts message 4, selecting the fixed mode tile, then replaces the
        // department list when the response carries at least one entry; an empty list leaves the
        // current one shown.
        try {
            if (object != null) {
                int code = object.getInt("code");
                if (code == 200) {
                    handler.sendEmptyMessage(4);
                    JSONObject data = object.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    if (list.length() > 0) {
                        mCompanyDepartmentList = new ArrayList<>();
                        if (ll_recyclerView_company.getVisibility() == View.GONE) {
                            ll_recyclerView_company.setVisibility(View.VISIBLE);
                        }
                        // Each entry needs name, id and enterpriseId, otherwise the JSONException
                        // below stops the parse.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject data1 = list.getJSONObject(i);
                            CompanyDepartmentBean companyDepartmentBean = new CompanyDepartmentBean();
                            companyDepartmentBean.setName(data1.getString("name"));
                            companyDepartmentBean.setId(data1.getString("id"));
                            companyDepartmentBean.setEnterpriseId(data1.getString("enterpriseId"));
                            mCompanyDepartmentList.add(companyDepartmentBean);
                        }
                        initDepartmentAdapter(mCompanyDepartmentList);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "onDepartmentChange: " + object);
    }

    @Override
    public void onErrorResponse(String TAG_REQUEST, Exception error) {
        // Errors are logged only; views keep their last content.
        Log.e(TAG, "onErrorResponse: " + error);
    }

    /**
     * obtain low level department list of departments
     */
    @Override
    public void onSubordinateDepartmentChange(JSONObject jsonObject, String enterpriseId, String departmentId) {
        Log.i(TAG, "onSubordinateDepartmentChange: " + jsonObject + "> enterpriseId:" + enterpriseId + "> departmentId:" + departmentId + " initValue>> " + initValue);
        // Needs a response and both ids; a "data" array is a list of lower departments, its
        // absence means the department has none and its users are requested instead.
        if (jsonObject != null && !TextUtils.isEmpty(enterpriseId) && !TextUtils.isEmpty(departmentId)) {
            try {
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    if (jsonObject.has("data")) {
                        JSONArray list = jsonObject.getJSONArray("data");
                        if (list.length() > 0) {
                            mCompanyDepartmentLowerList = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject data = list.getJSONObject(i);
                                CompanyDepartmentLowerBean companyDepartmentLowerBean = new CompanyDepartmentLowerBean();
                                companyDepartmentLowerBean.setName(data.getString("name"));
                                companyDepartmentLowerBean.setId(data.getString("id"));
                                companyDepartmentLowerBean.setEnterpriseId(data.getString("enterpriseId"));
                                mCompanyDepartmentLowerList.add(companyDepartmentLowerBean);
                            }
                        }
                        initLowerDepartmentAdapter(mCompanyDepartmentLowerList);
                    } else {
                        /**
                         * no lower department, obtain the users of this department
                         */
                        if (rhRequest != null) {
                            // isLowerLevel false marks this as the last attempt, so an empty user
                            // list then hides the list instead of searching deeper.
                            rhRequest.getDepartmentUsers(enterpriseId, departmentId, false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDepartmentUserChange(JSONObject jsonObject, String enterpriseId, String departmentId, boolean isLowerLevel) {
        // Part of a chain: a lower-department click asks for users with isLowerLevel true; with no
        // users it bumps initValue and asks for subordinate departments; with none of those it
        // asks for users again with false.
        Log.i(TAG, "onDepartmentUserChange: " + jsonObject);
        if (jsonObject != null) {
            try {
                // "data" is read before the code, so a reply without it ends in the JSONException
                // handler.
                JSONObject data = jsonObject.getJSONObject("data");
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONArray list = data.getJSONArray("list");
                    if (list.length() > 0) {
                        mCompanyContactBeanList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject data1 = list.getJSONObject(i);
                            CompanyContactBean companyContactBean = new CompanyContactBean();
                            companyContactBean.setName(data1.getString("name"));
                            companyContactBean.setMobile(data1.getString("mobile"));
                            companyContactBean.setDepartmentName(data1.getString("departmentName"));
                            mCompanyContactBeanList.add(companyContactBean);
                        }
                        // Users are shown in the company list, where checked entries feed the
                        // invite selection.
                        initEmployeesDepartmentAdapter(mCompanyContactBeanList, ll_recyclerView_company);
                    } else {
                        if (isLowerLevel) {
                            // Moving one level down keeps initValue equal to the depth now being
                            // browsed.
                            initValue++;
                            if (rhRequest != null) {
                                rhRequest.getSubordinateDepartment(enterpriseId, departmentId);
                            }
                        } else {
                            Log.d(TAG, "onDepartmentUserChange: mCompanyContactBeanList = null");
                            // No users at the last level leaves an empty directory, so the list is
                            // hidden.
                            mCompanyContactBeanList = null;
                            ll_recyclerView_company.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜索 企业通讯录列表
     */
    @Override
    public void onSearchResultChange(JSONObject object, String value) {
        // Rebuilds the company search results and preview; the value argument is the searched text
        // and is reused as a dial-able entry when nothing matches.
        Log.d(TAG, "Search CorporateContact:" + object);
        if (object != null) {
            try {
                JSONObject data = object.getJSONObject("data");
                int code = object.getInt("code");
                if (code == 200) {
                    // Starts from fresh lists so hits from the previous keystroke do not remain.
                    setArrayList();
                    JSONArray list = data.getJSONArray("list");
                    if (list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject data1 = list.getJSONObject(i);

                            CompanyContactBean companyContactBean = new CompanyContactBean();
                            companyContactBean.setName(data1.getString("name"));
                            companyContactBean.setMobile(data1.getString("mobile"));
                            companyContactBean.setDepartmentName(data1.getString("departmentName"));
                            mCompanySearchList.add(companyContactBean);
                        }
                        // Two or more hits copy the first two into the preview, and "more" appears
                        // from three upward: 5 hits show 2 plus "see more", 2 hits show both with
                        // no "more".
                        if (mCompanySearchList.size() >= 2) {
                            for (int i = 0; i < mCompanySearchList.size(); i++) {
                                if (1 >= i) {
                                    CompanyContactBean companyContactBean = new CompanyContactBean();
                                    companyContactBean.setName(mCompanySearchList.get(i).getName());
                                    companyContactBean.setMobile(mCompanySearchList.get(i).getMobile());
                                    companyContactBean.setDepartmentName(mCompanySearchList.get(i).getDepartmentName());
                                    mTempCompanySearchList.add(companyContactBean);
                                }
                            }
                            if (mCompanySearchList.size() >= 3) {
                                ll_company_more.setVisibility(View.VISIBLE);
                            } else {
                                ll_company_more.setVisibility(View.GONE);
                            }
                        } else {
                            ll_company_more.setVisibility(View.GONE);
                            mTempCompanySearchList = mCompanySearchList;
                        }
                        setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);
                        initEmployeesDepartmentAdapter(mTempCompanySearchList, rv_contacts_search);

                    } else {
                        ll_company_more.setVisibility(View.GONE);
                        // With no hits, text that passes either phone-format check becomes a
                        // contact with that number as name and mobile, so it can be selected;
                        // other text shows "no results".
                        if (PhoneFormatCheckUtils.isCellPhone(value) || PhoneFormatCheckUtils.isFixedPhone(value)) {
                            setSearchStatus(View.GONE, View.GONE, View.VISIBLE);
                            CompanyContactBean companyContactBean = new CompanyContactBean();
                            companyContactBean.setName(value);
                            companyContactBean.setMobile(value);
                            mCompanySearchList.add(companyContactBean);
                            initEmployeesDepartmentAdapter(mCompanySearchList, rv_contacts_search);
                        } else {
                            setSearchStatus(View.GONE, View.VISIBLE, View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set TextView layout
     */
    private void setMoveTextLayout() {
        Log.d(TAG, "setMoveTextLayout: ");
        if (mPaint == null) {
            mPaint = new TextPaint();
        }
        // left = trackWidth × progress / max − labelWidth / 2 + px2dip(mLeftMargin), computed in
        // int arithmetic first; e.g. track 400, progress 2, max 4, label 60: 200 − 30 + margin.
        float paintLen = mPaint.measureText(moveText.getText().toString().trim());
        int leftMargin = (int) (mSeekbar.getProgressDrawable().getBounds().width() * mSeekbar.getProgress() / mSeekbar.getMax() - paintLen / 2 + DensityUtil.px2dip(mActivity, mLeftMargin));

        // Keeps the label at least 54 px from the left, the same x used when it was created.
        if (leftMargin <= 54) {
            leftMargin = 54;
        }
        moveText.layout(leftMargin, 20, screenWidth, 80);
        // Position 0 has no mapping below, so currentMinutes keeps its previous value there.
        mProgress = mSeekbar.getProgress();

        if (mProgress == 1) {
            currentMinutes = 15;
        } else if (mProgress == 2) {
            currentMinutes = 30;
        } else if (mProgress == 3) {
            currentMinutes = 45;
        } else if (mProgress == 4) {
            currentMinutes = 60;
        }
        moveText.setText(currentMinutes + "min");
        moveText.setTextColor(mActivity.getResources().getColor(R.color.white));
        moveText.setTextSize(mActivity.getResources().getDimension(R.dimen.px28));
    }


    @Override
    public void initData() {
        // Order matters: getMeetingInfo creates rhRequest and registers the callbacks before the
        // device request below can use them.
        getMeetingInfo();
        setUserVisibleHint(true);
        ll_meeting_list.requestFocus();
        // Code 3 matches no branch in onDataCallBack beyond storing mDevicesBeanList, which primes
        // the in-meeting check of the contact pickers.
        if (rhRequest != null) {
            /**
             * 会议设备列表
             */
            rhRequest.getMeetingDevices(getMeetingsID(),3);
        }
    }

    private void getMeetingInfo() {
        // Reuses one RhRequest and re-registers this fragment for every callback type on each
        // call, then asks for meeting info, answered in onMeetingInfoListener.
        if (rhRequest == null) {
            rhRequest = new RhRequest(getActivity());
        }
        rhRequest.setMeetingInfoListener(this);
        rhRequest.setMeetingInfoListener(this);
        rhRequest.setResponseListener(this);
        rhRequest.setDataListener(this);
        rhRequest.setOnLineDevicesListener(this);
        rhRequest.setMeetingChairManListener(this);
        rhRequest.setOnDepartmentChangeListener(this);
        /**
         * 会议信息
         */

        rhRequest.getMeetingInfo(getMeetingsID());

    }


    private void setEnableState() {
        // Clears HD, VoLTE and checked marks on every contact list and refreshes the full-list
        // adapters; the search previews are cleared without a refresh here.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setEnable_hd(false);
                mList.get(i).setEnable_volte(false);
            }
            if (mAdapter != null) {
                mAdapter.clickListener(isClickEdit);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (mCompanyContactBeanList != null && mCompanyContactBeanList.size() > 0) {
            for (int i = 0; i < mCompanyContactBeanList.size(); i++) {
                mCompanyContactBeanList.get(i).setChecked(false);
                mCompanyContactBeanList.get(i).setCheckedVoLTE(false);
            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.notifyDataSetChanged();
            }
        }
        if (mTempLocalSearchList != null && mTempLocalSearchList.size() > 0) {
            for (int i = 0; i < mTempLocalSearchList.size(); i++) {
                mTempLocalSearchList.get(i).setEnable_hd(false);
                mTempLocalSearchList.get(i).setEnable_volte(false);

            }
        }
        if (mTempCompanySearchList != null && mTempCompanySearchList.size() > 0) {
            for (int i = 0; i < mTempCompanySearchList.size(); i++) {
                mTempCompanySearchList.get(i).setChecked(false);
                mTempCompanySearchList.get(i).setCheckedVoLTE(false);

            }
        }
        if (mCompanySearchList != null && mCompanySearchList.size() > 0) {
            for (int i = 0; i < mCompanySearchList.size(); i++) {
                mCompanySearchList.get(i).setChecked(false);
                mCompanySearchList.get(i).setCheckedVoLTE(false);

            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.notifyDataSetChanged();
            }
        }
    }

    void cancelSelectOnlineMembers() {
        // Hides both confirm bars and the picker, then clears the picked marks and refreshes the
        // picker when both the list and an adapter exist.
        Log.d(TAG, "cancelSelectOnlineMembers() called");
        ll_right_confirm.setVisibility(View.GONE);
        ll_multi_screen.setVisibility(View.GONE);

        if (onLineMeetingDevicesBeanList != null && mMultiScreenRecycler != null && mMultiScreenRecycler.getAdapter() != null) {
            for (OnLineMeetingDevicesBean i : onLineMeetingDevicesBeanList) {
                i.setEnable_hd(false);
            }

            mMultiScreenRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each breadcrumb button reloads its level: it sets initValue to its index, hides deeper
        // buttons and asks for the subordinates of the id stored under INDEX + index.
        switch (v.getId()) {
            case R.id.bt_1: {
                setScaleListVisibility(0);
                // The root resets depth to 0; the provider refresh reaches the observer in
                // onCreate, which rebuilds the root list because deeper buttons are now hidden.
                initValue = 0;
                String enterpriseId = Prefs.getStr("enterprise_id", "");
                String departmentId = Prefs.getStr("department_id", "");
                Log.e(TAG, "onClick: enterpriseIDs:" + enterpriseId + " departmentIDs:" + departmentId);

                DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseId);
                break;
            }
            case R.id.bt_2: {
                initValue = 1;
                setScaleListVisibility(1);
                // e.g. bt_2 reads "index1", written when a first-level department was opened.
                String departmentId = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick2: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                break;
            }
            case R.id.bt_3: {
                initValue = 2;
                setScaleListVisibility(2);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                Log.e(TAG, "onClick3: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                break;
            }
            case R.id.bt_4: {
                initValue = 3;
                setScaleListVisibility(3);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                Log.e(TAG, "onClick4: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                break;
            }
            case R.id.bt_5: {
                initValue = 4;
                setScaleListVisibility(4);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick5: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_6: {
                initValue = 5;
                setScaleListVisibility(5);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick6: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_7: {
                initValue = 6;
                setScaleListVisibility(6);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick7: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_8: {
                initValue = 7;
                setScaleListVisibility(7);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick8: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_9: {
                initValue = 8;
                setScaleListVisibility(8);
                String departmentId = Prefs.getStr(INDEX + initValue, "");

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick9: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_10: {
                initValue = 9;
                setScaleListVisibility(9);
                String departmentId = Prefs.getStr(INDEX + initValue, "");
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick10: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_11: {

                initValue = 10;
                setScaleListVisibility(10);
                String departmentId = Prefs.getStr(INDEX + initValue, "");
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_12: {
                initValue = 11;
                setScaleListVisibility(11);
                String departmentId = Prefs.getStr(INDEX + initValue, "");
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }
            case R.id.bt_13: {
                initValue = 12;
                setScaleListVisibility(12);
                String departmentId = Prefs.getStr(INDEX + initValue, "");
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId);
                }
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId);
                break;
            }

            case R.id.ll_cancel:
                // Clears every contact mark, refreshes the search adapter in the current edit mode
                // and empties both static selection lists, so nothing remains to invite.
                setEnableState();

                if (MixUtils.sLocalList != null && MixUtils.sLocalList.size() > 0) {
                    for (int i = 0; i < MixUtils.sLocalList.size(); i++) {
                        MixUtils.sLocalList.get(i).setEnable_hd(false);
                        MixUtils.sLocalList.get(i).setEnable_volte(false);
                    }
                }
                if (localContactsAdapter != null) {
                    localContactsAdapter.clickListener(isClickEdit);
                    localContactsAdapter.notifyDataSetChanged();
                }
                MixUtils.sCompanyList.clear();
                MixUtils.sLocalList.clear();
                break;
            case R.id.ll_confirm:
                if (rhRequest != null) {
                    // Transfer host: each picked online device is matched by device id to the
                    // meeting device list and setMeetingChairman gets that device's serial number,
                    // one call per match.
                    if (!currentConfirm) {
                        /**
                         * 设置主持人
                         */
                        if (onLineMeetingDevicesBeanList != null && onLineMeetingDevicesBeanList.size() > 0) {
                            for (int i = 0; i < onLineMeetingDevicesBeanList.size(); i++) {
                                if (onLineMeetingDevicesBeanList.get(i).isEnable_hd()) {
                                    if (mDevicesBeanList != null && mDevicesBeanList.size() > 0) {
                                        for (int j = 0; j < mDevicesBeanList.size(); j++) {
                                            if (onLineMeetingDevicesBeanList.get(i).getDevice_id().equals(mDevicesBeanList.get(j).getDevice_id())) {
                                                rhRequest.setMeetingChairman(mDevicesBeanList.get(j).getSerialno());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        /**
                         * 人员列表  邀请部分设备
                         */
                        String meetingsID = getMeetingsID();
                        if (meetingsID != null && !TextUtils.isEmpty(meetingsID)) {
                            // Add participants: invites what rhRequest.getAllSubscriber gathers,
                            // using code 2; nothing is sent without a meeting id.
                            rhRequest.inviteSubscriber(meetingsID, rhRequest.getAllSubscriber(), 2);
                        }
                        Log.d(TAG, "ll_confirm:  meetId:" + meetingsID);
                    }
                }

                break;
            case R.id.rl_1_n_mode:
                // Opens the fixed 1+N picker via position 2; confirming it calls
                // setMultiScreenMode with this flag.
                flag = "fixed";
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),2);
                }
                break;
            case R.id.rl_divide_mode:
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    // The split layout needs no picker, so the picker is hidden and position 4
                    // applies it directly.
                    ll_multi_screen.setVisibility(View.GONE);
                    rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),4);
                }
                break;
            case R.id.rl_auto_mode:
                setBackgroundResource(1);
                break;
            case R.id.bt_mix_edit:
                // The button's text is its state: ADD_CONTACT (empty book) opens the add dialog
                // and becomes EXIT_EDIT; EXIT_EDIT becomes EDIT and hides the add button; EDIT
                // becomes EXIT_EDIT and shows it.
                String editOrCancel = bt_mix_edit.getText().toString();
                if (editOrCancel.equals(FragmentContacts.ADD_CONTACT)) {
                    bt_mix_edit.setText(FragmentContacts.EXIT_EDIT);
                    isClickEdit = true;
                    AddContactsDialog.showDialog(mActivity, "", "", "1920kbps", "sip", this);
                    Log.e(TAG, FragmentContacts.ADD_CONTACT);
                } else if (editOrCancel.equals(FragmentContacts.EXIT_EDIT)) {
                    bt_mix_edit.setText(FragmentContacts.EDIT);
                    bt_add_contacts.setVisibility(View.GONE);
                    isClickEdit = false;
                    Log.e(TAG, FragmentContacts.EXIT_EDIT);
                } else if (editOrCancel.equals(FragmentContacts.EDIT)) {
                    bt_mix_edit.setText(FragmentContacts.EXIT_EDIT);
                    bt_add_contacts.setVisibility(View.VISIBLE);
                    isClickEdit = true;
                    Log.e(TAG, FragmentContacts.EDIT);
                }

                // Pushes the new edit mode to the full-list adapter so rows show or hide their
                // edit controls.
                if (mAdapter != null) {
                    mAdapter.clickListener(isClickEdit);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_add_contacts:
                AddContactsDialog.showDialog(mActivity, "", "", "1920kbps", "sip", this);
                isClickEdit = true;
                break;
            case R.id.ll_company_more:
                // Replaces the two-item preview with every company hit in the same list.
                if (mCompanySearchList != null) {
                    initEmployeesDepartmentAdapter(mCompanySearchList, rv_contacts_search);
                }
                clickCompanyMore = true;
                break;
            case R.id.ll_local_more:
                if (mLocalSearchList != null) {
                    initLocalAdapter(mLocalSearchList);
                }
                clickLocalMore = true;
                break;
            case R.id.ll_multi_screen_cancel:
                cancelSelectOnlineMembers();
                break;
            case R.id.ll_multi_screen_confirm:
                // flag is "fixed", "polling" or "speaker", whichever picker tile opened the picker
                // last.
                setMultiScreenMode(flag);
                break;
            case R.id.rl_polling_auto_mode:
                /**
                 *  分屏模式
                 */
                setBackgroundResource(4);
                break;
            case R.id.rl_polling_1_n_mode:
                // Opens the carousel 1+N picker via position 5.
                flag = "polling";
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),5);
                }
                break;
            case R.id.rl_polling_divide_mode:
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    ll_multi_screen.setVisibility(View.GONE);
                    // Carousel split needs no picker; position 7 applies it directly.
                    rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),7);
                }
                break;

            case R.id.ll_meeting_list:
                // Code 0 makes onDataCallBack fill the bottom list and, with isMeetingList set,
                // focus it; without a meeting id only the tile is repainted after 200 ms.
                setSelectedStatus(ll_meeting_list);

                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    mFlag = "meeting_list";
                    rhRequest.getMeetingDevices(getMeetingsID(),0);
                    isMeetingList = true;
                    /** ll_right_view hide*/
                    SetRightViewVisibility();
                    /**
                     * rv_bottom_meeting_list show
                     */
                    setViewStatus(rv_bottom_meeting_list);

                } else {
                    handler.sendEmptyMessageDelayed(8, 200);
                }

                Log.d(TAG, "meeting list:" + getMeetingsID());
                break;
            case R.id.ll_all_invite:
                setSelectedStatus(ll_all_invite);

                if (getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    if (rhRequest != null) {
                        // Code 1 makes onDataCallBack invite every device returned; message 3
                        // repaints the tile in either case.
                        mFlag = "all_invite";
                        /** ll_right_view hide*/
                        SetRightViewVisibility();
                        /**
                         * ll_bottom_all_invite show
                         */
                        setViewStatus(ll_bottom_all_invite);
                        ToastUtils.ToastNormal(mActivity, MyApp.getString("Under invitation") + "...");
                        rhRequest.getMeetingDevices(getMeetingsID(),1);

                    }
                }
                handler.sendEmptyMessageDelayed(3, 200);
                Log.d(TAG, "all invite" + getMeetingsID());
                break;
            case R.id.ll_meeting_sound:
                setSelectedStatus(ll_meeting_sound);
                if (getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    /** ll_right_view hide*/
                    SetRightViewVisibility();
                    mFlag = "meeting_sound";
                    // The first click only reveals the mute panel; a click while it is visible
                    // sends the inverse of if_mute, which changes only when meeting info is
                    // reloaded.
                    if (ll_bottom_meeting_sound.getVisibility() == View.VISIBLE) {
                        Log.d(TAG, "onclick: ll_bottom_meeting_sound ==Visible");
                        if (if_mute) {
                            mute_state = false;
                        } else {
                            mute_state = true;
                        }
                        if (rhRequest != null) {
                            rhRequest.setBoardroomSilenceState(getMeetingsID(), mute_state);
                        }

                    } else {
                        setViewStatus(ll_bottom_meeting_sound);
                    }
                }
                handler.sendEmptyMessageDelayed(2, 200);
                Log.d(TAG, "meeting sound");

                break;
            case R.id.ll_extended_meeting: {
                mFlag = "extended_meeting";
                /** ll_right_view hide*/
                SetRightViewVisibility();

                setSelectedStatus(ll_extended_meeting);
                /**
                 * ll_bottom_extended_meeting show
                 */
                setViewStatus(ll_bottom_extended_meeting);
                // Shows the current length in hours, e.g. 10800 s as "3.0h"; message 6 then
                // focuses the confirm button.
                if (meeting_length > 0) {
                    meeting_lengths = meeting_length / 60 / 60;
                    tv_total_time.setText(meeting_lengths + "h");
                    Log.e(TAG, "ll_extended_meeting: " + meeting_lengths);
                }
                handler.sendEmptyMessageDelayed(6, 200);
            }
            break;

            case R.id.ll_more_pictures:

                mFlag = "more_pictures";
                /** ll_right_view hide*/
                SetRightViewVisibility();
                /**
                 * ll_bottom_more_pictures
                 */
                setViewStatus(ll_bottom_more_pictures);
                setSelectedStatus(ll_more_pictures);
                // After one second message 5 restores the saved screen mode tile.
                handler.sendEmptyMessageDelayed(5, 1000);
                Log.d(TAG, "more pictures");
                break;

            case R.id.ll_add_meetings: {
                setSelectedStatus(ll_add_meetings);
                String enterpriseId = Prefs.getStr("enterprise_id", "");
                // Needs a meeting id: marks confirm as invite, loads devices with code 2 and the
                // local book with isClick true, opens the contact picker, refreshes departments
                // and focuses search; otherwise only repaints the tile.
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    isMeetingList = false;
                    currentConfirm = true;
                    mFlag = "add_meetings";
                    setViewStatus(rv_bottom_meeting_list);
                    rhRequest.getMeetingDevices(getMeetingsID(),2);
                    getRequestInfo("", true);
                    ll_right_view.setVisibility(View.VISIBLE);
                    DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseId);
                    et_search.requestFocus();
                } else {
                    handler.sendEmptyMessageDelayed(1, 200);
                }
                Log.d(TAG, "add meetings >meeting id:" + getMeetingsID() + "> enterpriseID:" + enterpriseId);
                break;
            }
            case R.id.ll_transfer_host:
                setSelectedStatus(ll_transfer_host);
                if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                    // Marks confirm as chairman change and asks for online devices with position
                    // 1, which fills the bottom list; message 7 repaints the tile in either case.
                    currentConfirm = false;
                    mFlag = "transfer_host";
                    /**  ll_right_view hide*/
                    SetRightViewVisibility();
                    /**
                     * rv_bottom_meeting_list show
                     */
                    setViewStatus(rv_bottom_meeting_list);
                    rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),1);
                }
                handler.sendEmptyMessageDelayed(7, 200);
                Log.d(TAG, "transfer host >meeting id:" + getMeetingsID());
                break;
            case R.id.ll_switch_fixed_mode:

                // Hides the picker, then message 4 selects the fixed mode and shows its page.
                setRightView();
                handler.sendEmptyMessage(4);
                tv_multi_screen.setText(MyApp.getString("Select home screen"));
                break;
            case R.id.ll_switch_carousel_mode:

                setRightView();
                handler.sendEmptyMessage(9);
                tv_multi_screen.setText(MyApp.getString("Select home screen"));
                break;

            case R.id.ll_switch_lecturer_mode:
                // Message 10 selects speaker mode and fetches the online list for the speaker
                // picker.
                handler.sendEmptyMessage(10);
                tv_multi_screen.setText(MyApp.getString("Select speaker"));
                break;
            case R.id.btn_confirm:
                // Sends the slider's minutes as the meeting extension.
                setProlongMeeting();
                break;
            default:
                break;
        }
    }

    private void setRightView() {
        // Hides the screen picker when it is open.
        if (ll_multi_screen.getVisibility() == View.VISIBLE) {
            ll_multi_screen.setVisibility(View.GONE);
        }

    }

    /**
     * 获取 会议 系統 id
     *
     * @return
     */
    private String getMeetingsID() {
        // Cloud meeting id from the shared meeting state; most callers test it for null and blank
        // before sending a request.
        return MeetingStateProvider.getInstance().getValue()
                .getmCloundMeetingId();
    }

    private void setScaleListVisibility(int current) {
        // Hides buttons whose index is above current, e.g. current 2 hides indexes 3 to 12 and
        // leaves 0 to 2 untouched.
        for (int i = 0; i < mScaleList.size(); i++) {
            if (i > current) {
                if (mScaleList.get(i).getVisibility() == View.VISIBLE) {
                    mScaleList.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * set multiScreen Mode
     */
    private void setMultiScreenMode(String flag) {
        // Hides both bars first; nothing is sent unless at least one online device is marked
        // isEnable_hd.
        ll_right_confirm.setVisibility(View.GONE);
        ll_multi_screen.setVisibility(View.GONE);
        if (onLineMeetingDevicesBeanList != null && onLineMeetingDevicesBeanList.size() > 0) {
            boolean is_hd = false;
            for (int i = 0; i < onLineMeetingDevicesBeanList.size(); i++) {

                if (onLineMeetingDevicesBeanList.get(i).isEnable_hd()) {
                    is_hd = true;
                    break;
                }
            }
            if (!is_hd) {
                Log.e(TAG, "setMultiScreenMode: with no one select");
                return;
            }
            if (rhRequest != null) {
                switch (flag) {
                    case "fixed":
                        // The flag parameter hides the field of the same name, so rewriting it to
                        // "voice" or "static" changes only this call.
                        boolean voice = Prefs.getBool("voice_status", false);
                        if (voice) {
                            flag = "voice";
                        } else {
                            flag = "static";
                        }
                        if (getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                            rhRequest.setMultiScreen(getMeetingsID(),
                                    "SixL", flag, onLineMeetingDevicesBeanList);

                            setBackgroundResource(2);//分屏模式选中状态
                            ll_right_confirm.setVisibility(View.GONE);
                            ll_multi_screen.setVisibility(View.GONE);
                        }
                        // Stored even without a meeting id, so the voice-toggle path later resends
                        // "SixL".
                        Prefs.commitStr("fixed_mode", "SixL");

                        break;

                    case "polling":
                        if (getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                            // Carousel 1+N is layout "SixL" with type "scroll"; tile 5 shows the
                            // check mark.
                            rhRequest.setMultiScreen(getMeetingsID(),
                                    "SixL", "scroll", onLineMeetingDevicesBeanList);

                            setBackgroundResource(5);//设置完成，分屏模式选中状态
                            ll_right_confirm.setVisibility(View.GONE);
                            ll_multi_screen.setVisibility(View.GONE);
                        }
                        break;
                    case "speaker":
                        // Speaker mode reuses the carousel layout stored under polling_mode,
                        // "Nine" when absent or empty, and sends "speaker" as the screen type.
                        String screenString = Prefs.getStr("polling_mode", "Nine");

                        if (TextUtils.isEmpty(screenString)) {
                            screenString = "Nine";
                        }

                        if (getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {

                            rhRequest.setMultiScreen(getMeetingsID(), screenString, flag, onLineMeetingDevicesBeanList);

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * @param i 模式默认选中背景
     */
    private void setBackgroundResource(int i) {

        // Codes 1 to 3 are the fixed page's auto, 1+N and split tiles, 4 to 6 the carousel page's
        // auto, 1+N and split tiles; the chosen one gets the check image and the others named in
        // its case are cleared.
        switch (i) {
            case 1:
                /**
                 * 自动模式
                 */
                iv_auto_mode.setImageResource(R.mipmap.multi_screen_sel);

                iv_1_n_mode.setImageResource(R.color.transparent);
                iv_divide_mode.setImageResource(R.color.transparent);

                iv_polling_1_n_mode.setImageResource(R.color.transparent);
                iv_polling_auto_mode.setImageResource(R.color.transparent);
                break;
            case 2:
                /**
                 * 1 + n模式
                 */
                iv_1_n_mode.setImageResource(R.mipmap.multi_screen_sel);
                iv_auto_mode.setImageResource(R.color.transparent);
                iv_divide_mode.setImageResource(R.color.transparent);

                iv_polling_1_n_mode.setImageResource(R.color.transparent);
                iv_polling_divide_mode.setImageResource(R.color.transparent);
                break;
            case 3:
                /**
                 * 均分模式
                 */
                iv_divide_mode.setImageResource(R.mipmap.multi_screen_sel);
                iv_1_n_mode.setImageResource(R.color.transparent);
                iv_auto_mode.setImageResource(R.color.transparent);

                iv_polling_1_n_mode.setImageResource(R.color.transparent);
                iv_polling_divide_mode.setImageResource(R.color.transparent);
                break;
            case 4:
                /**
                 * 轮询模式， iv_polling_auto_mode
                 */
                iv_polling_auto_mode.setImageResource(R.mipmap.multi_screen_sel);

                iv_polling_1_n_mode.setImageResource(R.color.transparent);
                iv_polling_divide_mode.setImageResource(R.color.transparent);

                iv_1_n_mode.setImageResource(R.color.transparent);
                iv_divide_mode.setImageResource(R.color.transparent);
                break;

            case 5:
                /**
                 * 轮询模式， iv_polling_1_n_mode
                 */
                iv_polling_1_n_mode.setImageResource(R.mipmap.multi_screen_sel);

                iv_polling_divide_mode.setImageResource(R.color.transparent);
                iv_polling_auto_mode.setImageResource(R.color.transparent);

                iv_1_n_mode.setImageResource(R.color.transparent);
                iv_divide_mode.setImageResource(R.color.transparent);
                break;
            case 6:
                /**
                 * 轮询模式， iv_polling_divide_mode
                 */
                iv_polling_divide_mode.setImageResource(R.mipmap.multi_screen_sel);

                iv_polling_1_n_mode.setImageResource(R.color.transparent);
                iv_polling_auto_mode.setImageResource(R.color.transparent);

                iv_1_n_mode.setImageResource(R.color.transparent);
                iv_divide_mode.setImageResource(R.color.transparent);
                break;
            default:
                break;
        }

    }


    /**
     * 延长会议
     */
    private void setProlongMeeting() {
        // Maps the slider to minutes, e.g. progress 3 sends 45; position 0 keeps the previous
        // currentMinutes.
        if (mProgress == 1) {
            currentMinutes = 15;
        } else if (mProgress == 2) {
            currentMinutes = 30;
        } else if (mProgress == 3) {
            currentMinutes = 45;
        } else if (mProgress == 4) {
            currentMinutes = 60;
        }

        /**
         * 延长会议时间
         */
        if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
            rhRequest.ProlongMeeting(getMeetingsID(), currentMinutes);
        }
        Log.d(TAG, "setProlongMeeting: >meetingId:" + getMeetingsID());
    }


    /**
     * 本地通讯录列表
     * 更多信息
     */
    private void initLocalAdapter(List<LocalContactBean> localContactBeanList) {
        // Search-result adapter with edit controls off; every call builds a new adapter.
        localContactsAdapter = new ConfControlLocalContactsAdapter(mActivity, localContactBeanList);
        rv_local_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_local_search.setAdapter(localContactsAdapter);
        localContactsAdapter.clickListener(false);
        localContactsAdapter.notifyDataSetChanged();

        localContactsAdapter.setOnItemClickListener(new ConfControlLocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mList, int position, boolean isCheck) {
                // Rebuilds the local selection from the rows marked HD or VoLTE; each mark adds
                // the row, so a row with both is added twice.
                MixUtils.sLocalList.clear();
                for (int j = 0; j < mList.size(); j++) {
                    if (mList.get(j).isEnable_hd()) {
                        MixUtils.sLocalList.add(mList.get(j));
                    }
                    if (mList.get(j).isEnable_volte()) {
                        MixUtils.sLocalList.add(mList.get(j));
                    }
                }
                // The boolean event reaches onCallBack, which shows or hides the confirm bar from
                // the combined count of both selection lists.
                if (MixUtils.sCompanyList.size() + MixUtils.sLocalList.size() > 0) {
                    EventBus.getDefault().post(new MessageBean(true));
                } else {
                    EventBus.getDefault().post(new MessageBean(false));
                }
                Log.e(TAG, "onItemClick: sLocalList>" + MixUtils.sLocalList.size() + " sCompanyList"
                        + MixUtils.sCompanyList.size());
            }

        });

        if (clickLocalMore) {
            et_search.requestFocus();
        }
    }

    /**
     * show only the given bottom view
     *
     * @param view
     */
    private void setViewStatus(View view) {
        // Shows only the panel passed in, hides the other four bottom panels, and closes the
        // screen picker in every case.
        if (view.equals(ll_bottom_extended_meeting)) {
            ll_bottom_extended_meeting.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_extended_meeting.setVisibility(View.GONE);
        }
        if (view.equals(ll_bottom_more_pictures)) {
            ll_bottom_more_pictures.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_more_pictures.setVisibility(View.GONE);
        }
        if (view.equals(ll_bottom_meeting_sound)) {
            ll_bottom_meeting_sound.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_meeting_sound.setVisibility(View.GONE);
        }
        if (view.equals(ll_bottom_all_invite)) {
            ll_bottom_all_invite.setVisibility(View.VISIBLE);
        } else {
            /** ll_bottom_all_invite hide*/
            ll_bottom_all_invite.setVisibility(View.GONE);
        }

        if (view.equals(rv_bottom_meeting_list)) {
            rv_bottom_meeting_list.setVisibility(View.VISIBLE);
        } else {
            /** rv_bottom_meeting_list hide*/
            rv_bottom_meeting_list.setVisibility(View.GONE);
        }
        /** ll_multi_screen hide*/
        ll_multi_screen.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(MessageBean messageBean) {

        // A message carries JSON with "state": 15 reloads the list in use (at most once per
        // second), 11 closes the panel, 10 walks extendData and toasts once per entry with state
        // 3.
        if (messageBean.getMessage() != null) {
            Log.e(TAG, "onCallBack: >>>" + messageBean.getMessage());
            try {
                JSONObject obj = new JSONObject(messageBean.getMessage());
                int evtid = obj.getInt("state");

                if (evtid == 15) {
                    if (!tempX) {
                        tempX = true;
                        if (rhRequest != null && getMeetingsID() != null && !TextUtils.isEmpty(getMeetingsID().trim())) {
                            // While transfer host is active the online list is reloaded, otherwise
                            // the device list with code 0.
                            if ("transfer_host".equals(mFlag)) {
                                rhRequest.getMultiScreenOnlineDevices(getMeetingsID(),1);
                            } else {
                                rhRequest.getMeetingDevices(getMeetingsID(),0);
                            }
                        }
                        handler.sendEmptyMessageDelayed(15, 1000);
                        Log.i(TAG, "onCallBack: ");
                    }
                } else if (evtid == 11) {
                    ll_conference_control_fragment.setVisibility(View.GONE);
                    setRightView();
                } else if (evtid == 10) {
                    JSONArray extendData = obj.getJSONArray("extendData");
                    for (int i = 0; i < extendData.length(); i++) {
                        JSONObject extendDatum = extendData.getJSONObject(i);
                        int state = extendDatum.getInt("state");
                        if (state == 3) {
                            ToastUtils.ToastNormal(mActivity, MyApp.getString("Attendees leave") + "!");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Runs for every bean: the checkbox flag shows and focuses the confirm bar or hides it.
        Log.e(TAG, "onCallBack: >>>" + messageBean.getCheckBox());
        if (messageBean.getCheckBox()) {
            ll_right_confirm.setVisibility(View.VISIBLE);
            ll_confirm.requestFocus();
        } else {
            ll_right_confirm.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTokenState(boolean isToken) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Tiles use the focus shape while focused and, when focus leaves, the selected or default
        // shape according to their isSelected flag.
        switch (v.getId()) {
            case R.id.et_search:
                if (hasFocus) {
                    // The hint is parked in the view's tag while typing and restored on leaving
                    // only if the field is empty; neighbours are unfocusable meanwhile.
                    String hint = et_search.getHint().toString();
                    et_search.setTag(hint);
                    et_search.setHint("");
                    bt_mix_edit.setFocusable(false);
                    ll_local_contacts.setFocusable(false);
                    bt_add_contacts.setFocusable(false);
                } else {
                    if (et_search.getText().toString().equals("")) {
                        et_search.setHint((CharSequence) et_search.getTag());
                    }
                    bt_mix_edit.setFocusable(true);
                    ll_local_contacts.setFocusable(true);
                    bt_add_contacts.setFocusable(true);
                }
                Log.e(TAG, "onFocusChange:   et_search>>" + hasFocus);

                break;
            case R.id.ll_company_contacts:
                // Focus entering or leaving this tab shows the company page; only the colours
                // depend on hasFocus.
                fragment_local.setVisibility(View.GONE);
                fragment_company.setVisibility(View.VISIBLE);
                if (hasFocus) {
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.btn_call));
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                }
                Log.e(TAG, "onFocusChange:   ll_company_contacts>>" + hasFocus);


                break;

            case R.id.ll_local_contacts:

                // Focus entering or leaving this tab shows the local page; only the colours depend
                // on hasFocus.
                fragment_local.setVisibility(View.VISIBLE);
                fragment_company.setVisibility(View.GONE);
                if (hasFocus) {
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_copy));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.btn_call));
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));
                }
                Log.e(TAG, "onFocusChange:   ll_local_contacts>>" + hasFocus);

                break;

            case R.id.rl_1_n_mode:
                Log.e(TAG, "onFocusChange: >>rl_1_n_mode>>" + hasFocus);
                if (hasFocus) {
                    // Up from the mode options always leads to the carousel tile.
                    rl_1_n_mode.setNextFocusUpId(R.id.ll_switch_carousel_mode);
                }

                break;
            case R.id.rl_divide_mode:
                Log.e(TAG, "onFocusChange: >>rl_divide_mode>>" + hasFocus);
                if (hasFocus) {
                    rl_divide_mode.setNextFocusUpId(R.id.ll_switch_carousel_mode);
                }
                break;
            case R.id.rl_auto_mode:
                Log.e(TAG, "onFocusChange: >>rl_auto_mode>>" + hasFocus);
                break;
            case R.id.rl_polling_1_n_mode:

                if (hasFocus) {
                    rl_polling_1_n_mode.setNextFocusUpId(R.id.ll_switch_carousel_mode);
                }

                Log.e(TAG, "onFocusChange: >>rl_polling_1_n_mode>>" + hasFocus);
                break;
            case R.id.rl_polling_divide_mode:
                Log.e(TAG, "onFocusChange: >>rl_polling_divide_mode>>" + hasFocus);
                if (hasFocus) {
                    rl_polling_divide_mode.setNextFocusUpId(R.id.ll_switch_carousel_mode);
                }

                break;
            case R.id.rl_polling_auto_mode:
                Log.e(TAG, "onFocusChange: >>rl_polling_auto_mode>>" + hasFocus);
                break;

            case R.id.ll_add_meetings:
                if (hasFocus) {
                    setBackgroundDrawable(ll_add_meetings, false, true, false);
                } else {
                    if (!isSelectedAddMeetings) {
                        setBackgroundDrawable(ll_add_meetings, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_add_meetings, false, false, true);
                    }
                }
                break;
            case R.id.ll_all_invite:
                if (hasFocus) {
                    setBackgroundDrawable(ll_all_invite, false, true, false);
                } else {
                    if (!isSelectedAllInvite) {
                        setBackgroundDrawable(ll_all_invite, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_all_invite, false, false, true);
                    }
                }
                break;
            case R.id.ll_meeting_sound:
                if (hasFocus) {
                    setBackgroundDrawable(ll_meeting_sound, false, true, false);
                } else {
                    if (!isSelectedMeetingSound) {
                        setBackgroundDrawable(ll_meeting_sound, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_meeting_sound, false, false, true);
                    }
                }
                break;
            case R.id.ll_meeting_list:
                if (hasFocus) {
                    setBackgroundDrawable(ll_meeting_list, false, true, false);
                } else {
                    if (!isSelectedMeetingsList) {
                        setBackgroundDrawable(ll_meeting_list, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_meeting_list, false, false, true);
                    }


                }
                break;
            case R.id.ll_more_pictures:
                if (hasFocus) {
                    setBackgroundDrawable(ll_more_pictures, false, true, false);
                } else {
                    if (!isSelectedMorePictures) {
                        setBackgroundDrawable(ll_more_pictures, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_more_pictures, false, false, true);
                    }
                }
                break;
            case R.id.ll_extended_meeting:
                if (hasFocus) {
                    setBackgroundDrawable(ll_extended_meeting, false, true, false);
                } else {
                    if (!isSelectedExtendedMeetings) {
                        setBackgroundDrawable(ll_extended_meeting, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_extended_meeting, false, false, true);
                    }
                }
                break;

            case R.id.ll_transfer_host:
                if (hasFocus) {
                    setBackgroundDrawable(ll_transfer_host, false, true, false);
                } else {
                    if (!isSelectedTransferHost) {
                        setBackgroundDrawable(ll_transfer_host, true, false, false);
                    } else {
                        setBackgroundDrawable(ll_transfer_host, false, false, true);
                    }
                }
                break;
            case R.id.ll_switch_fixed_mode:
                Log.e(TAG, "onFocusChange: ll_switch_fixed_mode>>" + hasFocus + "===>>currentMode:" + currentMode);
                // Mode tiles follow the same focus, selected and default rule with the
                // multi-screen drawables.
                if (hasFocus) {
                    setModeBackground(ll_switch_fixed_mode, false, true, false);
                } else {
                    if (!isSelectedFixedMode) {
                        setModeBackground(ll_switch_fixed_mode, true, false, false);
                    } else {
                        setModeBackground(ll_switch_fixed_mode, false, false, true);
                    }
                }
                break;
            case R.id.ll_switch_carousel_mode:
                Log.e(TAG, "onFocusChange: ll_switch_carousel_mode>>" + hasFocus + "===>>currentMode:" + currentMode);
                if (hasFocus) {

                    setModeBackground(ll_switch_carousel_mode, false, true, false);

                } else {
                    if (!isSelectedCarouselMode) {
                        setModeBackground(ll_switch_carousel_mode, true, false, false);

                    } else {
                        setModeBackground(ll_switch_carousel_mode, false, false, true);

                    }

                }
                break;
            case R.id.ll_switch_lecturer_mode:
                Log.e(TAG, "onFocusChange: ll_switch_lecturer_mode>>" + hasFocus + "===>>currentMode:" + currentMode);
                if (hasFocus) {
                    setModeBackground(ll_switch_lecturer_mode, false, true, false);
                } else {
                    if (!isSelectedLecturerMode) {
                        setModeBackground(ll_switch_lecturer_mode, true, false, false);
                    } else {
                        setModeBackground(ll_switch_lecturer_mode, false, false, true);
                    }
                }
                Log.e(TAG, "onFocusChange: >>3" + currentMode);
                break;
            default:
                break;
        }
    }

    /**
     * @param b1 normal
     * @param b2 focus
     * @param b3 selected
     */
    private void setBackgroundDrawable(View view, boolean b1, boolean b2, boolean b3) {
        // Flags are applied in order and the last true one wins; callers pass exactly one true.
        // Nothing changes while detached.
        if (b1) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.conference_control_default_shape));
            }
        }
        if (b2) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.conference_control_focus_shape));
            }
        }
        if (b3) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.conference_control_sel_shape));
            }
        }

    }

    /**
     * Same rule as setBackgroundDrawable with the multi-screen mode drawables.
     */
    private void setModeBackground(View view, boolean b1, boolean b2, boolean b3) {
        if (b1) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.multi_screen_mode_default));
            }
        }
        if (b2) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.multi_screen_mode_focus));
            }
        }
        if (b3) {
            if (getActivity() != null) {
                view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.multi_screen_mode_sel));
            }
        }
    }

    /**
     * 设置选中状态
     *
     * @param v
     */
    public void setSelectedStatus(View v) {

        // Action tiles: exactly one isSelected flag becomes true and all seven tiles are
        // repainted; mode tiles: one of three becomes selected and only its mode page stays
        // visible.
        switch (v.getId()) {
            case R.id.ll_add_meetings:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = true;
                isSelectedTransferHost = false;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));

                break;

            case R.id.ll_meeting_list:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = true;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = false;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));


                break;
            case R.id.ll_extended_meeting:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = true;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = false;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                break;
            case R.id.ll_transfer_host:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = true;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                break;

            case R.id.ll_all_invite:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = false;
                isSelectedAllInvite = true;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                break;

            case R.id.ll_meeting_sound:

                isSelectedMorePictures = false;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = false;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = true;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                break;

            case R.id.ll_more_pictures:

                isSelectedMorePictures = true;
                isSelectedMeetingsList = false;
                isSelectedExtendedMeetings = false;
                isSelectedAddMeetings = false;
                isSelectedTransferHost = false;
                isSelectedAllInvite = false;
                isSelectedMeetingSound = false;


                ll_meeting_sound.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_meeting_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_more_pictures.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_sel_shape));
                ll_extended_meeting.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_add_meetings.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_transfer_host.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                ll_all_invite.setBackgroundDrawable(getResources().getDrawable(R.drawable.conference_control_default_shape));
                break;
            case R.id.ll_switch_fixed_mode:
                isSelectedFixedMode = true;
                isSelectedCarouselMode = false;
                isSelectedLecturerMode = false;
                ll_switch_fixed_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_sel));
                ll_switch_carousel_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_switch_lecturer_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_page_fixed_mode.setVisibility(View.VISIBLE);
                ll_page_carousel_mode.setVisibility(View.GONE);
                ll_page_lecturer_mode.setVisibility(View.GONE);

                break;
            case R.id.ll_switch_carousel_mode:
                isSelectedFixedMode = false;
                isSelectedCarouselMode = true;
                isSelectedLecturerMode = false;
                ll_switch_fixed_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_switch_carousel_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_sel));
                ll_switch_lecturer_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_page_fixed_mode.setVisibility(View.GONE);
                ll_page_carousel_mode.setVisibility(View.VISIBLE);
                ll_page_lecturer_mode.setVisibility(View.GONE);
                break;

            case R.id.ll_switch_lecturer_mode:
                isSelectedFixedMode = false;
                isSelectedCarouselMode = false;
                isSelectedLecturerMode = true;
                ll_switch_fixed_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_switch_carousel_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_default));
                ll_switch_lecturer_mode.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_screen_mode_sel));
                ll_page_fixed_mode.setVisibility(View.GONE);
                ll_page_carousel_mode.setVisibility(View.GONE);
                ll_page_lecturer_mode.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    /**
     * @param objects
     * @param codeState
     */
    @Override
    public void onDataCallBack(List<MeetingDevicesBean> objects, int codeState) {

        // codeState echoes the request: 0 participant list and 2 add participants show the bottom
        // list, 1 invites every device returned, any other code only stores the list.
        mDevicesBeanList = objects;
        Log.e(TAG, "onDataCallBack: codeState>>" + codeState + "\n+objects>>" + objects);
        if (codeState == 0 || codeState == 2) {
            meetingDevicesAdapter = new MeetingDevicesAdapter(mActivity, objects);
            rv_bottom_meeting_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_bottom_meeting_list.setAdapter(meetingDevicesAdapter);
            meetingDevicesAdapter.notifyDataSetChanged();

            meetingDevicesAdapter.setOnIvClickListener(this);
            // The adapter gets the code so row actions differ between the two list uses.
            meetingDevicesAdapter.clickListener(codeState);
            // Focus enters the list only for the participant list; an empty list repaints the
            // add-participants tile instead.
            if (isMeetingList) {
                if (objects.size() > 0) {
                    rv_bottom_meeting_list.requestFocus();
                } else {
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }
        } else if (codeState == 1) {
            rhRequest.inviteSubscriber(getMeetingsID(), rhRequest.getInviteSubscriber(objects), 1);
        }
    }

    /**
     * @param objects
     * @param position
     */
    @Override
    public void onIvClick(List<MeetingDevicesBean> objects, int position, int code) {
        Log.e(TAG, "onIvClick: " + position + ">>>" + objects.get(position).getSerialno() + "status：>>>" + code);
        Log.e(TAG, "onIvClick: " + position + ">>>" + objects.get(position).getDevice_id() + "status：>>>" + code);
        Log.e(TAG, "onIvClick: " + position + ">>>" + objects.get(position).isIs_vip() + "status：>>>" + code);
        // Row actions by code: 3 removes the device, 1 toggles roll call, 4 re-invites with the
        // device's VoLTE flag, 2 toggles silence; each uses the clicked row's serial number.
        switch (code) {
            /**
             * 会议成员 ---删除
             */
            case 3:
                if (rhRequest != null) {
                    rhRequest.removeMeetingDevice(objects.get(position).getSerialno());
                }
                break;
            case 1:
                // attend becomes the inverse of the clicked row's roll-call flag; the loop only
                // ever reads the row at position.
                for (int i = 0; i < objects.size(); i++) {
                    if (i == position) {
                        if (objects.get(i).isIf_rollcall()) {
                            attend = false;
                        } else {
                            attend = true;
                        }
                    }
                }
            /**
             * 会议成员  ---设置点名状态
             */
                if (rhRequest != null) {
                    rhRequest.setMeetingRollCall(getMeetingsID(),objects.get(position).getSerialno(), attend);
                }

                break;
            /**
             * 邀请
             */
            case 4:
                if (rhRequest != null) {
                    rhRequest.RestartInviteSubscriber(getMeetingsID(),objects.get(position).getSerialno(),
                            objects.get(position).isIf_volte_invite());
                }

                break;
            /**
             * 禁音
             *
             */
            case 2:
                // The silence value is the inverse of the row's attend flag.
                if (objects.get(position).isIf_attend()) {
                    attend = false;
                } else {
                    attend = true;
                }
            /**
             *   会议成员---禁音、不禁音
             */
                if (rhRequest != null) {
                    rhRequest.setMeetingSilence(objects.get(position).getSerialno(), attend);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 企业通讯录
     */
    private void initDepartmentAdapter(List<CompanyDepartmentBean> mCompanyDepartmentList) {
        // Root-level department list; a click opens breadcrumb 1 with the department name, raises
        // initValue (0 to 1 from the root), stores enterprise id and department id under INDEX +
        // initValue and loads its subordinates.
        mCompanyAdapter = new CompanyContactsAdapter(mActivity, mCompanyDepartmentList, true);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_recyclerView_company.setAdapter(mCompanyAdapter);
        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }
        mCompanyAdapter.setOnIvClickListener(new CompanyContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentBean> companyDepartmentBeans, int position) {
                Log.e(TAG, "onIvClick: " + companyDepartmentBeans.size() + " initValue: " + initValue);
                String departmentsId = companyDepartmentBeans.get(position).getId();
                String s = companyDepartmentBeans.get(position).getEnterpriseId();
                mScaleList.get(1).setVisibility(View.VISIBLE);

                mScaleList.get(1).setText(companyDepartmentBeans.get(position).getName());
                mScaleList.get(1).requestFocus();

                initValue++;
                Prefs.commitStr("enterprise_id", s);
                // e.g. from the root the id is stored under "index1", which bt_2 reads later.
                Prefs.commitStr(INDEX + initValue, departmentsId);
                Log.e(TAG, "onIvClick: ID：" + departmentsId + " enterpriseID: " + s);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(s, departmentsId);
                }
            }
        });
        mCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * 企业通讯录下级部门列表
     */
    private void initLowerDepartmentAdapter(List<CompanyDepartmentLowerBean> mCompanyDepartmentList) {
        Log.i(TAG, "initLowerDepartmentAdapter: ");
        CompanyLowerContactsAdapter companyMeetingLowContactsAdapter = new CompanyLowerContactsAdapter(mActivity, mCompanyDepartmentList, true);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_recyclerView_company.setAdapter(companyMeetingLowContactsAdapter);
        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }
        companyMeetingLowContactsAdapter.setOnIvClickListener(new CompanyLowerContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentLowerBean> companyDepartmentLowerBeans, int position) {
                // A click opens breadcrumb initValue + 1 and stores the id there; initValue above
                // 11 stops because index 12 is the last of the thirteen buttons.
                String departmentsId = companyDepartmentLowerBeans.get(position).getId();
                Log.i(TAG, "onIvClick: initValue>> " + initValue + " position>> " + position + " name>> " + companyDepartmentLowerBeans.get(position).getName());
                if (initValue > 11) {
                    Log.e(TAG, "onIvClick: Beyond the scope of the list ...");
                    return;
                }
                mScaleList.get(initValue + 1).setVisibility(View.VISIBLE);
                mScaleList.get(initValue + 1).setText(companyDepartmentLowerBeans.get(position).getName());
                mScaleList.get(initValue + 1).requestFocus();
                Prefs.commitStr(INDEX + (initValue + 1), departmentsId);
                mScaleList.get(initValue + 1).setNextFocusDownId(R.id.ll_recyclerView_company);
                String s = Prefs.getStr("enterprise_id", "");
                Log.e(TAG, "ID：" + companyDepartmentLowerBeans.get(position).getId() + " enterpriseID:" + s);
                if (rhRequest != null) {
                    // true marks a lower-level lookup, so an empty user list leads to a search for
                    // subordinates in onDepartmentUserChange, which also raises initValue.
                    rhRequest.getDepartmentUsers(s, companyDepartmentLowerBeans.get(position).getId(), true);
                }
            }
        });
        companyMeetingLowContactsAdapter.notifyDataSetChanged();
    }

    /**
     * 企业通讯录非部门列表
     */
    private void initEmployeesDepartmentAdapter(List<CompanyContactBean> mCompanyContactBeanList, RecyclerView rvCompany) {
        // Company employee list; a click rebuilds MixUtils.sCompanyList from checked rows whose
        // mobile is not a device id in mDevicesBeanList, which must already have been loaded.
        employeesDepartmentAdapter = new ConfControlEmployeesDepartmentAdapter(mActivity, mCompanyContactBeanList);
        rvCompany.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCompany.setAdapter(employeesDepartmentAdapter);
        employeesDepartmentAdapter.setOnItemClickListener(new ConfControlEmployeesDepartmentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CompanyContactBean> mList, int position, boolean isCheck) {
                MixUtils.sCompanyList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    boolean isCompanyAdd = true;
                    if (mList.get(i).isChecked() || mList.get(i).isCheckedVoLTE()) {
                        Log.d(TAG, "onItemClick: sCompanyList= " + mList.get(i).getMobile());
                        for (int j = 0; j < mDevicesBeanList.size(); j++) {
                            Log.d(TAG, "onItemClick:  mDevicesBeanList= " + mDevicesBeanList.get(j).getDevice_id());
                            if (mDevicesBeanList.get(j).getDevice_id().equals(mList.get(i).getMobile())) {
                                isCompanyAdd = false;
                                Log.d(TAG, "onItemClick: isCompanyAdd= " + isCompanyAdd);
                                break;
                            }
                        }
                        if (isCompanyAdd) {
                            MixUtils.sCompanyList.add(mList.get(i));
                        } else {
                            // Rows already in the meeting are left out of the selection and
                            // reported with a toast.
                            ToastUtils.ToastError(getActivity(), MyApp.getString("The participant is already in the meeting") + "!");
                        }
                    }
                }
                if (MixUtils.sCompanyList.size() + MixUtils.sLocalList.size() > 0) {
                    EventBus.getDefault().post(new MessageBean(true));
                } else {
                    EventBus.getDefault().post(new MessageBean(false));
                }
                Log.e(TAG, "onItemClick: sCompanyList= " + MixUtils.sCompanyList.size() + " sLocalList= " + MixUtils.sLocalList.size());

            }
        });
        employeesDepartmentAdapter.notifyDataSetChanged();
        if (clickCompanyMore) {
            et_search.requestFocus();
        }
    }


    /**
     * Old lists are emptied before being replaced, which also empties the list object an adapter
     * may still hold.
     */
    private void setArrayList() {
        if (mCompanySearchList != null) {
            mCompanySearchList.clear();
            mCompanySearchList = null;
        }
        if (mTempCompanySearchList != null) {
            mTempCompanySearchList.clear();
            mTempCompanySearchList = null;
        }
        mCompanySearchList = new ArrayList<>();
        mTempCompanySearchList = new ArrayList<>();

    }

    public void getRequestInfo(String name) {
        // POSTs the search_history body for name to LOOK_CONTACTS; the reply resets the search
        // lists and goes to LoadData(JSONObject), errors are ignored.
        JSONObject jsonParams = HttpParams.search_history(name);
        try {
            JSONObject jsonBody2 = new JSONObject(jsonParams.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, API.LOOK_CONTACTS,
                    jsonBody2, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("LOOK_CONTACTS", response.toString());
                    if (mLocalSearchList != null) {
                        mLocalSearchList = null;

                    }
                    if (mTempLocalSearchList != null) {
                        mTempLocalSearchList = null;
                    }

                    LoadData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {

                }
            });

            MyApp.get().getRequest().add(jsonRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request for the full local book; the reply drops mList and goes to LoadData with
     * isClick, which decides whether bt_mix_edit may switch to EDIT.
     */
    public void getRequestInfo(String name, boolean isClick) {
        JSONObject jsonParams = HttpParams.search_history(name);
        try {
            JSONObject jsonBody2 = new JSONObject(jsonParams.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, API.LOOK_CONTACTS,
                    jsonBody2, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("TAG", response.toString());
                    if (mList != null) {
                        mList = null;
                    }

                    LoadData(response, isClick);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {

                }
            });

            MyApp.get().getRequest().add(jsonRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void LoadData(JSONObject jsonObject, boolean isClick) {
        // Only status "0" is parsed; initAdapter runs in every case with whatever mList then
        // holds.
        String jsonString = HttpParams.getJSONString(jsonObject.toString());
        if (jsonString.equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                mList = new ArrayList<>();
                // An empty book turns bt_mix_edit into the add-contact button and hides the
                // separate add button.
                if (jsonArray.length() == 0) {
                    bt_mix_edit.setText(FragmentContacts.ADD_CONTACT);
                    bt_add_contacts.setVisibility(View.GONE);
                } else {
                    if (isClick) {
                        bt_mix_edit.setText(FragmentContacts.EDIT);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectMulti = jsonArray.getJSONObject(i);
                        LocalContactBean localContactBean = new LocalContactBean();
                        // Entries without "bw" get bandwidth 64 and keep their default HD and
                        // VoLTE marks; entries with it read bw and the optional enable flags.
                        if (!jsonObjectMulti.has("bw")) {
                            localContactBean.setBw(64);
                            localContactBean.setName(jsonObjectMulti.getString("name"));
                            List<String> strings = new ArrayList<>();
                            JSONArray tags = jsonObjectMulti.getJSONArray("tags");

                            for (int j = 0; j < tags.length(); j++) {
                                strings.add(tags.getString(j));
                            }
                            localContactBean.setTags(strings);
                            localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObjectMulti.getString("uri")));
                            localContactBean.setOid(jsonObjectMulti.getString("oid"));

                        } else {
                            localContactBean.setBw(jsonObjectMulti.getInt("bw"));
                            localContactBean.setName(jsonObjectMulti.getString("name"));
                            List<String> strings = new ArrayList<>();
                            JSONArray tags = jsonObjectMulti.getJSONArray("tags");
                            for (int j = 0; j < tags.length(); j++) {
                                strings.add(tags.getString(j));
                            }
                            localContactBean.setTags(strings);
                            localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObjectMulti.getString("uri")));
                            localContactBean.setOid(jsonObjectMulti.getString("oid"));
                            if (jsonObjectMulti.has("enable-hd")) {
                                localContactBean.setEnable_hd(jsonObjectMulti.getBoolean("enable-hd"));
                            }
                            if (jsonObjectMulti.has("enable-volte")) {
                                localContactBean.setEnable_volte(jsonObjectMulti.getBoolean("enable-volte"));
                            }
                        }
                        mList.add(localContactBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initAdapter(mList);
    }


    /**
     * Full local list adapter in the current edit mode; a row click rebuilds sLocalList from
     * marked rows whose uri is not already a meeting device id.
     */
    private void initAdapter(List<LocalContactBean> mList) {
        mAdapter = new ConfControlLocalContactsAdapter(mActivity, mList);
        ll_recyclerView_local.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_recyclerView_local.setAdapter(mAdapter);
        mAdapter.clickListener(isClickEdit);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new ConfControlLocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mList, int position, boolean isCheck) {
                MixUtils.sLocalList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    boolean isLocalAdd = true;
                    if (mList.get(i).isEnable_hd() || mList.get(i).isEnable_volte()) {
                        for (int j = 0; j < mDevicesBeanList.size(); j++) {
                            Log.d(TAG, "onItemClick:  mDevicesBeanList= " + mDevicesBeanList.get(j).getDevice_id());
                            if (mDevicesBeanList.get(j).getDevice_id().equals(mList.get(i).getUri())) {
                                isLocalAdd = false;
                                Log.d(TAG, "onItemClick: isLocalAdd= " + isLocalAdd);
                                break;
                            }
                        }
                        if (isLocalAdd) {
                            MixUtils.sLocalList.add(mList.get(i));
                        } else {
                            ToastUtils.ToastError(getActivity(), MyApp.getString("The participant is already in the meeting") + "!");
                        }
                    }
                }
                if (MixUtils.sCompanyList.size() + MixUtils.sLocalList.size() > 0) {
                    EventBus.getDefault().post(new MessageBean(true));
                } else {
                    EventBus.getDefault().post(new MessageBean(false));
                }
                Log.e(TAG, "onItemClick: sLocalList= " + MixUtils.sLocalList.size() + " sCompanyList= " + MixUtils.sCompanyList.size());
            }
        });
        mAdapter.setOnIvClickListener(new ConfControlLocalContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<LocalContactBean> localContactBeans, int position, boolean isCheck) {
                Log.e(TAG, "Left: " + localContactBeans.size() + "\nposition::" + position + "\nisCheck::" + isCheck);
                // The row's icon opens the edit dialog when isCheck is true and the delete dialog
                // otherwise; both report back to this fragment.
                if (isCheck) {
                    EditContactsDialog.showDialog(mActivity, localContactBeans.get(position).getOid(), localContactBeans.get(position).getName(), localContactBeans.get(position).getUri(), "1920kbps", "sip", FragmentConferenceControl.this);
                } else {
                    DelContactsDialog.showDialog(mActivity, localContactBeans.get(position).getOid(), FragmentConferenceControl.this);
                }
            }
        });

    }

    /**
     * Builds the local search preview: two or more hits show the first two plus "see more", one
     * hit shows it alone, none hides the section; e.g. 5 hits preview 2.
     */
    private void LoadData(JSONObject jsonObject) {
        String jsonString = HttpParams.getJSONString(jsonObject.toString());
        if (jsonString.equals("0")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                mLocalSearchList = new ArrayList<>();
                mTempLocalSearchList = new ArrayList<>();
                int length = jsonArray.length();
                Log.e(TAG, "LoadData: Length>>" + length);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectMulti = jsonArray.getJSONObject(i);
                    LocalContactBean localContactBean = new LocalContactBean();
                    if (!jsonObjectMulti.has("bw")) {
                        localContactBean.setBw(64);
                        localContactBean.setName(jsonObjectMulti.getString("name"));
                        List<String> strings = new ArrayList<>();
                        JSONArray tags = jsonObjectMulti.getJSONArray("tags");

                        for (int j = 0; j < tags.length(); j++) {
                            strings.add(tags.getString(j));
                        }
                        localContactBean.setTags(strings);
                        localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObjectMulti.getString("uri")));
                        localContactBean.setOid(jsonObjectMulti.getString("oid"));

                    } else {
                        localContactBean.setBw(jsonObjectMulti.getInt("bw"));
                        localContactBean.setName(jsonObjectMulti.getString("name"));
                        List<String> strings = new ArrayList<>();
                        JSONArray tags = jsonObjectMulti.getJSONArray("tags");
                        for (int j = 0; j < tags.length(); j++) {
                            strings.add(tags.getString(j));
                        }
                        localContactBean.setTags(strings);
                        localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObjectMulti.getString("uri")));
                        localContactBean.setOid(jsonObjectMulti.getString("oid"));
                        if (jsonObjectMulti.has("enable-hd")) {
                            localContactBean.setEnable_hd(jsonObjectMulti.getBoolean("enable-hd"));
                        }
                        if (jsonObjectMulti.has("enable-volte")) {
                            localContactBean.setEnable_volte(jsonObjectMulti.getBoolean("enable-volte"));
                        }
                    }
                    mLocalSearchList.add(localContactBean);
                }

                if (mLocalSearchList.size() >= 2) {
                    ll_local_more.setVisibility(View.VISIBLE);
                    ll_local.setVisibility(View.VISIBLE);
                    rv_local_search.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mLocalSearchList.size(); i++) {
                        if (1 >= i) {
                            LocalContactBean localContactBean = new LocalContactBean();
                            // Preview rows copy only the marks, name and uri, not bandwidth, tags
                            // or oid.
                            localContactBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                            localContactBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                            localContactBean.setName(mLocalSearchList.get(i).getName());
                            localContactBean.setUri(mLocalSearchList.get(i).getUri());
                            mTempLocalSearchList.add(localContactBean);
                        }
                    }
                } else if (mLocalSearchList.size() >= 1) {
                    ll_local_more.setVisibility(View.GONE);
                    ll_local.setVisibility(View.VISIBLE);
                    rv_local_search.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mLocalSearchList.size(); i++) {

                        if (i <= 0) {
                            LocalContactBean localContactBean = new LocalContactBean();
                            localContactBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                            localContactBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                            localContactBean.setName(mLocalSearchList.get(i).getName());
                            localContactBean.setUri(mLocalSearchList.get(i).getUri());
                            mTempLocalSearchList.add(localContactBean);
                        }
                    }

                } else {

                    ll_local.setVisibility(View.GONE);
                    rv_local_search.setVisibility(View.GONE);
                    ll_local_more.setVisibility(View.GONE);
                    // With no hits the preview is the same empty list object.
                    mTempLocalSearchList = mLocalSearchList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every reply, so the search list always gets a new adapter.
        initLocalAdapter(mTempLocalSearchList);
    }

    void selectImageType() {
        // Needs both image type and screen type; "scroll" marks tile 5 or 6 and clicks carousel,
        // "speaker" only selects its tile, "static", "voice" and unknown types click fixed after
        // marking tile 2 or 3 when known.
        if (meetingScreenSettingRestore == null || TextUtils.isEmpty(meetingScreenSettingRestore.getImage_type()) || TextUtils.isEmpty(meetingScreenSettingRestore.getMeeting_screentype())) {
            return;
        }
        Log.d(TAG, "selectImageType() called: " + meetingScreenSettingRestore.toString());
        switch (meetingScreenSettingRestore.getMeeting_screentype()) {
            case "scroll"://轮询模式
                switch (meetingScreenSettingRestore.getImage_type()) {
                    case "SixL":
                        setBackgroundResource(5);
                        break;
                    case "Nine":
                        setBackgroundResource(6);
                        break;
                    default:
                        break;
                }

                ll_switch_carousel_mode.performClick();
                break;
            case "speaker"://演讲者模式
                setSelectedStatus(ll_switch_lecturer_mode);
                break;
            case "static":
            case "voice":
                switch (meetingScreenSettingRestore.getImage_type()) {
                    case "SixL":
                        setBackgroundResource(2);
                        break;
                    case "Nine":
                        setBackgroundResource(3);
                        break;
                    default:
                        break;
                }
                ll_switch_fixed_mode.performClick();
                break;
            default:
                ll_switch_fixed_mode.performClick();
                break;
        }
        // The listener is detached while syncing, so restoring "voice" does not persist the state
        // again or resend the layout.
        tb_voice_mode.setOnCheckedChangeListener(null);
        tb_voice_mode.setChecked(TextUtils.equals(meetingScreenSettingRestore.getMeeting_screentype(), "voice"));
        tb_voice_mode.setOnCheckedChangeListener(voiceCheckedChangeListener);
    }

    void showScreenTypeSelect() {
        // Without saved settings focus goes to the fixed tile; otherwise the saved type picks the
        // tile, and unknown types share the static branch.
        if (meetingScreenSettingRestore == null || TextUtils.isEmpty(meetingScreenSettingRestore.getImage_type()) ||
                TextUtils.isEmpty(meetingScreenSettingRestore.getMeeting_screentype())) {
            ll_switch_fixed_mode.requestFocus();
            return;
        }
        switch (meetingScreenSettingRestore.getMeeting_screentype()) {
            case "scroll"://轮询模式
                ll_switch_carousel_mode.performClick();
                break;
            case "speaker"://演讲者模式
                setSelectedStatus(ll_switch_lecturer_mode);
                break;
            default://均分模式
            case "static":
                ll_switch_fixed_mode.performClick();
                break;
        }
    }

    /**
     * Routes each given view's clicks to onClick.
     */
    private void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Routes each given view's key events to onKey.
     */
    private void setOnKeyListener(View... views) {
        for (View view : views) {
            view.setOnKeyListener(this);
        }
    }

    /**
     * Routes each given view's focus changes to onFocusChange.
     */
    private void setOnFocusChangeListener(View... views) {
        for (View view : views) {
            view.setOnFocusChangeListener(this);
        }
    }


}
