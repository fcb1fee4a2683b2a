/*
 * Drives a remote-control contacts screen with four parts: a login form for the conference control
 * account, a corporate directory browsed through a row of thirteen breadcrumb buttons, a local
 * address book loaded with Volley, and a combined search over both directories. Data comes in from
 * several sources: account and department LiveData, RhRequest callbacks, Volley responses and a
 * broadcast receiver. Most UI state changes go through a Handler keyed by message numbers 1 to 7.
 * Participant choices live in public static lists: the current selection, the items unchecked
 * during a search (the ...2 lists), and the lists behind the "view selected" panel. Every adapter
 * rebuild copies selection flags back from these lists by uri or mobile, so the lists have to be
 * kept in step whenever a row is checked, unchecked or removed. initView must run before initData,
 * because its listeners and requests use the views that initView finds.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import cn.com.garvozo.gui.bean.MeetingDevicesBean;
import cn.com.garvozo.gui.bean.MeetingInfoBean;
import cn.com.garvozo.gui.bean.OnLineMeetingDevicesBean;
import cn.com.garvozo.gui.fragment.control.ContactInterface;
import cn.com.garvozo.gui.fragment.control.RhInterface;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.state.CommonState;
import cn.com.garvozo.gui.state.DepartmentProvider;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PhoneFormatCheckUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.AddContactsDialog;
import cn.com.garvozo.gui.view.CommonDialog;
import cn.com.garvozo.gui.view.DelContactsDialog;
import cn.com.garvozo.gui.view.EditContactsDialog;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.SendMeetingDialog;
import cn.com.garvozo.gui.view.ZNEditText;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for focus, clicks, keys, text changes and ViewPager paging. It
 * also implements ContactInterface and RhInterface, so RhRequest can report login state,
 * department trees, department users and corporate search results back to it. Several of these
 * callbacks update the same static selection lists, so a change in one path usually needs a
 * matching change in the others.
 */
public class FragmentContacts extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher,
        ContactInterface, RhInterface, ViewPager.OnPageChangeListener, View.OnKeyListener {

    private ZNTextView znt_acc;
    private TextView tv_Corporate_Directory;
    private TextView tv_more_results;
    private TextView tv_more_results2;
    private TextView tv_local_address;
    private RecyclerView ll_recyclerView_local;
    private TextView tv_local_contacts11;
    private TextView tv_company_contacts;
    private TextView tv_local_contacts;
    private ZNTextView znt_attention_login;
    private ZNTextView tv_log_con;
    private ZNTextView znt_Portal_Password;
    private EditText mEtMobile, mEtPsd;
    private Button mBtnConfirm;
    private Button bt_mix_edit;
    private Button bt_add_contacts;
    private LinearLayout ll_login;
    private LinearLayout ll_company_contacts;
    private LinearLayout ll_local_contacts;
    private RecyclerView ll_recyclerView_select;
    private LinearLayout ll_contacts_right;
    private LinearLayout ll_search;
    private LinearLayout ll_contacts_left;
    private LinearLayout ll_default_contacts_page;
    private LinearLayout ll_title_company;
    private RecyclerView rv_contacts_search;
    private RecyclerView rv_local_search;
    private LinearLayout ll_check;
    private LinearLayout ll_default;
    private LinearLayout fragment_local;
    private RecyclerView ll_recyclerView_company;
    private TextView tv_check;
    private LinearLayout fragment_company;
    private ScaleLayout bt_cancel_all, bt_select;
    private ScaleLayout bt_selected_cancel;
    private ScaleLayout bt_check_selected_cancel;
    private ScaleLayout bt_send_meeting;

    /**
     * 本地通讯录
     */
    private List<LocalContactBean> mList;
    /**
     * 选中的本地通讯录
     */
    public static List<LocalContactBean> sLocalContactsList = new ArrayList<>();
    /**
     * Local contacts that were unchecked inside a local search result. When the search box is
     * emptied, afterTextChanged copies their flags onto mList. initLocalAdapter drops an entry
     * again when the same uri is checked in a later search. afterTextChanged empties this list
     * only when mAdapter exists.
     */
    public static List<LocalContactBean> sLocalContactsList2 = new ArrayList<>();
    /**
     * 企业通讯录（一级）
     */
    private List<CompanyDepartmentBean> mCompanyDepartmentList;
    /**
     * 企业通讯录（二级）
     */
    private List<CompanyDepartmentLowerBean> mCompanyDepartmentLowerList;
    /**
     * 企业联系人
     */
    private List<CompanyContactBean> mCompanyContactBeanList;
    /**
     * 选中的企业通讯录
     */
    public static List<CompanyContactBean> sCompanyContactsList = new ArrayList<>();
    /**
     * Company contacts unchecked inside a search result, whose flags are written onto the
     * department rows when the search text is cleared.
     */
    public static List<CompanyContactBean> sCompanyContactsList2 = new ArrayList<>();
    /**
     * 临时存放选中的通讯录
     */
    public static List<LocalContactBean> sTempContactsList = new ArrayList<>();
    /**
     * Rows the user marked in the selected-participants panel; clicks in SelectAllAdapter add and
     * remove entries here by uri. Pressing bt_selected_cancel removes these rows from the
     * selection through initList. Both initSelectAllAdapter and notifyListChanged start by
     * emptying this list.
     */
    public static List<LocalContactBean> sTempContactsList2 = new ArrayList<>();
    private Activity mActivity;
    /**
     * Login state as this screen sees it: handler message 4 sets it true and message 3 sets it
     * false. While it is false, afterTextChanged ignores text, the tab focus handlers show the
     * login form instead of a panel, and key presses in the search box raise a toast.
     */
    private boolean TokenValid;
    private EmployeesDepartmentAdapter employeesDepartmentAdapter;
    /**
     * One-shot flag set by the company "see more" row. initEmployeesDepartmentAdapter acts on it
     * once, moving focus into the expanded list and maybe resizing it, then resets it to false.
     */
    private boolean clickCompanyMore;
    private TextView tvCompanyNothing;
    private TextView tvLocalNothing;
    /**
     * Handled in initLocalAdapter: while it is true, the local search list takes focus and is put
     * into more mode, and then the flag is cleared.
     */
    private boolean clickLocalMore;
    private ZNEditText et_search;
    private RhRequest rhRequest;

    /**
     * Labels for the edit toggle. onClick compares the current text of bt_mix_edit with EXIT_EDIT
     * and EDIT to decide which mode to enter. The button label therefore holds the mode and has to
     * stay one of these two strings.
     */
    public static final String ADD_CONTACT = MyApp.getString("Add contact");
    public static final String EXIT_EDIT = MyApp.getString("Quit editing");
    public static final String EDIT = MyApp.getString("edit");

    /**
     * Edit mode of the main local list, passed to mAdapter.clickListener on each rebuild or
     * refresh. Pressing add contact sets it. refreshPriorityUI and an empty address book clear it.
     */
    private boolean isClickEdit = false;
    /**
     * Set true when the company tab gains focus. Handler message 2, posted one second after the
     * local tab gains focus, clears it. onKey lets D-pad right on the local tab jump to the
     * conference page only while this is false. So a right press within that second after moving
     * over from the company tab is not taken as a page jump.
     */
    private boolean currentFocus = false;
    /**
     * Stays true until handler message 1 fires two seconds after the fragment becomes visible, and
     * goes back to true when the fragment is hidden. While it is true, onKey skips the D-pad right
     * and down handling of the search box.
     */
    private boolean viewPosition = true;
    /**
     * Limit checked in onTextChanged. It matches the LengthFilter(15) that onTokenState puts on
     * the search box after login.
     */
    private int maxLen = 15;
    /**
     * Depth of the deepest breadcrumb shown: 0 is the root button bt_1, and 1 to 12 are the
     * department buttons. It also forms the Prefs key INDEX + initValue under which the department
     * id for that depth is stored, so a breadcrumb click can reload that department.
     */
    private int initValue = 0;
    /**
     * Call rate label and call protocol. They are filled from GET_CALLCHOOSE on resume and from
     * CallOptions broadcasts. Callout turns Speed into a number with MixUtils.initRate and puts
     * Pro and a colon in front of the uri.
     */
    private String Speed = "";
    private String Pro = "";
    private AppCompatDialog appCompatDialog;
    private CommonDialog commonDialog;
    /**
     * Pending call for the shared commonDialog. Its click listener is created once and reads these
     * fields rather than method arguments, so they are set before each show.
     */
    private String dialogUrl;
    private int dialogSpeed;

    /**
     * Breadcrumb buttons bt_1 to bt_13, in that order. Index i shows the department opened at
     * depth i, matching initValue. The order of the adds in initView defines this mapping.
     */
    List<Button> mScaleList = new ArrayList<>();
    private LinearLayout ll_local;
    /**
     * Layout parameters of the company search list, kept so its height can be changed. The height
     * is set to 180 px when the search box is cleared, and to WRAP_CONTENT (-2) when the company
     * "more" list is expanded with no local preview.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout ll_company_more;
    /**
     * mAdapter drives the full local address book and follows edit mode. localContactsAdapter
     * drives the local search list and is always built with edit mode off.
     */
    private LocalContactsAdapter mAdapter;
    private LocalContactsAdapter localContactsAdapter;
    private LinearLayout ll_local_more;
    /**
     * Passed to employeesDepartmentAdapter.clickListener. It is set true only when the company
     * list is expanded and there are no local preview rows. Clearing the search box sets it back
     * to false.
     */
    private boolean localFocusStatus;
    private CompanyContactsAdapter mCompanyAdapter;
    private MainActivity mainActivity;
    /**
     * 企业搜索
     */
    private List<CompanyContactBean> mCompanySearchList;
    /**
     * 本地搜索
     */
    private List<LocalContactBean> mLocalSearchList;
    /**
     * Preview lists shown before "see more". mTempLocalSearchList always holds copies of at most
     * the first two hits. mTempCompanySearchList holds copies of two hits when there are three or
     * more, and is the full list object itself otherwise.
     */
    private List<CompanyContactBean> mTempCompanySearchList;
    private List<LocalContactBean> mTempLocalSearchList;

    /**
     * Radio buttons on the unknown-number row that choose HD or VoLTE for the typed number. The
     * choice is carried by their selected state, not their checked state.
     */
    private RadioButton iv_add_unknown_num_check;
    private RadioButton iv_add_unknown_num_vhd;
    private LinearLayout ll_not_find;
    private TextView tv_unknown_number;
    private TextView number_rule_tips;

    // 总共选中人数
    private int contactsSize;
    // 检索可拨打状态
    private boolean localSearchEmpty = false;
    /**
     * Set by onSearchResultChange. Together with localSearchEmpty, it decides in the
     * needCheckSearh observer whether the typed text is offered as an unknown number.
     */
    private boolean companySearchEmpty = false;
    /**
     * Both search result handlers post true here. postValue hands the value to the main thread,
     * where the observer in initListener reads localSearchEmpty and companySearchEmpty as they
     * stand. It therefore re-evaluates after each of the two independent results arrives.
     */
    private final MutableLiveData<Boolean> needCheckSearh = new MutableLiveData<>();
    // 输入框编辑状态
    private boolean isEditStatus;
    /**
     * Length of the search text after the last change. The cursor listener on ZNEditText compares
     * it with the selection to set isEditStatus.
     */
    private int textLength;
    /**
     * Combined list shown in the selected panel, after MixUtils.removeDuplicateCase.
     * initSelectAllAdapter creates it, and initList and notifyListChanged rely on that having
     * happened. In the paths shown, sTempContactsList2 is filled only by the panel listener that
     * initSelectAllAdapter installs, so initList cannot run before this list exists.
     */
    private List<LocalContactBean> totalContacts;
    private Button yesBtn;
    private Button noBtn;
    /**
     * Active calls from the last GET_CALLLIST response. Callout runs only when this list is empty.
     */
    private List<Object> objList;
    private int totalSize;

    /**
     * Both observers are bound to this fragment as lifecycle owner, so LiveData delivers to them
     * only while it is started, by which point initView has filled mScaleList. Each account change
     * goes to onTokenState, the same method RhRequest reports token state to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().observeAccount(this, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                onTokenState(accountInfo.isLogin());
            }
        });
        // A new first-level department list is drawn only while breadcrumb 1 is hidden, that is,
        // while the user is at the root. If a sub-department is open, the update is ignored so the
        // list on screen is not replaced. Pressing bt_1 hides the breadcrumbs first and then asks
        // DepartmentProvider to refresh, so its result is drawn here.
        DepartmentProvider.getInstance().observe(this, new Observer<List<CompanyDepartmentBean>>() {
            @Override
            public void onChanged(List<CompanyDepartmentBean> departmentBeans) {
                View focusView = mScaleList.get(1);
                if (focusView.getVisibility() != View.VISIBLE) {
                    Log.d(TAG, "refresh first level department");
                    initDepartmentAdapter(departmentBeans);
                } else {
                    Log.d(TAG, "current show low level, ignore");
                }
            }
        });
    }

    /**
     * Keeps the activity for later use. registerReceiver in initView and the adapters, dialogs and
     * page jumps all read mActivity, and it is set here before the view is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: ");
    }

    /**
     * Inflates the layout, sets each label from MyApp.getString and stores the views that initData
     * and the listeners use later. It ends by registering the broadcast receiver and the MixUtils
     * events, which onDestroy undoes.
     */
    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_address_book, null);

        tv_log_con = (ZNTextView) $(view, R.id.tv_log_con);
        tv_log_con.setText(MyApp.getString("Please log in to the conference control account first"));

        znt_acc = (ZNTextView) $(view, R.id.znt_acc);
        znt_acc.setText(MyApp.getString("Account"));

        znt_Portal_Password = (ZNTextView) $(view, R.id.znt_Portal_Password);
        znt_Portal_Password.setText(MyApp.getString("Password"));

        znt_attention_login = (ZNTextView) view.findViewById(R.id.znt_attention_login);
        znt_attention_login.setText(MyApp.getString("If you forget your password")
                + ", "
                + MyApp.getString("Please go to China Mobile Cloud Video official portal login page to reset your password")
                + "\nportal.example");

        tv_Corporate_Directory = (TextView) $(view, R.id.tv_Corporate_Directory);
        tv_Corporate_Directory.setText(MyApp.getString("Corporate Directory"));
        tv_more_results = (TextView) $(view, R.id.tv_more_results);
        tv_more_results.setText(MyApp.getString("See more results"));
        tv_more_results2 = (TextView) $(view, R.id.tv_more_results2);
        tv_more_results2.setText(MyApp.getString("See more results"));

        tv_local_address = (TextView) $(view, R.id.tv_local_address);
        tv_local_address.setText(MyApp.getString("Local address book"));
        tv_local_contacts11 = (TextView) $(view, R.id.tv_local_contacts11);
        tv_local_contacts11.setText(MyApp.getString("Local address book"));
        ll_recyclerView_local = (RecyclerView) $(view, R.id.ll_recyclerView_local);
        bt_mix_edit = (Button) $(view, R.id.bt_mix_edit);
        bt_add_contacts = (Button) $(view, R.id.bt_add_contacts);
        bt_add_contacts.setText(MyApp.getString("Add contact"));

        ll_login = (LinearLayout) $(view, R.id.ll_login);
        mBtnConfirm = (Button) $(view, R.id.bt_confirm);
        mBtnConfirm.setText(MyApp.getString("Login"));
        mEtMobile = (EditText) $(view, R.id.edit_text_account);
        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
        mEtPsd = (EditText) $(view, R.id.edit_text_password);
        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
        ll_recyclerView_company = (RecyclerView) $(view, R.id.ll_recyclerView_company);

        // Breadcrumb buttons are added in depth order. Only the first gets a fixed label; the
        // others are labelled with department names when a department is opened.
        mScaleList.add((Button) $(view, R.id.bt_1));
        mScaleList.get(0).setText(MyApp.getString("Corporate Directory"));
        mScaleList.add((Button) $(view, R.id.bt_2));
        mScaleList.add((Button) $(view, R.id.bt_3));
        mScaleList.add((Button) $(view, R.id.bt_4));
        mScaleList.add((Button) $(view, R.id.bt_5));
        mScaleList.add((Button) $(view, R.id.bt_6));
        mScaleList.add((Button) $(view, R.id.bt_7));
        mScaleList.add((Button) $(view, R.id.bt_8));
        mScaleList.add((Button) $(view, R.id.bt_9));
        mScaleList.add((Button) $(view, R.id.bt_10));
        mScaleList.add((Button) $(view, R.id.bt_11));
        mScaleList.add((Button) $(view, R.id.bt_12));
        mScaleList.add((Button) $(view, R.id.bt_13));

        ll_recyclerView_select = (RecyclerView) $(view, R.id.ll_recyclerView_select);
        ll_contacts_right = (LinearLayout) $(view, R.id.ll_contacts_right);
        ll_search = (LinearLayout) $(view, R.id.ll_search);
        // 左侧布局
        ll_contacts_left = (LinearLayout) $(view, R.id.ll_contacts_left);
        ll_default_contacts_page = (LinearLayout) $(view, R.id.ll_default_contacts_page);
        ll_title_company = (LinearLayout) view.findViewById(R.id.ll_title_company);
        rv_contacts_search = (RecyclerView) $(view, R.id.rv_company_search);
        rv_local_search = (RecyclerView) $(view, R.id.rv_local_search);
        ll_default = (LinearLayout) $(view, R.id.ll_default);
        ll_local = (LinearLayout) $(view, R.id.ll_local);
        tvCompanyNothing = (TextView) view.findViewById(R.id.tv_company_nothing);
        tvCompanyNothing.setText(MyApp.getString("No search results"));
        tvLocalNothing = (TextView) view.findViewById(R.id.tv_local_nothing);
        tvLocalNothing.setText(MyApp.getString("No search results"));
        ll_check = (LinearLayout) $(view, R.id.ll_check);
        tv_check = (TextView) $(view, R.id.tv_check);
        tv_check.setText(MyApp.getString("Selected participants") + "(" + 0 + ")");
        et_search = (ZNEditText) $(view, R.id.et_search);
        et_search.setHint(MyApp.getString("Please enter the number/initials/department"));
        fragment_local = (LinearLayout) $(view, R.id.fragment_local);
        fragment_company = (LinearLayout) $(view, R.id.fragment_company);
        bt_send_meeting = (ScaleLayout) $(view, R.id.bt_send_meeting);
        bt_send_meeting.setText(MyApp.getString("Initiate a meeting"));
        bt_cancel_all = (ScaleLayout) $(view, R.id.bt_cancel_all);
        bt_cancel_all.setText(MyApp.getString("Cancel all"));
        bt_select = (ScaleLayout) $(view, R.id.bt_select);
        bt_select.setText(MyApp.getString("View selected") + "(" + 0 + ")");
        bt_selected_cancel = (ScaleLayout) $(view, R.id.bt_selected_cancel);
        bt_selected_cancel.setText(MyApp.getString("Cancel add"));
        bt_check_selected_cancel = (ScaleLayout) $(view, R.id.bt_check_selected_cancel);
        bt_check_selected_cancel.setText(MyApp.getString("Cancel all"));
        ll_company_contacts = (LinearLayout) $(view, R.id.ll_company_contacts);
        ll_local_contacts = (LinearLayout) $(view, R.id.ll_local_contacts);
        tv_company_contacts = (TextView) $(view, R.id.tv_company_contacts);
        tv_company_contacts.setText(MyApp.getString("Corporate Directory"));
        tv_local_contacts = (TextView) $(view, R.id.tv_local_contacts);
        tv_local_contacts.setText(MyApp.getString("Local address book"));
        ll_company_more = (LinearLayout) $(view, R.id.ll_company_more);
        ll_local_more = (LinearLayout) $(view, R.id.ll_local_more);

        // The cast assumes the company search list sits in a LinearLayout. afterTextChanged and
        // initEmployeesDepartmentAdapter change this same object and apply it again.
        layoutParams = (LinearLayout.LayoutParams) rv_contacts_search.getLayoutParams();

        ll_not_find = (LinearLayout) $(view, R.id.ll_not_find);
        tv_unknown_number = (TextView) $(view, R.id.tv_unknown_number);
        iv_add_unknown_num_check = (RadioButton) $(view, R.id.iv_add_unknown_num_check);
        iv_add_unknown_num_vhd = (RadioButton) $(view, R.id.iv_add_unknown_num_vhd);
        number_rule_tips = (TextView) $(view, R.id.number_rule_tips);
        registerReceiver();
        MixUtils.eventRegister(mActivity);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: ");
    }

    /**
     * Runs after initView. It wires the listeners and creates the RhRequest once, with this
     * fragment as both token and department listener. It then loads the full local address book
     * with an empty search string.
     */
    @Override
    public void initData() {
        initListener();
        if (rhRequest == null) {
            rhRequest = new RhRequest(mActivity);
            rhRequest.setOnTokenStateListener(this);
            rhRequest.setOnDepartmentChangeListener(this);
        }
        getRequestInfo("", true);

        // These observers are registered with no lifecycle owner and are not removed in this
        // class. They keep filling the login fields with the last logged-out account and portal
        // values; null or empty values leave the fields as they are.
        AccountManager.getInstance().observeLoginOutUserForever((new Observer<String>() {
            @Override
            public void onChanged(String value) {
                Log.i(TAG, "onChanged: User = " + value);
                if (value != null && !value.isEmpty()) {
                    mEtMobile.setText(value);
                }
            }
        }));

        AccountManager.getInstance().observeLoginOutPortalForever((new Observer<String>() {
            @Override
            public void onChanged(String value) {
                Log.i(TAG, "onChanged: Portal = " + value);
                if (value != null && !value.isEmpty()) {
                    mEtPsd.setText(value);
                }
            }
        }));
    }

    /**
     * Key and focus listeners go to the tabs, buttons and text fields. Click listeners go to the
     * buttons and rows, including bt_selected_cancel, which gets no key or focus handling. All 13
     * breadcrumbs share onClick, which tells them apart by view id.
     */
    private void initListener() {
        setAllListener(bt_add_contacts, bt_mix_edit, ll_company_contacts, ll_local_contacts,
                bt_send_meeting, bt_cancel_all, bt_select, ll_company_more, ll_local_more, mBtnConfirm, bt_check_selected_cancel,
                et_search, mEtMobile, mEtPsd);
        setOnClickListener(bt_add_contacts, bt_mix_edit, ll_company_contacts, ll_local_contacts,
                bt_send_meeting, bt_cancel_all, bt_select, ll_company_more, ll_local_more, mBtnConfirm, bt_selected_cancel, bt_check_selected_cancel);

        et_search.addTextChangedListener(this);

        for (int i = 0; i < mScaleList.size(); i++) {
            mScaleList.get(i).setOnClickListener(this);
        }

        // isEditStatus is true only when the cursor is collapsed at the end of the text. For the
        // text "123", a cursor at 3 gives true and a cursor at 1 gives false. onKey uses it so
        // that D-pad right at the end of the text leaves for the conference page.
        et_search.setOnChangeListener(new ZNEditText.OnChangedListener() {
            @Override
            public void getCurrentPosition(int selStart, int selEnd) {
                if (textLength == selEnd && textLength == selStart) {
                    isEditStatus = true;
                } else {
                    isEditStatus = false;
                }
            }
        });

        // The unknown-number row is offered only when neither search found anything. If either
        // search found something, both radio buttons are cleared and both the row and the number
        // rule hint are hidden.
        needCheckSearh.observe(this, needCheck -> {
            if (needCheck) {
                if (localSearchEmpty && companySearchEmpty) {
                    String et_number = et_search.getText().toString();
                    // Text of 10 to 16 characters that MixUtils.isOnlyNum accepts becomes an
                    // unknown number. For example, 12 digits pass and the row shows them. 9 digits
                    // fail and the number rule hint is shown instead.
                    if (et_number.length() > 9 && et_number.length() < 17 && MixUtils.isOnlyNum(et_number)) {
                        iv_add_unknown_num_check.setSelected(false);
                        iv_add_unknown_num_vhd.setSelected(false);
                        // If the typed number is already in the selection, its HD and VoLTE flags
                        // are shown on the radio buttons, so typing the number again shows the
                        // earlier choice.
                        if (!sLocalContactsList.isEmpty()) {
                            for (LocalContactBean bean : sLocalContactsList) {
                                if (bean.getUri().equals(et_number)) {
                                    if (bean.isEnable_hd()) {
                                        iv_add_unknown_num_check.setSelected(true);
                                    }
                                    if (bean.isEnable_volte()) {
                                        iv_add_unknown_num_vhd.setSelected(true);
                                    }
                                }
                            }
                        }
                        ll_not_find.setVisibility(View.VISIBLE);
                        tv_unknown_number.setText(et_number);
                        number_rule_tips.setVisibility(View.GONE);
                    } else {
                        iv_add_unknown_num_check.setSelected(false);
                        iv_add_unknown_num_vhd.setSelected(false);
                        ll_not_find.setVisibility(View.GONE);
                        number_rule_tips.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_add_unknown_num_check.setSelected(false);
                    iv_add_unknown_num_vhd.setSelected(false);
                    ll_not_find.setVisibility(View.GONE);
                    number_rule_tips.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the HD choice for the typed number. HD and VoLTE exclude each other, so
        // selecting one clears the other. Selecting either updates an existing entry with that uri
        // or adds a new LocalContactBean whose name and uri are both the typed text. Deselecting
        // removes every entry with that uri.
        iv_add_unknown_num_check.setOnClickListener((view) -> {
            iv_add_unknown_num_check.setSelected(!iv_add_unknown_num_check.isSelected());
            if (iv_add_unknown_num_check.isSelected()) {
                iv_add_unknown_num_vhd.setSelected(false);
                if (!sLocalContactsList.isEmpty()) {
                    for (LocalContactBean bean : sLocalContactsList) {
                        if (bean.getUri().equals(et_search.getText().toString())) {
                            bean.setEnable_hd(true);
                            bean.setEnable_volte(false);
                            // Returning here after updating an existing entry skips the panel and
                            // counter refresh below. The selection size has not changed, so the
                            // counter is still right.
                            return;
                        }
                    }
                }

                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(et_search.getText().toString());
                localContactBean.setUri(et_search.getText().toString());
                localContactBean.setEnable_volte(false);
                localContactBean.setEnable_hd(true);
                sLocalContactsList.add(localContactBean);
            } else {
                if (!sLocalContactsList.isEmpty()) {
                    // Removing through the iterator lets every entry with this uri be dropped
                    // during the loop without a ConcurrentModificationException.
                    Iterator<LocalContactBean> iterator = sLocalContactsList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getUri().equals(et_search.getText().toString())) {
                            iterator.remove();
                        }
                    }
                }
            }

            // Message 5 shows the right-hand panel and narrows the left one; message 6 hides it.
            // The counter adds the local entries to the company entries left after
            // MixUtils.removeCompanyDuplicateCase.
            if ((sCompanyContactsList.size() + sLocalContactsList.size()) > 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(6);
            }
            bt_select.setText(MyApp.getString("View selected") + "(" +
                    (sLocalContactsList.size() + MixUtils.removeCompanyDuplicateCase(sCompanyContactsList).size()) + ")");
        });

        // Works like the HD handler above with the two flags swapped. Selecting VoLTE clears HD on
        // the other radio button and on the stored entry.
        iv_add_unknown_num_vhd.setOnClickListener((view) -> {
            iv_add_unknown_num_vhd.setSelected(!iv_add_unknown_num_vhd.isSelected());
            if (iv_add_unknown_num_vhd.isSelected()) {
                iv_add_unknown_num_check.setSelected(false);
                if (!sLocalContactsList.isEmpty()) {
                    for (LocalContactBean bean : sLocalContactsList) {
                        if (bean.getUri().equals(et_search.getText().toString())) {
                            bean.setEnable_hd(false);
                            bean.setEnable_volte(true);
                            return;
                        }
                    }
                }

                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(et_search.getText().toString());
                localContactBean.setUri(et_search.getText().toString());
                localContactBean.setEnable_volte(true);
                localContactBean.setEnable_hd(false);
                sLocalContactsList.add(localContactBean);
            } else {
                if (!sLocalContactsList.isEmpty()) {
                    Iterator<LocalContactBean> iterator = sLocalContactsList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getUri().equals(et_search.getText().toString())) {
                            iterator.remove();
                        }
                    }
                }
            }

            if ((sCompanyContactsList.size() + sLocalContactsList.size()) > 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(6);
            }
            bt_select.setText(MyApp.getString("View selected") + "(" +
                    (sLocalContactsList.size() + MixUtils.removeCompanyDuplicateCase(sCompanyContactsList).size()) + ")");
        });

        // Highlights the unknown-number row while either radio button has focus, and removes the
        // background when focus leaves.
        iv_add_unknown_num_check.setOnFocusChangeListener((view, hasVieFocus) -> {
            if (hasVieFocus) {
                ll_not_find.setBackgroundResource(R.color.color_204881f3);
            } else {
                ll_not_find.setBackgroundDrawable(null);
            }
        });

        iv_add_unknown_num_vhd.setOnFocusChangeListener((view, hasVieFocus) -> {
            if (hasVieFocus) {
                ll_not_find.setBackgroundResource(R.color.color_204881f3);
            } else {
                ll_not_find.setBackgroundDrawable(null);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    /**
     * Call options are fetched again on every resume, so Speed and Pro follow settings changed
     * elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        getChooseRequest();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
    }

    /**
     * Undoes the receiver and MixUtils registrations made in initView. The receiver is
     * unregistered only when mActivity is set, the same check registerReceiver makes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MixUtils.eventUnRegister(mActivity);
        if (mActivity != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
    }

    /**
     * Hints are cleared while a field has focus. On blur they come back only if the field is still
     * empty.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edit_text_account:
                if (hasFocus) {
                    mEtMobile.setHint("");
                } else {
                    if (mEtMobile.getText().toString().equals("")) {
                        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
                    }
                }
                break;
            case R.id.edit_text_password:
                if (hasFocus) {
                    //密码输入框取消提示文字
                    mEtPsd.setHint("");
                } else {
                    if (mEtPsd.getText().toString().equals("")) {
                        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
                    }
                }
                break;
            case R.id.et_search:
                if (hasFocus) {
                    et_search.setHint("");
                    // While the search box has focus, the edit button, the local tab and the add
                    // button are made unfocusable, so D-pad moves out of the box skip them. Blur
                    // makes them focusable again.
                    bt_mix_edit.setFocusable(false);
                    ll_local_contacts.setFocusable(false);
                    bt_add_contacts.setFocusable(false);
                } else {
                    if (et_search.getText().toString().equals("")) {
                        et_search.setHint(MyApp.getString("Please enter the number/initials/department"));
                    }
                    bt_mix_edit.setFocusable(true);
                    ll_local_contacts.setFocusable(true);
                    bt_add_contacts.setFocusable(true);
                }
                break;
            // The panel switch runs whether the tab gains or loses focus. With a valid token the
            // company panel is shown; otherwise the login form is shown. Only the colours depend
            // on hasFocus.
            case R.id.ll_company_contacts:
                if (TokenValid) {
                    ll_login.setVisibility(View.GONE);
                    fragment_company.setVisibility(View.VISIBLE);
                    fragment_local.setVisibility(View.GONE);
                } else {
                    fragment_company.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                }
                if (hasFocus) {
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));// 文本选中 白色
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                    currentFocus = true;
                } else {
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_shape));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.btn_call));
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.ll_local_contacts:
                if (TokenValid) {
                    ll_login.setVisibility(View.GONE);
                    fragment_local.setVisibility(View.VISIBLE);
                    fragment_company.setVisibility(View.GONE);
                } else {
                    ll_login.setVisibility(View.VISIBLE);
                    fragment_local.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.white));
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));
                    // Clears currentFocus one second later. A D-pad right arriving within that
                    // second is not taken as a jump to the conference page.
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    ll_local_contacts.setBackgroundDrawable(getResources().getDrawable(R.drawable.option_menu_over_bg_copy));
                    tv_local_contacts.setTextColor(getResources().getColor(R.color.btn_call));
                    ll_company_contacts.setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
                    tv_company_contacts.setTextColor(getResources().getColor(R.color.white));
                }
                break;

        }
    }

    /**
     * Returning true consumes the key and stops the default focus move. Returning false lets the
     * system move focus, often to a next-focus id set just before.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        Log.d(TAG, "onKey: keyCode:" + keyCode);

        switch (view.getId()) {
            case R.id.ll_local_contacts:
                // There is no action check here, so either the down or the up event of D-pad right
                // can trigger the jump to page 2.
                if (!currentFocus && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// 直接向右跳转到会议页面
                    skipPage(2);
                    return true;
                }
                break;
            case R.id.bt_add_contacts:
                // D-pad down from the add button is swallowed while the address book is empty, so
                // focus cannot drop into an empty list. Otherwise the next focus below is set to
                // the local list. D-pad left goes to page 0 only when the edit button is hidden.
                if (bt_add_contacts.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mList == null || mList.size() <= 0) {
                        return true;
                    }
                    bt_add_contacts.setNextFocusDownId(R.id.ll_recyclerView_local);
                } else if (bt_add_contacts.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (bt_mix_edit.getVisibility() == View.GONE) {
                        skipPage(0);
                    }
                }
                break;
            case R.id.bt_mix_edit:
                // D-pad left from the edit button goes to page 0. D-pad down follows the same
                // empty-list rule as the add button.
                if (bt_mix_edit.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    skipPage(0);
                } else if (bt_mix_edit.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mList == null || mList.size() <= 0) {
                        return true;
                    }
                    bt_mix_edit.setNextFocusDownId(R.id.ll_recyclerView_local);
                }
                break;
            case R.id.bt_select:
                // D-pad down on the view-selected button is swallowed, so focus stays on it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                break;
            case R.id.bt_confirm:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // D-pad right from the login button switches to fragment 2 only when the host
                    // is a MainActivity.
                    if (mActivity != null && mActivity instanceof MainActivity) {
                        ((MainActivity) mActivity).showFragment(2);
                        return true;
                    }
                }
                break;
            case R.id.edit_text_account:
                // Star and pound are swallowed in the account field, on both key down and key up,
                // so they never reach the text.
                if (keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_POUND) {
                    return true;
                }
                break;
            case R.id.ll_company_more:
                Log.d(TAG, "onKey: ll_company_more");
                if (ll_company_more.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ll_company_more.setNextFocusRightId(R.id.et_search);
                }
                break;
            case R.id.ll_local_more:
                Log.d(TAG, "onKey: ll_local_more");
                if (ll_local_more.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                } else if (ll_local_more.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ll_local_more.setNextFocusRightId(R.id.et_search);
                }
                break;
            case R.id.et_search:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        // D-pad handling starts only once viewPosition is false. Right goes to the
                        // send-meeting button when the right panel is shown. Otherwise it goes to
                        // the conference page if the cursor is at the end of the text, or to the
                        // account field if not.
                        if (!viewPosition) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (ll_contacts_right.getVisibility() == View.VISIBLE) {
                                    et_search.setNextFocusRightId(R.id.bt_send_meeting);
                                } else {
                                    if (isEditStatus) {
                                        skipPage(2);
                                        Log.d(TAG, "onKey: et_search>> skipPage(FRAGMENT_CONFERENCE)");
                                    } else {
                                        et_search.setNextFocusRightId(R.id.edit_text_account);
                                        Log.d(TAG, "onKey: et_search>> setNextFocusRightId(edit_text_account)");
                                    }
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && tvCompanyNothing.getVisibility() == View.VISIBLE) {
                                // When the company search found nothing but local results are
                                // shown, D-pad down moves focus to the local list through a 200 ms
                                // delayed post on the handler.
                                if (tvLocalNothing.getVisibility() == View.GONE) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rv_local_search.requestFocus();
                                        }
                                    }, 200);
                                }
                            }
                        }
                        // KEYCODE_0 to KEYCODE_POUND covers the digit keys plus star and pound.
                        // These keys and D-pad centre raise a toast while not logged in; at that
                        // point the zero-length input filter also blocks typing.
                        if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_POUND) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            if (!TokenValid) {
                                ToastUtils.ToastError(mActivity,
                                        MyApp.getString("Please log in to the conference control account first") + " !");
                            }
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        // Star and pound are passed to MixUtils.setValueConversion on key up,
                        // after the key down has been handled.
                        if (keyCode == KeyEvent.KEYCODE_POUND) {
                            MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND, et_search);
                        } else if (keyCode == KeyEvent.KEYCODE_STAR) {
                            MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR, et_search);
                        }
                        break;
                }
                break;
        }
        return false;
    }


    /**
     * Only shows a warning and does not trim the text. The check reads et_search rather than
     * charSequence.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.e(TAG, "onTextChanged: " + charSequence);
        if (et_search.getText().length() > maxLen) {
            ToastUtils.ToastError(mActivity, MyApp.getString("The input limit has been exceeded") + "!");
        }
    }

    /**
     * While logged in, the search text drives two modes. Empty text restores the default page and
     * copies selection flags back into the full lists. Any other text shows the search panel and
     * starts both searches at once: the company search through RhRequest and the local search
     * through getRequestInfo(contacts). Their results arrive separately in onSearchResultChange
     * and LoadData(response).
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String contacts = editable.toString();
        textLength = editable.length();
        if (TokenValid) {
            if (textLength == 0) {
                ll_default_contacts_page.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                et_search.requestFocus();
                localFocusStatus = false;
                // Resets the company search list to 180 px high and MATCH_PARENT (-1) wide,
                // undoing the WRAP_CONTENT height set when "see more" was used.
                if (layoutParams != null) {
                    layoutParams.height = 180;
                    layoutParams.width = -1;
                    rv_contacts_search.setLayoutParams(layoutParams);
                    Log.e(TAG, "set height: " + 180);
                }
                setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);

                // Selection flags are applied first, one row per selected uri because of the
                // break. The unchecked entries in sLocalContactsList2 are applied after, to every
                // row with that uri. So for a uri in both lists, the unchecked flags win.
                if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
                    Log.i(TAG, "afterTextChanged: sLocalContactsList.size = " + sLocalContactsList.size());
                    for (int i = 0; i < sLocalContactsList.size(); i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (TextUtils.equals(mList.get(j).getUri(), sLocalContactsList.get(i).getUri())) {
                                mList.get(j).setEnable_hd(sLocalContactsList.get(i).isEnable_hd());
                                mList.get(j).setEnable_volte(sLocalContactsList.get(i).isEnable_volte());
                                break;
                            }
                        }
                    }
                }

                if (sLocalContactsList2 != null && sLocalContactsList2.size() > 0) {
                    Log.i(TAG, "afterTextChanged: sLocalContactsList2.size = " + sLocalContactsList2.size());
                    for (int i = 0; i < sLocalContactsList2.size(); i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (TextUtils.equals(mList.get(j).getUri(), sLocalContactsList2.get(i).getUri())) {
                                mList.get(j).setEnable_hd(sLocalContactsList2.get(i).isEnable_hd());
                                mList.get(j).setEnable_volte(sLocalContactsList2.get(i).isEnable_volte());
                            }
                        }
                    }
                }

                // When the search is cleared, the flags of every company contact that was
                // unchecked inside a search result are written onto the matching rows of the
                // current department list. sCompanyContactsList2 is emptied below only when
                // employeesDepartmentAdapter exists.
                if (sCompanyContactsList2 != null && sCompanyContactsList2.size() > 0) {
                    Log.i(TAG, "afterTextChanged: sCompanyContactsList2.size = " + sCompanyContactsList2.size());
                    for (int i = 0; i < sCompanyContactsList2.size() && mCompanyContactBeanList != null; i++) {
                        for (int j = 0; j < mCompanyContactBeanList.size(); j++) {
                            if (TextUtils.equals(mCompanyContactBeanList.get(j).getMobile(), sCompanyContactsList2.get(i).getMobile())) {
                                mCompanyContactBeanList.get(j).setChecked(sCompanyContactsList2.get(i).isChecked());
                                mCompanyContactBeanList.get(j).setCheckedVoLTE(sCompanyContactsList2.get(i).isCheckedVoLTE());
                            }
                        }
                    }
                    Log.i(TAG, "afterTextChanged: sCompanyContactsList.size = " + sCompanyContactsList.size());
                }

                // For company rows the order is reversed: the unchecked entries in
                // sCompanyContactsList2 were applied above, and the current selection is applied
                // here last. So for a mobile number in both lists, the selection wins.
                if (mCompanyContactBeanList != null && mCompanyContactBeanList.size() > 0) {
                    Log.i(TAG, "afterTextChanged: mCompanyContactBeanList.size = " + mCompanyContactBeanList.size());
                    for (int i = 0; i < mCompanyContactBeanList.size(); i++) {
                        for (int j = 0; j < sCompanyContactsList.size(); j++) {
                            if (TextUtils.equals(mCompanyContactBeanList.get(i).getMobile(), sCompanyContactsList.get(j).getMobile())) {
                                mCompanyContactBeanList.get(i).setChecked(sCompanyContactsList.get(j).isChecked());
                                mCompanyContactBeanList.get(i).setCheckedVoLTE(sCompanyContactsList.get(j).isCheckedVoLTE());
                            }
                        }
                    }
                }
                if (mAdapter != null) {
                    sLocalContactsList2.clear();
                    mAdapter.updateList(mList);
                    mAdapter.clickListener(isClickEdit);
                    mAdapter.notifyDataSetChanged();
                    Log.i(TAG, "afterTextChanged: mAdapter.notifyDataSetChanged()");
                }
                // Every initEmployeesDepartmentAdapter call replaces employeesDepartmentAdapter,
                // including calls for search results. So here it is pointed back at
                // mCompanyContactBeanList and attached to the department list again.
                if (employeesDepartmentAdapter != null) {
                    sCompanyContactsList2.clear();
                    employeesDepartmentAdapter.updateList(mCompanyContactBeanList);
                    ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(mActivity));
                    ll_recyclerView_company.setAdapter(employeesDepartmentAdapter);
                    employeesDepartmentAdapter.notifyDataSetChanged();
                    Log.i(TAG, "afterTextChanged: employeesDepartmentAdapter.notifyDataSetChanged()");
                }
            } else {
                // rhRequest stays null until initData runs. The local search is sent either way.
                ll_default_contacts_page.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                if (rhRequest != null) {
                    rhRequest.searchEnterpriseContacts(contacts);
                }
                getRequestInfo(contacts);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Log.d(TAG, "OnPageChangeListener:" + i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    /**
     * When the fragment becomes visible, handler message 1 enables search-box D-pad handling after
     * two seconds and the back-key listener is registered with MainActivity. When it is hidden,
     * the pending message is cancelled, viewPosition is reset and the listener is removed. Both
     * branches cast mActivity to MainActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            handler.sendEmptyMessageDelayed(1, 2000);
            MainActivity.KeyEventListener listener = mKeyEventListener;
            if (listener != null && mActivity != null) {
                ((MainActivity) mActivity).registerMyKeyEventListener(listener);
            }
        } else {
            handler.removeMessages(1);
            viewPosition = true;
            MainActivity.KeyEventListener listener = mKeyEventListener;
            if (listener != null && mActivity != null) {
                ((MainActivity) mActivity).unRegisterMyKeyEventListener(listener);
            }
        }
    }

    /**
     * Message codes: 1 enables search-box D-pad handling, 2 clears currentFocus, 3 applies the
     * logged-out state, 4 applies the logged-in state, 5 and 6 show and hide the right panel, and
     * 7 focuses the search box. These changes run later on the handler's thread, not inside the
     * sender's call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewPosition = false;
                    break;
                case 2:
                    currentFocus = false;
                    break;
                case 3:
                    // TokenValid is cleared before the search box is emptied, so the
                    // afterTextChanged call that setText triggers does nothing. The login fields
                    // are then filled from the saved MOBILE and PASSWORD prefs, and the whole
                    // selection is cleared.
                    TokenValid = false;
                    et_search.setText("");
                    ll_search.setVisibility(View.GONE);
                    ll_default_contacts_page.setVisibility(View.VISIBLE);

                    fragment_company.setVisibility(View.GONE);
                    fragment_local.setVisibility(View.GONE);
                    ll_login.setVisibility(View.VISIBLE);
                    String mobile = Prefs.getStr("MOBILE", "");
                    String password = Prefs.getStr("PASSWORD", "");
                    mEtMobile.setText(mobile);
                    mEtPsd.setText(password);
                    cancelSelected();
                    mEtMobile.requestFocus();
                    Log.e(TAG, "handleMessage: 3");
                    break;
                case 4:
                    TokenValid = true;
                    fragment_company.setVisibility(View.VISIBLE);
                    ll_login.setVisibility(View.GONE);
                    et_search.requestFocus();
                    Log.e(TAG, "handleMessage: 4");
                    break;
                case 5:
                    setRightVisible(true);
                    break;
                case 6:
                    setRightVisible(false);
                    break;
                case 7:
                    et_search.requestFocus();
                    break;
            }
        }
    };

    /**
     * Back pressed while the selected panel is open closes the panel, returns focus to the
     * view-selected button and consumes the key. In every other case the key is left to
     * MainActivity.
     */
    private MainActivity.KeyEventListener mKeyEventListener = new MainActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown: FragmentContacts" + event.getKeyCode());
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ll_check.getVisibility() == View.VISIBLE) {
                    ll_check.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    // 设置焦点到已选超链接
                    bt_select.requestFocus();
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Prefix of the Prefs keys that hold department ids by depth. For example, "index3" holds the
     * department shown on bt_4.
     */
    public static final String INDEX = "index";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel_all:
                Log.e(TAG, "onClick: 全部取消");
                if (sCompanyContactsList.size() == 0 && sLocalContactsList.size() == 0) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Unselected contact") + "!");
                } else {
                    cancelSelected();
                }
                break;
            case R.id.bt_check_selected_cancel:
                CancelAllDialog();
                break;
            case R.id.bt_select:
                // Opens the panel when the company selection plus the local selection after
                // MixUtils.removeDuplicateCase is not empty. The count is only used for this test
                // and is reset to 0 right away.
                contactsSize = sCompanyContactsList.size() +
                        MixUtils.removeDuplicateCase(sLocalContactsList).size();
                if (contactsSize > 0) {
                    contactsSize = 0;
                    ll_default.setVisibility(View.GONE);
                    ll_check.setVisibility(View.VISIBLE);
                    initSelectAllAdapter();
                } else {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Unselected contact") + "!");
                }
                break;
            case R.id.bt_mix_edit:
                // The label is both display and state: EXIT_EDIT means edit mode is on. Any other
                // label leaves isClickEdit unchanged, but the adapter is still refreshed.
                if (bt_mix_edit.getText().toString().equals(EXIT_EDIT)) {
                    bt_mix_edit.setText(EDIT);
                    isClickEdit = false;
                    Log.e(TAG, EXIT_EDIT);
                } else if (bt_mix_edit.getText().toString().equals(EDIT)) {
                    bt_mix_edit.setText(EXIT_EDIT);
                    isClickEdit = true;
                    Log.e(TAG, EDIT);
                }

                if (mAdapter != null) {
                    mAdapter.clickListener(isClickEdit);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_local_more:
                ll_local_more.setVisibility(View.GONE);
                clickLocalMore = true;
                if (mLocalSearchList != null) {
                    initLocalAdapter(mLocalSearchList);
                }
                break;
            case R.id.bt_send_meeting:
                // Counts the raw list sizes, without removing duplicates, only to decide whether
                // anyone is selected before showing SendMeetingDialog.
                totalSize = sCompanyContactsList.size() + sLocalContactsList.size();
                Log.e(TAG, "bt_send_meeting: " + totalSize);
                if (totalSize > 0) {
                    SendMeetingDialog.showDialog(mActivity);
                } else {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Unselected contact") + "!");
                }
                break;
            case R.id.ll_company_more:
                ll_company_more.setVisibility(View.GONE);
                clickCompanyMore = true;
                if (mCompanySearchList != null) {
                    initEmployeesDepartmentAdapter(mCompanySearchList, rv_contacts_search);
                }
                break;
            // Returns to the root. It hides every breadcrumb after bt_1, resets the depth and asks
            // DepartmentProvider to refresh. The result reaches the observer in onCreate, which
            // draws it because bt_2 is now hidden.
            case R.id.bt_1:
                setScaleListVisibility(0);
                initValue = 0;
                String enterprise_ids = Prefs.getStr("enterprise_id", "");
                String department_ids = Prefs.getStr("department_id", "");
                Log.e(TAG, "onClick: enterpriseIDs:" + enterprise_ids + " departmentIDs:" + department_ids);
                DepartmentProvider.getInstance().refreshFirstDepartment(enterprise_ids);
                break;
            // bt_2 to bt_13 follow one pattern: set the depth to the button's index, hide deeper
            // breadcrumbs and reload the sub-departments of the id stored under INDEX plus that
            // depth. For bt_3, initValue becomes 2 and the id is read from "index2". The reply
            // arrives in onSubordinateDepartmentChange.
            case R.id.bt_2:
                initValue = 1;
                setScaleListVisibility(1);
                String departmentId2 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick2: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId2);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId2);
                }
                break;
            case R.id.bt_3:
                initValue = 2;
                setScaleListVisibility(2);
                String departmentId3 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick3: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId3);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId3);
                }
                break;
            case R.id.bt_4:
                initValue = 3;
                setScaleListVisibility(3);
                String departmentId4 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick4: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId4);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId4);
                }
                break;
            case R.id.bt_5:
                initValue = 4;
                setScaleListVisibility(4);
                String departmentId5 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick5: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId5);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId5);
                }
                break;
            case R.id.bt_6:
                initValue = 5;
                setScaleListVisibility(5);
                String departmentId6 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick6: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId6);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId6);
                }
                break;
            case R.id.bt_7:
                initValue = 6;
                setScaleListVisibility(6);
                String departmentId7 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick7: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId7);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId7);
                }
                break;
            case R.id.bt_8:
                initValue = 7;
                setScaleListVisibility(7);
                String departmentId8 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick8: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId8);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId8);
                }
                break;
            case R.id.bt_9:
                initValue = 8;
                setScaleListVisibility(8);
                String departmentId9 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick9: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId9);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId9);
                }
                break;
            case R.id.bt_10:
                initValue = 9;
                setScaleListVisibility(9);
                String departmentId10 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick10: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId10);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId10);
                }
                break;
            case R.id.bt_11:
                initValue = 10;
                setScaleListVisibility(10);
                String departmentId11 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId11);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId11);
                }
                break;
            case R.id.bt_12:
                initValue = 11;
                setScaleListVisibility(11);
                String departmentId12 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId12);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId12);
                }
                break;
            case R.id.bt_13:
                initValue = 12;
                setScaleListVisibility(12);
                String departmentId13 = Prefs.getStr(INDEX + initValue, "");
                Log.e(TAG, "onClick: enterpriseID:" + Prefs.getStr("enterprise_id", "") + " departmentId:" + departmentId13);
                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(Prefs.getStr("enterprise_id", ""), departmentId13);
                }
                break;
            // Opens the add dialog with a fixed 1920kbps rate and the sip protocol, passes this
            // fragment as its callback, and turns edit mode on.
            case R.id.bt_add_contacts:
                AddContactsDialog.showDialog(mActivity, "", "",
                        "1920kbps", "sip", this);
                isClickEdit = true;
                break;
            // Both fields are trimmed and must be non-empty, each with its own toast. The login
            // result comes back through the account observer from onCreate, which calls
            // onTokenState.
            case R.id.bt_confirm:
                String mobile = mEtMobile.getText().toString().trim();
                String password = mEtPsd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please input the account"));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please enter the password control"));
                    return;
                }
                vilinViewModel.setLoginConferenceControl(true);
                AccountManager.getInstance().login(mobile, password);
                break;
            // Removes the entries marked in the selected panel. With nothing marked, it only shows
            // a toast.
            case R.id.bt_selected_cancel:
                Log.i(TAG, "bt_selected_cancel: sTempContactsList2.size = " + sTempContactsList2.size());
                if (sTempContactsList2.size() == 0) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Unselected contact") + "!");
                } else {
                    initList();
                }
                break;
        }
    }

    private void setAllListener(View... views) {
        for (View view : views) {
            view.setOnKeyListener(this);
            view.setOnFocusChangeListener(this);
        }
    }

    /**
     * x, y and z set the visibility of the company title, the company no-results label and the
     * company search list, in that order. For example, (VISIBLE, GONE, VISIBLE) shows results and
     * (VISIBLE, VISIBLE, GONE) shows the empty label.
     */
    private void setSearchStatus(int x, int y, int z) {
        ll_title_company.setVisibility(x);
        tvCompanyNothing.setVisibility(y);
        rv_contacts_search.setVisibility(z);
    }

    /**
     * Casts the host to MainActivity; any other host throws ClassCastException.
     */
    private void skipPage(int index) {
        Log.i(TAG, "skipPage: " + index);
        mainActivity = (MainActivity) mActivity;
        mainActivity.showFragment(index);
    }

    /**
     * 右侧视图判断
     *
     * @param visible true:显示 false：隐藏
     */
    private void setRightVisible(boolean visible) {
        if (visible) {
            ll_contacts_right.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ll_contacts_left.getLayoutParams();
            // The left pane is fixed at 970 px while the right panel is shown, and goes back to
            // MATCH_PARENT (-1) when the panel hides. The state is also saved under RightView.
            layoutParams.width = 970;
            ll_contacts_left.setLayoutParams(layoutParams);
            Prefs.commitBool("RightView", true);
        } else {
            ll_contacts_right.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = ll_contacts_left.getLayoutParams();
            layoutParams.width = -1;
            ll_contacts_left.setLayoutParams(layoutParams);
            Prefs.commitBool("RightView", false);
        }
    }

    /**
     * Handles a confirmed cancel-all in the selected panel. notifyDataSetChanged has already
     * unchecked every list and emptied the three selection lists, so the counter set at the end
     * reads 0. The panel is closed and focus returns to the view-selected button.
     */
    private void cancelAll() {

        notifyDataSetChanged();

        ll_default.setVisibility(View.VISIBLE);
        ll_check.setVisibility(View.GONE);
        if (sCompanyContactsList != null) {
            sCompanyContactsList.clear();
        }
        if (sLocalContactsList != null) {
            sLocalContactsList.clear();
        }
        if (sTempContactsList != null) {
            sTempContactsList.clear();
        }
        bt_select.requestFocus();
        bt_select.setText(MyApp.getString("View selected") + "(" + (sLocalContactsList.size() + sCompanyContactsList.size()) + ")");

    }

    /**
     * Clears every selection, hides the right panel through message 6 and resets the counter,
     * which reads 0 because the lists were emptied.
     */
    private void cancelSelected() {
        notifyDataSetChanged();
        handler.sendEmptyMessage(6);
        bt_select.setText(MyApp.getString("View selected") + "(" + (sLocalContactsList.size() + sCompanyContactsList.size()) + ")");
    }

    /**
     * Unchecks every row in five lists (the full local list, the company search list, the local
     * selection, the department list and the company preview) and refreshes their adapters. Only
     * then does it empty sCompanyContactsList, sLocalContactsList and sTempContactsList. Rows join
     * the selection by reference, so resetting flags first also unchecks selected objects still
     * shown in other lists. sLocalContactsList2 and sCompanyContactsList2 are left as they are.
     */
    private void notifyDataSetChanged() {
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
        if (mCompanySearchList != null && mCompanySearchList.size() > 0) {
            for (int i = 0; i < mCompanySearchList.size(); i++) {
                mCompanySearchList.get(i).setChecked(false);
                mCompanySearchList.get(i).setCheckedVoLTE(false);
            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.notifyDataSetChanged();
            }
        }
        if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
            for (int i = 0; i < sLocalContactsList.size(); i++) {
                sLocalContactsList.get(i).setEnable_hd(false);
                sLocalContactsList.get(i).setEnable_volte(false);
            }
            if (localContactsAdapter != null) {
                localContactsAdapter.clickListener(isClickEdit);
                localContactsAdapter.notifyDataSetChanged();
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
        if (mTempCompanySearchList != null && mTempCompanySearchList.size() > 0) {
            for (int i = 0; i < mTempCompanySearchList.size(); i++) {
                mTempCompanySearchList.get(i).setChecked(false);
                mTempCompanySearchList.get(i).setCheckedVoLTE(false);
            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.notifyDataSetChanged();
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
        if (sCompanyContactsList != null) {
            sCompanyContactsList.clear();
        }
        if (sLocalContactsList != null) {
            sLocalContactsList.clear();
        }
        if (sTempContactsList != null) {
            sTempContactsList.clear();
        }
    }

    /**
     * Runs after initList has rebuilt totalContacts. Each row of the full local list and the
     * department list is matched against totalContacts: local rows by uri, and company rows by
     * mobile against uri. A match copies the flags, with company rows taking HD as checked and
     * VoLTE as checkedVoLTE. Rows with no match are unchecked.
     */
    private void notifyListChanged() {

        sTempContactsList2.clear();

        Log.i(TAG, "initList: sCompanyContactsList.size() = " + sCompanyContactsList.size() + " sLocalContactsList.size() = " + sLocalContactsList.size());
        if (mList != null && mList.size() > 0) {
            boolean matched = false;
            int index = 0;
            // The inner loop has no break, so when several entries share a uri, the last one found
            // supplies the flags. matched and index are reset after each row, so one row's match
            // does not carry into the next.
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < totalContacts.size(); j++) {
                    if (TextUtils.equals(mList.get(i).getUri(), totalContacts.get(j).getUri())) {
                        index = j;
                        matched = true;
                    }
                }
                if (matched) {
                    mList.get(i).setEnable_hd(totalContacts.get(index).isEnable_hd());
                    mList.get(i).setEnable_volte(totalContacts.get(index).isEnable_volte());
                    matched = false;
                    index = 0;
                } else {
                    mList.get(i).setEnable_hd(false);
                    mList.get(i).setEnable_volte(false);
                }
            }
            if (mAdapter != null) {
                mAdapter.updateList(mList);
                mAdapter.clickListener(isClickEdit);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (mCompanyContactBeanList != null && mCompanyContactBeanList.size() > 0) {
            boolean matched = false;
            int index = 0;
            for (int i = 0; i < mCompanyContactBeanList.size(); i++) {
                for (int j = 0; j < totalContacts.size(); j++) {
                    if (TextUtils.equals(mCompanyContactBeanList.get(i).getMobile(), totalContacts.get(j).getUri())) {
                        index = j;
                        matched = true;
                    }
                }
                if (matched) {
                    mCompanyContactBeanList.get(i).setChecked(totalContacts.get(index).isEnable_hd());
                    mCompanyContactBeanList.get(i).setCheckedVoLTE(totalContacts.get(index).isEnable_volte());
                    matched = false;
                    index = 0;
                } else {
                    mCompanyContactBeanList.get(i).setChecked(false);
                    mCompanyContactBeanList.get(i).setCheckedVoLTE(false);
                }
            }
            if (employeesDepartmentAdapter != null) {
                employeesDepartmentAdapter.updateList(mCompanyContactBeanList);
                employeesDepartmentAdapter.notifyDataSetChanged();
            }
        }

        // Returns to the default page with the panel closed. The counter shows the size of
        // totalContacts as initList built it.
        ll_default_contacts_page.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);

        ll_default.setVisibility(View.VISIBLE);
        ll_check.setVisibility(View.GONE);
        bt_select.requestFocus();
        bt_select.setText(MyApp.getString("View selected") + "(" + totalContacts.size() + ")");
    }

    /**
     * Hides every breadcrumb deeper than j and leaves the others as they are. For j = 2, bt_4 to
     * bt_13 are hidden, while bt_1 to bt_3 keep their state.
     */
    private void setScaleListVisibility(int j) {
        Log.d(TAG, "setScaleListVisibility() called with: j = [" + j + "]");
        for (int i = 0; i < mScaleList.size(); i++) {
            if (i > j && mScaleList.get(i).getVisibility() == View.VISIBLE) {
                mScaleList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirmation for cancelling the whole selection; a new dialog is built on each call.
     * Confirming dismisses it and runs cancelAll; cancelling only dismisses it.
     */
    private void CancelAllDialog() {
        appCompatDialog = new AppCompatDialog(getContext(), R.style.background_transparent);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cancel_all_dialog, null);
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(view);

        appCompatDialog.show();
        yesBtn = (Button) view.findViewById(R.id.btn_confirm);
        noBtn = (Button) view.findViewById(R.id.btn_cancel);
        TextView titles = (TextView) view.findViewById(R.id.tv_titles);
        titles.setText(MyApp.getString("Cancel all"));
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(getString(R.string.tv_content_cancel));
        yesBtn.setText(MyApp.getString("Sure"));
        noBtn.setText(MyApp.getString("Cancel"));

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

        // Back is swallowed, so the dialog closes only through its two buttons.
        appCompatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        appCompatDialog.show();
    }


    /**
     * Applies "cancel add" from the selected panel. Each marked uri removes the first matching
     * company entry (compared by mobile) and the first matching local entry. The rest of the
     * selection is copied into sTempContactsList and totalContacts and pushed to the lists by
     * notifyListChanged. Example: with company A (mobile 111) and local B (uri 222) selected and
     * 111 marked, A is removed, totalContacts holds only B, and the counter reads 1.
     */
    private void initList() {

        totalContacts.clear();
        sTempContactsList.clear();
        for (int i = 0; i < sTempContactsList2.size(); i++) {
            Log.i(TAG, "initList: sTempContactsList2.Uri = " + sTempContactsList2.get(i).getUri());
        }

        // The break stops after the first match, so each marked uri removes at most one entry from
        // each list.
        if (sCompanyContactsList != null && sCompanyContactsList.size() > 0) {
            for (int i = 0; i < sTempContactsList2.size(); i++) {
                for (int j = 0; j < sCompanyContactsList.size(); j++) {
                    if (TextUtils.equals(sTempContactsList2.get(i).getUri(), sCompanyContactsList.get(j).getMobile())) {
                        sCompanyContactsList.remove(j);
                        break;
                    }
                }
            }
        }
        if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
            for (int i = 0; i < sTempContactsList2.size(); i++) {
                for (int j = 0; j < sLocalContactsList.size(); j++) {
                    if (TextUtils.equals(sTempContactsList2.get(i).getUri(), sLocalContactsList.get(j).getUri())) {
                        sLocalContactsList.remove(j);
                        break;
                    }
                }
            }
        }

        // Company entries are converted to LocalContactBean with mobile as uri, checked as HD and
        // checkedVoLTE as VoLTE. notifyListChanged reads them back with the same mapping.
        if (sCompanyContactsList != null && sCompanyContactsList.size() > 0) {
            for (int i = 0; i < sCompanyContactsList.size(); i++) {
                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(sCompanyContactsList.get(i).getName());
                localContactBean.setUri(sCompanyContactsList.get(i).getMobile());
                localContactBean.setEnable_volte(sCompanyContactsList.get(i).isCheckedVoLTE());
                localContactBean.setEnable_hd(sCompanyContactsList.get(i).isChecked());
                sTempContactsList.add(localContactBean);
            }
            for (int i = 0; i < sTempContactsList.size(); i++) {
                Log.i(TAG, "initList: sCompanyContactsList --> sTempContactsList.Uri = " + sTempContactsList.get(i).getUri() + " isEnable_hd = " + sTempContactsList.get(i).isEnable_hd() + " isEnable_volte = " + sTempContactsList.get(i).isEnable_volte());
            }
        } else {
            Log.i(TAG, "initList: sCompanyContactsList is null");
        }

        if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
            for (int i = 0; i < sLocalContactsList.size(); i++) {
                LocalContactBean localContactBean = new LocalContactBean();
                localContactBean.setName(sLocalContactsList.get(i).getName());
                localContactBean.setUri(sLocalContactsList.get(i).getUri());
                localContactBean.setEnable_volte(sLocalContactsList.get(i).isEnable_volte());
                localContactBean.setEnable_hd(sLocalContactsList.get(i).isEnable_hd());
                sTempContactsList.add(localContactBean);
            }
            for (int i = 0; i < sTempContactsList.size(); i++) {
                Log.i(TAG, "initList: sLocalContactsList --> sTempContactsList.Uri = " + sTempContactsList.get(i).getUri() + " isEnable_hd = " + sTempContactsList.get(i).isEnable_hd() + " isEnable_volte = " + sTempContactsList.get(i).isEnable_volte());
            }
        } else {
            Log.i(TAG, "initList: sLocalContactsList is null");
        }

        // Unlike initSelectAllAdapter, this path makes no MixUtils.removeDuplicateCase pass.
        totalContacts.addAll(sTempContactsList);

        Log.i(TAG, "initList: totalContacts.size = " + totalContacts.size());

        for (int i = 0; i < totalContacts.size(); i++) {
            Log.i(TAG, "initList: position = " + i +
                    " Uri = " + totalContacts.get(i).getUri() +
                    " isEnable_hd = " + totalContacts.get(i).isEnable_hd() +
                    " isEnable_volte = " + totalContacts.get(i).isEnable_volte());
        }

        notifyListChanged();
    }

    /**
     * Builds the selected-participants panel. The company and local selections are copied into
     * sTempContactsList as LocalContactBean, passed through MixUtils.removeDuplicateCase into
     * totalContacts, and shown by a new SelectAllAdapter. The list of rows marked for removal
     * starts empty each time the panel opens.
     */
    private void initSelectAllAdapter() {
        sTempContactsList.clear();
        sTempContactsList2.clear();
        for (int i = 0; i < sCompanyContactsList.size(); i++) {
            LocalContactBean localContactBean = new LocalContactBean();
            localContactBean.setName(sCompanyContactsList.get(i).getName());
            localContactBean.setUri(sCompanyContactsList.get(i).getMobile());
            localContactBean.setEnable_volte(sCompanyContactsList.get(i).isCheckedVoLTE());
            localContactBean.setEnable_hd(sCompanyContactsList.get(i).isChecked());
            sTempContactsList.add(localContactBean);
        }

        for (int i = 0; i < sLocalContactsList.size(); i++) {
            LocalContactBean localContactBean = new LocalContactBean();
            localContactBean.setName(sLocalContactsList.get(i).getName());
            localContactBean.setUri(sLocalContactsList.get(i).getUri());
            localContactBean.setEnable_volte(sLocalContactsList.get(i).isEnable_volte());
            localContactBean.setEnable_hd(sLocalContactsList.get(i).isEnable_hd());
            sTempContactsList.add(localContactBean);
        }

        totalContacts = MixUtils.removeDuplicateCase(sTempContactsList);
        Log.i(TAG, "initSelectAllAdapter: totalContacts.size = " + totalContacts.size() + " sTempContactsList2.size = " + sTempContactsList2.size());
        SelectAllAdapter adapter = new SelectAllAdapter(mActivity, totalContacts);
        ll_recyclerView_select.setLayoutManager(new LinearLayoutManager(mActivity));
        ll_recyclerView_select.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new SelectAllAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> list, int p, boolean is_Selected) {
                Log.i(TAG, "onItemClick: position = " + p + " Uri = " + list.get(p).getUri() + " is_Selected = " + is_Selected);

                // is_Selected adds the row to the removal list; clearing it removes the first
                // entry with the same uri. Toggling a row twice therefore leaves the list as it
                // was.
                if (is_Selected) {
                    sTempContactsList2.add(list.get(p));
                    Log.i(TAG, "Unadd list: add...  Uri = " + list.get(p).getUri() + " sTempContactsList2.size = " + sTempContactsList2.size());
                } else {

                    for (int i = 0; i < sTempContactsList2.size(); i++) {
                        if (TextUtils.equals(sTempContactsList2.get(i).getUri(), list.get(p).getUri())) {
                            Log.i(TAG, "Unadd list: remove... position = " + i + " Uri = " + sTempContactsList2.get(i).getUri());
                            sTempContactsList2.remove(sTempContactsList2.get(i));
                            Log.i(TAG, "Unadd list: After removing... sTempContactsList2.size = " + sTempContactsList2.size());
                            break;
                        }
                    }
                }
            }
        });

        bt_check_selected_cancel.requestFocus();
        bt_check_selected_cancel.setNextFocusDownId(R.id.ll_recyclerView_select);
        tv_check.setText(MyApp.getString("Selected participants") + "("
                + MixUtils.removeDuplicateCase(totalContacts).size() + ")");
    }

    /**
     * Broadcasts are delivered only from senders holding Constants.EVENT_PERMISSION. Registration
     * is skipped when mActivity is null, and onDestroy makes the same check.
     */
    private void registerReceiver() {
        // 注册一个广播，用于接收Service发送过来的广播信息
        IntentFilter intentFilterLoad = new IntentFilter();
        intentFilterLoad.addAction("com.garvozo.webservice.Event");
        if (mActivity != null) {
            mActivity.registerReceiver(mBroadcastReceiver, intentFilterLoad, Constants.EVENT_PERMISSION, null);
        }
    }

    /**
     * Each event is passed to initParse as its jsonObject string extra, except events whose
     * service extra is Packetloss.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context arg0, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String jsonObject;
                if (!TextUtils.equals(bundle.getString("service"), "Packetloss")) {
                    jsonObject = bundle.getString("jsonObject");
                    initParse(jsonObject);
                }
            }
        }
    };

    /**
     * Any object with a state key is ignored. A ContactCore contact event reloads the full local
     * address book. A SettingsChanged CallOptions event updates Pro and Speed from its k/v pairs;
     * an unknown protocol leaves Pro unchanged. A missing key throws JSONException, which is
     * logged and ends parsing.
     */
    private void initParse(String jsonObject) {
        JSONObject object;
        try {
            object = new JSONObject(jsonObject);
            if (object.has("state")) {
                return;
            }

            if (object.getString("e").equals("contact") &&
                    object.getString("service").equals("ContactCore")) {

                JSONObject jsonObject3 = object.getJSONObject("v");
                String contact = jsonObject3.getString("contact");
                Log.d(TAG, "initParse: " + contact);
                // The reload passes isFrist false. If the contact field is missing, getString
                // throws before this line and no reload happens.
                getRequestInfo("", false);
            }
            if (object.getString("e").equals("CallOptions") &&
                    object.getString("service").equals("SettingsChanged")) {
                JSONArray jsonArray = object.getJSONArray("v");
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
                        String mode = jsonObject1.getInt("v") + "";
                        Speed = MixUtils.initSpeed(Integer.parseInt(mode));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地通讯录
     *
     * @param isFrist 是否第一次加载
     */
    public void getRequestInfo(String s, final boolean isFrist) {
        // Posts the HttpParams.search_history body for s to LOOK_CONTACTS. initData and the
        // contact broadcast call this with an empty s to fill mList. The body is copied through
        // its string form into a new JSONObject before sending. Errors are only logged, so the
        // current list stays in place.
        JSONObject params = HttpParams.search_history(s);
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(params.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.LOOK_CONTACTS, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("LOOK_CONTACTS", response.toString());
                            // mList is dropped before LoadData builds a fresh one from the
                            // response.
                            if (mList != null) {
                                mList = null;
                            }
                            LoadData(response, isFrist);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, error.toString() + "\n" + API.LOOK_CONTACTS);
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh mList and always passes it to initAdapter. A failed status, where
     * HttpParams.getJSONString does not return "0", therefore shows an empty list. A JSONException
     * part way through keeps the rows parsed up to that point.
     */
    private void LoadData(JSONObject response, boolean isFrist) {
        mList = new ArrayList<>();
        if (HttpParams.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                // An empty address book turns edit mode off and hides the edit button. Otherwise
                // the button is shown and its label is reset to EDIT.
                if (jsonArray.length() == 0) {
                    isClickEdit = false;
                    bt_mix_edit.setVisibility(View.GONE);
                } else {
                    bt_mix_edit.setVisibility(View.VISIBLE);
                    bt_mix_edit.setText(EDIT);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LocalContactBean localContactBean = new LocalContactBean();
                        // Entries without bw get 64 and skip the HD and VoLTE flags. Entries with
                        // bw read enable-hd and enable-volte when present. Both branches pass the
                        // uri through CloudConferenceUtils.removeStr.
                        if (!jsonObject.has("bw")) {
                            localContactBean.setBw(64);
                            localContactBean.setName(jsonObject.getString("name"));
                            List<String> tags = new ArrayList<String>();
                            JSONArray tagsInfo = jsonObject.getJSONArray("tags");
                            for (int j = 0; j < tagsInfo.length(); j++) {
                                tags.add(tagsInfo.getString(j));
                            }
                            localContactBean.setTags(tags);
                            localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject.getString("uri")));
                            localContactBean.setOid(jsonObject.getString("oid"));
                        } else {
                            localContactBean.setBw(jsonObject.getInt("bw"));
                            localContactBean.setName(jsonObject.getString("name"));
                            List<String> tags = new ArrayList<>();
                            JSONArray tagsInfo = jsonObject.getJSONArray("tags");
                            for (int j = 0; j < tagsInfo.length(); j++) {
                                tags.add(tagsInfo.getString(j));
                            }
                            localContactBean.setTags(tags);
                            localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject.getString("uri")));
                            localContactBean.setOid(jsonObject.getString("oid"));
                            if (jsonObject.has("enable-hd")) {
                                localContactBean.setEnable_hd(jsonObject.getBoolean("enable-hd"));
                            }
                            if (jsonObject.has("enable-volte")) {
                                localContactBean.setEnable_volte(jsonObject.getBoolean("enable-volte"));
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
     * Copies selection flags onto the new rows, first from sLocalContactsList and then from
     * sLocalContactsList2, so a uri unchecked during search keeps those flags. It then builds a
     * fresh mAdapter in the current edit mode.
     */
    private void initAdapter(List<LocalContactBean> list) {
        if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
            Log.i(TAG, "initAdapter: sLocalContactsList.size = " + sLocalContactsList.size());
            for (int i = 0; i < sLocalContactsList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.equals(list.get(j).getUri(), sLocalContactsList.get(i).getUri())) {
                        list.get(j).setEnable_hd(sLocalContactsList.get(i).isEnable_hd());
                        list.get(j).setEnable_volte(sLocalContactsList.get(i).isEnable_volte());
                        break;
                    }
                }
            }
        }
        if (sLocalContactsList2 != null && sLocalContactsList2.size() > 0) {
            Log.i(TAG, "initAdapter: sLocalContactsList2.size = " + sLocalContactsList2.size());
            for (int i = 0; i < sLocalContactsList2.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.equals(list.get(j).getUri(), sLocalContactsList2.get(i).getUri())) {
                        list.get(j).setEnable_hd(sLocalContactsList2.get(i).isEnable_hd());
                        list.get(j).setEnable_volte(sLocalContactsList2.get(i).isEnable_volte());
                    }
                }
            }
        }
        mAdapter = new LocalContactsAdapter(mActivity, list);
        ll_recyclerView_local.setLayoutManager(new LinearLayoutManager(mActivity));
        ll_recyclerView_local.setAdapter(mAdapter);
        mAdapter.clickListener(isClickEdit);
        mAdapter.clickMoreListener(true);
        mAdapter.notifyDataSetChanged();

        // A row with HD or VoLTE set updates the selected entry with the same uri, or otherwise
        // adds the row object itself; later flag changes on that row therefore also change the
        // selection. A row with both flags cleared is removed by uri from sLocalContactsList and
        // sTempContactsList. The right panel and the counter are updated in both cases.
        mAdapter.setOnItemClickListener(new LocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> list, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick:  mList.p = " + p + " hd = " + list.get(p).isEnable_hd() + " volte = " + list.get(p).isEnable_volte());
                if (list.get(p).isEnable_hd() || list.get(p).isEnable_volte()) {
                    if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
                        boolean matched = false;
                        int index = 0;
                        for (int i = 0; i < sLocalContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getUri(), sLocalContactsList.get(i).getUri())) {
                                matched = true;
                                index = i;
                                break;
                            }
                        }
                        if (matched) {
                            sLocalContactsList.get(index).setEnable_hd(list.get(p).isEnable_hd());
                            sLocalContactsList.get(index).setEnable_volte(list.get(p).isEnable_volte());
                        } else {
                            sLocalContactsList.add(list.get(p));
                        }
                    } else {
                        sLocalContactsList.add(list.get(p));
                    }
                    Log.i(TAG, "onItemClick: sLocalContactsList.size = " + sLocalContactsList.size());
                } else {
                    if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
                        for (int i = 0; i < sLocalContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getUri(), sLocalContactsList.get(i).getUri())) {
                                sLocalContactsList.remove(i);
                            }
                        }
                        Log.i(TAG, "onItemClick: sLocalContactsList.size = " + sLocalContactsList.size());
                    }
                    if (sTempContactsList != null && sTempContactsList.size() > 0) {
                        for (int i = 0; i < sTempContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getUri(), sTempContactsList.get(i).getUri())) {
                                sTempContactsList.remove(i);
                            }
                        }
                    }
                }

                if ((sCompanyContactsList.size() + sLocalContactsList.size()) > 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
                bt_select.setText(MyApp.getString("View selected") + "(" +
                        (MixUtils.removeDuplicateCase(sLocalContactsList).size() + sCompanyContactsList.size()) + ")");
            }
        });

        // The icon opens the edit dialog when isCheck is set and the delete dialog otherwise. Both
        // dialogs get the contact's oid and this fragment.
        mAdapter.setOnIvClickListener(new LocalContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<LocalContactBean> list, int position, boolean isCheck) {
                Log.e(TAG, "Left: " + list.size() + "\n" +
                        "position::" + position + "\nisCheck::" + isCheck);
                if (isCheck) {
                    EditContactsDialog.showDialog(mActivity, list.get(position).getOid(),
                            list.get(position).getName(), list.get(position).getUri(),
                            "1920kbps", "sip", FragmentContacts.this);
                } else {
                    DelContactsDialog.showDialog(mActivity, list.get(position).getOid(), FragmentContacts.this);
                }
            }
        });

        // When the adapter reports focus on an item, focus is moved to the edit button.
        mAdapter.setOnItemFocusListener(new LocalContactsAdapter.onItemFocusListener() {
            @Override
            public void onItemFocus(boolean itemFocus) {
                if (itemFocus) {
                    bt_mix_edit.requestFocus();
                }
            }
        });

        // Dialling a row is refused in two cases: when the IPv4 pref holds the localized "Network
        // disconnected" text, or when the uri equals this device's IPv4 or IPv6 address. Otherwise
        // getCallList checks that no call is active before calling out.
        mAdapter.setOnCallClickListener(new LocalContactsAdapter.MyCallClickListener() {
            @Override
            public void onCallClick(List<LocalContactBean> list, int position) {
                Log.i(TAG, "onCallClick: uri = " + list.get(position).getUri().trim() + " name = " + list.get(position).getName());
                if (TextUtils.equals(Prefs.getStr("IPv4", ""), MyApp.getString("Network disconnected"))) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Network disconnected"));
                } else if (TextUtils.equals(list.get(position).getUri().trim(), Prefs.getStr("IPv4", "")) ||
                        TextUtils.equals(list.get(position).getUri().trim(), ipv6_Address())) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Invalid address"));
                } else {
                    getCallList(list.get(position).getUri().trim());
                }
            }
        });
    }

    /**
     * Asks for the current calls. Only an empty list leads to Callout; if any call is active, a
     * notification is shown instead. Replies that MixUtils.isEquals rejects are ignored, and
     * errors are logged.
     */
    private void getCallList(final String uri) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET, API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "get call list:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        objList = new ArrayList<Object>();
                        JSONObject jsonObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            objList.add(jsonObject);
                        }
                        if (objList.size() == 0) {
                            Callout(uri);
                        } else {
                            ToastUtils.ToastNotification(mActivity, MyApp.getString("Can not make another call"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, API.GET_CALLLIST + "\n onErrorResponse:" + error);
            }
        });
        MyApp.get().getRequest().add(objectRequest);
    }

    /**
     * 获取本地呼叫选项的信息
     */
    private void getChooseRequest() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, API.GET_CALLCHOOSE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, "GET_CALLCHOOSE:" + jsonObject.toString());
                initType(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
            }
        });
        // DefaultRetryPolicy gets a 500000 ms initial timeout, one retry and a backoff multiplier
        // of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Reads call-rate and call-protocol from the v array. A protocol other than sip, h323 or auto
     * leaves Pro as it was. The rate goes through MixUtils.initSpeed into the label that Callout
     * later turns back into a number.
     */
    private void initType(JSONObject jsonObject) {
        if (MixUtils.isEquals(jsonObject)) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                JSONObject objectValue;
                String key;
                for (int i = 0; i < jsonArray.length(); i++) {
                    objectValue = jsonArray.getJSONObject(i);
                    key = objectValue.getString("k");
                    if (key.equals("call-rate")) {
                        String mode = objectValue.getInt("v") + "";
                        Speed = MixUtils.initSpeed(Integer.parseInt(mode));
                    } else if (key.equals("call-protocol")) {
                        String name = objectValue.getString("v");
                        switch (name) {
                            case "sip":
                                Pro = "sip";
                                break;
                            case "h323":
                                Pro = "h323";
                                break;
                            case "auto":
                                Pro = "auto";
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the uri as main_url, builds a url such as sip:1234 from Pro and the uri, and converts
     * Speed into a rate. Rates above 0 and below 384 go through the warning dialog first. For
     * example, 256 shows the dialog, while 1920 or 0 dials at once.
     */
    private void Callout(String uri) {
        Prefs.commitStr("main_url", uri);
        int mSpeed = MixUtils.initRate(Speed);
        final String url = Pro + ":" + uri;
        Log.i(TAG, "callout url: " + url + " mSpeed: " + mSpeed);
        if ((mSpeed > 0) && (mSpeed < 384)) {
            showCommonDialog(url, mSpeed);
        } else {
            CalloutRequest(url, mSpeed);
        }
    }


    /**
     * The dialog and its listener are built once, and the confirm button dials dialogUrl and
     * dialogSpeed. These fields change only when the dialog is not already showing, so a second
     * call while it is open is dropped.
     */
    private void showCommonDialog(final String url, final int mSpeed) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity(), MyApp.getString("Tip"), MyApp.getString("Rate affects video calls"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            CalloutRequest(dialogUrl, dialogSpeed);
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
     * Posts HttpParams.call_dial for the url and rate to DIAL. The response and any error are only
     * logged.
     */
    public void CalloutRequest(final String url, final int mSpeed) {

        JSONObject object = HttpParams.call_dial(url, mSpeed);
        Log.d(TAG, "CalloutRequest: object：" + object);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, API.DIAL, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse:     DIAL：" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(objectRequest);
    }

    /**
     * Reads v.ipv6-ip from the network info in CommonState. Null info or a missing key gives an
     * empty string.
     */
    private String ipv6_Address() {
        JSONObject jsonObject = CommonState.getInstance().getNetWorkInfoWithJson();
        if (jsonObject != null) {
            try {
                JSONObject object = jsonObject.getJSONObject("v");
                return object.getString("ipv6-ip");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Local search for the text s. It sends the same request as the address book load, but the
     * reply goes to LoadData(response), which fills the search lists and leaves mList alone.
     */
    public void getRequestInfo(String s) {
        JSONObject params = HttpParams.search_history(s);
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(params.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, API.LOOK_CONTACTS, jsonObject,
                    new Response.Listener<JSONObject>() {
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
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, error.toString() + "\n" + API.LOOK_CONTACTS);
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This parses a local search result into mLocalSearchList and builds a short preview list.
     * With 3 or more hits the first 2 are shown with a "more" row; with 1 or 2 hits all of them
     * are shown and there is no "more" row. For example, 5 hits show 2 rows, and 2 hits show 2 rows.
     */
    private void LoadData(JSONObject response) {
        // The preview is created before the status check, so a failed reply shows an empty
        // preview. mLocalSearchList then stays null, because the request callback has already set
        // it to null.
        mTempLocalSearchList = new ArrayList<>();
        if (HttpParams.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray jsonArray = response.getJSONArray("v");
                mLocalSearchList = new ArrayList<>();
                int length = jsonArray.length();
                Log.e(TAG, "LoadData: Length>>" + length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LocalContactBean localContactBean = new LocalContactBean();
                    if (!jsonObject.has("bw")) {
                        localContactBean.setBw(64);
                        localContactBean.setName(jsonObject.getString("name"));
                        List<String> tags = new ArrayList<String>();
                        JSONArray tagsInfo = jsonObject.getJSONArray("tags");
                        for (int j = 0; j < tagsInfo.length(); j++) {
                            tags.add(tagsInfo.getString(j));
                        }
                        localContactBean.setTags(tags);
                        localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject.getString("uri")));
                        localContactBean.setOid(jsonObject.getString("oid"));
                    } else {
                        localContactBean.setBw(jsonObject.getInt("bw"));
                        localContactBean.setName(jsonObject.getString("name"));
                        List<String> tags = new ArrayList<>();
                        JSONArray tagsInfo = jsonObject.getJSONArray("tags");
                        for (int j = 0; j < tagsInfo.length(); j++) {
                            tags.add(tagsInfo.getString(j));
                        }
                        localContactBean.setTags(tags);
                        localContactBean.setUri(CloudConferenceUtils.removeStr(jsonObject.getString("uri")));
                        localContactBean.setOid(jsonObject.getString("oid"));
                        if (jsonObject.has("enable-hd")) {
                            localContactBean.setEnable_hd(jsonObject.getBoolean("enable-hd"));
                        }
                        if (jsonObject.has("enable-volte")) {
                            localContactBean.setEnable_volte(jsonObject.getBoolean("enable-volte"));
                        }
                    }
                    mLocalSearchList.add(localContactBean);
                }
                // A non-empty result marks the local search as not empty and posts needCheckSearh.
                // Both branches below fill the preview the same way and differ only in showing the
                // "more" row. Preview rows are new beans that copy only name, uri and flags.
                if (mLocalSearchList.size() > 0) {
                    localSearchEmpty = false;
                    needCheckSearh.postValue(true);
                    if (mLocalSearchList.size() >= 3) {
                        ll_local_more.setVisibility(View.VISIBLE);
                        ll_local.setVisibility(View.VISIBLE);
                        rv_local_search.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mLocalSearchList.size(); i++) {
                            if (i <= 1) {
                                LocalContactBean localContactBean = new LocalContactBean();
                                localContactBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                                localContactBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                                localContactBean.setName(mLocalSearchList.get(i).getName());
                                localContactBean.setUri(mLocalSearchList.get(i).getUri());
                                mTempLocalSearchList.add(localContactBean);
                            }
                        }
                    } else {
                        ll_local_more.setVisibility(View.GONE);
                        ll_local.setVisibility(View.VISIBLE);
                        rv_local_search.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mLocalSearchList.size(); i++) {
                            if (i <= 1) {
                                LocalContactBean localContactBean = new LocalContactBean();
                                localContactBean.setEnable_hd(mLocalSearchList.get(i).isEnable_hd());
                                localContactBean.setEnable_volte(mLocalSearchList.get(i).isEnable_volte());
                                localContactBean.setName(mLocalSearchList.get(i).getName());
                                localContactBean.setUri(mLocalSearchList.get(i).getUri());
                                mTempLocalSearchList.add(localContactBean);
                            }
                        }
                    }
                    tvLocalNothing.setVisibility(View.GONE);
                } else {
                    // With no hits, the local search counts as empty for the unknown-number check,
                    // and the no-results label replaces the list.
                    localSearchEmpty = true;
                    needCheckSearh.postValue(true);
                    ll_local.setVisibility(View.VISIBLE);
                    rv_local_search.setVisibility(View.GONE);
                    ll_local_more.setVisibility(View.GONE);
                    tvLocalNothing.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initLocalAdapter(mTempLocalSearchList);
    }

    /**
     * Copies selection flags from sLocalContactsList onto every row with a matching uri, then
     * builds the search adapter with edit mode and more mode off. The list is either the two-row
     * preview or, after "see more", the full mLocalSearchList.
     */
    private void initLocalAdapter(List<LocalContactBean> list) {
        if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
            for (int i = 0; i < sLocalContactsList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.equals(list.get(j).getUri(), sLocalContactsList.get(i).getUri())) {
                        list.get(j).setEnable_hd(sLocalContactsList.get(i).isEnable_hd());
                        list.get(j).setEnable_volte(sLocalContactsList.get(i).isEnable_volte());
                    }
                }
            }
        }

        localContactsAdapter = new LocalContactsAdapter(mActivity, list);
        rv_local_search.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_local_search.setAdapter(localContactsAdapter);
        localContactsAdapter.clickListener(false);
        localContactsAdapter.clickMoreListener(false);
        localContactsAdapter.notifyDataSetChanged();

        localContactsAdapter.setOnItemClickListener(new LocalContactsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<LocalContactBean> mSearchList, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick:  mSearchList.p = " + p + " hd = " + list.get(p).isEnable_hd() + " volte = " + list.get(p).isEnable_volte());
                if (mSearchList.get(p).isEnable_hd() || mSearchList.get(p).isEnable_volte()) {
                    if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
                        boolean matched = false;
                        int index = 0;
                        for (int i = 0; i < sLocalContactsList.size(); i++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalContactsList.get(i).getUri())) {
                                matched = true;
                                index = i;
                                break;
                            }
                        }
                        if (matched) {
                            sLocalContactsList.get(index).setEnable_hd(mSearchList.get(p).isEnable_hd());
                            sLocalContactsList.get(index).setEnable_volte(mSearchList.get(p).isEnable_volte());
                        } else {
                            sLocalContactsList.add(mSearchList.get(p));
                        }
                    } else {
                        sLocalContactsList.add(mSearchList.get(p));
                    }
                    // Checking a row in search also drops its uri from the unchecked list, so
                    // clearing the search does not apply old unchecked flags to it again.
                    if (sLocalContactsList2 != null && sLocalContactsList2.size() > 0) {
                        for (int i = 0; i < sLocalContactsList2.size(); i++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalContactsList2.get(i).getUri())) {
                                sLocalContactsList2.remove(i);
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sLocalContactsList.size = " + sLocalContactsList.size() +
                            "  sLocalContactsList2.size = " + sLocalContactsList2.size());
                } else {
                    // Unchecking moves the entry from the selection to sLocalContactsList2, so
                    // afterTextChanged can clear its flags on the full list once the search is
                    // emptied. The entry is also dropped from sTempContactsList.
                    if (sLocalContactsList != null && sLocalContactsList.size() > 0) {
                        for (int i = 0; i < sLocalContactsList.size(); i++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sLocalContactsList.get(i).getUri())) {
                                sLocalContactsList.remove(i);
                                sLocalContactsList2.add(mSearchList.get(p));
                            }
                        }
                        Log.i(TAG, "onItemClick: sLocalContactsList.size = " + sLocalContactsList.size() +
                                "  sLocalContactsList2.size = " + sLocalContactsList2.size());
                    }
                    if (sTempContactsList != null && sTempContactsList.size() > 0) {
                        for (int i = 0; i < sTempContactsList.size(); i++) {
                            if (TextUtils.equals(mSearchList.get(p).getUri(), sTempContactsList.get(i).getUri())) {
                                sTempContactsList.remove(i);
                            }
                        }
                    }
                }
                if ((sCompanyContactsList.size() + sLocalContactsList.size()) > 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
                bt_select.setText(MyApp.getString("View selected") + "(" +
                        (MixUtils.removeDuplicateCase(sLocalContactsList).size() + sCompanyContactsList.size()) + ")");
            }
        });

        // After "see more", focus moves into the search list and more mode is turned on; then the
        // one-shot flag is cleared.
        if (clickLocalMore) {
            rv_local_search.requestFocus();
            localContactsAdapter.clickMoreListener(clickLocalMore);
            clickLocalMore = false;
        }
        // Focus leaving the local search list goes to the company "more" row if it is shown, else
        // to the company search list if that is shown, else back to the search box.
        localContactsAdapter.setSearchOnItemFocusListener(new LocalContactsAdapter.onSearchItemFocusListener() {
            @Override
            public void onSearchItemFocus(boolean searchItemFocus) {
                if (ll_company_more.getVisibility() == View.VISIBLE) {
                    ll_company_more.requestFocus();
                } else if (rv_contacts_search.getVisibility() == View.VISIBLE) {
                    rv_contacts_search.requestFocus();
                } else {
                    et_search.requestFocus();
                }
            }
        });
    }

    /**
     * 外部成功返回
     *
     * @param json json
     */
    @Override
    public void onDepartmentChange(JSONObject json) {
        // A reply whose code is not 200 is treated as a lost login through message 3. An empty
        // department list leaves the current list on screen.
        if (json != null) {
            JSONObject object = null;
            try {
                int code = json.getInt("code");
                if (code != 200) {
                    handler.sendEmptyMessage(3);
                } else {
                    object = json.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("list");
                    // Each entry of data.list becomes a first-level department with name, id and
                    // enterpriseId.
                    if (jsonArray.length() > 0) {
                        mCompanyDepartmentList = new ArrayList<>();
                        int visibility = ll_recyclerView_company.getVisibility();
                        if (visibility == View.GONE) {
                            ll_recyclerView_company.setVisibility(View.VISIBLE);
                        }
                        JSONObject jsonObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            CompanyDepartmentBean departmentBean = new CompanyDepartmentBean();
                            departmentBean.setName(jsonObject.getString("name"));
                            departmentBean.setId(jsonObject.getString("id"));
                            departmentBean.setEnterpriseId(jsonObject.getString("enterpriseId"));
                            mCompanyDepartmentList.add(departmentBean);
                        }
                        initDepartmentAdapter(mCompanyDepartmentList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "onDepartmentChange: " + json);
    }

    /**
     * Shows first-level departments. Clicking one shows its name on breadcrumb bt_2, stores its
     * enterprise id and its department id under INDEX plus the new depth, and requests its
     * sub-departments.
     */
    private void initDepartmentAdapter(List<CompanyDepartmentBean> list) {
        mCompanyAdapter = new CompanyContactsAdapter(mActivity, list, false);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(mActivity));
        ll_recyclerView_company.setAdapter(mCompanyAdapter);
        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }

        mCompanyAdapter.setOnIvClickListener(new CompanyContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentBean> list, int position) {
                Log.e(TAG, "onIvClick1: mList.size()>> " + list.size() + " name>> " + list.get(position).getName());
                String departmentId = list.get(position).getId();
                String enterpriseID = list.get(position).getEnterpriseId();
                mScaleList.get(1).setVisibility(View.VISIBLE);
                mScaleList.get(1).setText(list.get(position).getName());
                mScaleList.get(1).requestFocus();

                // From the root, initValue goes from 0 to 1, so the id is saved as "index1", the
                // key bt_2 reads when pressed.
                initValue++;
                Prefs.commitStr("enterprise_id", enterpriseID);
                Prefs.commitStr(INDEX + initValue, departmentId);

                if (rhRequest != null) {
                    rhRequest.getSubordinateDepartment(enterpriseID, departmentId);
                }

                Log.e(TAG, "onIvClick1: enterpriseID: " + enterpriseID + " departmentId: " + departmentId + " initValue>> " + initValue);
            }
        });
        mCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * 外部成功返回
     *
     * @param json
     */
    @Override
    public void onSubordinateDepartmentChange(JSONObject json, String enterpriseID, String departmentId) {
        Log.i(TAG, "onSubordinateDepartmentChange: " + json + "> enterpriseId:" + enterpriseID + "> departmentId:" + departmentId);
        // Ignored unless the reply and both ids are present. With code 200, a data array holds
        // sub-departments to show. Without a data key, the department's users are requested with
        // showLoad false, so an empty user list hides the list instead of asking again.
        if (json != null && (!TextUtils.isEmpty(enterpriseID) && !TextUtils.isEmpty(departmentId))) {
            JSONArray jsonArray;
            JSONObject object;
            try {
                int code = json.getInt("code");
                if (code == 200) {
                    if (json.has("data")) {
                        jsonArray = json.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            mCompanyDepartmentLowerList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = jsonArray.getJSONObject(i);
                                CompanyDepartmentLowerBean departmentBean = new CompanyDepartmentLowerBean();
                                departmentBean.setName(object.getString("name"));
                                departmentBean.setId(object.getString("id"));
                                departmentBean.setEnterpriseId(object.getString("enterpriseId"));
                                mCompanyDepartmentLowerList.add(departmentBean);
                            }
                        }
                        initLowerDepartmentAdapter(mCompanyDepartmentLowerList);
                    }
                    //否则根据部门id请求此部门下的人员
                    else {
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

    /**
     * Shows one level of sub-departments. Clicking one adds the next breadcrumb, saves its id
     * under INDEX plus the new depth and requests its users with showLoad true, so an empty result
     * falls back to sub-departments.
     */
    private void initLowerDepartmentAdapter(List<CompanyDepartmentLowerBean> list) {
        Log.i(TAG, "initLowerDepartmentAdapter: ");
        CompanyLowerContactsAdapter adapter = new CompanyLowerContactsAdapter(mActivity, list, false);
        ll_recyclerView_company.setLayoutManager(new LinearLayoutManager(mActivity));
        ll_recyclerView_company.setAdapter(adapter);
        if (ll_recyclerView_company.getVisibility() == View.GONE) {
            ll_recyclerView_company.setVisibility(View.VISIBLE);
        }

        adapter.setOnIvClickListener(new CompanyLowerContactsAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(List<CompanyDepartmentLowerBean> list, int position) {
                String departmentId = list.get(position).getId();
                Log.e(TAG, "onIvClick2:  position>> " + position + " name>> " + list.get(position).getName());
                // With 13 breadcrumbs the deepest index is 12, so a click at depth 12 is ignored.
                // At depth 11, initValue becomes 12 and bt_13 shows the name.
                if (initValue > 11) {
                    Log.e(TAG, "onIvClick: Beyond the scope of the list ...");
                } else {
                    initValue++;
                    mScaleList.get(initValue).setVisibility(View.VISIBLE);
                    mScaleList.get(initValue).setText(list.get(position).getName());
                    mScaleList.get(initValue).requestFocus();
                    Prefs.commitStr(INDEX + initValue, departmentId);
                    mScaleList.get(initValue).setNextFocusDownId(R.id.ll_recyclerView_company);
                    String id = Prefs.getStr("enterprise_id", "");
                    if (rhRequest != null) {
                        rhRequest.getDepartmentUsers(id, list.get(position).getId(), true);
                    }
                    Log.e(TAG, "enterpriseID: " + id + " departmentId:" + departmentId + " initValue>> " + initValue);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The shown screen takes no action on this generic response or on the meeting device and
     * meeting info callbacks below.
     */
    @Override
    public void onResponse(String result, int state) {

    }

    @Override
    public void onDataCallBack(List<MeetingDevicesBean> devices, int mode) {

    }

    @Override
    public void onMeetingInfoListener(List<MeetingInfoBean> meetingInfo) {

    }

    /**
     * 外部成功返回
     *
     * @param json json
     */
    @Override
    public void onDepartmentUserChange(JSONObject json, String enterpriseID, String departmentId, boolean showLoad) {
        // data is read before code, so a reply without data throws and is only logged. With code
        // 200, a non-empty list is shown in the department list. An empty list asks for
        // sub-departments when showLoad is true; otherwise it clears mCompanyContactBeanList and
        // hides the list. A department with no users and no data key stops after three requests:
        // users with showLoad true, sub-departments, then users with showLoad false.
        JSONArray jsonArray;
        Log.i(TAG, "onDepartmentUserChange: " + json + " b= " + showLoad);
        if (json != null) {
            try {
                JSONObject data = json.getJSONObject("data");
                int code = json.getInt("code");
                if (code == 200) {
                    jsonArray = data.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        mCompanyContactBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CompanyContactBean companyContactBean = new CompanyContactBean();
                            companyContactBean.setName(jsonObject.getString("name"));
                            companyContactBean.setMobile(jsonObject.getString("mobile"));
                            companyContactBean.setDepartmentName(jsonObject.getString("departmentName"));
                            mCompanyContactBeanList.add(companyContactBean);
                        }
                        initEmployeesDepartmentAdapter(mCompanyContactBeanList, ll_recyclerView_company);
                    } else {
                        // 当返回空列表时，自动查询子目录
                        if (showLoad) {
                            if (rhRequest != null) {
                                rhRequest.getSubordinateDepartment(enterpriseID, departmentId);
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

    /**
     * Copies selection flags from sCompanyContactsList onto rows with the same mobile, then builds
     * a new employeesDepartmentAdapter on the given list, either the department list or the
     * company search list. The field is replaced each time, so it refers to whichever list was
     * built last.
     */
    private void initEmployeesDepartmentAdapter(List<CompanyContactBean> list, RecyclerView recyclerView) {

        if (sCompanyContactsList != null && sCompanyContactsList.size() > 0) {
            for (int i = 0; i < sCompanyContactsList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.equals(list.get(j).getMobile(), sCompanyContactsList.get(i).getMobile())) {
                        list.get(j).setChecked(sCompanyContactsList.get(i).isChecked());
                        list.get(j).setCheckedVoLTE(sCompanyContactsList.get(i).isCheckedVoLTE());
                    }
                }
            }
        }

        employeesDepartmentAdapter = new EmployeesDepartmentAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(employeesDepartmentAdapter);
        employeesDepartmentAdapter.setOnItemClickListener(new EmployeesDepartmentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List<CompanyContactBean> list, int p, boolean is_Selected) {

                Log.i(TAG, "onItemClick: position = " + p + " Mobile = " + list.get(p).getMobile() + " is_Selected = " + is_Selected);
                // Follows the same rules as the local lists, keyed by mobile. A checked row
                // updates or adds the selection and leaves sCompanyContactsList2. An unchecked row
                // is removed from the selection and from sTempContactsList, whose uri holds the
                // mobile number.
                if (list.get(p).isChecked() || list.get(p).isCheckedVoLTE()) {
                    if (sCompanyContactsList != null && sCompanyContactsList.size() > 0) {
                        boolean matched = false;
                        int index = 0;
                        for (int i = 0; i < sCompanyContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getMobile(), sCompanyContactsList.get(i).getMobile())) {
                                matched = true;
                                index = i;
                                break;
                            }
                        }
                        if (matched) {
                            sCompanyContactsList.get(index).setChecked(list.get(p).isChecked());
                            sCompanyContactsList.get(index).setCheckedVoLTE(list.get(p).isCheckedVoLTE());
                        } else {
                            sCompanyContactsList.add(list.get(p));
                        }
                    } else {
                        sCompanyContactsList.add(list.get(p));
                    }
                    if (sCompanyContactsList2 != null && sCompanyContactsList2.size() > 0) {
                        for (int i = 0; i < sCompanyContactsList2.size(); i++) {
                            if (TextUtils.equals(list.get(p).getMobile(), sCompanyContactsList2.get(i).getMobile())) {
                                sCompanyContactsList2.remove(i);
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sCompanyContactsList.size = " + sCompanyContactsList.size() +
                            "  sCompanyContactsList2.size = " + sCompanyContactsList2.size());
                } else {
                    if (sCompanyContactsList != null && sCompanyContactsList.size() > 0) {
                        for (int i = 0; i < sCompanyContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getMobile(), sCompanyContactsList.get(i).getMobile())) {
                                sCompanyContactsList.remove(i);
                                // This mirrors the local case: an unchecked company contact is
                                // kept in sCompanyContactsList2, and afterTextChanged applies its
                                // flags to the department rows when the search text becomes empty.
                                sCompanyContactsList2.add(list.get(p));
                            }
                        }
                    }
                    Log.i(TAG, "onItemClick: sCompanyContactsList.size = " + sCompanyContactsList.size() +
                            "  sCompanyContactsList2.size = " + sCompanyContactsList2.size());
                    if (sTempContactsList != null && sTempContactsList.size() > 0) {
                        for (int i = 0; i < sTempContactsList.size(); i++) {
                            if (TextUtils.equals(list.get(p).getMobile(), sTempContactsList.get(i).getUri())) {
                                sTempContactsList.remove(i);
                            }
                        }
                    }
                }
                if ((sCompanyContactsList.size() + sLocalContactsList.size()) > 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
                bt_select.setText(MyApp.getString("View selected") + "(" +
                        (sLocalContactsList.size() + MixUtils.removeCompanyDuplicateCase(sCompanyContactsList).size()) + ")");
            }
        });

        // After "see more", the search list takes focus. With no local preview rows, it is also
        // allowed to grow to WRAP_CONTENT (-2) and localFocusStatus is set true; otherwise it
        // keeps its height.
        if (clickCompanyMore) {
            rv_contacts_search.requestFocus();
            // 判断是否收缩列表
            if (mTempLocalSearchList != null && mTempLocalSearchList.size() > 0) {
                localFocusStatus = false;
            } else {
                localFocusStatus = true;
                layoutParams.height = -2;
                layoutParams.width = -1;
                rv_contacts_search.setLayoutParams(layoutParams);
            }
            clickCompanyMore = false;
        }
        employeesDepartmentAdapter.clickListener(localFocusStatus);
        employeesDepartmentAdapter.notifyDataSetChanged();
    }


    /**
     * 外部成功返回
     *
     * @param jsonObject json
     */
    @Override
    public void onSearchResultChange(JSONObject jsonObject, String s) {
        // data is read before code, so a reply without data is only logged. Code 200 rebuilds the
        // company search lists. Code 10403 reports an invalid login and switches to the logged-out
        // state.
        Log.d(TAG, "Search CorporateContact:" + jsonObject);
        if (jsonObject != null) {
            JSONObject data;
            JSONArray jsonArray;
            JSONObject object;
            try {
                data = jsonObject.getJSONObject("data");
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    setArrayList();
                    jsonArray = data.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        companySearchEmpty = false;
                        needCheckSearh.postValue(true);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = jsonArray.getJSONObject(i);
                            CompanyContactBean localContactBean = new CompanyContactBean();
                            localContactBean.setName(object.getString("name"));
                            localContactBean.setMobile(object.getString("mobile"));
                            localContactBean.setDepartmentName(object.getString("departmentName"));
                            mCompanySearchList.add(localContactBean);
                        }
                        // Three or more hits show two copied rows plus the "more" row. Fewer hits
                        // use the full list itself as the preview. For example, 5 hits show 2
                        // rows, and 2 hits show both.
                        if (mCompanySearchList.size() >= 3) {
                            ll_company_more.setVisibility(View.VISIBLE);
                            for (int i = 0; i < mCompanySearchList.size(); i++) {
                                if (i <= 1) {
                                    CompanyContactBean localContactBean = new CompanyContactBean();
                                    localContactBean.setName(mCompanySearchList.get(i).getName());
                                    localContactBean.setMobile(mCompanySearchList.get(i).getMobile());
                                    localContactBean.setDepartmentName(mCompanySearchList.get(i).getDepartmentName());
                                    mTempCompanySearchList.add(localContactBean);
                                }
                            }
                        } else {
                            ll_company_more.setVisibility(View.GONE);
                            mTempCompanySearchList = mCompanySearchList;
                        }

                        setSearchStatus(View.VISIBLE, View.GONE, View.VISIBLE);
                        initEmployeesDepartmentAdapter(mTempCompanySearchList, rv_contacts_search);
                    } else {
                        companySearchEmpty = true;
                        needCheckSearh.postValue(true);
                        ll_company_more.setVisibility(View.GONE);
                        // With no hits, text that PhoneFormatCheckUtils accepts as a cell or fixed
                        // phone number is shown as one row whose name and mobile are the typed
                        // text, so it can still be selected. Any other text shows the no-results
                        // label.
                        if (PhoneFormatCheckUtils.isCellPhone(s) || PhoneFormatCheckUtils.isFixedPhone(s)) {
                            setSearchStatus(View.GONE, View.GONE, View.VISIBLE);
                            CompanyContactBean localContactBean = new CompanyContactBean();
                            localContactBean.setName(s);
                            localContactBean.setMobile(s);
                            mCompanySearchList.add(localContactBean);
                            initEmployeesDepartmentAdapter(mCompanySearchList, rv_contacts_search);
                        } else {
                            setSearchStatus(View.VISIBLE, View.VISIBLE, View.GONE);
                        }
                    }
                } else if (code == 10403) {
                    ToastUtils.ToastError(mActivity, MyApp.getString("Login status is invalid, please login again") + "!");
                    handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLineDevices(List<OnLineMeetingDevicesBean> data, int i) {

    }

    @Override
    public void onMeetingChairManListener(boolean isChairMan) {

    }

    /**
     * Called on account changes and token reports. When logged out, message 3 resets the screen
     * and a zero-length filter stops typing in the search box. When logged in, message 4 shows the
     * company panel, first-level departments are refreshed for the saved enterprise id, and up to
     * 15 characters are allowed.
     */
    @Override
    public void onTokenState(boolean state) {
        Log.e(TAG, "onTokenState: " + state);
        if (!state) {
            handler.sendEmptyMessage(3);
            et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
        } else {
            handler.sendEmptyMessage(4);
            String enterpriseID = Prefs.getStr("enterprise_id", "");
            DepartmentProvider.getInstance().refreshFirstDepartment(enterpriseID);
            et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    /**
     * Any RhRequest failure is handled as a lost login, through the same message 3 used for a bad
     * token.
     */
    @Override
    public void onErrorResponse(String method, Exception error) {
        handler.sendEmptyMessage(3);
        Log.e(TAG, "onErrorResponse: " + error);
    }

    /**
     * 初始化数组集合
     */
    private void setArrayList() {
        // The old lists are cleared before they are replaced, which also empties them inside any
        // adapter still holding them. When the last result had fewer than three hits, both names
        // may point to the same list.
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

    private void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Moves focus to the edit button if it is shown, otherwise to the add button, and turns edit
     * mode off for the next adapter refresh.
     */
    @Override
    public void refreshPriorityUI(boolean b) {
        Log.e(TAG, "refreshPriorityUI: " + b);
        if (bt_mix_edit.getVisibility() == View.VISIBLE) {
            bt_mix_edit.requestFocus();
        } else {
            bt_add_contacts.requestFocus();
        }
        isClickEdit = false;
    }
}
