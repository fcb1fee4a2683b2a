/*
 * Drives a D-pad operated conference screen: a meeting form with a title, a half-hour duration
 * seek bar, six participant slots and a More row; a participant picker over local history contacts
 * and a corporate directory that can be browsed by department breadcrumb or searched; a review
 * view for dropping picks; and a portal login form. Every pick lands in sTempList as a
 * LocalContactBean with an HD or VoLTE flag. sLocalList and sCompanyList let adapters redraw
 * switched-on rows after reloads. Replies come through Volley listeners, RhRequest callbacks, a
 * broadcast receiver and an event-bus subscriber. onAttach must store the activity before
 * initView, and initData posts message 2 to wire the listeners.
 */
package cn.com.garvozo.gui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.adapter.CompanyContactsAdapter;
import cn.com.garvozo.gui.adapter.CompanyLowerContactsAdapter;
import cn.com.garvozo.gui.adapter.EmployeesDepartmentAdapter;
import cn.com.garvozo.gui.adapter.LocalContactsAdapter;
import cn.com.garvozo.gui.adapter.SelectAllAdapter;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.CompanyContactBean;
import cn.com.garvozo.gui.bean.CompanyDepartmentBean;
import cn.com.garvozo.gui.bean.CompanyDepartmentLowerBean;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.fragment.control.ContactInterface;
import cn.com.garvozo.gui.inter.OnDepartmentChangeListener;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.state.DepartmentProvider;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Constants;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click, focus, key, text, page and RhRequest callback target for many views.
 * The click, focus and key callbacks switch on the view id, so a new view wired to this fragment
 * needs its own case there, or it falls through to the default branch.
 */
public class FragmentConference extends BaseFragment implements View.OnFocusChangeListener,
        TextWatcher, View.OnClickListener, ViewPager.OnPageChangeListener, ContactInterface,
        RhRequest.TokenStateListener, OnDepartmentChangeListener, View.OnKeyListener {
    // Local && Company Contacts
    protected LinearLayout ll_company_contacts, ll_local_contacts, ll_conference_page, ll_contacts_view, ll_common_contacts, ll_meeting_view, ll_check, ll_default;
    private LinearLayout ll_default_contacts_page, ll_search, ll_title_company;
    protected LinearLayout fragment_company, fragment_local;
    protected RecyclerView ll_recyclerView_company;
    protected RecyclerView ll_recyclerView_local;
    protected RelativeLayout rl_add_contacts, rl_add_contacts2, rl_contacts_list;
    protected TextView tv_input_str;
    private TextView tv_company_contacts, tv_local_contacts;
    protected ScaleLayout bt_contacts_select, bt_send_meeting, bt_conference_select, confirm;
    private ScaleLayout bt_check_selected_cancel, bt_selected_cancel, bt_conference_cancel, bt_1, bt_2, bt_3;
    protected Button bt_add_contacts, bt_mix_edit;
    private TextView tv_nothing, tv_localaddress, tv_check, tv_local_contacts11, tv_Corporate_directory, tv_moreresult, tv_moreresult2;
    protected TextView tv_uri_1, tv_name_1, tv_uri_2, tv_name_2, tv_uri_3, tv_name_3, tv_uri_4, tv_name_4, tv_uri_5, tv_name_5, tv_uri_6, tv_name_6, tv_selected;
    public EditText et_search, search_conference;
    private EditText mEtMobile, mEtPsd;
    private Button mBtnConfirm;
    /**
     * Left margin in pixels of mParentView's first child. getChildenLayoutParams reads it once,
     * and setMoveTextLayout adds it, converted by DensityUtil.px2dip, to the label offset.
     */
    protected int mLeftMargin;
    protected LinearLayout mParentView;
    protected SeekBar mSeekbar;
    protected TextView mTvMax;
    private RecyclerView rv_company_search, rv_local_search;
    private LinearLayout ll_company_more, ll_local_more, ll_not_find, ll_local, ll_login;
    private static final String TAG = "FragmentConference";
    /**
     * Routes the shared TextWatcher. It becomes true after et_search gains or loses focus and
     * false after search_conference does, so onTextChanged and afterTextChanged know which field
     * the text belongs to.
     */
    private boolean mContactsSearch;
    /**
     * Remembers which button opened the review view. It is true for bt_contacts_select in the
     * picker and false for bt_conference_select or the More row; setDefaultSel uses it to return
     * to that page.
     */
    protected boolean currentSel;
    /**
     * Default local contact list, loaded from LOOK_CONTACTS with an empty query and rebuilt by
     * LoadContactsData, then shown through mAdapter. Its HD/VoLTE flags are overwritten from the
     * selection lists whenever the search text is cleared or removals are applied.
     */
    protected List<LocalContactBean> mList;
    /**
     * Localized once when the class loads. onClick compares bt_mix_edit's current label with EDIT
     * and EXIT_EDIT to pick the toggle direction, so the button text must come from these same
     * strings.
     */
    private static final String ADD_CONTACT = MyApp.getString("Add contact");
    private static final String EXIT_EDIT = MyApp.getString("Quit editing");
    private static final String EDIT = MyApp.getString("edit");
    /**
     * One-shot flags set by the More rows. The next initLocalAdapter or
     * initEmployeesDepartmentAdapter call moves focus into the matching search list and then
     * resets its flag to false.
     */
    private boolean clickLocalMore;
    private boolean clickCompanyMore;
    /**
     * Full local search results and the preview actually shown, which is the first two rows when
     * three or more came back. The company pair below works the same way for the directory search.
     */
    private List<LocalContactBean> mLocalSearchList;
    private List<LocalContactBean> mTempLocalSearchList;
    private List<CompanyContactBean> mCompanySearchList;
    private List<CompanyContactBean> mTempCompanySearchList;
    /**
     * Layout params of rv_company_search, kept so its height can switch between 180 px when the
     * search is cleared and wrap_content when the company More row is used with no local preview.
     */
    private LinearLayout.LayoutParams mParams;
    private List<String> mContactBeanList = new ArrayList<>();
    /**
     * Directory contacts whose HD or VoLTE switch is on, matched by mobile number. Used to restore
     * switch states whenever a directory list is rebuilt and to compute the selected count.
     */
    protected List<CompanyContactBean> sCompanyList = new ArrayList<>();
    /**
     * Directory contacts switched off while search results were showing. When the search text is
     * cleared, afterTextChanged appends copies of them to sCompanyList so their off state carries
     * onto the department user list.
     */
    protected List<CompanyContactBean> sCompanyList2 = new ArrayList<>();
    /**
     * Local contacts whose HD or VoLTE switch is on, matched by uri. Adapters copy their flags
     * onto freshly loaded rows, and Clear2 prunes it after removals in the review view.
     */
    protected List<LocalContactBean> sLocalList = new ArrayList<>();
    /**
     * Local contacts switched off from search results. initAdapter and afterTextChanged apply it
     * after sLocalList, so a contact turned off during a search shows off in the default list;
     * afterTextChanged then clears it.
     */
    protected List<LocalContactBean> sLocalList2 = new ArrayList<>();
    /**
     * Working participant list. Each switched-on row from any source is stored here as a
     * LocalContactBean whose uri is the number and whose enable_hd/enable_volte flags come from
     * the row. getRequestList, the review view and the six slots read it.
     */
    protected List<LocalContactBean> sTempList = new ArrayList<>();
    /**
     * Rows ticked for removal in the review view. bt_selected_cancel deletes their uris from
     * sTempList, and initSelectAllAdapter empties it each time the review opens.
     */
    protected List<LocalContactBean> sTempList2 = new ArrayList<>();
    /**
     * Snapshot of sTempList shown in the review list and the six slots. After removals, Clear2 and
     * setEnableState2 treat it as the list of surviving picks.
     */
    protected List<LocalContactBean> totalContacts = new ArrayList<>();
    private EmployeesDepartmentAdapter employeesDepartmentAdapter;
    private LocalContactsAdapter localContactsAdapter;
    private RecyclerView ll_recyclerView_select;
    protected TextMoveView textMoveLayout;
    protected List<LinearLayout> linearLayoutList;
    protected List<TextView> textNameList;
    protected List<TextView> textUriList;
    protected TextView moveText;
    /**
     * Display width in pixels, read in initView. It sizes layoutParams and is the right edge
     * passed to moveText.layout.
     */
    private int screenWidth;
    protected ViewGroup.LayoutParams layoutParams;
    private Activity mActivity;
    private RadioButton rb_add_unknown_num_check, rb_add_unknown_num_vhd;
    // Conference Child List
    protected LinearLayout linearLayout_1, linearLayout_2, linearLayout_3, linearLayout_4, linearLayout_5, linearLayout_6, linearLayout_7;
    protected TextPaint mPaint;
    /**
     * Seek bar position in half-hour steps, so 1 means 0.5 h and 12 means 6 h. It starts at 1, is
     * updated by OnSeekBarChangeListenerImp and is sent as the duration to CreateConference.
     */
    protected int mProgress = 1;
    //Department
    private RhRequest rhRequest;
    private List<CompanyDepartmentBean> mCompanyDepartmentList;
    private List<CompanyDepartmentLowerBean> mCompanyDepartmentLowerList;
    /**
     * Users of the department currently shown in ll_recyclerView_company. It is set to null when a
     * department has no users and the fallback to sub-departments is off.
     */
    private List<CompanyContactBean> mCompanyContactBeanList;
    private TextView tv_unknown_number, number_rule_tips, tv_add_participants, tv_add_participants2, znt_meeting_theme, znt_Meeting_duration;
    private ZNTextView znt_login_con, znt_account, znt_Portal_password, znt_attention_login2;
    private MyBroadcastReceiver mBroadcastReceiver;
    private AppCompatDialog appCompatDialog;
    private Button yesBtn, noBtn;
    private boolean isClickEdit = false;
    /**
     * Set by checkState when a picked contact already sits in sTempList. They stay true until
     * Repeatedly resets both.
     */
    private boolean isCompanyAddRepeatedly = false;
    private boolean isLocalAddRepeatedly = false;
    private HorizontalScrollView hsv;
    /**
     * Passed to employeesDepartmentAdapter.clickListener. It becomes true only when the company
     * More row is used while no local preview rows exist, and afterTextChanged sets it back to
     * false when the text empties.
     */
    private boolean localFocusStatus;
    /**
     * Outcome of the last local and directory searches. The needCheckSearh observer offers the
     * typed number as an unknown participant only when both are true.
     */
    private boolean localSearchEmpty = false;
    private boolean companySearchEmpty = false;
    private boolean TokenValid;
    private String msg;

    /**
     * Pinged with true after each search reply and after pick removals. postValue hands the value
     * to the main thread, and LiveData delivers it to the observer from initListener only while
     * the fragment is active.
     */
    private final MutableLiveData<Boolean> needCheckSearh = new MutableLiveData<>();
    /**
     * Breadcrumb of thirteen department buttons, bt_1 to bt_13. Index 0 is the directory root, and
     * index n shows the department whose id is saved under the Prefs key INDEX + n.
     */
    List<Button> mScaleList = new ArrayList<>();
    /**
     * Index in mScaleList of the deepest visible breadcrumb. Picking a department increments it,
     * and clicking bt_k sets it to k-1. Example: the root, then two levels down gives 2, with ids
     * stored under "index1" and "index2".
     */
    int initValue = 0;
    /**
     * Prefs key prefix. The department id for breadcrumb level n is stored under this prefix
     * followed by n.
     */
    String INDEX = "index";

    /**
     * Handles BACK while registered with MainActivity (see setUserVisibleHint). Returning true
     * consumes the key. Returning false lets the activity handle it, which happens when only the
     * meeting form is showing.
     */
    private MainActivity.KeyEventListener mKeyEventListener = new MainActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown: FragmentConference" + event.getKeyCode());
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ll_conference_page.getVisibility() == View.GONE) {
                    // Back from the contacts page: show the selected participants on the conference page
                    totalContacts = MixUtils.removeDuplicateCase(sTempList);
                    // Fills the six slots in order and hides the unused ones; a seventh pick or
                    // more only reveals the More row. Example: 8 contacts fill slots 1 to 6 and
                    // make linearLayout_7 visible.
                    if (totalContacts.size() > 0) {
                        for (int i = 0; i < linearLayoutList.size(); i++) {
                            if (i < totalContacts.size()) {
                                linearLayoutList.get(i).setVisibility(View.VISIBLE);
                                textNameList.get(i).setText(totalContacts.get(i).getName());
                                textUriList.get(i).setText(totalContacts.get(i).getUri());
                            } else {
                                linearLayoutList.get(i).setVisibility(View.GONE);
                            }
                        }
                        if (totalContacts.size() > 6) {
                            linearLayout_7.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout_7.setVisibility(View.GONE);
                        }
                        rl_add_contacts.setVisibility(View.GONE);
                        rl_add_contacts2.setVisibility(View.VISIBLE);
                    } else {
                        rl_add_contacts.setVisibility(View.VISIBLE);
                        rl_add_contacts2.setVisibility(View.GONE);
                    }
                    // Clearing et_search runs afterTextChanged's empty branch, which restores the
                    // default list and its switch states before the picker is hidden.
                    et_search.setText("");
                    ll_default_contacts_page.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    ll_common_contacts.setVisibility(View.GONE);
                    ll_conference_page.setVisibility(View.VISIBLE);
                    ll_meeting_view.setVisibility(View.VISIBLE);
                    ll_contacts_view.setVisibility(View.GONE);
                    search_conference.requestFocus();
                } else {
                    // On the meeting form, BACK is consumed only to close the review view;
                    // setDefaultSel then returns to whichever page opened it.
                    if (ll_check.getVisibility() != View.VISIBLE) {
                        return false;
                    }
                    ll_default.setVisibility(View.VISIBLE);
                    ll_check.setVisibility(View.GONE);
                    setDefaultSel();
                }
                Log.d(TAG, "onKeyDown: FragmentConference 2" + event.getKeyCode());
                return true;
            }
            return false;
        }
    };

    /**
     * Dispatcher for screen states. Message 2 finishes setup after initData, 3 shows the login
     * form and 4 shows the main content. Token, department and search callbacks post 3 and 4 here
     * rather than changing those views directly.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Order matters. setMoveTextView creates moveText and getChildenLayoutParams
                    // reads mLeftMargin and attaches the change listener. Only then does
                    // setSeekBarValues move progress to 1, since the listener can fire on that
                    // change and lays out moveText using both values.
                    initListener();
                    setMoveTextView();
                    getChildenLayoutParams();
                    setSeekBarValues();
                    // Loads the default local contact list with an empty query; the reply is
                    // handled by LoadContactsData.
                    getRequestInfo("", true);
                    break;
                case 3: {
                    TokenValid = false;
                    Log.e(TAG, "handleMessage: 3");
                    ll_default.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                    // Prefills the login form with the last saved credentials from Prefs. handler3
                    // is an empty hook that subclasses can fill.
                    String account = Prefs.getStr("MOBILE", "");
                    String password = Prefs.getStr("PASSWORD", "");
                    mEtMobile.setText(account);
                    mEtPsd.setText(password);
                    handler3();
                    break;
                }
                case 4:
                    TokenValid = true;
                    Log.e(TAG, "handleMessage: 4");
                    ll_default.setVisibility(View.VISIBLE);
                    ll_login.setVisibility(View.GONE);
                    search_conference.requestFocus();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Returns from the review view to the page that opened it, chosen by currentSel. That is
     * either the contact picker, with focus on its View selected button, or the meeting form, with
     * focus on its own button.
     */
    private void setDefaultSel() {
        if (currentSel) {
            ll_common_contacts.setVisibility(View.VISIBLE);
            ll_conference_page.setVisibility(View.GONE);
            ll_meeting_view.setVisibility(View.GONE);
            ll_contacts_view.setVisibility(View.VISIBLE);
            bt_contacts_select.requestFocus();
        } else {
            ll_common_contacts.setVisibility(View.GONE);
            ll_conference_page.setVisibility(View.VISIBLE);
            ll_meeting_view.setVisibility(View.VISIBLE);
            ll_contacts_view.setVisibility(View.GONE);
            bt_conference_select.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Account changes feed onTokenState, which switches between the login form and the main
        // content and, after a valid login, refreshes first-level departments.
        AccountManager.getInstance().observeAccount(this, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                onTokenState(accountInfo.isLogin());
            }
        });
        // First-level department updates are applied only while the breadcrumb sits at the root
        // (bt_2 hidden), so a refresh does not replace a sub-department list the user is browsing.
        // It reads mScaleList, so initView must have filled that list first.
        DepartmentProvider.getInstance().observe(this, new Observer<List<CompanyDepartmentBean>>() {
            @Override
            public void onChanged(List<CompanyDepartmentBean> companyDepartmentBeans) {
                if (mScaleList.get(1).getVisibility() != View.VISIBLE) {
                    Log.d(TAG, "refresh first level department");
                    initDepartmentAdapter(companyDepartmentBeans);
                } else {
                    Log.d(TAG, "current show low level, ignore");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // While the fragment is visible, a Prefs flag keyed by TAG is true and the BACK listener
        // is registered with MainActivity; hiding reverses both. mActivity is null before
        // onAttach, so an early call only stores the flag.
        if (isVisibleToUser) {
            Prefs.commitBool(TAG, true);
            if (mKeyEventListener != null && mActivity != null) {
                ((MainActivity) mActivity).registerMyKeyEventListener(mKeyEventListener);
            }
        } else {
            Prefs.commitBool(TAG, false);
            if (mKeyEventListener != null && mActivity != null) {
                ((MainActivity) mActivity).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.fragment_conference, null);
        // local contacts and company contacts
        et_search = mView.findViewById(R.id.et_search2);
        et_search.setHint(MyApp.getString("Please enter the number/initials/department"));
        ll_company_contacts = mView.findViewById(R.id.ll_company_contacts);
        ll_common_contacts = mView.findViewById(R.id.ll_common_contacts);
        ll_contacts_view = mView.findViewById(R.id.ll_contacts_view);
        ll_meeting_view = mView.findViewById(R.id.ll_meeting_view);
        tv_company_contacts = mView.findViewById(R.id.tv_company_contacts);
        tv_company_contacts.setText(MyApp.getString("Corporate Directory"));
        ll_local_contacts = mView.findViewById(R.id.ll_local_contacts);
        tv_local_contacts = mView.findViewById(R.id.tv_local_contacts);
        tv_local_contacts.setText(MyApp.getString("Local address book"));
        fragment_local = mView.findViewById(R.id.fragment_local);
        fragment_company = mView.findViewById(R.id.fragment_company);
        // login conferemce control
        znt_login_con = mView.findViewById(R.id.znt_login_con);
        znt_login_con.setText(MyApp.getString("Please log in to the conference control account first"));
        znt_account = mView.findViewById(R.id.znt_account);
        znt_account.setText(MyApp.getString("Account"));
        znt_Portal_password = mView.findViewById(R.id.znt_Portal_password);
        znt_Portal_password.setText(MyApp.getString("Portal Password"));
        znt_attention_login2 = mView.findViewById(R.id.znt_attention_login2);
        znt_attention_login2.setText(MyApp.getString("If you forget your password") + "," + MyApp.getString("Please go to China Mobile Cloud Video official portal login page to reset your password") + "\n" + "portal.example");
        tv_add_participants = $(mView, R.id.tv_add_participants);
        tv_add_participants.setText(MyApp.getString("Add participants"));
        tv_add_participants2 = $(mView, R.id.tv_add_participants2);
        tv_add_participants2.setText(MyApp.getString("Add participants"));
        znt_meeting_theme = $(mView, R.id.znt_meeting_theme);
        znt_meeting_theme.setText(MyApp.getString("Meeting theme") + ":");
        znt_Meeting_duration = $(mView, R.id.znt_Meeting_duration);
        znt_Meeting_duration.setText(MyApp.getString("Meeting duration") + ":");
        tv_local_contacts11 = $(mView, R.id.tv_local_contacts11);
        tv_local_contacts11.setText(MyApp.getString("Local address book"));
        tv_Corporate_directory = $(mView, R.id.tv_Corporate_directory);
        tv_Corporate_directory.setText(MyApp.getString("Corporate Directory"));
        tv_moreresult = $(mView, R.id.tv_moreresult);
        tv_moreresult.setText(MyApp.getString("See more results"));
        tv_moreresult2 = $(mView, R.id.tv_moreresult2);
        tv_moreresult2.setText(MyApp.getString("See more results"));
        tv_localaddress=$(mView,R.id.tv_localaddress);
        tv_localaddress.setText(MyApp.getString("Local address book"));
        bt_conference_cancel = $(mView, R.id.bt_conference_cancel);
        bt_conference_cancel.setText(MyApp.getString("To cancel"));
        ll_default_contacts_page = mView.findViewById(R.id.ll_default_contacts_page);
        // login
        ll_default = mView.findViewById(R.id.ll_default);
        ll_login = mView.findViewById(R.id.ll_login);
        mBtnConfirm = mView.findViewById(R.id.bt_confirm);
        mBtnConfirm.setText(MyApp.getString("Login"));
        mEtMobile = mView.findViewById(R.id.edit_text_account);
        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
        mEtPsd = mView.findViewById(R.id.edit_text_password);
        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
        ll_check = mView.findViewById(R.id.ll_check);
        ll_recyclerView_select = mView.findViewById(R.id.ll_recyclerView_select);
        bt_selected_cancel = mView.findViewById(R.id.bt_selected_cancel);
        bt_selected_cancel.setText(MyApp.getString("Cancel add"));
        bt_check_selected_cancel = mView.findViewById(R.id.bt_check_selected_cancel);
        bt_check_selected_cancel.setText(MyApp.getString("Cancel all"));
        ll_search = mView.findViewById(R.id.ll_search);
        //局域网 公司
        ll_title_company = mView.findViewById(R.id.ll_title_company);
        tv_nothing = mView.findViewById(R.id.tv_nothing);
        tv_nothing.setText(MyApp.getString("No search results"));
        rv_company_search = mView.findViewById(R.id.rv_company_search);
        ll_company_more = mView.findViewById(R.id.ll_company_more);
        ll_local = mView.findViewById(R.id.ll_local);
        rv_local_search = mView.findViewById(R.id.rv_local_search);
        ll_local_more = mView.findViewById(R.id.ll_local_more);
        // Keeps the same params object rv_company_search uses; later height edits take effect once
        // passed back through setLayoutParams.
        mParams = (LinearLayout.LayoutParams) rv_company_search.getLayoutParams();
        confirm = mView.findViewById(R.id.confirm);
        bt_contacts_select = mView.findViewById(R.id.bt_contacts_select);
        bt_contacts_select.setText(MyApp.getString("View selected") + "(0)");
        bt_mix_edit = mView.findViewById(R.id.bt_mix_edit);
        bt_mix_edit.setText(MyApp.getString("edit"));
        bt_add_contacts = mView.findViewById(R.id.bt_add_contacts);
        bt_add_contacts.setText(MyApp.getString("Add contact"));
        ll_recyclerView_company = mView.findViewById(R.id.ll_recyclerView_company);
        ll_recyclerView_local = mView.findViewById(R.id.ll_recyclerView_local);
        // local contacts and company contacts
        // conference control
        tv_check = mView.findViewById(R.id.tv_check);
        tv_check.setText(MyApp.getString("Selected participants") + "(0)");
        hsv = mView.findViewById(R.id.hsv);

        // Department level buttons
        mScaleList.add((Button) $(mView, R.id.bt_1));
        mScaleList.get(0).setText(MyApp.getString("Corporate Directory"));
        mScaleList.add((Button) $(mView, R.id.bt_2));
        mScaleList.add((Button) $(mView, R.id.bt_3));
        mScaleList.add((Button) $(mView, R.id.bt_4));
        mScaleList.add((Button) $(mView, R.id.bt_5));
        mScaleList.add((Button) $(mView, R.id.bt_6));
        mScaleList.add((Button) $(mView, R.id.bt_7));
        mScaleList.add((Button) $(mView, R.id.bt_8));
        mScaleList.add((Button) $(mView, R.id.bt_9));
        mScaleList.add((Button) $(mView, R.id.bt_10));
        mScaleList.add((Button) $(mView, R.id.bt_11));
        mScaleList.add((Button) $(mView, R.id.bt_12));
        mScaleList.add((Button) $(mView, R.id.bt_13));
        // 获取到布局ll_1到ll_7
        linearLayout_1 = mView.findViewById(R.id.ll_1);
        linearLayout_2 = mView.findViewById(R.id.ll_2);
        linearLayout_3 = mView.findViewById(R.id.ll_3);
        linearLayout_4 = mView.findViewById(R.id.ll_4);
        linearLayout_5 = mView.findViewById(R.id.ll_5);
        linearLayout_6 = mView.findViewById(R.id.ll_6);
        linearLayout_7 = mView.findViewById(R.id.ll_7);
        //获取需要设置对比度姓名的文本
        tv_name_6 = mView.findViewById(R.id.tv_name_6);
        tv_name_5 = mView.findViewById(R.id.tv_name_5);
        tv_name_4 = mView.findViewById(R.id.tv_name_4);
        tv_name_3 = mView.findViewById(R.id.tv_name_3);
        tv_name_2 = mView.findViewById(R.id.tv_name_2);
        tv_name_1 = mView.findViewById(R.id.tv_name_1);
        tv_uri_6 = mView.findViewById(R.id.tv_uri_6);
        tv_uri_5 = mView.findViewById(R.id.tv_uri_5);
        tv_uri_4 = mView.findViewById(R.id.tv_uri_4);
        tv_uri_3 = mView.findViewById(R.id.tv_uri_3);
        tv_uri_2 = mView.findViewById(R.id.tv_uri_2);
        tv_uri_1 = mView.findViewById(R.id.tv_uri_1);
        tv_selected = mView.findViewById(R.id.tv_selected);
        tv_selected.setText(MyApp.getString("More"));
        tv_name_1 = $(mView, R.id.tv_name_1);
        tv_name_1.setText(MyApp.getString("Cloud Video Conference") + "01");
        tv_name_2 = $(mView, R.id.tv_name_2);
        tv_name_2.setText(MyApp.getString("Cloud Video Conference") + "02");
        tv_name_3 = $(mView, R.id.tv_name_3);
        tv_name_3.setText(MyApp.getString("Cloud Video Conference") + "03");
        tv_name_4 = $(mView, R.id.tv_name_4);
        tv_name_4.setText(MyApp.getString("Cloud Video Conference") + "04");
        tv_name_5 = $(mView, R.id.tv_name_5);
        tv_name_5.setText(MyApp.getString("Cloud Video Conference") + "05");
        tv_name_6 = $(mView, R.id.tv_name_6);
        tv_name_6.setText(MyApp.getString("Cloud Video Conference") + "06");

        //获得屏幕宽度
        WindowManager wm = this.mActivity.getWindow().getWindowManager();
        if (wm != null) {
            screenWidth = wm.getDefaultDisplay().getWidth();
        }

        search_conference = mView.findViewById(R.id.search_conference);
        search_conference.setHint(MyApp.getString("Such as the conference initiated by 01088888888"));
        mParentView = mView.findViewById(R.id.ll_parent);
        mSeekbar = mView.findViewById(R.id.seekbar);
        mTvMax = mView.findViewById(R.id.tv_max);
        tv_input_str = mView.findViewById(R.id.tv_input_str);
        rl_add_contacts = mView.findViewById(R.id.rl_add_contacts);
        rl_add_contacts2 = mView.findViewById(R.id.rl_add_contacts_2);
        rl_contacts_list = mView.findViewById(R.id.rl_contacts_list);
        ll_conference_page = mView.findViewById(R.id.ll_conference_page);
        bt_send_meeting = mView.findViewById(R.id.bt_send_meeting);
        bt_send_meeting.setText(MyApp.getString("Initiate a meeting"));
        bt_conference_select = mView.findViewById(R.id.bt_conference_select);
        bt_conference_select.setText(MyApp.getString("View selected") + "(0)");
        // Full-width, 50 px tall params for the floating duration label that setMoveTextView adds.
        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
        textMoveLayout = mView.findViewById(R.id.textLayout);
        ll_not_find = mView.findViewById(R.id.ll_not_find);
        number_rule_tips = mView.findViewById(R.id.number_rule_tips);
        tv_unknown_number = mView.findViewById(R.id.tv_unknown_number);
        rb_add_unknown_num_check = mView.findViewById(R.id.iv_add_unknown_num_check);
        rb_add_unknown_num_vhd = mView.findViewById(R.id.iv_add_unknown_num_vhd);

        // Paired with eventUnRegister in onDestroyView. Between the two calls,
        // FragmenConferenceCallBack receives MessageBean events.
        MixUtils.eventRegister(this);
        return mView;
    }

    @Override
    public void initData() {
        // addList must run before message 2 and before anything that fills the slots, such as the
        // BACK handler or the confirm button.
        addList();
        // Created only once, so running initData again keeps the same request object and listener
        // wiring.
        if (rhRequest == null) {
            rhRequest = new RhRequest(mActivity);
            rhRequest.setOnTokenStateListener(FragmentConference.this);
            rhRequest.setOnDepartmentChangeListener(FragmentConference.this);
        }
        // Initialize listeners, seek bar and local contacts
        handler.sendEmptyMessage(2);
        // Forever observers are not tied to a lifecycle. They refill the login fields with the
        // account and portal password recorded at logout, ignoring null or empty values.
        AccountManager.getInstance().observeLoginOutUserForever((s) -> {
            Log.i(TAG, "onChanged: User = " + s);
            if (s != null && !s.isEmpty()) {
                mEtMobile.setText(s);
            }
        });
        AccountManager.getInstance().observeLoginOutPortalForever((s) -> {
            Log.i(TAG, "onChanged: Portal = " + s);
            if (s != null && !s.isEmpty()) {
                mEtPsd.setText(s);
            }
        });
    }

    // 将linearLayout和TextView加入到对应list中进行遍历
    private void addList() {
        // Index i of each list is slot i+1. The three lists must stay the same length because the
        // slot loops index all three with one counter.
        linearLayoutList = new ArrayList<>();
        linearLayoutList.add(linearLayout_1);
        linearLayoutList.add(linearLayout_2);
        linearLayoutList.add(linearLayout_3);
        linearLayoutList.add(linearLayout_4);
        linearLayoutList.add(linearLayout_5);
        linearLayoutList.add(linearLayout_6);

        textNameList = new ArrayList<>();
        textNameList.add(tv_name_1);
        textNameList.add(tv_name_2);
        textNameList.add(tv_name_3);
        textNameList.add(tv_name_4);
        textNameList.add(tv_name_5);
        textNameList.add(tv_name_6);

        textUriList = new ArrayList<>();
        textUriList.add(tv_uri_1);
        textUriList.add(tv_uri_2);
        textUriList.add(tv_uri_3);
        textUriList.add(tv_uri_4);
        textUriList.add(tv_uri_5);
        textUriList.add(tv_uri_6);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_search2:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (ll_contacts_view.getVisibility() == View.VISIBLE) {
                                et_search.setNextFocusRightId(R.id.confirm);
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // When the directory search shows its empty label and local results
                            // are visible, focus jumps to the local list 300 ms later.
                            if (tv_nothing.getVisibility() == View.VISIBLE && rv_local_search.getVisibility() == View.VISIBLE) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rv_local_search.requestFocus();
                                    }
                                }, 300);
                            }
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        // Star and pound are handed to MixUtils.setValueConversion for this field
                        // on key-up.
                        if (keyCode == KeyEvent.KEYCODE_POUND) {
                            MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, et_search);
                        } else if (keyCode == KeyEvent.KEYCODE_STAR) {
                            MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, et_search);
                        }
                        break;
                    default:
                        return false;
                }
                break;
            case R.id.bt_contacts_select:
                if (bt_contacts_select.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                return true;
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.search_conference:
                if (search_conference.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // Here the right-focus target is set on key-up, so it applies from the
                            // next DPAD_RIGHT press onward.
                            if (keyCode == KeyEvent.KEYCODE_POUND) {
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, search_conference);
                            } else if (keyCode == KeyEvent.KEYCODE_STAR) {
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, search_conference);
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                Log.i(TAG, "search_conference --> bt_send_meeting");
                                search_conference.setNextFocusRightId(R.id.bt_send_meeting);
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.edit_text_account:
                // Swallows star and pound on both key-down and key-up, so they do not reach the
                // account field.
                if (keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_POUND) {
                    return true;
                }
                break;
            case R.id.bt_send_meeting:
                if (bt_send_meeting.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                bt_send_meeting.setNextFocusLeftId(R.id.search_conference);
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                bt_send_meeting.setNextFocusUpId(R.id.search_conference);
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.bt_conference_select:
                if (bt_conference_select.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                bt_conference_select.setNextFocusLeftId(R.id.search_conference);
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // DPAD_DOWN is consumed unless bt_conference_cancel is visible.
                                return bt_conference_cancel.getVisibility() != View.VISIBLE;
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.bt_add_contacts:
                if (bt_add_contacts.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Down moves into the local list only when it has rows; with no
                                // rows the key is consumed and focus stays put.
                                if (mList != null && mList.size() > 0) {
                                    bt_add_contacts.setNextFocusDownId(R.id.ll_recyclerView_local);
                                } else {
                                    return true;
                                }
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.bt_mix_edit:
                if (bt_mix_edit.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                if (mList != null && mList.size() > 0) {
                                    bt_mix_edit.setNextFocusDownId(R.id.ll_recyclerView_local);
                                } else {
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                bt_mix_edit.setNextFocusLeftId(R.id.search_conference);
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.ll_local_more:
                if (ll_local_more.hasFocus()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                return true;
                            }
                            break;
                        default:
                            return false;
                    }
                }
                break;
            case R.id.seekbar:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Consumes LEFT at progress 1, so the remote cannot step the duration
                        // below 0.5 h.
                        return mProgress == 1;
                    }
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Acts only on event JSON whose "e" is "contact" from service "ContactCore", and then reloads
     * the local contact list. Messages with a "state" key are ignored, and malformed JSON is only
     * logged. Example: {"e":"contact","service":"ContactCore","v":{"contact":...}} leads to
     * getRequestInfo("", false).
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            if (jsonObject1.has("state")) {
                return;
            }
            String e = jsonObject1.getString("e");
            if (e.equals("contact")) {
                String service = jsonObject1.getString("service");
                if (service.equals("ContactCore")) {
                    JSONObject v = jsonObject1.getJSONObject("v");
                    // The value is only logged, but a missing "contact" key throws and skips the
                    // reload.
                    String contact = v.getString("contact");
                    Log.d(TAG, "initParse: " + contact);
                    getRequestInfo("", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the "jsonObject" extra of each event broadcast to initParse, except when the
     * "service" extra is "Packetloss".
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String s = extras.getString("service");
                if (TextUtils.equals(s, "Packetloss")) return;
                String jsonObject = extras.getString("jsonObject");
                initParse(jsonObject);
            }
        }
    }

    /**
     * Listens for the event action only from senders holding Constants.EVENT_PERMISSION. Called
     * from onAttach and undone in onDetach; the receiver instance is reused across attaches.
     */
    private void registerReceiver() {
        if (mActivity != null) {
            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = new MyBroadcastReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.webservice.Event");
            mActivity.registerReceiver(mBroadcastReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
            Log.e(TAG, "registerReceiver: ");
        }
    }


    /**
     * Shows first-level departments in ll_recyclerView_company. Picking one reveals breadcrumb
     * bt_2 with its name, advances initValue and saves the enterprise id plus the department id
     * under INDEX + initValue. It then asks for sub-departments, which arrive in
     * onSubordinateDepartmentChange.
     */
    private void initDepartmentAdapter(final List<CompanyDepartmentBean> mList) {
        CompanyContactsAdapter mCompanyContactsAdapter = new CompanyContactsAdapter(mActivity, mList, false);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ll_recyclerView_company.setAdapter(mCompanyContactsAdapter);

        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }
        mCompanyContactsAdapter.setOnIvClickListener(new CompanyContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentBean> mList, int position) {
                Log.e(TAG, "onIvClick1: mList.size()>> " + mList.size() + " name>> " + mList.get(position).getName());

                String departmentID = mList.get(position).getId();
                String enterpriseID = mList.get(position).getEnterpriseId();
                mScaleList.get(1).setVisibility(View.VISIBLE);
                mScaleList.get(1).setText(mList.get(position).getName());
                mScaleList.get(1).requestFocus();
                // With initValue at 0 (the root), this stores the id under "index1", which is the
                // key bt_2 reads back when clicked.
                initValue++;
                Prefs.commitStr("enterprise_id", enterpriseID);
                Prefs.commitStr(INDEX + initValue, departmentID);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(enterpriseID, departmentID);
                }
                Log.e(TAG, "onIvClick1: enterpriseID: " + enterpriseID + " departmentId: " + departmentID + " initValue>> " + initValue);
            }
        });
        mCompanyContactsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows sub-departments. A pick is refused at initValue 12 because mScaleList ends at index
     * 12; otherwise the next breadcrumb button takes the name and the id is saved under INDEX +
     * initValue. Users are requested with the flag true, so onDepartmentUserChange falls back to
     * sub-departments when there are none.
     */
    private void initLowerDepartmentAdapter(List<CompanyDepartmentLowerBean> mList) {
        Log.i(TAG, "initLowerDepartmentAdapter: ");
        CompanyLowerContactsAdapter mCompanyLowerContactsAdapter = new CompanyLowerContactsAdapter(mActivity, mList, false);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ll_recyclerView_company.setAdapter(mCompanyLowerContactsAdapter);
        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }
        mCompanyLowerContactsAdapter.notifyDataSetChanged();
        mCompanyLowerContactsAdapter.setOnIvClickListener(new CompanyLowerContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentLowerBean> mList, int position) {
                String departmentID = mList.get(position).getId();
                Log.e(TAG, "onIvClick2: " + " position>> " + position + " name>> " + mList.get(position).getName());
                // Example: at initValue 11 the pick goes ahead and fills bt_13 (index 12); at 12
                // it returns before indexing past the list.
                if (initValue > 11) {
                    Log.e(TAG, "onIvClick: Beyond the scope of the list ...");
                    return;
                }
                initValue++;
                mScaleList.get(initValue).setVisibility(View.VISIBLE);
                mScaleList.get(initValue).setText(mList.get(position).getName());
                mScaleList.get(initValue).requestFocus();
                Prefs.commitStr(INDEX + initValue, departmentID);
                mScaleList.get(initValue).setNextFocusDownId(R.id.ll_recyclerView_company);

                // The enterprise id saved when the first level was picked is reused at every
                // deeper level.
                String enterpriseID = Prefs.getStr("enterprise_id", "");
                if (rhRequest != null) {
                    rhRequest.getDepartmentUsers(enterpriseID, mList.get(position).getId(), true);
                }
                Log.e(TAG, "enterpriseID: " + enterpriseID + " departmentId:" + departmentID + " initValue>> " + initValue);
                if (rhRequest != null) {
                    rhRequest.getDepartmentUsers(enterpriseID, mList.get(position).getId(), true);
                }
            }
        });
    }

    /**
     * Wires every listener in one pass and is run from handler message 2 once views exist. It also
     * attaches the needCheckSearh observer and the handlers for the unknown-number HD and VoLTE
     * buttons.
     */
    private void initListener() {
        mBtnConfirm.setOnClickListener(this);

        mEtMobile.setOnFocusChangeListener(this);
        mEtPsd.setOnFocusChangeListener(this);


        bt_check_selected_cancel.setOnFocusChangeListener(this);

        // 投屏会议
        bt_send_meeting.setOnClickListener(this);
        bt_conference_select.setOnClickListener(this);
        // 添加联系人
        rl_add_contacts.setOnClickListener(this);
        // 列表展示
        rl_contacts_list.setOnClickListener(this);
        // 搜索监听
        search_conference.setOnFocusChangeListener(this);
        search_conference.addTextChangedListener(this);

        bt_selected_cancel.setOnClickListener(this);
        bt_check_selected_cancel.setOnClickListener(this);

        ll_company_contacts.setOnFocusChangeListener(this);
        ll_local_contacts.setOnFocusChangeListener(this);

        et_search.addTextChangedListener(this);

        ll_company_more.setOnClickListener(this);
        ll_local_more.setOnClickListener(this);
        et_search.setOnFocusChangeListener(this);


        bt_add_contacts.setOnClickListener(this);
        bt_mix_edit.setOnClickListener(this);

        bt_mix_edit.setOnFocusChangeListener(this);

        for (int i = 0; i < mScaleList.size(); i++) {
            mScaleList.get(i).setOnClickListener(this);
        }
        confirm.setOnClickListener(this);
        bt_contacts_select.setOnClickListener(this);


        linearLayout_7.setOnClickListener(this);
        //Add Listener
        et_search.setOnKeyListener(this);
        search_conference.setOnKeyListener(this);
        bt_add_contacts.setOnKeyListener(this);
        bt_mix_edit.setOnKeyListener(this);
        mSeekbar.setOnKeyListener(this);
        ll_local_more.setOnKeyListener(this);
        mEtMobile.setOnKeyListener(this);
        bt_send_meeting.setOnKeyListener(this);
        bt_conference_select.setOnKeyListener(this);

        bt_contacts_select.setOnKeyListener(this);
        bt_contacts_select.setNextFocusLeftId(R.id.et_search2);
        // Offers the typed text as an unknown participant when both searches came back empty and
        // the text is 10 to 16 digits. The HD/VoLTE buttons are preselected from a matching
        // sTempList entry. Example: "01088888888" (11 digits) shows ll_not_find; "123" shows the
        // number-rule tip instead.
        needCheckSearh.observe(this, (needCheck) -> {
            if (needCheck) {
                if (localSearchEmpty && companySearchEmpty) {
                    String uri = et_search.getText().toString();
                    if (uri.length() > 9 && uri.length() < 17 && MixUtils.isOnlyNum(uri)) {
                        rb_add_unknown_num_check.setSelected(false);
                        rb_add_unknown_num_vhd.setSelected(false);
                        if (!sTempList.isEmpty()) {
                            for (LocalContactBean bean : sTempList) {
                                if (bean.getUri().equals(uri)) {
                                    if (bean.isEnable_hd()) {
                                        rb_add_unknown_num_check.setSelected(true);
                                    }
                                    if (bean.isEnable_volte()) {
                                        rb_add_unknown_num_vhd.setSelected(true);
                                    }
                                }
                            }
                        }

                        ll_not_find.setVisibility(View.VISIBLE);
                        tv_unknown_number.setText(uri);
                        number_rule_tips.setVisibility(View.GONE);
                    } else {
                        rb_add_unknown_num_check.setSelected(false);
                        rb_add_unknown_num_vhd.setSelected(false);
                        ll_not_find.setVisibility(View.GONE);
                        number_rule_tips.setVisibility(View.VISIBLE);
                    }
                } else {
                    rb_add_unknown_num_check.setSelected(false);
                    rb_add_unknown_num_vhd.setSelected(false);
                    ll_not_find.setVisibility(View.GONE);
                    number_rule_tips.setVisibility(View.GONE);
                }
            }
        });
        // HD and VoLTE are exclusive, so turning one on turns the other off. Turning HD on adds
        // the typed number to sTempList, named after itself with HD set, unless that uri is
        // already there; then it returns before the counters update. Turning HD off removes every
        // entry with that uri.
        rb_add_unknown_num_check.setOnClickListener((view) -> {
            rb_add_unknown_num_check.setSelected(!(rb_add_unknown_num_check.isSelected()));
            if (rb_add_unknown_num_check.isSelected()) {
                rb_add_unknown_num_vhd.setSelected(false);
                if (!sTempList.isEmpty()) {
                    for (LocalContactBean bean : sTempList) {
                        if (bean.getUri().equals(et_search.getText().toString())) {
                            return;
                        }
                    }
                }
                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(et_search.getText().toString());
                localContactBean.setUri(et_search.getText().toString());
                localContactBean.setEnable_volte(false);
                localContactBean.setEnable_hd(true);
                sTempList.add(localContactBean);
            } else {
                if (!sTempList.isEmpty()) {
                    Iterator<LocalContactBean> iterator = sTempList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getUri().equals(et_search.getText().toString())) {
                            iterator.remove();
                        }
                    }
                }
            }
            // Both View selected labels count raw sTempList entries here.
            bt_conference_select.setText(MyApp.getString("View selected") + "(" + sTempList.size() + ")");
            bt_contacts_select.setText(MyApp.getString("View selected") + "(" + sTempList.size() + ")");
        });
        // Mirrors the HD handler, but the new entry has VoLTE set and HD off.
        rb_add_unknown_num_vhd.setOnClickListener((view) -> {
            rb_add_unknown_num_vhd.setSelected(!(rb_add_unknown_num_vhd.isSelected()));
            if (rb_add_unknown_num_vhd.isSelected()) {
                rb_add_unknown_num_check.setSelected(false);
                if (!sTempList.isEmpty()) {
                    for (LocalContactBean bean : sTempList) {
                        if (bean.getUri().equals(et_search.getText().toString())) {
                            return;
                        }
                    }
                }

                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(et_search.getText().toString());
                localContactBean.setUri(et_search.getText().toString());
                localContactBean.setEnable_volte(true);
                localContactBean.setEnable_hd(false);
                sTempList.add(localContactBean);
            } else {
                if (!sTempList.isEmpty()) {
                    Iterator<LocalContactBean> iterator = sTempList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getUri().equals(et_search.getText().toString())) {
                            iterator.remove();
                        }
                    }
                }
            }

            bt_conference_select.setText(MyApp.getString("View selected") + "(" + sTempList.size() + ")");
            bt_contacts_select.setText(MyApp.getString("View selected") + "(" + sTempList.size() + ")");
        });
        // Highlights the unknown-number row while either of its buttons holds focus.
        rb_add_unknown_num_check.setOnFocusChangeListener((view, b) -> {
            if (b) {
                ll_not_find.setBackgroundResource(R.color.color_204881f3);
            } else {
                ll_not_find.setBackgroundDrawable(null);
            }
        });
        rb_add_unknown_num_vhd.setOnFocusChangeListener((view, b) -> {
            if (b) {
                ll_not_find.setBackgroundResource(R.color.color_204881f3);
            } else {
                ll_not_find.setBackgroundDrawable(null);
            }
        });

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_text_account://编辑账号
                if (hasFocus) {
                    mEtMobile.setHint("");
                } else {
                    // The placeholder comes back only if the field was left empty.
                    if (mEtMobile.getText().toString().equals("")) {
                        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
                    }
                }
                break;
            case R.id.edit_text_password://编辑密码
                if (hasFocus) {
                    mEtPsd.setHint("");
                } else {
                    if (mEtPsd.getText().toString().equals("")) {
                        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
                    }
                }
                break;
            case R.id.bt_check_selected_cancel:

                if (hasFocus) {
                    // From Cancel all, both down and right lead into the review list.
                    bt_check_selected_cancel.setNextFocusDownId(R.id.ll_recyclerView_select);
                    bt_check_selected_cancel.setNextFocusRightId(R.id.ll_recyclerView_select);
                }
                break;
            case R.id.ll_company_contacts:// 企业联系人--Focus

                if (hasFocus) {//Select Contacts Page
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
                // The panel switch runs on both gaining and losing focus, so the last tab whose
                // focus changed decides which panel is shown.
                fragment_local.setVisibility(View.GONE);
                fragment_company.setVisibility(View.VISIBLE);
                Log.e(TAG, "onFocusChange:   ll_company_contacts>>" + hasFocus);
                break;
            case R.id.ll_local_contacts:// 本地联系人--Focus
                if (hasFocus) {//Select Contacts Page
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
                fragment_local.setVisibility(View.VISIBLE);
                fragment_company.setVisibility(View.GONE);
                Log.e(TAG, "onFocusChange:   ll_local_contacts>>" + hasFocus);
                break;
            case R.id.et_search2:// 联系人搜索框--Focus
                if (hasFocus) {//Select Contacts Page
                    et_search.setHint("");
                    // While the search box has focus the local tab is unfocusable; it becomes
                    // focusable again when focus leaves.
                    ll_local_contacts.setFocusable(false);
                } else {
                    if (et_search.getText().toString().equals("")) {
                        et_search.setHint(MyApp.getString("Please enter the number/initials/department"));
                    }
                    ll_local_contacts.setFocusable(true);
                }
                mContactsSearch = true;
                Log.e(TAG, "onFocusChange:   et_search>>" + hasFocus);
                break;
            case R.id.search_conference:
                //  会议搜索框--Focus
                if (getView() == null) {
                    return;
                }
                if (hasFocus) {// Initiate a meeting
                    getView().findViewById(R.id.ll_theme).setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.start_meetings_focus_sel));
                    search_conference.setHint("");
                    rl_add_contacts.setFocusable(false);
                } else {
                    getView().findViewById(R.id.ll_theme).setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.start_meetings_default_sel));
                    if (search_conference.getText().toString().equals("")) {
                        search_conference.setHint(MyApp.getString("Such as the conference initiated by 01088888888"));
                    }
                    rl_add_contacts.setFocusable(true);
                }
                mContactsSearch = false;
                break;
            default:
                break;
        }
    }


    /**
     * Creates the floating duration label above the seek bar with the starting text "0.5h"
     * (progress 1) and places it 36 px from the left. setMoveTextLayout repositions it after that.
     */
    private void setMoveTextView() {
        moveText = new TextView(mActivity);
        moveText.setText("0.5h");
        moveText.setTextColor(mActivity.getResources().getColor(R.color.white));
        moveText.setTextSize(mActivity.getResources().getDimension(R.dimen.px28));
        Log.e("FragmentConference", "setMoveTextView: " + screenWidth);
        textMoveLayout.addView(moveText, layoutParams);
        moveText.layout(36, 20, screenWidth, 80);
    }


    /**
     * The margin is read before the change listener is attached because that listener uses it.
     */
    private void getChildenLayoutParams() {
        mLeftMargin = ((ViewGroup.MarginLayoutParams) (mParentView.getChildAt(0).getLayoutParams())).leftMargin;
        mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
    }


    /**
     * Max 12 at 0.5 h per step gives 6 h, the value shown in mTvMax. Progress 1 is the 0.5 h
     * minimum that the seek bar key handler enforces; at 12 the moving label reads "6.0h".
     */
    private void setSeekBarValues() {
        mTvMax.setText("6h");
        mSeekbar.setEnabled(true);
        mSeekbar.setMax(12);
        mSeekbar.setProgress(1);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int added) {
        if (!mContactsSearch) {
            Editable text = search_conference.getText();
            String mString = text.toString(); // 初始字符串
            String s1 = checkString(mString);
            // The listener is removed while the text is replaced, so the replace does not re-enter
            // this method.
            search_conference.removeTextChangedListener(this);
            text.replace(0, text.length(), s1);
            search_conference.addTextChangedListener(this);
            //得到输入的个数
            int count = text.length();
            //超出30个，就会提示不能再输入
            if (count > 30) {
                ToastUtils.ToastError(mActivity, MyApp.getString("The input limit has been exceeded") + "!");
                return;
            }
            //XX/30显示
            tv_input_str.setText(count + "/30");
        } else {
            if (et_search.getText().length() == 0) {
                ll_default_contacts_page.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
            } else {
                // Any text shows the results page; clearing the text returns to the default page.
                ll_default_contacts_page.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String uri = s.toString();
        Log.e(TAG, "afterTextChanged: " + s.toString() + "  mContactsSearch>> " + mContactsSearch);
        if (s.length() == 0) {// 为空
            localFocusStatus = false;
            if (mParams != null) {
                // 180 px is the collapsed preview height; the company More row can switch it to
                // wrap_content.
                mParams.height = 180;
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
                rv_company_search.setLayoutParams(mParams);
                Log.e(TAG, "set height 180");
            }

            setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);

            // sLocalList flags are applied first and sLocalList2 flags after. Example: uri 100
            // switched off in the search results moved from sLocalList to sLocalList2, so the
            // default row for 100 is set off here.
            if (sLocalList != null && sLocalList.size() > 0) {
                Log.i(TAG, "afterTextChanged: sLocalList.size = " + sLocalList.size());
                for (int a = 0; a < sLocalList.size(); a++) {
                    for (int b = 0; b < mList.size(); b++) {
                        if (TextUtils.equals(mList.get(b).getUri(), sLocalList.get(a).getUri())) {
                            mList.get(b).setEnable_hd(sLocalList.get(a).isEnable_hd());
                            mList.get(b).setEnable_volte(sLocalList.get(a).isEnable_volte());
                            break;
                        }
                    }
                }
            }
            if (sLocalList2 != null && sLocalList2.size() > 0) {
                Log.i(TAG, "afterTextChanged: sLocalList2.size = " + sLocalList2.size());
                for (int a = 0; a < sLocalList2.size(); a++) {
                    for (int b = 0; b < mList.size(); b++) {
                        if (TextUtils.equals(mList.get(b).getUri(), sLocalList2.get(a).getUri())) {
                            mList.get(b).setEnable_hd(sLocalList2.get(a).isEnable_hd());
                            mList.get(b).setEnable_volte(sLocalList2.get(a).isEnable_volte());
                        }
                    }
                }
            }

            // sLocalList2 is needed only until its states have been applied, so it is cleared
            // before the adapter redraws.
            if (mAdapter != null) {
                sLocalList2.clear();
                mAdapter.updateList(mList);
                mAdapter.clickListener(isClickEdit);
                mAdapter.notifyDataSetChanged();
                Log.i(TAG, "afterTextChanged: mAdapter.notifyDataSetChanged()");
            }
            // Copies of directory contacts switched off during the search are appended to
            // sCompanyList, so the loop below carries their off state onto the department user
            // list.
            if (sCompanyList2 != null && sCompanyList2.size() > 0) {
                Log.i(TAG, "afterTextChanged: sCompanyList2.size = " + sCompanyList2.size());
                for (int a = 0; a < sCompanyList2.size(); a++) {
                    CompanyContactBean mCompanyContactBean = new CompanyContactBean();
                    mCompanyContactBean.setName(sCompanyList2.get(a).getName());
                    mCompanyContactBean.setMobile(sCompanyList2.get(a).getMobile());
                    mCompanyContactBean.setDepartmentName(sCompanyList2.get(a).getDepartmentName());
                    mCompanyContactBean.setChecked(sCompanyList2.get(a).isChecked());
                    mCompanyContactBean.setCheckedVoLTE(sCompanyList2.get(a).isCheckedVoLTE());
                    sCompanyList.add(mCompanyContactBean);
                }
                Log.i(TAG, "afterTextChanged: sCompanyList.size = " + sCompanyList.size());
            }

            if (mCompanyContactBeanList != null && mCompanyContactBeanList.size() > 0) {
                Log.i(TAG, "afterTextChanged: mCompanyContactBeanList.size = " + mCompanyContactBeanList.size());
                for (int a = 0; a < mCompanyContactBeanList.size(); a++) {
                    for (int b = 0; b < sCompanyList.size(); b++) {
                        if (TextUtils.equals(mCompanyContactBeanList.get(a).getMobile(), sCompanyList.get(b).getMobile())) {
                            mCompanyContactBeanList.get(a).setChecked(sCompanyList.get(b).isChecked());
                            mCompanyContactBeanList.get(a).setCheckedVoLTE(sCompanyList.get(b).isCheckedVoLTE());
                        }
                    }
                }
            }
            // Searching reuses employeesDepartmentAdapter for rv_company_search. Here it is
            // pointed back at the department users and reattached to ll_recyclerView_company;
            // sCompanyList2 is emptied first because its entries were just merged.
            if (employeesDepartmentAdapter != null) {
                sCompanyList2.clear();
                employeesDepartmentAdapter.updateList(mCompanyContactBeanList);
                ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(mActivity));
                ll_recyclerView_company.setAdapter(employeesDepartmentAdapter);
                employeesDepartmentAdapter.notifyDataSetChanged();
                Log.i(TAG, "afterTextChanged: employeesDepartmentAdapter.notifyDataSetChanged()");
            }
        } else {
            if (mContactsSearch) {
                //联系人搜索
                if (rhRequest != null) {
                    // The directory reply is expected in onSearchResultChange; the local history
                    // search follows on the next line.
                    rhRequest.searchEnterpriseContacts(uri);
                }
                // 本地联系人搜索
                getLocalSearch(uri);
            }
        }
    }


    /**
     * Copies characters until the first forbidden one (angle brackets, quotes, @, $, %, &, braces,
     * |, backslash, slash, backtick), shows a toast and returns only the part before it. Example:
     * "Sales<Q1" becomes "Sales"; an empty string returns empty.
     */
    private String checkString(String mString) {
        String s1 = "";
        for (int i = 0; i < mString.length(); i++) {
            String s = String.valueOf(mString.charAt(i));
            if (("<").equals(s) || (">").equals(s) || ("'").equals(s) || ("\"").equals(s) || ("@").equals(s)
                    || ("$").equals(s) || ("%").equals(s) || ("&").equals(s) || ("{").equals(s) || ("}").equals(s)
                    || ("|").equals(s) || ("\\").equals(s) || ("/").equals(s) || ("`").equals(s)) {
                ToastUtils.ToastError(mActivity, MyApp.getString("This item cannot contain special symbols"));
                return s1;
            } else {
                s1 += s;
            }
        }
        return s1;
    }


    /**
     * Posts a history search for uri to API.LOOK_CONTACTS on the app's Volley queue, after copying
     * the request JSON through a string round trip. On success the previous local result lists are
     * dropped and LoadData rebuilds them. Errors are ignored, leaving the earlier results on
     * screen.
     */
    public void getLocalSearch(String uri) {
        JSONObject jsonObject = null;
        JSONObject jsonObjects = HttpParams.search_history(uri);
        try {
            jsonObject = new JSONObject(jsonObjects.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    API.LOOK_CONTACTS, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("LOOK_CONTACTS", response.toString());
                            if (mLocalSearchList != null) {
                                mLocalSearchList.clear();
                                mLocalSearchList = null;
                            }
                            if (mTempLocalSearchList != null) {
                                mTempLocalSearchList.clear();
                                mTempLocalSearchList = null;
                            }
                            LoadData(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both directory search lists with new empty ones before a new reply is parsed into
     * them.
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

    /**
     * Parses a history search reply, but only when the status is "0"; other statuses leave both
     * lists empty and the adapter shows nothing. Entries without "bw" get bandwidth 64 and keep
     * HD/VoLTE off. Three or more results show a two-row preview plus the More row; fewer show all
     * of them.
     */
    private void LoadData(JSONObject response) {
        String jsonString = HttpParams.getJSONString(response.toString());
        mLocalSearchList = new ArrayList<>();
        mTempLocalSearchList = new ArrayList<>();
        if (jsonString.equals("0")) {
            try {
                JSONArray json_v = response.getJSONArray("v");
                int length = json_v.length();
                Log.e(TAG, "LoadData: Length>>" + length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject1 = null;
                    jsonObject1 = json_v.getJSONObject(i);
                    LocalContactBean mContactBean = new LocalContactBean();
                    if (jsonObject1.has("bw")) {
                        mContactBean.setBw(jsonObject1.getInt("bw"));
                        mContactBean.setName(jsonObject1.getString("name"));
                        List<String> list = new ArrayList<>();
                        JSONArray json_tags = jsonObject1.getJSONArray("tags");
                        for (int j = 0; j < json_tags.length(); j++) {
                            list.add(json_tags.getString(j));
                        }

                        mContactBean.setTags(list);
                        mContactBean.setUri(CloudConferenceUtils.removeStr((jsonObject1.getString("uri"))));
                        mContactBean.setOid(jsonObject1.getString("oid"));

                        if (jsonObject1.has("enable-hd"))
                            mContactBean.setEnable_hd(jsonObject1.getBoolean("enable-hd"));
                        if (jsonObject1.has("enable-volte"))
                            mContactBean.setEnable_volte(jsonObject1.getBoolean("enable-volte"));
                    } else {
                        mContactBean.setBw(64);
                        mContactBean.setName(jsonObject1.getString("name"));
                        List<String> list = new ArrayList<>();
                        JSONArray json_tags = jsonObject1.getJSONArray("tags");
                        for (int j = 0; j < json_tags.length(); j++) {
                            list.add(json_tags.getString(j));
                        }
                        mContactBean.setTags(list);
                        mContactBean.setUri(CloudConferenceUtils.removeStr((jsonObject1.getString("uri"))));
                        mContactBean.setOid(jsonObject1.getString("oid"));
                    }

                    mLocalSearchList.add(mContactBean);
                }
                // Each reply reports through needCheckSearh, and localSearchEmpty tells the
                // observer whether this search found anything.
                if (mLocalSearchList.size() > 0) {
                    localSearchEmpty = false;
                    needCheckSearh.postValue(true);
                    // Example: 5 results give two preview rows and a visible ll_local_more; 2
                    // results hide ll_local_more and show the full list.
                    if (mLocalSearchList.size() >= 3) {
                        ll_local_more.setVisibility(View.VISIBLE);
                        ll_local.setVisibility(View.VISIBLE);
                        rv_local_search.setVisibility(View.VISIBLE);
                        for (int i = 0; i < (mLocalSearchList.size()); i++) {
                            if (1 >= i) {
                                LocalContactBean searchBean=new LocalContactBean();
                                searchBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                                searchBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                                searchBean.setName(mLocalSearchList.get(i).getName());
                                searchBean.setUri(mLocalSearchList.get(i).getUri());
                                mTempLocalSearchList.add(searchBean);
                            }
                        }
                    } else {
                        ll_local_more.setVisibility(View.GONE);
                        ll_local.setVisibility(View.VISIBLE);
                        rv_local_search.setVisibility(View.VISIBLE);
                        for (int i = 0; i < (mLocalSearchList.size()); i++) {
                            if (i <= 0) {
                                LocalContactBean searchBean=new LocalContactBean();
                                searchBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                                searchBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                                searchBean.setName(mLocalSearchList.get(i).getName());
                                searchBean.setUri(mLocalSearchList.get(i).getUri());
                                mTempLocalSearchList.add(searchBean);
                            }
                        }
                        mTempLocalSearchList = mLocalSearchList;
                    }
                } else {
                    localSearchEmpty = true;
                    needCheckSearh.postValue(true);
                    ll_local.setVisibility(View.GONE);
                    rv_local_search.setVisibility(View.GONE);
                    ll_local_more.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when parsing failed, so the list is redrawn from whatever was collected.
        initLocalAdapter(mTempLocalSearchList);
    }



    /**
     * Builds the local search adapter on rv_local_search after copying switch states from
     * sLocalList by uri. Switching a row on records it in sLocalList and sTempList, updating an
     * existing uri, and drops it from sLocalList2. Switching it off moves it from sLocalList to
     * sLocalList2 and removes it from sTempList.
     */
    private void initLocalAdapter(List<LocalContactBean> mList) {

        if (sLocalList != null && sLocalList.size() > 0) {
            for (int a = 0; a < sLocalList.size(); a++) {
                for (int b = 0; b < mList.size(); b++) {
                    if (TextUtils.equals(mList.get(b).getUri(), sLocalList.get(a).getUri())) {
                        mList.get(b).setEnable_hd(sLocalList.get(a).isEnable_hd());
                        mList.get(b).setEnable_volte(sLocalList.get(a).isEnable_volte());
                    }
                }
            }
        }
        // A new adapter is made for every search reply; localContactsAdapter then refers to the
        // one on rv_local_search.
        localContactsAdapter = new LocalContactsAdapter(mActivity, mList);
        rv_local_search.setLayoutManager(new LinearLayoutManager(this.mActivity));
        rv_local_search.setAdapter(localContactsAdapter);
        localContactsAdapter.clickMoreListener(false);
        localContactsAdapter.notifyDataSetChanged();
        localContactsAdapter.setOnItemClickListener(new LocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mSearchList, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick:  mSearchList.p = " + p + " hd = " + mSearchList.get(p).isEnable_hd() + " volte = " + mSearchList.get(p).isEnable_volte());

                if (mSearchList.get(p).isEnable_hd() || mSearchList.get(p).isEnable_volte()) {//控制开关：打开
                    if (sLocalList != null && sLocalList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int a = 0; a < sLocalList.size(); a++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalList.get(a).getUri())) {
                                r = a;
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            sLocalList.get(r).setEnable_hd(mSearchList.get(p).isEnable_hd());
                            sLocalList.get(r).setEnable_volte(mSearchList.get(p).isEnable_volte());
                        } else {
                            sLocalList.add(mSearchList.get(p));
                        }
                    } else {
                        sLocalList.add(mSearchList.get(p));
                    }
                    if (sLocalList2 != null && sLocalList2.size() > 0) {
                        for (int b = 0; b < sLocalList2.size(); b++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalList2.get(b).getUri())) {
                                sLocalList2.remove(b);
                            }
                        }
                    }
                    if (sTempList != null && sTempList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int c = 0; c < sTempList.size(); c++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sTempList.get(c).getUri())) {
                                found = true;
                                r = c;
                            }
                        }

                        if (found) {
                            sTempList.get(r).setEnable_hd(mSearchList.get(p).isEnable_hd());
                            sTempList.get(r).setEnable_volte(mSearchList.get(p).isEnable_volte());
                        } else {
                            sTempList.add(mSearchList.get(p));
                        }
                    } else {
                        sTempList.add(mSearchList.get(p));
                    }
                    Log.i(TAG, "onItemClick: sLocalList.size = " + sLocalList.size() + " sLocalList2.size = " + sLocalList2.size() + " sTempList.size = " + sTempList.size());
                } else {//控制开关：关闭
                    if (sLocalList != null && sLocalList.size() > 0) {
                        for (int a = 0; a < sLocalList.size(); a++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalList.get(a).getUri())) {
                                sLocalList.remove(a);
                                sLocalList2.add(mSearchList.get(p));
                            }
                        }
                    }
                    if (sTempList != null && sTempList.size() > 0) {
                        for (int b = 0; b < sTempList.size(); b++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sTempList.get(b).getUri())) {
                                sTempList.remove(b);
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sLocalList.size = " + sLocalList.size() + " sLocalList2.size = " + sLocalList2.size() + " sTempList.size = " + sTempList.size());
                }
                // The counter is the number of distinct local uris plus the picked directory
                // contacts, not sTempList's size.
                bt_conference_select.setText(MyApp.getString("View selected") + "(" + (MixUtils.removeDuplicateCase(sLocalList).size() + sCompanyList.size()) + ")");
                bt_contacts_select.setText(MyApp.getString("View selected") + "(" + (MixUtils.removeDuplicateCase(sLocalList).size() + sCompanyList.size()) + ")");
            }
        });

        // After the More row, the full list takes focus and the adapter is told it is expanded;
        // the flag is consumed here.
        if (clickLocalMore) {
            //Focus
            rv_local_search.requestFocus();
            localContactsAdapter.clickMoreListener(clickLocalMore);
            clickLocalMore = false;
        }

        // When the local list hands focus back, focus goes to the company More row, else the
        // company results, else the search box.
        localContactsAdapter.setSearchOnItemFocusListener(new LocalContactsAdapter.onSearchItemFocusListener() {
            @Override
            public void onSearchItemFocus(boolean isFocus) {
                if (ll_company_more.getVisibility() == View.VISIBLE) {
                    ll_company_more.requestFocus();
                } else if (rv_company_search.getVisibility() == View.VISIBLE) {
                    rv_company_search.requestFocus();
                } else {
                    et_search.requestFocus();
                }
            }
        });
    }


    /**
     * Builds a directory user adapter on the given list view, copying checked states from
     * sCompanyList by mobile. It serves both department browsing and search results, and each call
     * replaces employeesDepartmentAdapter. A switched-on user goes into sCompanyList and into
     * sTempList as a LocalContactBean whose uri is the mobile, with HD from checked and VoLTE from
     * checkedVoLTE.
     */
    private void initEmployeesDepartmentAdapter(List<CompanyContactBean> mContactList, RecyclerView mRecyclerView) {
        //匹配数据状态
        if (sCompanyList != null && sCompanyList.size() > 0) {
            for (int a = 0; a < sCompanyList.size(); a++) {
                for (int b = 0; b < mContactList.size(); b++) {
                    if (TextUtils.equals(mContactList.get(b).getMobile(), sCompanyList.get(a).getMobile())) {
                        mContactList.get(b).setChecked(sCompanyList.get(a).isChecked());
                        mContactList.get(b).setCheckedVoLTE(sCompanyList.get(a).isCheckedVoLTE());
                    }
                }
            }
        }

        employeesDepartmentAdapter = new EmployeesDepartmentAdapter(FragmentConference.this.mActivity, mContactList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(FragmentConference.this.mActivity));
        mRecyclerView.setAdapter(employeesDepartmentAdapter);
        employeesDepartmentAdapter.setOnItemClickListener(new EmployeesDepartmentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CompanyContactBean> mList, int p, boolean is_Selected) {
                Log.i(TAG, "onItemClick: position = " + p + " Mobile = " + mList.get(p).getMobile() + " is_Selected = " + is_Selected);
                if (mList.get(p).isChecked() || mList.get(p).isCheckedVoLTE()) {//控制开关：打开
                    if (sCompanyList != null && sCompanyList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int a = 0; a < sCompanyList.size(); a++) {
                            if (TextUtils.equals(mList.get(p).getMobile(), sCompanyList.get(a).getMobile())) {
                                found = true;
                                r = a;
                                break;
                            }
                        }
                        if (found) {
                            sCompanyList.get(r).setChecked(mList.get(p).isChecked());
                            sCompanyList.get(r).setCheckedVoLTE(mList.get(p).isCheckedVoLTE());
                        } else {
                            sCompanyList.add(mList.get(p));
                        }
                    } else {
                        sCompanyList.add(mList.get(p));
                    }
                    if (sCompanyList2 != null && sCompanyList2.size() > 0) {
                        for (int b = 0; b < sCompanyList2.size(); b++) {
                            if (TextUtils.equals(mList.get(p).getMobile(), sCompanyList2.get(b).getMobile())) {
                                sCompanyList2.remove(b);
                            }
                        }
                    }
                    if (sTempList != null && sTempList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int c = 0; c < sTempList.size(); c++) {
                            // Directory users are matched to sTempList by mobile against uri,
                            // because their entries use the mobile number as uri.
                            if (TextUtils.equals(mList.get(p).getMobile(), sTempList.get(c).getUri())) {
                                found = true;
                                r = c;
                            }
                        }
                        if (found) {
                            sTempList.get(r).setEnable_hd(mList.get(p).isChecked());
                            sTempList.get(r).setEnable_volte(mList.get(p).isCheckedVoLTE());
                        } else {
                            LocalContactBean mContactBean = new LocalContactBean();
                            mContactBean.setName(mList.get(p).getName());
                            mContactBean.setUri(mList.get(p).getMobile());
                            mContactBean.setEnable_volte(mList.get(p).isCheckedVoLTE());
                            mContactBean.setEnable_hd(mList.get(p).isChecked());
                            sTempList.add(mContactBean);
                        }
                    } else {
                        LocalContactBean mContactBean = new LocalContactBean();
                        mContactBean.setName(mList.get(p).getName());
                        mContactBean.setUri(mList.get(p).getMobile());
                        mContactBean.setEnable_volte(mList.get(p).isCheckedVoLTE());
                        mContactBean.setEnable_hd(mList.get(p).isChecked());
                        sTempList.add(mContactBean);
                    }
                    Log.i(TAG, "onItemClick: sCompanyList.size = " + sCompanyList.size() + " sCompanyList2.size = " + sCompanyList2.size() + " sTempList.size = " + sTempList.size());
                } else {//控制开关：关闭
                    if (sCompanyList != null && sCompanyList.size() > 0) {
                        for (int a = 0; a < sCompanyList.size(); a++) {
                            if (TextUtils.equals(mList.get(p).getMobile(), sCompanyList.get(a).getMobile())) {
                                sCompanyList.remove(a);
                                sCompanyList2.add(mList.get(p));
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sCompanyList.size = " + sCompanyList.size() + " sCompanyList2.size = " + sCompanyList2.size() + " sTempList.size = " + sTempList.size());
                    if (sTempList != null && sTempList.size() > 0) {
                        for (int b = 0; b < sTempList.size(); b++) {
                            if (TextUtils.equals(mList.get(p).getMobile(), sTempList.get(b).getUri())) {
                                sTempList.remove(b);
                            }
                        }
                    }
                }
                // Here local picks are counted as they are, while directory picks are counted with
                // duplicates removed.
                bt_conference_select.setText(MyApp.getString("View selected") + "(" + (sLocalList.size() + MixUtils.removeCompanyDuplicateCase(sCompanyList).size()) + ")");
                bt_contacts_select.setText(MyApp.getString("View selected") + "(" + (sLocalList.size() + MixUtils.removeCompanyDuplicateCase(sCompanyList).size()) + ")");
            }
        });

        // After the company More row, the results list takes focus. If no local preview rows
        // exist, it grows to wrap_content and localFocusStatus becomes true.
        if (clickCompanyMore) {
            //Focus
            rv_company_search.requestFocus();
            if (mTempLocalSearchList != null && mTempLocalSearchList.size() > 0) {
                localFocusStatus = false;
            } else {
                localFocusStatus = true;
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高为wrap_content
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
                rv_company_search.setLayoutParams(mParams);
            }
            clickCompanyMore = false;
        }
        // localFocusStatus is passed to the adapter on every build, not only after the More row.
        employeesDepartmentAdapter.clickListener(localFocusStatus);
        employeesDepartmentAdapter.notifyDataSetChanged();
    }


    // 创建会议成功
    protected void onConfCreateSuccess() {
        // Broadcasts "com.garvozo.conf.state" after a successful create. It does nothing when
        // detached.
        if (getContext() == null) return;
        Intent intent = new Intent();
        intent.setAction("com.garvozo.conf.state");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Log.e(TAG, "onAttach");
        registerReceiver();
    }

    @Override
    public void onDetach() {
        if (mActivity != null) {
            if (mBroadcastReceiver != null) {
                mActivity.unregisterReceiver(mBroadcastReceiver);
            }
        }
        super.onDetach();
    }


    /**
     * Follows the same path as a valid token in onTokenState: show the main content and refresh
     * first-level departments for the saved enterprise id.
     */
    protected void showConf() {
        Log.d(TAG, "showConf: ");
        handler.sendEmptyMessage(4);
        String enterpriseID = Prefs.getStr("enterprise_id", "");
        DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseID);
    }

    /**
     * Posts message 3, which shows the login form prefilled from Prefs.
     */
    void showLogin() {
        Log.d(TAG, "showLogin: ");
        handler.sendEmptyMessage(3);
    }

    /**
     * Holds the last number converted in getRequestList and is written only there.
     */
    private String mobile;

    /**
     * Builds one member JSON per sTempList entry with VoLTE or HD on, in list order. Each such
     * entry's uri goes through CloudConferenceUtils.SubString, and its VoLTE flag is passed to
     * HttpParams.MemberList.
     */
    public List<JSONObject> getRequestList() {
        List<JSONObject> mJSONArrayList = new ArrayList<>();
        JSONObject json;
        // The size is read once; the loop does not change sTempList.
        int size = sTempList.size();
        for (int i = 0; i < size; i++) {
            Log.i(TAG, "getRequestList: Name>> "+sTempList.get(i).getName()+" isEnable_hd>> "+sTempList.get(i).isEnable_hd()+" isEnable_volte>> "+sTempList.get(i).isEnable_volte());
            // Entries with both switches off are skipped, so they do not reach the member list.
            if (sTempList.get(i).isEnable_volte() || sTempList.get(i).isEnable_hd()) {
                mobile = CloudConferenceUtils.SubString(sTempList.get(i).getUri());
                json = HttpParams.MemberList(mobile, sTempList.get(i).isEnable_volte());
                mJSONArrayList.add(json);
            }
        }
        Log.e(TAG, "createMeeting size: " + size);
        return mJSONArrayList;
    }

    @Override
    public void onClick(View v) {
        int key = v.getId();
        switch (key) {
            case R.id.bt_conference_select://To view conferces Page
                Log.i(TAG, "bt_conference_select: sTempList.size = " + sTempList.size() + " totalContacts.size = " + totalContacts.size());
                // The review view needs at least one pick. currentSel false makes setDefaultSel
                // return to the meeting form afterwards.
                if (sTempList.size() > 0) {
                    ll_default.setVisibility(View.GONE);
                    ll_check.setVisibility(View.VISIBLE);
                    currentSel = false;
                    initSelectAllAdapter();
                } else {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Please add participants") + "!");
                }
                Log.e(TAG, ">>>>: Conference View Selected");
                break;

            case R.id.bt_contacts_select:
                Log.i(TAG, "bt_contacts_select: sTempList.size = " + sTempList.size());
                if (sTempList.size() > 0) {
                    ll_default.setVisibility(View.GONE);
                    ll_check.setVisibility(View.VISIBLE);
                    initSelectAllAdapter();
                    currentSel = true;
                } else {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Please add contacts before viewing") + "!");
                }
                break;

            case R.id.bt_selected_cancel:
                Log.i(TAG, "Before canceling: sTempList.size = " + sTempList.size() + " sTempList2.size = " + sTempList2.size());
                if (sTempList2.size() == 0) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Unselected contact") + "!");
                } else {
                    // For each uri marked in the review view, the first matching sTempList entry
                    // is removed, so a uri present twice loses one copy. Example: sTempList [A, B,
                    // A] with [A] marked becomes [B, A].
                    totalContacts.clear();
                    for (int a = 0; a < sTempList2.size(); a++) {
                        for (int b = 0; b < sTempList.size(); b++) {
                            //Remove duplicates, remote connection and save locally
                            if (TextUtils.equals(sTempList2.get(a).getUri(), sTempList.get(b).getUri())) {
                                sTempList.remove(b);
                                break;
                            }
                        }
                    }
                    Log.i(TAG, "After unadding: sTempList.size = " + sTempList.size() + " sTempList2.size = " + sTempList2.size());
                    for (int c = 0; c < sTempList.size(); c++) {
                        Log.i(TAG, "bt_selected_cancel --> sTempList.Uri = " + sTempList.get(c).getUri() + " isEnable_hd = " + sTempList.get(c).isEnable_hd() + " isEnable_volte = " + sTempList.get(c).isEnable_volte());
                    }
                    // totalContacts must be rebuilt before setEnableState2 and Clear2, because
                    // both treat it as the surviving picks.
                    totalContacts = MixUtils.removeDuplicateCase(sTempList);
                    ll_default.setVisibility(View.VISIBLE);
                    ll_check.setVisibility(View.GONE);
                    rl_add_contacts.setVisibility(View.VISIBLE);
                    rl_add_contacts2.setVisibility(View.GONE);
                    bt_contacts_select.setText(MyApp.getString("View selected") + "(" + (totalContacts.size()) + ")");
                    bt_conference_select.setText(MyApp.getString("View selected") + "(" + (totalContacts.size()) + ")");
                    tv_check.setText(MyApp.getString("Selected participants") + "(" + (totalContacts.size()) + ")");
                    needCheckSearh.postValue(true);
                    setEnableState2();
                    Clear2();
                    setDefaultSel();
                }
                break;

            // The More row opens the review view from the meeting form.
            case R.id.ll_7:
                ll_default.setVisibility(View.GONE);
                ll_check.setVisibility(View.VISIBLE);
                currentSel = false;
                initSelectAllAdapter();
                break;
            case R.id.bt_check_selected_cancel:
                CancelAllDialog();
                break;

            //添加人员
            case R.id.rl_add_contacts:
            case R.id.rl_contacts_list:
                ll_conference_page.setVisibility(View.GONE);
                ll_common_contacts.setVisibility(View.VISIBLE);
                ll_meeting_view.setVisibility(View.GONE);
                ll_contacts_view.setVisibility(View.VISIBLE);
                et_search.requestFocus();
                Log.e(TAG, ">>>>: Add Participants");
                break;
            case R.id.bt_add_contacts:
                setWindowStatus(false);
                // Defaults for a new contact: empty name and number, 1920kbps and sip.
                AddContactsDialog.showDialog(mActivity, "", "", "1920kbps", "sip", this);
                break;
            case R.id.bt_mix_edit:
                // The direction is chosen from the current label; if it matches neither string,
                // only the adapter refresh below runs.
                if (bt_mix_edit.getText().toString().equals(EXIT_EDIT)) {
                    bt_mix_edit.setText(EDIT);
                    isClickEdit = false;
                    Log.e(TAG, EXIT_EDIT);
                } else if (bt_mix_edit.getText().toString().equals(EDIT)) {//Click Edit
                    bt_mix_edit.setText(EXIT_EDIT);
                    isClickEdit = true;
                    Log.e(TAG, EDIT);
                }
                if (mAdapter != null) {
                    mAdapter.clickListener(isClickEdit);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            //投屏会议
            case R.id.bt_send_meeting:
                Log.e(TAG, "onClick: " + sTempList.size());
                // Sends the member list from getRequestList, the saved portal credentials, the
                // title field and mProgress as the duration in half-hour steps. A successful
                // create triggers onConfCreateSuccess; failures are only logged.
                RhRequest.getInstance(mActivity).CreateConference(getRequestList(), Prefs.getStr("MOBILE", ""), Prefs.getStr("PASSWORD", ""), search_conference, mProgress, false, new RhRequest.OnConferenceInfoListener() {
                    @Override
                    public void onConferenceInfoChange(JSONObject data) {
                        Log.e(TAG, "onConferenceInfoChange: " + data);
                        onConfCreateSuccess();
                    }

                    @Override
                    public void onErrorConferenceInfoChange(boolean responseData, Exception msg) {
                        Log.e(TAG, "onErrorConferenceInfoChange: " + responseData);
                    }
                });
                break;
            case R.id.bt_confirm:
                // Both fields are trimmed and must be non-empty before AccountManager.login is
                // called.
                String account = mEtMobile.getText().toString().trim();
                String password = mEtPsd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please input the account"));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please enter the password control"));
                    return;
                }
                vilinViewModel.setLoginConferenceControl(true);
                AccountManager.getInstance().login(account, password);
                break;
            case R.id.bt_1:
            case R.id.bt_2:
            case R.id.bt_3:
            case R.id.bt_4:
            case R.id.bt_5:
            case R.id.bt_6:
            case R.id.bt_7:
            case R.id.bt_8:
            case R.id.bt_9:
            case R.id.bt_10:
            case R.id.bt_11:
            case R.id.bt_12:
            case R.id.bt_13:
                //关闭子布局
                switch (v.getId()) {
                    // bt_1 returns to the root: every deeper button hides, initValue resets and
                    // DepartmentProvider refreshes the first level. The onCreate observer now
                    // applies that refresh because bt_2 is hidden.
                    case R.id.bt_1:
                        setScaleListVisibility(0);
                        initValue = 0;
                        String enterpriseIDs = Prefs.getStr("enterprise_id", "");
                        String departmentIDs = Prefs.getStr("department_id", "");
                        Log.e(TAG, "onClick: enterpriseIDs:" + enterpriseIDs + " departmentIDs:" + departmentIDs);
                        //重新调用接口，刷新一级部门
                        DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseIDs);
                        return;
                    case R.id.bt_2:
                        // bt_k (k of 2 or more) keeps the buttons up to index k-1, sets initValue
                        // to k-1 and reloads that department's children using the id saved under
                        // INDEX + (k-1). Example: bt_3 gives initValue 2 and reads the key
                        // "index2".
                        setScaleListVisibility(1);
                        initValue = 1;
                        String departmentID2 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick2: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID2);
                        //重新调用接口，刷新二级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID2);
                        }
                        return;
                    case R.id.bt_3:
                        setScaleListVisibility(2);
                        initValue = 2;
                        String departmentID3 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick3: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID3);
                        //重新调用接口，刷新三级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID3);
                        }
                        return;
                    case R.id.bt_4:
                        setScaleListVisibility(3);
                        initValue = 3;
                        String departmentID4 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick4: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID4);
                        //重新调用接口，刷新四级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID4);
                        }
                        return;
                    case R.id.bt_5:
                        setScaleListVisibility(4);
                        initValue = 4;
                        String departmentID5 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick5: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID5);
                        //重新调用接口，刷新五级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID5);
                        }
                        return;
                    case R.id.bt_6:
                        setScaleListVisibility(5);
                        initValue = 5;
                        String departmentID6 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick6: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID6);
                        //重新调用接口，刷新六级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID6);
                        }
                        return;
                    case R.id.bt_7:
                        setScaleListVisibility(6);
                        initValue = 6;
                        String departmentID7 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick7: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID7);
                        //重新调用接口，刷新七级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID7);
                        }
                        return;
                    case R.id.bt_8:
                        setScaleListVisibility(7);
                        initValue = 7;
                        String departmentID8 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick8: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID8);
                        //重新调用接口，刷新八级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID8);
                        }
                        return;
                    case R.id.bt_9:
                        setScaleListVisibility(8);
                        initValue = 8;
                        String departmentID9 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick9: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID9);
                        //重新调用接口，刷新九级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID9);
                        }
                        return;
                    case R.id.bt_10:
                        initValue = 9;
                        setScaleListVisibility(9);
                        String departmentID10 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick10: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID10);
                        //重新调用接口，刷新十级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID10);
                        }
                        return;
                    case R.id.bt_11:
                        initValue = 10;
                        setScaleListVisibility(10);
                        String departmentID11 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID11);
                        //重新调用接口，刷新十一级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID11);
                        }
                        return;
                    case R.id.bt_12:
                        initValue = 11;
                        setScaleListVisibility(11);
                        String departmentID12 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID12);
                        //重新调用接口，刷新十二级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID12);
                        }
                        return;
                    case R.id.bt_13:
                        initValue = 12;
                        setScaleListVisibility(12);
                        String departmentID13 = Prefs.getStr(INDEX + initValue, "");
                        Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentID13);
                        //重新调用接口，刷新十三级部门
                        if (rhRequest != null) {
                            rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentID13);
                        }
                        return;
                }
                return;
            case R.id.ll_company_more://查看更多联系人
                // Hides the row and rebuilds the directory results from the full list;
                // clickCompanyMore makes the adapter method move focus there.
                ll_company_more.setVisibility(View.GONE);
                clickCompanyMore = true;
                if (mCompanySearchList != null) {
                    initEmployeesDepartmentAdapter(mCompanySearchList, rv_company_search);
                }
                break;
            case R.id.ll_local_more://查看更多历史联系人
                ll_local_more.setVisibility(View.GONE);
                clickLocalMore = true;
                if (mLocalSearchList != null) {
                    initLocalAdapter(mLocalSearchList);
                }
                break;
            case R.id.confirm://完成
                // Same steps as the BACK handler in mKeyEventListener: the slots are filled from
                // the deduplicated picks and the picker closes.
                totalContacts = MixUtils.removeDuplicateCase(sTempList);
                if (totalContacts.size() > 0) {
                    for (int i = 0; i < linearLayoutList.size(); i++) {
                        if (i < totalContacts.size()) {
                            linearLayoutList.get(i).setVisibility(View.VISIBLE);
                            textNameList.get(i).setText(totalContacts.get(i).getName());
                            textUriList.get(i).setText(totalContacts.get(i).getUri());
                        } else {
                            linearLayoutList.get(i).setVisibility(View.GONE);
                        }
                    }
                    if (totalContacts.size() > 6) {
                        linearLayout_7.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout_7.setVisibility(View.GONE);
                    }
                    rl_add_contacts.setVisibility(View.GONE);
                    rl_add_contacts2.setVisibility(View.VISIBLE);
                } else {
                    rl_add_contacts.setVisibility(View.VISIBLE);
                    rl_add_contacts2.setVisibility(View.GONE);
                }
                et_search.setText("");
                ll_default_contacts_page.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                ll_common_contacts.setVisibility(View.GONE);
                ll_conference_page.setVisibility(View.VISIBLE);
                ll_meeting_view.setVisibility(View.VISIBLE);
                ll_contacts_view.setVisibility(View.GONE);
                search_conference.requestFocus();
                break;
        }
    }

    /**
     * Resets the duplicate flags that checkState sets.
     */
    private void Repeatedly() {
        isLocalAddRepeatedly = false;
        isCompanyAddRepeatedly = false;
    }

    /**
     * Clears every pick. setEnableState switches off rows in the displayed lists before Clear
     * empties the selection lists, so the counters then read (0).
     */
    private void cancelAll() {
        needCheckSearh.postValue(true);
        setEnableState();
        Clear();
        ll_default.setVisibility(View.VISIBLE);
        ll_check.setVisibility(View.GONE);
        rl_add_contacts.setVisibility(View.VISIBLE);
        rl_add_contacts2.setVisibility(View.GONE);
        bt_contacts_select.setText(MyApp.getString("View selected") + "(" + (sLocalList.size() + sCompanyList.size()) + ")");
        bt_conference_select.setText(MyApp.getString("View selected") + "(" + (sLocalList.size() + sCompanyList.size()) + ")");
        Repeatedly();
        setDefaultSel();
    }


    /**
     * Empties sCompanyList, sLocalList, both off lists, sTempList, the local preview list and
     * totalContacts. The lists are cleared rather than nulled, so they stay usable.
     */
    private void Clear() {
        if (sCompanyList != null) {
            sCompanyList.clear();
        }
        if (sCompanyList2 != null) {
            sCompanyList2.clear();
        }
        if (sLocalList != null) {
            sLocalList.clear();
        }
        if (sLocalList2 != null) {
            sLocalList2.clear();
        }
        if (sTempList != null) {
            sTempList.clear();
        }
        if (mTempLocalSearchList != null) {
            mTempLocalSearchList.clear();
        }
        if (totalContacts != null) {
            totalContacts.clear();
        }
    }

    /**
     * Prunes sCompanyList and sLocalList to entries still present in totalContacts, copying their
     * HD/VoLTE flags from it. If totalContacts is empty, both are cleared. The search result lists
     * are emptied as well.
     */
    private void Clear2() {
        if (totalContacts != null && totalContacts.size() > 0) {
            if (sCompanyList != null && sCompanyList.size() > 0) {
                int r = -1;
                boolean found = false;
                for (int a = 0; a < sCompanyList.size(); a++) {
                    for (int b = 0; b < totalContacts.size(); b++) {
                        if (TextUtils.equals(sCompanyList.get(a).getMobile(), totalContacts.get(b).getUri())) {
                            r = b;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        sCompanyList.get(a).setChecked(totalContacts.get(r).isEnable_hd());
                        sCompanyList.get(a).setCheckedVoLTE(totalContacts.get(r).isEnable_volte());
                        found = false;
                        r = -1;
                    } else {
                        // a-- keeps the index on the element that moved into the removed slot.
                        // Example: in [A, B, C] with A gone, index 0 is removed and B is checked
                        // next at index 0.
                        sCompanyList.remove(a--);
                    }
                }
            }
            if (sLocalList != null && sLocalList.size() > 0) {
                int r = -1;
                boolean found = false;
                for (int a = 0; a < sLocalList.size(); a++) {
                    for (int b = 0; b < totalContacts.size(); b++) {
                        if (TextUtils.equals(sLocalList.get(a).getUri(), totalContacts.get(b).getUri())) {
                            r = b;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        sLocalList.get(a).setEnable_hd(totalContacts.get(r).isEnable_hd());
                        sLocalList.get(a).setEnable_volte(totalContacts.get(r).isEnable_volte());
                        found = false;
                        r = -1;
                    } else {
                        sLocalList.remove(a--);
                    }
                }
            }
        } else {
            sCompanyList.clear();
            sLocalList.clear();
        }
        if (mCompanySearchList != null) {
            mCompanySearchList.clear();
        }
        if (mLocalSearchList != null) {
            mLocalSearchList.clear();
        }
        if (mTempCompanySearchList != null) {
            mTempCompanySearchList.clear();
        }
        if (mTempLocalSearchList != null) {
            mTempLocalSearchList.clear();
        }
    }


    /**
     * True if any picked local uri or directory mobile also appears in sTempList. The flags only
     * turn true here, so later calls keep returning true until Repeatedly runs.
     */
    private boolean checkState() {
        for (int a = 0; a < sLocalList.size(); a++) {
            for (int b = 0; b < sTempList.size(); b++) {
                if (TextUtils.equals(sLocalList.get(a).getUri(), sTempList.get(b).getUri())) {
                    isLocalAddRepeatedly = true;
                }
            }
        }
        for (int a = 0; a < sCompanyList.size(); a++) {
            for (int b = 0; b < sTempList.size(); b++) {
                if (TextUtils.equals(sCompanyList.get(a).getMobile(), sTempList.get(b).getUri())) {
                    isCompanyAddRepeatedly = true;
                }
            }
        }
        if (isLocalAddRepeatedly || isCompanyAddRepeatedly) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches off HD and VoLTE on every displayed contact list and refreshes the adapters showing
     * them.
     */
    private void setEnableState() {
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

    /**
     * Makes the default local list and the department users match totalContacts: rows found there
     * take its flags, and all others are switched off. Used after removals in the review view.
     */
    private void setEnableState2() {
        if (mList != null && mList.size() > 0) {
            int r = -1;
            boolean found = false;
            for (int a = 0; a < mList.size(); a++) {
                for (int b = 0; b < totalContacts.size(); b++) {
                    if (TextUtils.equals(mList.get(a).getUri(), totalContacts.get(b).getUri())) {
                        r = b;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    mList.get(a).setEnable_hd(totalContacts.get(r).isEnable_hd());
                    mList.get(a).setEnable_volte(totalContacts.get(r).isEnable_volte());
                    found = false;
                    r = -1;
                } else {
                    mList.get(a).setEnable_hd(false);
                    mList.get(a).setEnable_volte(false);
                }
            }
            if (mAdapter != null) {
                mAdapter.clickListener(isClickEdit);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (mCompanyContactBeanList != null && mCompanyContactBeanList.size() > 0) {
            int r = -1;
            boolean found = false;
            for (int a = 0; a < mCompanyContactBeanList.size(); a++) {
                for (int b = 0; b < totalContacts.size(); b++) {
                    if (TextUtils.equals(mCompanyContactBeanList.get(a).getMobile(), totalContacts.get(b).getUri())) {
                        r = b;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    mCompanyContactBeanList.get(a).setChecked(totalContacts.get(r).isEnable_hd());
                    mCompanyContactBeanList.get(a).setCheckedVoLTE(totalContacts.get(r).isEnable_volte());
                    found = false;
                    r = -1;
                } else {
                    mCompanyContactBeanList.get(a).setChecked(false);
                    mCompanyContactBeanList.get(a).setCheckedVoLTE(false);
                }
            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.clickListener(isClickEdit);
                employeesDepartmentAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Drops local and directory picks and clears the search text, which brings back the default
     * page.
     */
    private void ClearSearchList() {
        sCompanyList.clear();
        sLocalList.clear();
        et_search.setText("");
        ll_default_contacts_page.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
    }

    /**
     * Hides breadcrumb buttons after index value and leaves the rest alone. Example: value 2 hides
     * bt_4 to bt_13 and keeps bt_1 to bt_3.
     */
    private void setScaleListVisibility(int value) {
        for (int i = 0; i < mScaleList.size(); i++) {
            if (i > value && mScaleList.get(i).getVisibility() == View.VISIBLE) {
                mScaleList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("FragmentConference", "OnPageChangeListener:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshPriorityUI(boolean v) {
        Log.e(TAG, "refreshPriorityUI: " + v);
        bt_mix_edit.requestFocus();
        isClickEdit = false;
    }


    @Override
    public void onTokenState(boolean valid) {
        Log.e(TAG, "onTokenState: " + valid);
        if (!valid) {
            handler.sendEmptyMessage(3);
        } else {
            handler.sendEmptyMessage(4);
            String enterpriseID = Prefs.getStr("enterprise_id", "");
            DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseID);
        }
    }


    // 开始监听进度条改变事件  获取seeker进度值，改变文本textView位置，与seeker同步
    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // mProgress is later sent as the meeting duration; each change also moves the label.
            mProgress = progress;
            setMoveTextLayout();
            Log.e(TAG, "onProgressChanged: " + progress + "// fromUser:" + fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    // 滑动进度条 moveText文本随之滑动，重新设置文本位置
    private void setMoveTextLayout() {

        if (mPaint == null) {
            mPaint = new TextPaint();
        }
        //获取当前n小时文本的长度
        float mStrLength = mPaint.measureText(moveText.getText().toString().trim());
        //获取到图片的长度
        int bitMapWidth = mSeekbar.getProgressDrawable().getBounds().width();
        // Centres the label over the thumb, measuring the text shown before this update. Example:
        // a 600 px track at progress 3 of 12 gives mCurrent 150; with a 40 px label mLeft is 130
        // plus the converted margin, and the text becomes "1.5h" (progress 2 reads "1.0h").
        int mCurrent = bitMapWidth * mSeekbar.getProgress() / mSeekbar.getMax();
        final int mLeft = (int) (mCurrent - mStrLength / 2 + DensityUtil.px2dip(mActivity, mLeftMargin));
        moveText.layout(mLeft, 20, screenWidth, 80);
        moveText.setText(mSeekbar.getProgress() * 0.5 + "h");
        moveText.setTextColor(mActivity.getResources().getColor(R.color.white));
        moveText.setTextSize(mActivity.getResources().getDimension(R.dimen.px30));
    }


    /**
     * Sends the same LOOK_CONTACTS request as getLocalSearch, but the reply rebuilds mList and the
     * default local list through LoadContactsData. Errors are ignored.
     */
    public void getRequestInfo(String uri,final boolean isFirst) {
        JSONObject jsonObject = null;
        JSONObject jsonObjects = HttpParams.search_history(uri);
        try {
            jsonObject = new JSONObject(jsonObjects.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    API.LOOK_CONTACTS, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("TAG", response.toString());
                            if (mList != null) {
                                mList = null;
                            }
                            LoadContactsData(response,isFirst);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "0" with an empty "v" array hides the edit button and leaves edit mode. Other
     * statuses leave mList empty before initAdapter.
     */
    private void LoadContactsData(JSONObject response,boolean isFrist) {
        String jsonString = HttpParams.getJSONString(response.toString());
        // mList gets a new list on every reply, so initAdapter below builds a new mAdapter instead
        // of updating the old one.
        mList = new ArrayList<>();
        if (jsonString.equals("0")) {
            try {
                JSONArray json_v = response.getJSONArray("v");
                if (json_v.length() == 0) {
                    isClickEdit = false;
                    bt_mix_edit.setVisibility(View.GONE);
                } else {
                    bt_mix_edit.setVisibility(View.VISIBLE);
                    bt_mix_edit.setText(EDIT);
                    for (int i = 0; i < json_v.length(); i++) {
                        JSONObject jsonObject1 = null;
                        jsonObject1 = json_v.getJSONObject(i);
                        LocalContactBean mContactBean = new LocalContactBean();
                        // Entries without "bw" get 64 and keep HD/VoLTE off; when "bw" is present,
                        // each flag is read only if its key exists.
                        if (jsonObject1.has("bw")) {
                            mContactBean.setBw(jsonObject1.getInt("bw"));
                            mContactBean.setName(jsonObject1.getString("name"));
                            List<String> list = new ArrayList<>();
                            JSONArray json_tags = jsonObject1.getJSONArray("tags");
                            for (int j = 0; j < json_tags.length(); j++) {
                                list.add(json_tags.getString(j));
                            }
                            mContactBean.setTags(list);
                            mContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject1.getString("uri")));
                            mContactBean.setOid(jsonObject1.getString("oid"));
                            // 判断bw是否存在 bw 的 H 、V 开关是否有开启
                            if (jsonObject1.has("enable-hd"))
                                mContactBean.setEnable_hd(jsonObject1.getBoolean("enable-hd"));
                            if (jsonObject1.has("enable-volte"))
                                mContactBean.setEnable_volte(jsonObject1.getBoolean("enable-volte"));
                        } else {
                            mContactBean.setBw(64);
                            mContactBean.setName(jsonObject1.getString("name"));
                            List<String> list = new ArrayList<>();
                            JSONArray json_tags = jsonObject1.getJSONArray("tags");
                            for (int j = 0; j < json_tags.length(); j++) {
                                list.add(json_tags.getString(j));
                            }
                            mContactBean.setTags(list);
                            mContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject1.getString("uri")));
                            mContactBean.setOid(jsonObject1.getString("oid"));
                        }
                        mList.add(mContactBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initAdapter(mList);

    }

    protected LocalContactsAdapter mAdapter;

    /**
     * Builds the default local list adapter on ll_recyclerView_local, applying sLocalList flags
     * and then sLocalList2 flags. Clicks update sLocalList and sTempList like the search adapter
     * but leave sLocalList2 alone. The icon opens the edit dialog when isCheck is true and the
     * delete dialog otherwise, both keyed by the contact's oid.
     */
    private void initAdapter(final List<LocalContactBean> mContactList) {
        if (sLocalList != null && sLocalList.size() > 0) {
            Log.i(TAG, "initAdapter: sLocalList.size = " + sLocalList.size());
            for (int a = 0; a < sLocalList.size(); a++) {
                for (int b = 0; b < mContactList.size(); b++) {
                    if (TextUtils.equals(mContactList.get(b).getUri(), sLocalList.get(a).getUri())) {
                        mContactList.get(b).setEnable_hd(sLocalList.get(a).isEnable_hd());
                        mContactList.get(b).setEnable_volte(sLocalList.get(a).isEnable_volte());
                        break;
                    }
                }
            }
        }
        if (sLocalList2 != null && sLocalList2.size() > 0) {
            Log.i(TAG, "initAdapter: sLocalList2.size = " + sLocalList2.size());
            for (int a = 0; a < sLocalList2.size(); a++) {
                for (int b = 0; b < mContactList.size(); b++) {
                    if (TextUtils.equals(mContactList.get(b).getUri(), sLocalList2.get(a).getUri())) {
                        mContactList.get(b).setEnable_hd(sLocalList2.get(a).isEnable_hd());
                        mContactList.get(b).setEnable_volte(sLocalList2.get(a).isEnable_volte());
                        break;
                    }
                }
            }
        }
        // mAdapter is replaced on each load, so afterTextChanged, the edit toggle and
        // setEnableState act on the most recent default list.
        mAdapter = new LocalContactsAdapter(mActivity, mContactList);
        ll_recyclerView_local.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ll_recyclerView_local.setAdapter(mAdapter);
        mAdapter.clickListener(isClickEdit);
        mAdapter.clickMoreListener(true);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new LocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mList, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick:  mList.p = " + p + " hd = " + mList.get(p).isEnable_hd() + " volte = " + mList.get(p).isEnable_volte());

                if (mList.get(p).isEnable_hd() || mList.get(p).isEnable_volte()) {//控制开关：打开
                    if (sLocalList != null && sLocalList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int a = 0; a < sLocalList.size(); a++) {
                            if (TextUtils.equals(mList.get(p).getUri(), sLocalList.get(a).getUri())) {
                                r = a;
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            sLocalList.get(r).setEnable_hd(mList.get(p).isEnable_hd());
                            sLocalList.get(r).setEnable_volte(mList.get(p).isEnable_volte());
                        } else {
                            sLocalList.add(mList.get(p));
                        }
                    } else {
                        sLocalList.add(mList.get(p));
                    }
                    if (sTempList != null && sTempList.size() > 0) {
                        boolean found = false;
                        int r = -1;
                        for (int c = 0; c < sTempList.size(); c++) {
                            if (TextUtils.equals(mList.get(p).getUri(), sTempList.get(c).getUri())) {
                                found = true;
                                r = c;
                            }
                        }

                        if (found) {
                            sTempList.get(r).setEnable_hd(mList.get(p).isEnable_hd());
                            sTempList.get(r).setEnable_volte(mList.get(p).isEnable_volte());
                        } else {
                            sTempList.add(mList.get(p));
                        }
                    } else {
                        sTempList.add(mList.get(p));
                    }
                    Log.i(TAG, "onItemClick: sLocalList.size = " + sLocalList.size() + " sTempList.size = " + sTempList.size());
                } else {//控制开关：关闭
                    if (sLocalList != null && sLocalList.size() > 0) {
                        for (int a = 0; a < sLocalList.size(); a++) {
                            if (TextUtils.equals(mList.get(p).getUri(), sLocalList.get(a).getUri())) {
                                sLocalList.remove(a);
                            }
                        }
                    }
                    if (sTempList != null && sTempList.size() > 0) {
                        for (int b = 0; b < sTempList.size(); b++) {
                            if (TextUtils.equals(mList.get(p).getUri(), sTempList.get(b).getUri())) {
                                sTempList.remove(b);
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sLocalList.size = " + sLocalList.size() + " sTempList.size = " + sTempList.size());
                }
                bt_conference_select.setText(MyApp.getString("View selected") + "(" + (MixUtils.removeDuplicateCase(sLocalList).size() + sCompanyList.size()) + ")");
                bt_contacts_select.setText(MyApp.getString("View selected") + "(" + (MixUtils.removeDuplicateCase(sLocalList).size() + sCompanyList.size()) + ")");
            }

        });
        mAdapter.setOnIvClickListener((mList, position, isCheck) -> {
            Log.e(TAG, "Left: " + mList.size() + "\nposition::" + position + "\nisCheck::" + isCheck);
            if (isCheck) {
                EditContactsDialog.showDialog(mActivity, mList.get(position).getOid(),
                        mList.get(position).getName(), mList.get(position).getUri(),
                        "1920kbps", "sip", FragmentConference.this);
            } else {
                DelContactsDialog.showDialog(mActivity, mList.get(position).getOid(), FragmentConference.this);
            }
        });

        mAdapter.setOnItemFocusListener(new LocalContactsAdapter.onItemFocusListener() {
            @Override
            public void onItemFocus(boolean isFocus) {
                if (isFocus) {
                    bt_mix_edit.requestFocus();
                }
            }
        });
    }

    /**
     * Event-bus subscriber run on the main thread. "success" shows the main content if hidden;
     * "failure" shows the login form prefilled from Prefs with focus on the account field;
     * "normal" refreshes first-level departments. Null or other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmenConferenceCallBack(MessageBean msg) {
        Log.e(TAG, "FragmenConferenceCallBack: " + msg.getMessage());
        if (msg.getMessage() != null) {
            switch (msg.getMessage()) {
                case "success":
                    Log.e(TAG, "SUCCESS:2 ");
                    if (ll_default.getVisibility() == View.GONE) {
                        ll_default.setVisibility(View.VISIBLE);
                        ll_login.setVisibility(View.GONE);
                    }

                    break;
                case "failure":
                    Log.e(TAG, "FAILURE: ");
                    ll_default.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                    String mobile = Prefs.getStr("MOBILE", "");
                    String password = Prefs.getStr("PASSWORD", "");
                    mEtMobile.setText(mobile);
                    mEtPsd.setText(password);
                    mEtMobile.setFocusable(true);
                    mEtMobile.requestFocus();
                    Log.e(TAG, "FragmenConferenceCallBack: ll_login==VISIBLE");
                    break;
                case "normal":
                    Log.e(TAG, "NORMAL:2 ");
                    String enterpriseID = Prefs.getStr("enterprise_id", "");
                    DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseID);
                    break;
            }
        }
    }

    /**
     * Empty hook run at the end of handler message 3, after the login form is shown and filled.
     */
    protected void handler3() {
    }

    /**
     * Opens the review list: clears earlier removal marks and copies each sTempList entry into
     * totalContacts as a new bean, keeping duplicates. Ticked rows are recorded in sTempList2 for
     * bt_selected_cancel, and unticking removes the first sTempList2 entry with that uri. The
     * heading counts sTempList.
     */
    private void initSelectAllAdapter() {
        sTempList2.clear();
        for (int i = 0; i < sTempList.size(); i++) {
            Log.i(TAG, "initSelectAllAdapter --> sTempList.Uri = " + sTempList.get(i).getUri() + " isEnable_hd = " + sTempList.get(i).isEnable_hd() + " isEnable_volte = " + sTempList.get(i).isEnable_volte());
        }
        if (sTempList != null && sTempList.size() > 0) {
            totalContacts.clear();
            for (int i = 0; i < sTempList.size(); i++) {
                LocalContactBean mContactBean = new LocalContactBean();
                mContactBean.setName(sTempList.get(i).getName());
                mContactBean.setUri(sTempList.get(i).getUri());
                mContactBean.setEnable_hd(sTempList.get(i).isEnable_hd());
                mContactBean.setEnable_volte(sTempList.get(i).isEnable_volte());
                totalContacts.add(mContactBean);
            }
        }
        for (int i = 0; i < totalContacts.size(); i++) {
            Log.i(TAG, "initSelectAllAdapter --> totalContacts.Uri = " + totalContacts.get(i).getUri() + " isEnable_hd = " + totalContacts.get(i).isEnable_hd() + " isEnable_volte = " + totalContacts.get(i).isEnable_volte());
        }
        SelectAllAdapter mSelectAllAdapter = new SelectAllAdapter(this.mActivity, totalContacts);
        ll_recyclerView_select.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ll_recyclerView_select.setAdapter(mSelectAllAdapter);
        mSelectAllAdapter.notifyDataSetChanged();
        mSelectAllAdapter.setOnItemClickListener(new SelectAllAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mList, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick: position = " + p + " Uri = " + mList.get(p).getUri() + " is_Selected = " + is_Selected);

                if (is_Selected) {
                    sTempList2.add(mList.get(p));
                    Log.i(TAG, "Unadd list: add...  Uri = " + mList.get(p).getUri() + " sTempList2.size = " + sTempList2.size());
                } else {
                    if (sTempList2 == null) return;
                    for (int i = 0; i < sTempList2.size(); i++) {
                        if (TextUtils.equals(sTempList2.get(i).getUri(), mList.get(p).getUri())) {
                            Log.i(TAG, "Unadd list: remove... position = " + i + " Uri = " + sTempList2.get(i).getUri());
                            sTempList2.remove(sTempList2.get(i));
                            Log.i(TAG, "Unadd list: After removing... sTempContactsList2.size = " + sTempList2.size());
                            return;
                        }
                    }
                }
            }
        });
        //Focus
        ll_recyclerView_select.requestFocus();
        tv_check.setText(MyApp.getString("Selected participants") + "(" + (sTempList.size()) + ")");
    }


    @Override
    public void onDepartmentChange(JSONObject response) {
        if (response != null) {
            try {
                // The integer code is compared as text, so 200 becomes "200".
                String errorCode = response.getInt("code") + "";
                if (!errorCode.equals("200")) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                    JSONObject data = response.getJSONObject("data");
                    JSONArray json_v = data.getJSONArray("list");
                    if (json_v.length() > 0) {
                        mCompanyDepartmentList = new ArrayList<>();
                        if (ll_recyclerView_company.getVisibility() == View.GONE) {
                            ll_recyclerView_company.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < json_v.length(); i++) {
                            JSONObject json_v_item = json_v.getJSONObject(i);
                            CompanyDepartmentBean mCompanyDepartmentBean = new CompanyDepartmentBean();
                            mCompanyDepartmentBean.setName(json_v_item.getString("name"));
                            mCompanyDepartmentBean.setId(json_v_item.getString("id"));
                            mCompanyDepartmentBean.setEnterpriseId(json_v_item.getString("enterpriseId"));
                            mCompanyDepartmentList.add(mCompanyDepartmentBean);
                        }
                        initDepartmentAdapter(mCompanyDepartmentList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onDepartmentChange: " + response);
        }
    }

    @Override
    public void onSubordinateDepartmentChange(JSONObject response, String enterpriseID, String departmentId) {
        Log.i(TAG, "onSubordinateDepartmentChange:  enterpriseId:" + enterpriseID + "> departmentId:" + departmentId + " initValue>> " + initValue + " response>> " + response);
        if (response != null && (!TextUtils.isEmpty(enterpriseID)) && (!TextUtils.isEmpty(departmentId))) {
            try {
                String errorCode = response.getInt("code") + "";
                if (errorCode.equals("200")) {
                    if (response.has("data")) {
                        JSONArray data = response.getJSONArray("data");
                        if (data.length() > 0) {
                            mCompanyDepartmentLowerList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject mJSONObject = data.getJSONObject(i);
                                CompanyDepartmentLowerBean mCompanyDepartmentLowerBean = new CompanyDepartmentLowerBean();
                                mCompanyDepartmentLowerBean.setName(mJSONObject.getString("name"));
                                mCompanyDepartmentLowerBean.setId(mJSONObject.getString("id"));
                                mCompanyDepartmentLowerBean.setEnterpriseId(mJSONObject.getString("enterpriseId"));
                                mCompanyDepartmentLowerList.add(mCompanyDepartmentLowerBean);
                            }
                            initLowerDepartmentAdapter(mCompanyDepartmentLowerList);
                        }
                    } else {
                        if (rhRequest != null) {
                            rhRequest.getDepartmentUsers(enterpriseID, departmentId, false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(String TAG, Exception errorResponse) {

    }

    @Override
    public void onDepartmentUserChange(JSONObject response, String enterpriseId, String departmentId, boolean isChao) {
        Log.i(TAG, "onDepartmentUserChange: " + response);
        if (response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                String errorCode = response.getInt("code") + "";
                if (errorCode.equals("200")) {
                    JSONArray json_v = data.getJSONArray("list");
                    if (json_v.length() > 0) {
                        mCompanyContactBeanList = new ArrayList<>();
                        int length = json_v.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject1 = null;
                            jsonObject1 = json_v.getJSONObject(i);
                            CompanyContactBean mContactBean = new CompanyContactBean();
                            mContactBean.setName(jsonObject1.getString("name"));
                            mContactBean.setMobile(jsonObject1.getString("mobile"));
                            mContactBean.setDepartmentName(jsonObject1.getString("departmentName"));
                            mCompanyContactBeanList.add(mContactBean);
                        }
                        initEmployeesDepartmentAdapter(mCompanyContactBeanList, ll_recyclerView_company);
                    } else {
                        if (isChao) {
                            if (rhRequest != null) {
                                rhRequest.getSubordinateDepartment(enterpriseId, departmentId);
                            }
                        } else {
                            Log.d(TAG, "onDepartmentUserChange: mCompanyContactBeanList = null");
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

    @Override
    public void onSearchResultChange(JSONObject response, String uri) {
        Log.d(TAG, "Search CorporateContact:" + response);
        if (response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                int errorCode = response.getInt("code");
                if (errorCode != 200) {
                    if (errorCode == 10403) {
                        ToastUtils.ToastError(mActivity, MyApp.getString("Login status is invalid, please login again") + "!");
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    setArrayList();
                    JSONArray json_v = data.getJSONArray("list");
                    if (json_v.length() > 0) {
                        companySearchEmpty = false;
                        needCheckSearh.postValue(true);
                        for (int i = 0; i < json_v.length(); i++) {
                            JSONObject jsonObject1 = json_v.getJSONObject(i);
                            CompanyContactBean mContactBean = new CompanyContactBean();
                            mContactBean.setName(jsonObject1.getString("name"));
                            mContactBean.setMobile(jsonObject1.getString("mobile"));
                            mContactBean.setDepartmentName(jsonObject1.getString("departmentName"));
                            mCompanySearchList.add(mContactBean);
                        }
                        // Example: 4 matches put copies of matches 0 and 1 into
                        // mTempCompanySearchList and show ll_company_more; 2 matches show both and
                        // hide the row.
                        if (mCompanySearchList.size() >= 3) {
                            for (int i = 0; i < mCompanySearchList.size(); i++) {
                                if (i <= 1) {
                                    CompanyContactBean mContactBean = new CompanyContactBean();
                                    mContactBean.setName(mCompanySearchList.get(i).getName());
                                    mContactBean.setMobile(mCompanySearchList.get(i).getMobile());
                                    mContactBean.setDepartmentName(mCompanySearchList.get(i).getDepartmentName());
                                    mTempCompanySearchList.add(mContactBean);
                                }
                            }
                            ll_company_more.setVisibility(View.VISIBLE);
                        } else {
                            ll_company_more.setVisibility(View.GONE);
                            mTempCompanySearchList = mCompanySearchList;
                        }
                        setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);

                        initEmployeesDepartmentAdapter(mTempCompanySearchList, rv_company_search);
                    } else {
                        companySearchEmpty = true;
                        needCheckSearh.postValue(true);
                        ll_company_more.setVisibility(View.GONE);
                        if (PhoneFormatCheckUtils.isCellPhone(uri) || PhoneFormatCheckUtils.isFixedPhone(uri)) {
                            setSearchStatus(View.GONE, View.GONE, View.VISIBLE);
                            CompanyContactBean mContactBean = new CompanyContactBean();
                            mContactBean.setName(uri);
                            mContactBean.setMobile(uri);
                            mCompanySearchList.add(mContactBean);
                            initEmployeesDepartmentAdapter(mCompanySearchList, rv_company_search);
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
     * Sets, in order, the visibility of the company title row, the no-results label and the
     * company result list.
     */
    private void setSearchStatus(int ll, int tv, int rv) {
        ll_title_company.setVisibility(ll);
        tv_nothing.setVisibility(tv);
        rv_company_search.setVisibility(rv);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        MixUtils.eventUnRegister(this);
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
    }

    /**
     * Asks before clearing every pick: Sure dismisses the dialog and runs cancelAll, while Cancel
     * only dismisses it. BACK is consumed on both key-down and key-up, so only the buttons close
     * the dialog.
     */
    private void CancelAllDialog() {
        appCompatDialog = new AppCompatDialog(getContext(), R.style.background_transparent);
        View vDialog = LayoutInflater.from(getContext()).inflate(R.layout.cancel_all_dialog, null);
        // 设置为无标题
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(vDialog);
        appCompatDialog.show();
        yesBtn = vDialog.findViewById(R.id.btn_confirm);
        noBtn = vDialog.findViewById(R.id.btn_cancel);
        TextView tv_titles = vDialog.findViewById(R.id.tv_titles);
        TextView tv_content = vDialog.findViewById(R.id.tv_content);
        tv_titles.setText(MyApp.getString("Cancel all"));
        tv_content.setText(getString(R.string.tv_content_cancel));
        yesBtn.setText(MyApp.getString("Sure"));
        noBtn.setText(MyApp.getString("Cancel"));
        //设置点击监听事件
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Sure");
                appCompatDialog.dismiss();
                cancelAll();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Cancel");
                appCompatDialog.dismiss();
            }
        });
        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        appCompatDialog.show();
    }

    /**
     * Has an empty body; the bt_add_contacts click calls it with false before showing the add
     * dialog.
     */
    private void setWindowStatus(boolean status) {
    }
}
