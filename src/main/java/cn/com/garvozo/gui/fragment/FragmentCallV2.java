/*
 * Runs the call page of a remote-driven conferencing UI, where one text field is both the dial box
 * and the filter for the call-history list. History comes from callHistory.get and fills the list
 * with a six-row preview, or with every row after "View more records". Dialing passes through
 * getCallList, which dials only if no call is active, then callOut, which picks the address and
 * rate, then an optional confirm dialog for low rates, then callOutRequest, which refuses the
 * device's own IP before call.dial. The shared fields Pro and Speed are set by getChooseRequest on
 * resume, by settings broadcasts in initParse and by the protocol and rate pickers. The "call_url"
 * pref and speedCall are set when a history row is selected. The broadcast receiver is registered
 * in initView and unregistered in onDestroy, and the key listener follows visibility through
 * setUserVisibleHint.
 */
package cn.com.garvozo.gui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.ToolActivity;
import cn.com.garvozo.gui.adapter.MenuCallAdapterV2;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.RequestManager;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PopWindowUtil;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.SpinnerUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.AddContactsDialog;
import cn.com.garvozo.gui.view.CommonDialog;
import cn.com.garvozo.gui.view.JoinMeetingDialog;
import cn.com.garvozo.gui.view.ProgressDialog;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;

import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.NetworkObservable;
import com.zalmezo.conf.data.CallHistoryData;
import com.zalmezo.conf.data.CallListData;
import com.zalmezo.conf.data.NetworkStatus;
import com.zalmezo.conf.request.Call;
import com.zalmezo.conf.request.CallHistory;
import com.zalmezo.conf.request.Setup;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCallV2 extends BaseFragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    protected final Logger log = Logger.get(this);
    LinearLayout llJoinMeeting, llCallSet;
    private LinearLayout mBtnCall, ll_show_more;
    private EditText searchEdit;
    private TextView tv_more_records;
    private RecyclerView mRecyclerView;
    private CommonDialog commonDialog;
    /**
     * Address and rate of the call waiting on the low-rate confirm dialog; the reused dialog reads
     * these at click time, not the values it was first built with.
     */
    private String dialogUrl;
    private int dialogSpeed;
    /**
     * Static, so every instance of this fragment shares the same request objects.
     */
    private static Call call = new Call();
    private static Setup setup = new Setup();
    private static CallHistory callHistory = new CallHistory();
    private List<CallHistoryBean.ALLBean> mList;
    private List<CallHistoryBean.ALLBean> mTempList;
    ScaleLayoutLayout sllCallProtocol, sllCallSpeed;
    TextView tvCallProtocol, tvCallSpeed;
    /**
     * Rate of the history row last selected through onIvSelect; callOut uses it only when neither
     * the search field nor the call button has focus.
     */
    private int speedCall = 0;
    /**
     * The remote's call key (220, KEYCODE_BRIGHTNESS_DOWN, which MainActivity hands to its
     * listeners), on key down. If the search field has focus it dials the typed text. Otherwise it
     * dials the "call_url" saved by the last history row selected.
     */
    private MainActivity.KeyEventListener mKeyEventListener = new MainActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent keyEvent) {
            // Read up front but used only in the branch where the search field lacks focus.
            String tempu = Prefs.getStr("call_url", "");
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent
                    .KEYCODE_BRIGHTNESS_DOWN) {
                // A lost network is detected by the "IPv4" pref holding the localized "Network
                // disconnected" text, not by a real address check.
                if (TextUtils.equals(Prefs.getStr("IPv4", ""), MyApp.getString("Network disconnected"))) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Network disconnected"));
                } else if (searchEdit.isFocused()) {
                    // Refuses empty text and the device's own IPv4 or IPv6 address; a valid entry
                    // still goes through getCallList, which checks for an active call before
                    // callOut picks the address by focus again.
                    if (searchEdit.getText().toString().trim().isEmpty() || TextUtils.equals(searchEdit.getText().toString(),
                            Prefs.getStr("IPv4", "")) || TextUtils.equals(searchEdit.getText().toString(), ipv6_Address())) {
                        log.d("Invalid address in search text: ", searchEdit.getText().toString());
                        ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
                    } else {
                        getCallList();
                    }
                } else {
                    if (tempu.trim().isEmpty() || TextUtils.equals(tempu, Prefs.getStr("IPv4", "")) || TextUtils.equals(tempu, ipv6_Address())) {
                        ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
                    } else {
                        getCallList();
                    }
                }
                // Only the call key-down is consumed. Every other key goes on to normal
                // handling.
                return true;
            }
            return false;
        }
    };
    /**
     * Full history from the last query; mTempListCallHistory holds at most its first six rows for
     * the collapsed view.
     */
    private List<CallHistoryData> mListCallHistory = new ArrayList<>();
    private List<CallHistoryData> mTempListCallHistory = new ArrayList<>();
    /**
     * Last text typed into the search field, reused by onResume and by history-change broadcasts
     * so a refresh keeps the current filter.
     */
    String searchContent = "";
    /**
     * Web service events from "com.garvozo.webservice.Event". "Packetloss" events are dropped
     * before parsing. Everything else goes to initParse.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "service" and "jsonObject" extras are read; the JSON string itself is
            // parsed in initParse.
            Bundle bundle = intent.getExtras();
            String la = bundle.getString("service");
            if (TextUtils.equals(la, "Packetloss")) {
                return;
            }
            String jsonObject = bundle.getString("jsonObject");
            initParse(jsonObject);
        }
    };
    /**
     * Rate as display text (from MixUtils.initSpeed or the rate picker); callOut turns it back
     * into a number with MixUtils.initRate.
     */
    private String Speed = "";
    /**
     * Protocol prefix "sip", "h323" or "auto"; callOut prepends it plus ":" to typed addresses
     * that lack a "sip:" or "h323:" scheme.
     */
    private String Pro = "";
    /**
     * Calls in progress, as last reported by getCallingList; a non-empty list blocks a new call.
     */
    private List<CallListData> callListDataList = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The call-key listener is attached only while this page is visible, so the remote's call
        // key is handled by this page only when it is shown; initData forces the visible case
        // once.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (mKeyEventListener != null && getActivity() != null) {
                ((MainActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
            }
        } else {
            if (mKeyEventListener != null && getActivity() != null) {
                ((MainActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // Same order of checks as the call key: network state first, then empty or
                // own-address text, then the active-call check inside getCallList.
                if (TextUtils.equals(Prefs.getStr("IPv4", ""), MyApp.getString("Network disconnected"))) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Network disconnected"));
                } else if (searchEdit.getText().toString().trim().isEmpty() || TextUtils.equals(searchEdit.getText().toString(),
                        Prefs.getStr("IPv4", "")) || TextUtils.equals(searchEdit.getText().toString(), ipv6_Address())) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
                } else {
                    getCallList();
                }
                Log.d(TAG, "btn_call: >>");
                break;
            case R.id.ll_show_more:
                Log.d(TAG, "onClick: Show More");
                // Swaps the six-row preview for the full list; passing false makes initAdapter
                // call setData and move focus into the list.
                if (mListCallHistory != null) {
                    initAdapter(mListCallHistory, false);
                }
                break;
            case R.id.ll_join_meeting:
                String meetingId = searchEdit.getText().toString();
                Log.i(TAG, "btn_add: meetingId = " + meetingId);
                // Joining needs a logged-in account; the dialog is prefilled with the search text,
                // and its number and password go to joinMeeting with the stored "MOBILE" value.
                if (!AccountManager.getInstance().isLogin()) {
                    ToastUtils.ToastError(getContext(), getString(R.string.main_contact_login));
                } else {
                    JoinMeetingDialog.showDialog(getActivity(), searchEdit.getText().toString().trim(), (number, password) -> {
                        joinMeeting(number, password, Prefs.getStr("MOBILE", ""));
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page reloads the default protocol and rate and reruns the history
        // query with the current search text.
        getChooseRequest();
        getRequestInfo(searchContent);
    }

    public void callOutRequest(final String url, final int rate) {
        log.d("callOutRequest", ", url: ", url, ", rate: ", rate);
        NetworkStatus status = NetworkObservable.getInstance().networkStatus.getValue();
        if (status != null && (
                url.contains(status.ip)
                        || (status.ipv6Ip != null && !status.ipv6Ip.isEmpty() && url.contains(status.ipv6Ip))
        )) {
            Notification.fail(R.string.notice_call_local_ip);
            return;
        }
        // A failed dial is only logged; no message reaches the user from here.
        call.dial(url, rate, null, null, new Call.Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "call success.url-->" + url + ",rate-->" + rate + ".");
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                log.e(e.getMessage());
            }
        });
    }

    /**
     * Reads "v" then "ipv6-ip" from the network-info JSON; returns "" when the info is null or
     * either key is missing.
     */
    private String ipv6_Address() {
        JSONObject info = CommonState.getInstance().getNetWorkInfoWithJson();
        if (info != null) {
            try {
                JSONObject v = info.getJSONObject("v");
                return v.getString("ipv6-ip");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_call, null);
        mBtnCall = ((LinearLayout) view.findViewById(R.id.btn_call));

        searchEdit = view.findViewById(R.id.menu_call_ed);
        searchEdit.setHint(MyApp.getString("Please enter the number"));
        ll_show_more = ((LinearLayout) view.findViewById(R.id.ll_show_more));
        tv_more_records = ((TextView) view.findViewById(R.id.tv_more_records));
        tv_more_records.setText(MyApp.getString("View more records"));
        // setCompoundDrawables draws only within the drawable's bounds, so the search icon needs
        // explicit 38x38 bounds before it is attached.
        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.serach);
        drawable.setBounds(0, 0, 38, 38);
        searchEdit.setCompoundDrawables(drawable, null, null, null);

        // Puts the caret after any existing text.
        searchEdit.setSelection(searchEdit.getText().toString().length());
        // On focus the hint is stashed in the view's tag and cleared; on losing focus it comes
        // back from the tag only if the field is still empty.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*光标获取焦点，内容提示语消失*/
                    String text = searchEdit.getHint().toString();
                    searchEdit.setTag(text);
                    searchEdit.setHint("");

                } else {
                    /*光标失去焦点，内容提示语回显*/
                    if (searchEdit.getText().toString().equals("")) {
                        searchEdit.setHint((CharSequence) searchEdit.getTag());
                    }
                }
            }
        });
        // Each time "View more records" gains focus a new key listener replaces the old one; DPAD
        // right from there switches MainActivity to fragment index 1 and consumes the key.
        ll_show_more.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_show_more.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                ((MainActivity) getActivity()).showFragment(1);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        ll_show_more.setOnClickListener(this);
        mBtnCall.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.menu_call_rv);
        sllCallProtocol = (ScaleLayoutLayout) view.findViewById(R.id.sll_call_protocol);
        sllCallSpeed = (ScaleLayoutLayout) view.findViewById(R.id.sll_call_speed);
        llCallSet = (LinearLayout) view.findViewById(R.id.ll_call_set);
        // The protocol and rate row starts hidden; addCallControl shows it only while the call
        // button or one of its two pickers has focus.
        llCallSet.setVisibility(View.GONE);
        tvCallProtocol = (TextView) view.findViewById(R.id.tv_call_protocol);
        tvCallSpeed = (TextView) view.findViewById(R.id.tv_call_speed);
        llJoinMeeting = view.findViewById(R.id.ll_join_meeting);
        llJoinMeeting.setOnClickListener(this);
        addCallControl();
        RegisterReceiver();
        return view;
    }

    /**
     * The three focus listeners share one rule, so moving focus among the call button, protocol
     * picker and rate picker keeps the settings row visible, and leaving all three hides it.
     */
    private void addCallControl() {
        mBtnCall.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llCallSet.setVisibility((mBtnCall.hasFocus() || sllCallProtocol.hasFocus() || sllCallSpeed.hasFocus()) ? View
                        .VISIBLE : View.GONE);
            }
        });
        sllCallProtocol.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llCallSet.setVisibility((mBtnCall.hasFocus() || sllCallProtocol.hasFocus() || sllCallSpeed.hasFocus()) ? View
                        .VISIBLE : View.GONE);
            }
        });
        // Both protocol flags are set true before the popup opens; the popup is given
        // tvCallProtocol, and the text watcher on that view turns its text into Pro.
        sllCallProtocol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopWindowUtil popWindowUtil = new PopWindowUtil(getActivity());
                Boolean show = true;
                PrefsTool.put("IS_SHOW_SIP", show);
                PrefsTool.put("IS_SHOW_H323", show);
                popWindowUtil.initPopupWindow(SpinnerUtils.getPro(), MyApp.getString("Protocol") + ":", tvCallProtocol);
            }
        });
        tvCallSpeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the text is kept here; speedCall is logged but not changed by the rate
                // picker.
                log.i("speed change: " + editable.toString());
                Speed = editable.toString();
                log.i("speed change real value: " + speedCall);
            }
        });
        sllCallSpeed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llCallSet.setVisibility((mBtnCall.hasFocus() || sllCallProtocol.hasFocus() || sllCallSpeed.hasFocus()) ? View
                        .VISIBLE : View.GONE);
            }
        });
        tvCallProtocol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Maps the shown label to the prefix: "SIP" gives "sip", "H.323" gives "h323", and
                // any other text gives "auto".
                if (editable.toString().equals("SIP")) {
                    Pro = "sip";
                } else if (editable.toString().equals("H.323")) {
                    Pro = "h323";
                } else {
                    Pro = "auto";
                }
            }
        });
        sllCallSpeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopWindowUtil popWindowUtil = new PopWindowUtil(getActivity());
                // Rate choices come from SpinnerUtils.getIsMcuSp with false and the rate currently
                // shown.
                popWindowUtil.initPopupWindow(SpinnerUtils.getIsMcuSp(false, tvCallSpeed.getText().toString()), MyApp.getString("Rate") + ":", tvCallSpeed);
            }
        });
    }

    /**
     * Fetch the call history matching the search text.
     *
     * @param searchContent search text
     */
    public void getRequestInfo(String searchContent) {
        // Runs on every search-field edit, on resume and on history broadcasts; each success
        // rebuilds both lists from scratch.
        callHistory.get(1, 1000, searchContent, new CallHistory.Get.Callback() {
            @Override
            public void onSuccess(List<CallHistoryData> list) {
                // Add items in list to adapter list data source.
                mListCallHistory.clear();
                mTempListCallHistory.clear();
                if (list.size() != 0)
                    mListCallHistory.addAll(list);

                // With more than six rows the loop keeps adding while the preview holds five or
                // fewer, so it stops at six, e.g. 10 rows give a six-row preview and show "View
                // more records"; six or fewer rows are shown whole with the button hidden.
                if (list.size() > 6) {
                    //显示 "View more records"
                    ll_show_more.setVisibility(View.VISIBLE);
                    //临时存放前六条数据
                    for (CallHistoryData s : list) {
                        if (mTempListCallHistory.size() <= 5) {
                            mTempListCallHistory.add(s);
                        }
                    }
                } else {
                    ll_show_more.setVisibility(View.GONE);
                    mTempListCallHistory.addAll(list);
                }
                // true tells initAdapter to refresh with notifyDataSetChanged instead of setData
                // and a focus move.
                initAdapter(mTempListCallHistory, true);
            }

            @Override
            public void onFail(RequestException e) {
                log.e(TAG, "get Call History failed!");
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds a new adapter on every call and rebinds the search field's key listener so it
     * captures this list; boo picks between a plain refresh (true) and showing the full list with
     * focus moved into it (false).
     */
    private void initAdapter(final List<CallHistoryData> list, boolean boo) {
        Log.v(TAG, "initAdapter: list->" + list.toString());
        // An empty result hides the list entirely.
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        MenuCallAdapterV2 adapter = new MenuCallAdapterV2(getActivity(), list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
        // On key down, DPAD down from the search field moves focus to the list when the list has
        // rows; on key up, star and pound go to MixUtils.setValueConversion with the field;
        // returning false lets the field still handle every key.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (list.size() == 0) {
                                searchEdit.setNextFocusUpId(R.id.iv_settings);
                            } else {
                                searchEdit.setNextFocusDownId(R.id.menu_call_rv);
                            }
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_STAR:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, searchEdit);
                                break;
                            case KeyEvent.KEYCODE_POUND:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, searchEdit);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new MenuCallAdapterV2.MyItemClickListener() {
            @Override
            public void onItemClick(List<CallHistoryData> mlist, int position) {
                String remoteUri = mlist.get(position).remoteUri;
                String url = remoteUri.substring(remoteUri.indexOf(":") + 1);
                String tSpeed = mlist.get(position).bandWidth / 1000 + "kbps";
                String pro = remoteUri.substring(0, remoteUri.indexOf(":"));
                Log.d(TAG, "onItemClick:  address" + remoteUri + "==== url：" + url + " tSpeed: " + tSpeed + "== pro：" + pro);
                AddContactsDialog.showDialog(getActivity(), mlist.get(position).name, url, tSpeed, pro, null);
            }
        });
        // 配置 “呼” 按钮点击监听事件
        adapter.setOnIvClickListener(new MenuCallAdapterV2.MyIvClickListener() {
            @Override
            public void onIvClick(final String s, final int speed) {
                // The address part from CloudConferenceUtils.SubString is compared with the
                // device's own IPv4 and IPv6 so a row cannot dial this device.
                boolean equals = TextUtils.equals(CloudConferenceUtils.SubString(s), Prefs.getStr("IPv4", ""));
                boolean equals2 = TextUtils.equals(CloudConferenceUtils.SubString(s), ipv6_Address());
                boolean equals1 = TextUtils.equals(Prefs.getStr("IPv4", ""), MyApp.getString("Network disconnected"));
                Log.d(TAG, "onIvClick: " + s + ">Speed:" + speed + ">equals:" + equals + ">equals1:" + equals1);
                // Checks run in order: network lost, own IPv4, own IPv6, then rates from 1 to 383
                // need confirmation, while 0 and rates of 384 or more dial at once.
                if (equals1) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Network disconnected"));
                } else if (equals) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
                } else if (equals2) {
                    ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
                } else if (speed > 0 && speed < 384) {
                    showCommonDialog(s, speed);
                } else {
                    callOutRequest(s, speed);
                }
            }
        });
        // Selecting a row stores its address in the "call_url" pref and its rate in speedCall; the
        // call key and callOut use them when focus is not on the search field or call button.
        adapter.setOnIvSelectListener(new MenuCallAdapterV2.MyIvSelectListener() {
            @Override
            public void onIvSelect(String s, int speed) {
                log.d("onIvSelect", ", s: ", s, ", speed: ", speed);
                Prefs.commitStr("call_url", s);
                speedCall = speed;
            }
        });
        // Full-list mode hands the list to setData and focuses the list; preview mode only
        // notifies the adapter.
        if (!boo) {
            adapter.setData(list);
            mRecyclerView.requestFocus();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; skipped if the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        Log.i(TAG, "onDestroy: ");
    }

    private void RegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        if (getActivity() != null) {
            // The broadcast permission means only senders holding Constants.EVENT_PERMISSION reach
            // this receiver.
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Loads the device's default call settings as k/v items; "call-rate" becomes display text in
     * Speed, and only "auto", "sip" or "h323" change Pro, so other protocol values leave the last
     * one in place.
     */
    private void getChooseRequest() {
        call.getCallChoiceInfo(new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {
                for (JsonObject item : data) {
                    String k = item.get("k").getAsString();
                    if (k.equals("call-rate")) {
                        int v = item.get("v").getAsInt();
                        Speed = MixUtils.initSpeed(v);
                    } else if (k.equals("call-protocol")) {
                        String v = item.get("v").getAsString();
                        switch (v) {
                            case "auto":
                                Pro = "auto";
                                break;
                            case "sip":
                                Pro = "sip";
                                break;
                            case "h323":
                                Pro = "h323";
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void initData() {
        // Registers the call-key listener once at setup, then loads the unfiltered history.
        setUserVisibleHint(true);
        getRequestInfo("");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reruns the history query with the new text.
                searchContent = editable.toString();
                Log.d(TAG, "afterTextChanged: " + searchContent);
                // Two typed codes are intercepted instead of searched: text containing ".#00000#."
                // opens ToolActivity, and exactly "#.11#." clears the first-run flag; clearing the
                // field fires this watcher again with "", which reloads the full history.
                if (searchContent.contains(".#00000#.")) {
                    Log.i(TAG, "Goto ToolActivity");
                    MixUtils.StartActivity(getActivity(), ToolActivity.class);
                    searchEdit.setText("");
                } else if (TextUtils.equals(searchContent, "#.11#.")) {
                    setFirstRun();
                    searchEdit.setText("");
                } else {
                    getRequestInfo(editable.toString());
                }
            }
        });
        Log.d(TAG, "initData: " + searchContent);
    }

    /**
     * Dials only when the device reports no call in progress; otherwise it shows "Can not make
     * another call"; a failed query is only logged and nothing is dialed.
     */
    private void getCallList() {
        log.d("getCallList");
        call.getCallingList(new Call.Get.Callback() {
            @Override
            public void onSuccess(List<CallListData> data) {
                callListDataList.clear();
                callListDataList.addAll(data);
                if (callListDataList.size() == 0) {
                    callOut();
                } else {
                    ToastUtils.ToastNotification(getActivity(), MyApp.getString("Can not make another call"));
                }
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * @param url    url
     * @param mSpeed 码率
     */
    private void showCommonDialog(final String url, final int mSpeed) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity(), MyApp.getString("Tip"), MyApp.getString("Rate affects video calls"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            // Confirm dials the stored pending values, so what is dialed is what
                            // was set when the dialog was last opened.
                            callOutRequest(dialogUrl, dialogSpeed);
                            commonDialog.dismiss();
                            break;
                        case R.id.btn_cancel:
                            commonDialog.dismiss();
                            break;
                    }
                }
            });
        }
        if (!commonDialog.isShowing()) {
            dialogUrl = url;
            dialogSpeed = mSpeed;
            commonDialog.show();
        }
    }

    /**
     * Defaults to the last selected history row ("call_url" and speedCall); if the search field or
     * call button has focus it uses the typed text and the rate from Speed instead.
     */
    private void callOut() {
        String url = Prefs.getStr("call_url", "");
        log.d("callOut", ", url: ", url);
        int speed = speedCall;
        if (searchEdit.hasFocus() || mBtnCall.hasFocus()) {
            log.d("Use url in search text");
            url = searchEdit.getText().toString();
            speed = MixUtils.initRate(Speed);
        }
        log.d("u: ", url);
        if (!(url.startsWith("sip:") || url.startsWith("h323:"))) {
            url = Pro + ":" + url;
        }
        if (TextUtils.equals(Prefs.getStr("IPv4", ""), MyApp.getString("Network disconnected"))) {
            ToastUtils.ToastError(getActivity(), MyApp.getString("Network disconnected"));
        } else if (url.trim().isEmpty() || TextUtils.equals(url, Prefs.getStr("IPv4", ""))) {
            ToastUtils.ToastError(getActivity(), MyApp.getString("Invalid address"));
        } else if (speed > 0 && speed < 384) {
            showCommonDialog(url, speed);
        } else {
            callOutRequest(url, speed);
        }
        // The built address is saved as "main_url" whichever branch above ran, including when the
        // call was refused.
        Prefs.commitStr("main_url", url);
    }

    private void initParse(String jsonObj) {
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Messages carrying a "state" key are ignored.
            if (jsonObject.has("state")) {
                return;
            }
            // getString throws when "e" or "service" is missing, so such a message ends in the
            // catch and neither branch runs.
            if (jsonObject.getString("e").equals("CallOptions") && jsonObject.getString("service").equals("SettingsChanged")) {
                // Settings changes arrive as an array of k/v pairs and update Pro and Speed the
                // same way getChooseRequest does, so the next typed call uses them.
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.getString("k").equals("call-protocol")) {
                        if (jsonObject1.getString("v").equals("sip")) {
                            Pro = "sip";
                        } else if (jsonObject1.getString("v").equals("h323")) {
                            Pro = "h323";
                        } else if (jsonObject1.getString("v").equals("auto")) {
                            Pro = "auto";
                        }
                    } else if (jsonObject1.getString("k").equals("call-rate")) {
                        Speed = MixUtils.initSpeed(jsonObject1.getInt("v"));
                    }
                }
            }
            // A contact being added or removed, or the book being cleared, reruns the history
            // query with the current search text.
            if (jsonObject.getString("service").equals("History") && (jsonObject.getString("e").equals("contact_added") ||
                    jsonObject.getString("e").equals("contact_removed") || jsonObject.getString("e").equals("book_cleared"))) {
                getRequestInfo(searchContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复清理首次运行痕迹
     */
    private void setFirstRun() {
        // Sends clearFirstRun(true) to the device and shows the clear_firstrun message on success;
        // failure is only logged.
        setup.clearFirstRun(true, new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                log.i(TAG, "onResponse: set true -->success!");
                ToastUtils.ToastNormal(getContext(), getString(R.string.clear_firstrun));
            }

            @Override
            public void onFail(RequestException e) {
                log.e(TAG, "get Call History failed!");
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the join request built by HttpParams to API.JOIN_MEETING and acts on the "code" in the
     * reply: 200 shows a success toast and the enter-meeting progress dialog; every other code
     * shows an error toast.
     */
    private void joinMeeting(String number, String password, String mobile) {
        JSONObject params = HttpParams.joinMeeting(number, password, mobile);
        Log.d(TAG, "joinMeeting：" + API.JOIN_MEETING());
        RequestManager.postJson(API.JOIN_MEETING(), new Callback() {
            @Override
            public void onResponse(Object result) {
                Log.e(TAG, " onResponse speed joinmeeting : " + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Log.e(TAG, " onResponse speed joinmeeting code : " + code + " msg " + msg);
                    if (code == 200) {
                        ToastUtils.ToastNormal(getContext(), getString(R.string.callfragment_title_200));
                        ProgressDialog.showDialog(getContext(), getString(R.string.enter_meeting_tips));
                    } else if (code == 10150) {
                        ToastUtils.ToastError(getContext(), getString(R.string.callfragment_title_10150));
                        JoinMeetingDialog.showDialog(getActivity(), searchEdit.getText().toString().trim(), (number2, password2) -> {
                            joinMeeting(number2, password2, Prefs.getStr("MOBILE", ""));
                        });
                    } else if (code == 10400) {
                        ToastUtils.ToastError(getContext(), getString(R.string.callfragment_title_10400));
                        ProgressDialog.dismissDialog();
                    } else if (code == 10404) {
                        ToastUtils.ToastError(getContext(), getString(R.string.callfragment_title_10404));
                        ProgressDialog.dismissDialog();
                    } else if (code == 10138) {
                        ToastUtils.ToastError(getContext(), getString(R.string.callfragment_title_10138));
                        ProgressDialog.dismissDialog();
                    } else if (code == 10801) {
                        ToastUtils.ToastError(getContext(), getString(R.string.callfragment_title_10801));
                        ProgressDialog.dismissDialog();
                    } else {
                        // Unlisted codes show the server's "msg", looked up through
                        // MyApp.getString.
                        ToastUtils.ToastError(getContext(), MyApp.getString(msg));
                        ProgressDialog.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                // Transport errors are only logged; no progress dialog is closed and no message is
                // shown.
                Log.e(TAG, "onErrorResponse: " + e.toString());
            }
        }, params.toString());
    }
}
