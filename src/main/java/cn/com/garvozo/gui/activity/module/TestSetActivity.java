/*
 * Runs a two-level settings screen driven by D-pad and back keys. The first-level list (mFirMenu)
 * picks a category, which refills the second-level list (mSecMenu) through initSecAdapter.
 * Focusing or clicking a second-level row calls showFragment, which puts a settings page into the
 * set_fl container and records in url where that page's changes are saved. dispatchKeyEvent moves
 * focus among the three panes, and when focus leaves a page after an edit it may show a save
 * prompt that acts on url. onCreate queues several HTTP requests whose answers later reshape the
 * second-level lists and set the isMeet and isSupport_h320 flags, and a receiver registered
 * between onResume and onPause re-queries isMeet when a call is cleared. initView and initData
 * must have run before initAdapter, because it reads mFirMenu and mFList.
 */
package cn.com.garvozo.gui.activity.module;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.guide.GuideLanguageActivity;
import cn.com.garvozo.gui.adapter.SetMenuAdapter;
import cn.com.garvozo.gui.adapter.SetSecMenuAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.AdminUserFragment;
import cn.com.garvozo.gui.fragment.set.AudioAbilityFragment;
import cn.com.garvozo.gui.fragment.set.AudioInputFragment;
import cn.com.garvozo.gui.fragment.set.AudioOutFragment;
import cn.com.garvozo.gui.fragment.set.AudioPosFragment;
import cn.com.garvozo.gui.fragment.set.AudioUSBFragment;
import cn.com.garvozo.gui.fragment.set.CallChooseFragment;
import cn.com.garvozo.gui.fragment.set.ConfigFragment;
import cn.com.garvozo.gui.fragment.set.DateTimeFragment;
import cn.com.garvozo.gui.fragment.set.E1Fragment;
import cn.com.garvozo.gui.fragment.set.EchoClearFragment;
import cn.com.garvozo.gui.fragment.set.EmptyFragment;
import cn.com.garvozo.gui.fragment.set.H323AccountFragment;
import cn.com.garvozo.gui.fragment.set.H323Fragment;
import cn.com.garvozo.gui.fragment.set.H323SoftFragment;
import cn.com.garvozo.gui.fragment.set.HDMI1LLFragment;
import cn.com.garvozo.gui.fragment.set.HDMI2LLFragment;
import cn.com.garvozo.gui.fragment.set.LiveFragment;
import cn.com.garvozo.gui.fragment.set.LogFragment;
import cn.com.garvozo.gui.fragment.set.MCUFragment;
import cn.com.garvozo.gui.fragment.set.NetWork2SetFragment;
import cn.com.garvozo.gui.fragment.set.NetWorkSetFragment;
import cn.com.garvozo.gui.fragment.set.NetWork_IPv6_Fragment;
import cn.com.garvozo.gui.fragment.set.NumMicFragment;
import cn.com.garvozo.gui.fragment.set.PowerFragment;
import cn.com.garvozo.gui.fragment.set.RecordedFarFragment;
import cn.com.garvozo.gui.fragment.set.RecordedLocalFragment;
import cn.com.garvozo.gui.fragment.set.RecoveryFragment;
import cn.com.garvozo.gui.fragment.set.SendBannerFragment2;
import cn.com.garvozo.gui.fragment.set.SendMsgFragment;
import cn.com.garvozo.gui.fragment.set.SetFireWallFragment;
import cn.com.garvozo.gui.fragment.set.SetQosFragment;
import cn.com.garvozo.gui.fragment.set.SetTLSFragment;
import cn.com.garvozo.gui.fragment.set.SetVPNFragment;
import cn.com.garvozo.gui.fragment.set.ShowNameFragment;
import cn.com.garvozo.gui.fragment.set.SipAccountFragment;
import cn.com.garvozo.gui.fragment.set.SipFragment;
import cn.com.garvozo.gui.fragment.set.SipSoftFragment;
import cn.com.garvozo.gui.fragment.set.SubCaptionFragment;
import cn.com.garvozo.gui.fragment.set.SubTitleFragment2;
import cn.com.garvozo.gui.fragment.set.SwitchLanguageFragment;
import cn.com.garvozo.gui.fragment.set.SystemSoftFragment;
import cn.com.garvozo.gui.fragment.set.TR069Fragment;
import cn.com.garvozo.gui.fragment.set.UpGradeFragment;
import cn.com.garvozo.gui.fragment.set.VideoAbilityFragment;
import cn.com.garvozo.gui.fragment.set.VideoInputFragment;
import cn.com.garvozo.gui.fragment.set.VideoOutFragment;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the first-level adapter's click, focus and key callbacks itself; the matching
 * second-level callbacks are anonymous classes installed by initSecAdapter each time a category is
 * chosen.
 */
public class TestSetActivity extends BaseActivity implements
        SetMenuAdapter.OnItemClick, SetMenuAdapter.OnItemFocus, SetMenuAdapter.OnKeyEvent {
    private static final String TAG = "TestSetActivity";
    /**
     * Bundle key under which onSaveInstanceState stores the last position passed to showFragment.
     */
    public static final String POSITION = "position";
    /**
     * Row positions inside one second-level list, grouped by the showFragment key they serve, so
     * the same value repeats across groups: for key "3" CALLCHOOSE is 0 and MCU is 1, while for
     * key "4" AUDIOINPUT is 0 through NUMMIC at 6. Each value must match the order in which
     * initData adds that list's labels; for example, mStrOther holds Upgrade, Power,
     * Configuration, Logging, hence UPGRADE 0, POWER 1, CONFIG 2, LOG 3.
     */
    public static final int FRAGMENT_CALLCHOOSE = 0x00;
    public static final int FRAGMENT_MCU = 0x01;
    public static final int FRAGMENT_AUDIOINPUT = 0x00;
    public static final int FRAGMENT_AUDIOOUT = 0x01;
    public static final int FRAGMENT_AUDIOPOS = 0x02;
    public static final int FRAGMENT_ECHOCLEAR = 0x03;
    public static final int FRAGMENT_AUDIOUSB = 0x04;
    public static final int FRAGMENT_AUDIOABILITY = 0x05;
    public static final int FRAGMENT_NUMMIC = 0x06;
    public static final int FRAGMENT_VEDIOOUT = 0x00;
    public static final int FRAGMENT_VEDIOABILITY = 0x01;
    public static final int FRAGMENT_HDMI1LL = 0x02;
    public static final int FRAGMENT_HDMI2LL = 0x03;
    public static final int FRAGMENT_NETWORKSET = 0x00;
    public static final int FRAGMENT_NETWORK2SET = 0x01;
    public static final int FRAGMENT_FIREWALL = 0x02;
    public static final int FRAGMENT_QOS = 0x03;
    public static final int FRAGMENT_TR069 = 0x04;
    public static final int FRAGMENT_WIFI = 0x05;
    public static final int FRAGMENT_SWITCHLANGUAGE = 0x00;
    public static final int FRAGMENT_DATETIME = 0x01;
    public static final int FRAGMENT_GUIDE = 0x02;
    public static final int FRAGMENT_RECOVERY = 0x03;
    public static final int FRAGMENT_H323 = 0x00;
    public static final int FRAGMENT_SIP = 0x01;
    public static final int FRAGMENT_E1 = 0x02;
    public static final int FRAGMENT_UPGRADE = 0x00;
    public static final int FRAGMENT_CONFIG = 0x02;
    public static final int FRAGMENT_POWER = 0x01;
    public static final int FRAGMENT_LOG = 0x03;
    public static final int FRAGMENT_RECORDEDFAR = 0x00;
    public static final int FRAGMENT_RECORDEDLOCAL = 0x01;

    public static final int FRAGMENT_H323ACCOUNT = 0x00;
    public static final int FRAGMENT_SIPACCOUNT = 0x01;
    public static final int FRAGMENT_SHOWNAME = 0x02;
    public static final int FRAGMENT_USER = 0x03;
    public static final int FRAGMENT_SYSTEMSOFT = 0x00;
    public static final int FRAGMENT_H323SOFT = 0x01;
    public static final int FRAGMENT_SIPSOFT = 0x02;
    public static final int FRAGMENT_SUBTITLE = 0x00;
    public static final int FRAGMENT_SENDBANNER = 0x01;
    public static final int FRAGMENT_SENDCAPTION = 0x02;
    public static final int FRAGMENT_SENDMSG = 0x03;
    /**
     * mFirMenu is the fixed category list built from mFList; mSecMenu shows whichever category
     * list initSecAdapter last installed.
     */
    private RecyclerView mFirMenu, mSecMenu;
    private String[] mFList;
    private SetMenuAdapter firAdapter;
    private SetSecMenuAdapter secAdapter;
    /**
     * Labels for each second-level list, built in initData. Row index order is what showFragment's
     * position switch relies on, and mStrNet, mStrCall and mStrAudio are changed later by network
     * responses (WiFi added, EMCU removed, Digital Mic added).
     */
    private List<String> mStrNet, mStrAdv, mStrAcc, mStrCall, mStrAudio, mStrVideo, mStrSoft,
            mStrPro, mStrRecord, mStrSubtitle, mStrOther;
    /**
     * Positions per list that may open a page: a focused or clicked row acts only if its position
     * is in the array passed with that list. The lookups test membership only, so mIntRecord's {1,
     * 0} order does not change which rows act. posLen holds a reference to whichever array was
     * last used in the focus callback, and dispatchKeyEvent compares it by identity. For example,
     * mIntNet includes 5, so a WiFi row appended at index 5 is accepted.
     */
    private int[] mIntNet = {0, 1, 2, 3, 4, 5}, mIntAdv = {0, 1, 2, 3}, mIntAcc = {0, 1, 2, 3},
            mIntAcll = {0, 1}, mIntAudio = { 0, 1, 2, 3, 4, 5, 6}, mIntVideo = {0, 1, 2, 3}, mIntSoft = {0, 1, 2}, mIntPro = {0, 1, 2},
            mIntRecord = {1, 0}, mIntSubtitle = {0, 1, 2, 3}, mIntOther = {0, 1, 2, 3}, posLen;
    /**
     * Second-level position paired with posLen; it is updated only in the general branch of the
     * second-level focus callback and read by the RIGHT-key handling in dispatchKeyEvent.
     */
    private int pos;
    /**
     * First-level row that focus returns to when LEFT or BACK is pressed in the second-level list;
     * it is set when RIGHT moves focus from the first list to the second.
     */
    private View mFirstView;
    /**
     * Second-level row whose page is showing or that was last marked by RIGHT; dispatchKeyEvent
     * returns focus to it when leaving a page if it is still visible. initSecAdapter clears it
     * whenever a new list is installed.
     */
    View mSecView;
    /**
     * Position passed to the latest showFragment call; it is written to the saved-state bundle.
     */
    private int position;
    /**
     * Shared by IsSaveAlert and AlertDialogTip, so the latest dialog built overwrites it; each
     * button listener dismisses whatever dialog this field holds at the moment of the click.
     */
    private Dialog downloadDialog;
    public FragmentManager fragmentManager;
    /**
     * Each page field holds the instance currently placed in set_fl or null. hideFragment hides
     * and clears every set field it checks before each page switch, so showFragment usually builds
     * a new instance and places it with replace.
     */
    private NetWorkSetFragment netWorkSetFragment;
    private NetWork2SetFragment netWork2SetFragment;
    private CallChooseFragment callChooseFragment;
    private MCUFragment mcuFragment;
    private SetFireWallFragment setFireWallFragment;
    private SetQosFragment setQosFragment;
    private EmptyFragment emptyFragment, mEmptyFragment;
    private LiveFragment mLiveFragment;
    private SetTLSFragment setTLSFragment;
    private SetVPNFragment setVPNFragment;
    private ShowNameFragment showNameFragment;
    private SwitchLanguageFragment switchLanguageFragment;
    private DateTimeFragment dateTimeFragment;
    private RecoveryFragment recoveryFragment;
    private H323AccountFragment h323AccountFragment;
    private SipAccountFragment sipAccountFragment;
    private AdminUserFragment adminUserFragment;
    private UpGradeFragment upGradeFragment;
    private PowerFragment powerFragment;
    private LogFragment logFragment;
    private AudioInputFragment audioInputFragment;
    private AudioOutFragment audioOutFragment;
    private AudioPosFragment audioPosFragment;
    private EchoClearFragment echoClearFragment;

    private AudioUSBFragment audioUSBFragment;
    private AudioAbilityFragment audioAbilityFragment;
    private NumMicFragment numMicFragment;

    private VideoInputFragment videoInputFragment;
    private VideoOutFragment videoOutFragment;
    private HDMI1LLFragment hdmi1LLFragment;
    private HDMI2LLFragment hdmi2LLFragment;
    private VideoAbilityFragment videoAbilityFragment;
    private H323Fragment h323Fragment;
    private SystemSoftFragment systemSoftFragment;
    private H323SoftFragment h323SoftFragment;
    private SipSoftFragment sipSoftFragment;

    private SubTitleFragment2 subTitleFragment2;
    private SendBannerFragment2 sendBannerFragment2;
    private E1Fragment e1Fragment;
    private SubCaptionFragment subCaptionFragment;
    private SendMsgFragment sendMsgFragment;
    private RecordedLocalFragment recordedLocalFragment;
    private RecordedFarFragment recordedFarFragment;
    private NetWork_IPv6_Fragment mNetWork_iPv6_fragment;
    private TR069Fragment tr069Fragment;
    private ImageView set_up_iv, set_down_iv;
    private LinearLayout set_submenu_ll;
    /**
     * Transaction of the latest showFragment call; it is begun, filled and committed within that
     * one call.
     */
    private FragmentTransaction ft;
    private SipFragment sipFragment;
    private ConfigFragment configFragment;
    /**
     * Value of the "language" intent extra, null when the extra is absent; onKeyDown uses it to
     * choose what back does.
     */
    private String strLanguage = "";
    private EventReceiver eventReceiver;
    @Override
    protected int onLayoutView() {
        return R.layout.set_test_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the requests are queued, so the back-key behaviour is fixed from the start.
        strLanguage = getIntent().getStringExtra("language");
        // Clears the "needs saving" flag so a value left over from an earlier screen cannot
        // trigger the save prompt on the first LEFT or BACK from a page.
        PreferenceUtil.commitBoolean("isAlert", false);
        // Needs mFirMenu and mFList to be set already, since the adapter is built from mFList and
        // attached to mFirMenu.
        initAdapter();
        // Each of these only queues a GET request; the flags and list changes they make arrive
        // later, on the response, after the menus may already be visible.
        getIsSupporH320Query();
        initRequestMic();
        initRequestWifi();//获取OEM功能开关
        getQuertCallList();//获取是否开会
        // Needed by showFragment, which runs only from menu callbacks that fire after creation.
        fragmentManager = getSupportFragmentManager();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and unregistered in onPause, so registrations stay
        // paired one to one.
        eventReceiver = new EventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        // Passing Constants.EVENT_PERMISSION means only broadcasters holding that permission are
        // delivered to this receiver.
        registerReceiver(eventReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(eventReceiver);
    }

    /**
     * Expects a "jsonObject" extra holding a JSON string. Only an event whose "e" is
     * "cleared_call" and whose "service" is "CallCore" re-queries the meeting state. JSON that
     * cannot be parsed, or that lacks either key, throws JSONException, which is only printed.
     */
    private class EventReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String strNotity=bundle.getString("jsonObject");
            try {
                JSONObject jsonObject=new JSONObject(strNotity);
                if (jsonObject.getString("e").equals("cleared_call")&&jsonObject.getString("service").equals("CallCore")){
                    getQuertCallList();//获取是否开会
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Save target of the page last shown by showFragment. It is either a local key such as
     * "network" or "datetime", an XtHttpUtil endpoint constant, or a marker such as "", "SUBTITLE"
     * or "sipaccount" that the key handler excludes from the save prompt. The Guide, WiFi,
     * Configuration and placeholder cases do not assign it, so it keeps the previous page's value.
     */
    private String url;

    /**
     * 获取OEM功能开关（WiFi、263、新版界面）
     */
    private void initRequestWifi() {
        // Reads OEM switches from a "v" array of {k, v} objects, handled only when
        // XTHttpJSON.getJSONString of the response equals "0". "enable-wifi" and "enable-263" set
        // isUseWifi and isUse263, and "enable-new-gui" writes IS_SHOW_OLD_VIEW, which onKeyDown
        // reads. A key that is missing leaves its flag at its default of false.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_ZJY_OEM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("k").equals("enable-wifi")){//有wifi功能
                                if (jsonObject.getBoolean("v")){
                                    isUseWifi = true;
                                }else {
                                    isUseWifi = false;
                                }
                            }
                            if (jsonObject.getString("k").equals("enable-263")){
                                if (jsonObject.getBoolean("v")){
                                    isUse263 = true;
                                }else {
                                    isUse263 = false;
                                }
                            }
                            else if (jsonObject.getString("k").equals("enable-new-gui")){//是否是新版
                                    if (jsonObject.getBoolean("v")){
                                        PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW",true);
                                    }else {
                                        PreferenceUtil.commitBoolean("IS_SHOW_OLD_VIEW",false);
                                    }
                            }
                        }

                        // Same effect as checking each flag on its own. For example, with both
                        // true, mStrCall loses index 1 (EMCU), leaving only Call Options, and
                        // mStrNet gains WiFi at index 5, which mIntNet accepts and showFragment
                        // key "0" turns into the WiFi-settings dialog.
                        if (isUse263 && isUseWifi){
                            mStrCall.remove(1);
                            mStrNet.add(MyApp.getString("WiFi"));
                        }else{
                            if (isUseWifi){
                                mStrNet.add(MyApp.getString("WiFi"));
                            }
                            if (isUse263){
                                mStrCall.remove(1);
                            }
                        }
                        // The second-level adapter exists only after a category has been chosen;
                        // before that, the changed lists are picked up when initSecAdapter
                        // installs them.
                        if (secAdapter!=null){
                            secAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString() + "...");
            }
        });
        // Queued on the application's shared request queue, and answered asynchronously.
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * h320
     */
    private boolean isSupport_h320 = false,isMeet=false,isUseWifi=false,isUse263=false;
    /**
     * Sets isSupport_h320 from "support-h320e1" in the "v" object, and to false on a request
     * error. initData reads this flag only at the moment it runs, so the E1 row appears in mStrPro
     * only if this answer arrived before that.
     */
    private void getIsSupporH320Query(){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,XtHttpUtil.SUPPORT_H320_GET, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "SUPPORT_H320_GET: " + response.toString() + ".." + XtHttpUtil.SUPPORT_H320_GET);
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    JSONObject object = null;
                    try {
                        object = response.getJSONObject("v");
                        isSupport_h320 = object.getBoolean("support-h320e1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isSupport_h320 = false;//请求失败默认不支持e1
                Log.d(TAG, "SUPPORT_H320_GET..." + error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 麦克风功能
     */
    private void initRequestMic() {
        // When "support-dmic" is true, appends Digital Mic as the seventh audio row, index 6,
        // which matches FRAGMENT_NUMMIC and the 6 in mIntAudio. No adapter refresh is made here,
        // so the row shows once the audio list is installed again.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.QUERY_NUM_MIC, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        if (jsonObject.getBoolean("support-dmic")) {
                            mStrAudio.add(MyApp.getString("Digital Mic"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * 获取是否开会
     */
    private void getQuertCallList() {
        // Sets isMeet to true when the "v" array has any entries and false when it is empty; an
        // error leaves isMeet as it was. The receiver calls this again after a cleared call.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        if (response.getJSONArray("v").length()>0){
                            isMeet = true;
                        }else {
                            isMeet = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * While false, the second-level focus callback does not open pages; dispatchKeyEvent clears it
     * while it moves focus back from a page and sets it again after requesting focus.
     */
    private boolean isAutoShow = true;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only when started with the "language" extra does back open a menu activity and
            // finish; otherwise back only finishes.
            if (strLanguage != null && strLanguage.equals("language")) {
                // IS_SHOW_OLD_VIEW true starts MenuActivity and false starts OldMenuActivity; the
                // value comes from the "enable-new-gui" switch written in initRequestWifi.
                Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
                Log.d(TAG, "isOldView   " + isOldView);
                if (isOldView) {
                    startActivity(new Intent(TestSetActivity.this, MenuActivity.class));
                    finish();
                    android.util.Log.e("TestSetActivity", "startActivity > MenuActivity.class ");
                } else {
                    startActivity(new Intent(this, OldMenuActivity.class));
                    finish();
                    android.util.Log.e("TestSetActivity", "startActivity > OldMenuActivity.class ");
                }
            } else {
                // Back leaves the screen at once, instead of popping the pages shown so far off
                // the back stack one by one.
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Builds the yes/no save dialog from default_set_dialog. Yes dismisses it and runs
     * setSaveAlert, which acts on the url current at that moment; No only dismisses it.
     */
    public void IsSaveAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView show_tip = (TextView) v.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("Save") + "?");
        Button dufault_yes = (Button) v.findViewById(R.id.default_yes);
        Button dufault_no = (Button) v.findViewById(R.id.default_no);
        dufault_yes.setText(MyApp.getString("Yes"));
        dufault_no.setText(MyApp.getString("No"));
        dufault_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                setSaveAlert();
            }
        });
        dufault_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();

            }
        });
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Routes the save by url. For example, after the QoS page, url is XtHttpUtil.SET_QOS, which
     * falls to default and runs new SaveRequestPage(this, SET_QOS).AlterQuest(). A null url
     * returns at once, doing nothing.
     */
    private void setSaveAlert() {
        if (url==null){
            return;
        }
        Log.d(TAG,"url..." + url);
        switch (url){
            // These four pages are saved by broadcasting their key, not by an HTTP request made
            // here.
            case "network":
                sendAlertSave("network");
                break;
            case "datetime":
                sendAlertSave("datetime");
                break;
            case "switchlanguage":
                sendAlertSave("switchlanguage");
                break;
            case "recovery":
                sendAlertSave("recovery");
                break;
            // These four keys are local names, so each is mapped to its endpoint constant and
            // saved with CodesSaveQuest instead of AlterQuest.
            case "audioabi":
                saveRequestPage = new SaveRequestPage(this,XtHttpUtil.SET_AUDIOABL);
                saveRequestPage.CodesSaveQuest();
                break;
            case "videoabi":
                saveRequestPage = new SaveRequestPage(this,XtHttpUtil.SET_VEDIOABL);
                saveRequestPage.CodesSaveQuest();
                break;
            case "h323soft":
                saveRequestPage = new SaveRequestPage(this,XtHttpUtil.SET_H323SOFT);
                saveRequestPage.CodesSaveQuest();
                break;
            case "sipsoft":
                saveRequestPage = new SaveRequestPage(this,XtHttpUtil.SET_SIPSOFT);
                saveRequestPage.CodesSaveQuest();
                break;
            default:
                // Here url is itself an endpoint constant assigned in showFragment.
                saveRequestPage = new SaveRequestPage(this,url);
                saveRequestPage.AlterQuest();
                break;
        }
    }
    /**
     * Sends an implicit broadcast with action "sendAlertSave" and the page key as the extra of the
     * same name, delivered to receivers registered for that action.
     */
    private void sendAlertSave(String sendAlertSave){
        Intent intent = new Intent();
        intent.setAction("sendAlertSave");
        intent.putExtra("sendAlertSave",sendAlertSave);
        sendBroadcast(intent);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) { //按左
            // Lets both menus accept focus again, undoing the FOCUS_BLOCK_DESCENDANTS that the UP
            // and DOWN branches set while a page has focus.
            mFirMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //RecyclerView子View优先获取焦点
            set_submenu_ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //LinearLayout子View优先获取焦点
            ViewGroup set_ll = (ViewGroup) findViewById(R.id.set_fl);
            // Acts only while a view inside the page container has focus; LEFT elsewhere takes the
            // normal path.
            if (set_ll.getFocusedChild() != null) {
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);//获取focus向左移动的下个View
                // Inside a text field with the cursor past its first character, LEFT moves the
                // cursor instead of leaving the page.
                if (getCurrentFocus() instanceof AppCompatEditText) {
                    int index = ((AppCompatEditText) getCurrentFocus()).getSelectionStart(); //获取光标位置
                    if (index != 0) { //如果光标位置不是在第一个
                        return super.dispatchKeyEvent(ev);
                    }
                }
                // && binds tighter than ||, so this reads (non-null and a text view) or (non-null
                // and a RelativeLayout); such a target marks LEFT as leaving the page for the menu
                // side.
                if (nextLeftView != null && nextLeftView instanceof AppCompatTextView || nextLeftView != null && nextLeftView instanceof RelativeLayout ) { //如果下一个view 是AppCompatTextView或RelativeLayout
                    isAutoShow = false;
                    nextLeftView.setBackgroundResource(R.drawable.menu_control_menu);
                    // The prompt is offered only when the "isAlert" flag is set and the page is
                    // not excluded. The flag is cleared in both cases, so each edit yields at most
                    // one prompt. For example, with url "Banner" no dialog appears, but the flag
                    // is still cleared.
                    if (PreferenceUtil.getBoolean("isAlert", false)) {//是否需要保存
                        if (!(url.equals("") || PreferenceUtil.getBoolean("UpGradeFragment", false) ||
                                url.equals("SUBTITLE") || url.equals("Banner") || url.equals("Scroll Caption") || url.equals("Message") || url.equals("sipaccount") || url.equals("h323account"))) {
                            IsSaveAlert();//弹出保存窗口
                        }
                        PreferenceUtil.commitBoolean("isAlert", false);//变为默认值false
                    }
                    // Focus goes back to the row that opened the page if it is still visible,
                    // otherwise to the second list itself; in both cases the key is consumed.
                    if (mSecView != null && mSecView.getVisibility() == View.VISIBLE) {//当前View是否可以显示已经
                        mSecView.requestFocusFromTouch();
                        isAutoShow = true;
                        return true;
                    }
                    mSecMenu.requestFocusFromTouch();
                    isAutoShow = true;
                    return true;
                }
            }
        } else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // BACK from inside a page is consumed here and returns focus to the menu, so it does
            // not reach onKeyDown and finish the activity. The save check matches the LEFT branch.
            mFirMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //RecyclerView子View优先获取焦点
            set_submenu_ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //LinearLayout子View优先获取焦点
            ViewGroup set_ll = (ViewGroup) findViewById(R.id.set_fl);
            if (set_ll.getFocusedChild() != null) {
                isAutoShow = false;
                if (PreferenceUtil.getBoolean("isAlert", false)) {//是否需要保存
                    if (!(url.equals("") || PreferenceUtil.getBoolean("UpGradeFragment", false) ||
                            url.equals("SUBTITLE") || url.equals("Banner") || url.equals("Scroll Caption") || url.equals("Message") || url.equals("sipaccount") || url.equals("h323account"))) {
                        IsSaveAlert();//弹出保存窗口
                    }
                    PreferenceUtil.commitBoolean("isAlert", false);//变为默认值false
                }
                if (mSecView != null && mSecView.getVisibility() == View.VISIBLE) {//当前View是否可以显示已经
                    mSecView.requestFocusFromTouch();
                    isAutoShow = true;
                    return true;
                }
                mSecMenu.requestFocusFromTouch();
                isAutoShow = true;
                return true;
            }
        } else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) { //按上
            /**
             * 当左侧menu能看到时候，进行上下移动
             */
            ViewGroup set_ll = (ViewGroup) findViewById(R.id.set_fl);
            if (set_ll.getFocusedChild() != null) {
                // While a page has focus, both menus refuse focus, so FocusFinder's upward search
                // can only land inside the page or on nothing.
                set_submenu_ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); //LinearLayout禁止子View获取焦点
                mFirMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);   //RecycleView禁止子View获取焦点
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_UP);//获取焦点集合中的下一个View
                // An upward target outside the page means the top of the page was reached, so the
                // key is consumed and focus stays put.
                if (nextLeftView != null && nextLeftView instanceof RelativeLayout) {
                    return true;
                }
                if (nextLeftView != null && nextLeftView instanceof RecyclerView) {//按上到listview部分，返回
                    return true;
                }
            } else {
                // Outside the page, the second list may take focus again.
                set_submenu_ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //LinearLayout子View优先获取焦点
            }
            /**
             * 选择时候，进行上下左右移动
             */
            ViewGroup set_menu_rv2 = (ViewGroup) findViewById(R.id.set_menu_rv2);
            if (set_menu_rv2.getFocusedChild() != null) { //如果listview 获得到焦点
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_UP);//获取焦点集合中的下一个View
                if (nextLeftView != null && nextLeftView instanceof RelativeLayout) {
                    // Wraps upward: from the top row, UP moves focus to the last row currently
                    // laid out in the second list. That is the last visible child, not necessarily
                    // the last item of the list.
                    set_menu_rv2.getChildAt(set_menu_rv2.getChildCount() - 1).requestFocus(); //最底端一项获取焦点
                    return true;
                }
            }

        } else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            /**
             * 当左侧menu能看到时候，进行上下移动
             */
            ViewGroup set_ll = (ViewGroup) findViewById(R.id.set_fl);
            if (set_ll.getFocusedChild() != null) { //左侧部分
                // Same blocking as for UP; here an out-of-page target drops the key by returning
                // false without super, so focus does not move.
                set_submenu_ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); //LinearLayout禁止子View获取焦点
                mFirMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);   //RecycleView禁止子View获取焦点
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_DOWN);//获取焦点集合中的下一个View
                if (nextLeftView != null && nextLeftView instanceof RelativeLayout) {
                    Log.d("Test","nextFocusView");
                    return false;
                }
            } else { //listView部分
                // Re-enables focus in the first list once focus is outside the page.
                mFirMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); //RecyclerView子View优先获取焦点
            }
            /**
             * 选择时候，进行上下左右移动
             */
            ViewGroup set_menu_rv2 = (ViewGroup) findViewById(R.id.set_menu_rv2);
            if (set_menu_rv2.getFocusedChild() != null) { //如果listview 获得到焦点
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_DOWN);//获取焦点集合中的下一个View
                if (nextLeftView != null && nextLeftView instanceof RelativeLayout) {
                    // Wraps downward: from the bottom row, DOWN moves focus to the first row
                    // currently laid out in the second list.
                    set_menu_rv2.getChildAt(0).requestFocus(); //第一项获取焦点
                    return true;
                }
            }
        } else if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            ViewGroup ll = (ViewGroup) findViewById(R.id.set_fl);
            ViewGroup set_menu_rv2 = (ViewGroup) findViewById(R.id.set_menu_rv2);
            // RIGHT from the second list, when focus search finds a target, moves into the page
            // and consumes the key.
            if (set_menu_rv2.getFocusedChild() != null) {
                View nextLeftView = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_RIGHT);//获取focus向右移动的下个View
                if (nextLeftView != null) {

                    // During a meeting, the rows picked by posLen and pos send focus straight to
                    // btn_save instead of the page's first child. For example, Audio row 5 (Audio
                    // Codecs) while isMeet is true focuses btn_save. Every other row, or any row
                    // when not in a meeting, focuses the first child of set_fl.
                    if (isMeet) {
                        if ((posLen == mIntNet && pos == 0) || (posLen == mIntNet && pos == 1)) {//IPv4或IPv6
                            findViewById(R.id.btn_save).requestFocus();
                        } else if (posLen == mIntAcll && pos == 1) {//EMCU
                            findViewById(R.id.btn_save).requestFocus();
                        } else if (posLen == mIntAudio && pos == 5) {//Audio
                            findViewById(R.id.btn_save).requestFocus();
                        } else if ((posLen == mIntVideo && pos == 0) || (posLen == mIntVideo && pos == 1)) {//Video
                            findViewById(R.id.btn_save).requestFocus();
                        } else if ((posLen == mIntSoft && pos == 1) || (posLen == mIntSoft && pos == 2)) {//Security
                            findViewById(R.id.btn_save).requestFocus();
                        } else {
                            ll.getChildAt(0).requestFocusFromTouch();
                        }
                    }else {
                        ll.getChildAt(0).requestFocusFromTouch();
                    }
                    return true;
                }
            }

        }

        return super.dispatchKeyEvent(ev);
    }

    private void initAdapter() {
        // The first list's labels come from mFList, so initData must have filled it, and the three
        // listeners route into this activity's callbacks.
        firAdapter = new SetMenuAdapter(this, mFList);
        mFirMenu.setAdapter(firAdapter);
        mFirMenu.setLayoutManager(new LinearLayoutManager(this));
        firAdapter.setOnKeyEvent(this);
        firAdapter.setOnItemClick(this);
        firAdapter.setOnItemFocus(this);
    }

    @Override
    public boolean onKeyEvent(int position, View root, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mFirstView = root;
            mSecMenu.requestFocusFromTouch();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (position == mFList.length - 1) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onItemclick(int position, View root) {
        switch (position) {
            case 0:
                // Only rows 0 and 5 change the arrow images; the other rows leave them as they
                // were.
                set_up_iv.setVisibility(View.GONE);
                initSecAdapter(mStrNet, mIntNet, "0", root);
                break;
            case 1:
                initSecAdapter(mStrAcc, mIntAcc, "2", root);
                break;
            case 2:
                initSecAdapter(mStrCall, mIntAcll, "3", root);
                break;
            case 3:
                initSecAdapter(mStrAudio, mIntAudio, "4", root);
                break;
            case 4:
                initSecAdapter(mStrVideo, mIntVideo, "5", root);
                break;
            case 5:
                initSecAdapter(mStrSoft, mIntSoft, "6", root);
                set_up_iv.setVisibility(View.VISIBLE);
                set_down_iv.setVisibility(View.VISIBLE);
                break;
            case 6:
                initSecAdapter(mStrPro, mIntPro, "7", root);
                break;
            case 7:
                initSecAdapter(mStrRecord, mIntRecord, "8", root);
                break;
            case 8:
                initSecAdapter(mStrSubtitle, mIntSubtitle, "9", root);
                break;
            case 9:
                initSecAdapter(mStrAdv, mIntAdv, "1", root);
                break;
            case 10:
                initSecAdapter(mStrOther, mIntOther, "10", root);
                break;
        }
    }
    @Override
    public void OnItemFocus(int position, View root) {
        switch (position) {
            case 0:
                set_up_iv.setVisibility(View.GONE);
                initSecAdapter(mStrNet, mIntNet, "0", root);
                break;
            case 1:
                initSecAdapter(mStrAcc, mIntAcc, "2", root);
                break;
            case 2:
                initSecAdapter(mStrCall, mIntAcll, "3", root);
                break;
            case 3:
                initSecAdapter(mStrAudio, mIntAudio, "4", root);
                break;
            case 4:
                initSecAdapter(mStrVideo, mIntVideo, "5", root);
                break;
            case 5:
                initSecAdapter(mStrSoft, mIntSoft, "6", root);
                set_up_iv.setVisibility(View.VISIBLE);
                set_down_iv.setVisibility(View.VISIBLE);
                break;
            case 6:
                initSecAdapter(mStrPro, mIntPro, "7", root);
                break;
            case 7:
                initSecAdapter(mStrRecord, mIntRecord, "8", root);
                break;
            case 8:
                initSecAdapter(mStrSubtitle, mIntSubtitle, "9", root);
                break;
            case 9:
                initSecAdapter(mStrAdv, mIntAdv, "1", root);
                break;
            case 10:
                initSecAdapter(mStrOther, mIntOther, "10", root);
                break;
        }
    }

    /**
     * Installs a second-level list with its accepted positions and showFragment key. The adapter
     * is reused through getData when it exists, and is set on mSecMenu again with a fresh layout
     * manager. The three listeners are replaced each time so that they capture this call's mInt
     * and str.
     */
    private void initSecAdapter(List<String> list, final int[] mInt, final String str, View root) {
        // Forgets the previous category's row so that focus is not sent back to a row of another
        // list.
        if (mSecView != null) {
            mSecView = null;
        }
        set_submenu_ll.setVisibility(View.VISIBLE);
        if (secAdapter == null) {
            secAdapter = new SetSecMenuAdapter(this, list, str);
        } else {
            secAdapter.getData(this, list, str);
        }
        mSecMenu.setAdapter(secAdapter);
        mSecMenu.setLayoutManager(new LinearLayoutManager(this));
        secAdapter.setOnItemClick(new SetSecMenuAdapter.OnItemClick() {
            @Override
            public void onItemclick(int position, View root) {
                // Positions in each array are distinct, so a click opens a page at most once.
                // Clicks ignore isAutoShow and do not update posLen or pos.
                for (int n : mInt) {
                    if (position == n) {
                        mSecView = root;
                        findViewById(R.id.set_fl).setVisibility(View.VISIBLE);
                        String s = str;
                        showFragment(position, s);
                    }
                }
            }
        });

        secAdapter.setOnItemFocus(new SetSecMenuAdapter.OnItemFocus() {
            @Override
            public void OnItemFocus(int position, View root) {
                // The loop index m is used as well as the value, because the special cases below
                // are picked by an entry's place in a given array; in mIntAdv and mIntNet, index
                // and value are equal.
                for (int m = 0; m < mInt.length; m++) {
                    int n = mInt[m];
                    if (position == n) {
                        mSecView = root;
                        if (isAutoShow) {
                            findViewById(R.id.set_fl).setVisibility(View.VISIBLE);
                            // Guide opens through showFragment without updating posLen and pos.
                            if (mInt == mIntAdv && m == 2) {//Guide
                                Log.d(TAG,"Guide...");
                                String s = str;
                                showFragment(position, s);
                            } else if (mInt == mIntNet && m == 5) {//WIFI
                                Log.d(TAG,"Wifi...");
                            } else if (mInt == mIntNet && m == 3) {
                                if (isUse263 && isUseWifi){
                                    Log.d(TAG, "Wifi...");
                                }else {
                                    String s = str;
                                    showFragment(position, s);
                                }
                            }
                            else {
                                // Recorded so the RIGHT-key handling can tell, during a meeting,
                                // which page is showing.
                                posLen = mInt;
                                pos = position;
                                String s = str;
                                showFragment(position, s);
                            }
                        }
                    }
                }
            }
        });
        secAdapter.setOnKeyEvent(new SetSecMenuAdapter.OnKeyEvent() {
            @Override
            public boolean onKeyEvent(int position, View root, KeyEvent event) {
                // LEFT or BACK on a second-level row hides the page container and returns focus to
                // the remembered first-level row. The key is consumed even when no first-level row
                // is remembered.
                if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) ||
                        (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    if (mFirstView != null) {
                        findViewById(R.id.set_fl).setVisibility(View.GONE);
                        isAutoShow = true;
                        mFirstView.requestFocusFromTouch();
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Marks the row as selected and remembers it for the return path. Returning
                    // false lets the key continue to normal handling.
                    mSecView = root;
                    mSecView.setBackgroundResource(R.mipmap.btn_w438h100_selected);
                }
                return false;
            }
        });
    }

    /**
     * Binds the two lists, the arrow images and the submenu container that the key and menu code
     * rely on, and sets the title text.
     */
    protected void initView() {
        ((TextView) findViewById(R.id.set_title)).setText(MyApp.getString("Settings"));

        mFirMenu = (RecyclerView) findViewById(R.id.set_menu_rv1);
        mSecMenu = (RecyclerView) findViewById(R.id.set_menu_rv2);
        set_up_iv = (ImageView) findViewById(R.id.set_up_iv);
        set_down_iv = (ImageView) findViewById(R.id.set_down_iv);
        set_submenu_ll = (LinearLayout) findViewById(R.id.set_submenu_ll);

    }

    /**
     * Generic yes/no dialog that starts the given intent on Yes. With strType "guide" it also
     * finishes this activity after starting the intent; any other type keeps it open.
     */
    public void AlertDialogTip(String str, final Intent intent, final String strType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.default_set_dialog, null);
        TextView show_tip = (TextView) v.findViewById(R.id.show_tip);
        show_tip.setText(str);

        Button dufault_yes = (Button) v.findViewById(R.id.default_yes);
        Button dufault_no = (Button) v.findViewById(R.id.default_no);
        dufault_yes.setText(MyApp.getString("Yes"));
        dufault_no.setText(MyApp.getString("No"));
        dufault_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strType.equals("guide")) {
                    startActivity(intent);
                    downloadDialog.dismiss();
                    finish();
                } else {
                    startActivity(intent);
                    downloadDialog.dismiss();
                }
            }
        });
        dufault_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();

            }
        });
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Most recent save request built by setSaveAlert; each save replaces it.
     */
    private SaveRequestPage saveRequestPage;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 各fragment跳转界面
     *
     * @param position 界面位置
     * @param s        一级菜单标识
     */
    public void showFragment(int position, String s) {
        ft = fragmentManager.beginTransaction();
        // Every page switch is pushed on the back stack; onKeyDown's finish on back leaves the
        // screen instead of popping these one by one.
        ft.addToBackStack(null);
        // Runs before the switch, so the null checks below see cleared fields, and pages that
        // hideFragment clears are created anew.
        hideFragment(ft);
        this.position = position;
        switch (s) {
            case "0":
                switch (position) {
                    case FRAGMENT_NETWORKSET://"网络设置"
                        if (netWorkSetFragment == null) {
                            netWorkSetFragment = new NetWorkSetFragment();
                            ft.replace(R.id.set_fl, netWorkSetFragment);
                        } else {
                            ft.show(netWorkSetFragment);
                        }
                        url = "network";
                        break;
                    case 1://"IPV6网络设置"
                        if (mNetWork_iPv6_fragment == null) {
                            mNetWork_iPv6_fragment = new NetWork_IPv6_Fragment();
                            ft.replace(R.id.set_fl, mNetWork_iPv6_fragment);
                        } else {
                            ft.show(mNetWork_iPv6_fragment);
                        }
                        url = XtHttpUtil.SET_IPV6;
                        break;
                    case FRAGMENT_FIREWALL://"防火墙设置"
                        if (setFireWallFragment == null) {
                            setFireWallFragment = new SetFireWallFragment();
                            ft.replace(R.id.set_fl, setFireWallFragment);
                        } else {
                            ft.show(setFireWallFragment);
                        }
                        url = XtHttpUtil.SET_FIREWALL;
                        break;
                    case FRAGMENT_QOS://"QOS服务"
                        if (setQosFragment == null) {
                            setQosFragment = new SetQosFragment();
                            ft.replace(R.id.set_fl, setQosFragment);
                        } else {
                            ft.show(setQosFragment);
                        }
                        url = XtHttpUtil.SET_QOS;
                        break;
                    case FRAGMENT_TR069:
                        if (tr069Fragment == null) {
                            tr069Fragment = new TR069Fragment();
                            ft.replace(R.id.set_fl, tr069Fragment);
                        } else {
                            ft.show(tr069Fragment);
                        }
                        url = XtHttpUtil.SET_TR;
                        break;
                    // Instead of a page, asks whether to open the platform WiFi settings; No
                    // leaves this screen unchanged.
                    case 5:
                        Intent intent2 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        AlertDialogTip(MyApp.getString("Whether or not to enter the WiFi settings"), intent2, "wifi");
                        break;
                }
                break;
            case "1":
                switch (position) {
                    case FRAGMENT_SWITCHLANGUAGE://"语言"
                        if (switchLanguageFragment == null) {
                            switchLanguageFragment = new SwitchLanguageFragment();
                            ft.replace(R.id.set_fl, switchLanguageFragment);
                        } else {
                            ft.show(switchLanguageFragment);
                        }
                        url = "switchlanguage";
                        break;
                    case FRAGMENT_DATETIME://"日期和时间"
                        if (dateTimeFragment == null) {
                            dateTimeFragment = new DateTimeFragment();
                            ft.replace(R.id.set_fl, dateTimeFragment);
                        } else {
                            ft.show(dateTimeFragment);
                        }
                        url = "datetime";
                        break;
                    case FRAGMENT_GUIDE://"设置向导"
                        // Nothing opens during a meeting. Otherwise the first visit shows a
                        // placeholder only; because hideFragment does not clear mEmptyFragment,
                        // later visits show it again and ask whether to start the language guide,
                        // and Yes finishes this activity.
                        if (!isMeet) {
                            if (mEmptyFragment == null) {
                                mEmptyFragment = new EmptyFragment();
                                ft.replace(R.id.set_fl, mEmptyFragment);
                            } else {
                                ft.show(mEmptyFragment);
                                Intent intent = new Intent(this,GuideLanguageActivity.class);
                                AlertDialogTip(MyApp.getString("Whether or not to enter the wizard"), intent, "guide");
                            }
                        }
                        break;
                    case FRAGMENT_RECOVERY:
                        if (recoveryFragment == null) {
                            recoveryFragment = new RecoveryFragment();
                            ft.replace(R.id.set_fl, recoveryFragment);
                        } else {
                            ft.show(recoveryFragment);
                        }
                        url = "recovery";
                        break;
                }
                break;
            case "2":
                switch (position) {
                    case FRAGMENT_H323ACCOUNT://"H323账号"
                        if (h323AccountFragment == null) {
                            h323AccountFragment = new H323AccountFragment();
                            ft.replace(R.id.set_fl, h323AccountFragment);
                        } else {
                            ft.show(h323AccountFragment);
                        }
                        url = "h323account";
                        break;
                    case FRAGMENT_SIPACCOUNT://"SIP账号"
                        if (sipAccountFragment == null) {
                            sipAccountFragment = new SipAccountFragment();
                            ft.replace(R.id.set_fl, sipAccountFragment);
                            // Set only when a new SIP account page is created; hideFragment resets
                            // it to false when that page is cleared, so the flag is true only
                            // while this page is current.
                            PreferenceUtil.commitBoolean("AUTO_REGISTER_DM", true);
                        } else {
                            ft.show(sipAccountFragment);
                        }
                        url = "sipaccount";
                        break;
                    case FRAGMENT_SHOWNAME:
                        if (showNameFragment == null) {
                            showNameFragment = new ShowNameFragment();
                            ft.replace(R.id.set_fl, showNameFragment);
                        } else {
                            ft.show(showNameFragment);
                        }
                        url = XtHttpUtil.SET_SHOWNAME;
                        break;
                    case FRAGMENT_USER://"管理员账号"
                        if (adminUserFragment == null) {
                            adminUserFragment = new AdminUserFragment();
                            ft.replace(R.id.set_fl, adminUserFragment);
                        } else {
                            ft.show(adminUserFragment);
                        }
                        // The empty string excludes this page from the save prompt in
                        // dispatchKeyEvent.
                        url = "";
                        break;
                }
                break;
            case "3":
                switch (position) {
                    case FRAGMENT_CALLCHOOSE://"呼叫选项"
                        if (callChooseFragment == null) {
                            callChooseFragment = new CallChooseFragment();
                            ft.replace(R.id.set_fl, callChooseFragment);
                        } else {
                            ft.show(callChooseFragment);
                        }
                        url = XtHttpUtil.SET_CALLCHOOSE;
                        break;
                    case FRAGMENT_MCU://"EMCU设置"
                        if (mcuFragment == null) {
                            mcuFragment = new MCUFragment();
                            ft.replace(R.id.set_fl, mcuFragment);
                        } else {
                            ft.show(mcuFragment);
                        }
                        url = XtHttpUtil.SET_MCU;
                        break;
                }
                break;
            case "4":
                switch (position) {
                    case FRAGMENT_AUDIOINPUT://"音频输入"
                        if (audioInputFragment == null) {
                            audioInputFragment = new AudioInputFragment();
                            ft.replace(R.id.set_fl, audioInputFragment);
                        } else {
                            ft.show(audioInputFragment);
                        }
                        url = XtHttpUtil.SET_AUDIIN;
                        break;
                    case FRAGMENT_AUDIOOUT://"音频输出设置"
                        if (audioOutFragment == null) {
                            audioOutFragment = new AudioOutFragment();
                            ft.replace(R.id.set_fl, audioOutFragment);
                        } else {
                            ft.show(audioOutFragment);
                        }
                        url = XtHttpUtil.SET_AUDIOUT;
                        break;
                    case FRAGMENT_AUDIOPOS:
                        if (audioPosFragment == null) {
                            audioPosFragment = new AudioPosFragment();
                            ft.replace(R.id.set_fl, audioPosFragment);
                        } else {
                            ft.show(audioPosFragment);
                        }
                        url = XtHttpUtil.SET_AUDIO_POS;
                        break;
                    case FRAGMENT_ECHOCLEAR://"回声清除"
                        if (echoClearFragment == null) {
                            echoClearFragment = new EchoClearFragment();
                            ft.replace(R.id.set_fl, echoClearFragment);
                        } else {
                            ft.show(echoClearFragment);
                        }
                        url = XtHttpUtil.SET_ACE;
                        break;
                    case FRAGMENT_AUDIOUSB://"USB音频"
                        if (audioUSBFragment == null) {
                            audioUSBFragment = new AudioUSBFragment();
                            ft.replace(R.id.set_fl, audioUSBFragment);
                        } else {
                            ft.show(audioUSBFragment);
                        }
                        url = XtHttpUtil.SET_USBABL;
                        break;
                    case FRAGMENT_AUDIOABILITY://"音频能力"
                        if (audioAbilityFragment == null) {
                            audioAbilityFragment = new AudioAbilityFragment();
                            ft.replace(R.id.set_fl, audioAbilityFragment);
                        } else {
                            ft.show(audioAbilityFragment);
                        }
                        url = "audioabi";
                        break;
                    case FRAGMENT_NUMMIC://"数字麦克风"
                        if (numMicFragment == null) {
                            numMicFragment = new NumMicFragment();
                            ft.replace(R.id.set_fl, numMicFragment);
                        } else {
                            ft.show(numMicFragment);
                        }
                        url = XtHttpUtil.SET_NUM_MIC;
                        break;
                }
                break;
            case "5":
                switch (position) {
                    case FRAGMENT_VEDIOOUT://"视频输出设置"
                        if (videoOutFragment == null) {
                            videoOutFragment = new VideoOutFragment();
                            ft.replace(R.id.set_fl, videoOutFragment);
                        } else {
                            ft.show(videoOutFragment);
                        }
                        url = XtHttpUtil.SET_OUTPUTFORMAT;
                        break;
                    case FRAGMENT_VEDIOABILITY://"视频能力"
                        if (videoAbilityFragment == null) {
                            videoAbilityFragment = new VideoAbilityFragment();
                            ft.replace(R.id.set_fl, videoAbilityFragment);
                        } else {
                            ft.show(videoAbilityFragment);
                        }
                        url = "videoabi";
                        break;
                    case FRAGMENT_HDMI1LL://"HDMI-1布局"
                        if (hdmi1LLFragment == null) {
                            hdmi1LLFragment = new HDMI1LLFragment();
                            ft.replace(R.id.set_fl, hdmi1LLFragment);
                        } else {
                            ft.show(hdmi1LLFragment);
                        }
                        url = XtHttpUtil.SET_HDMI1LAY;
                        break;
                    case FRAGMENT_HDMI2LL://"HDMI-2布局"
                        if (hdmi2LLFragment == null) {
                            hdmi2LLFragment = new HDMI2LLFragment();
                            ft.replace(R.id.set_fl, hdmi2LLFragment);
                        } else {
                            ft.show(hdmi2LLFragment);
                        }
                        url = XtHttpUtil.SET_HDMI2LAY;
                        break;
                }
                break;
            case "6":
                switch (position) {
                    case FRAGMENT_SYSTEMSOFT://"系统安全"
                        if (systemSoftFragment == null) {
                            systemSoftFragment = new SystemSoftFragment();
                            ft.replace(R.id.set_fl, systemSoftFragment);
                        } else {
                            ft.show(systemSoftFragment);
                        }
                        url = XtHttpUtil.SET_SYSSOFT;
                        break;
                    case FRAGMENT_H323SOFT://"H323安全"
                        if (h323SoftFragment == null) {
                            h323SoftFragment = new H323SoftFragment();
                            ft.replace(R.id.set_fl, h323SoftFragment);
                        } else {
                            ft.show(h323SoftFragment);
                        }
                        url = "h323soft";
                        break;
                    case FRAGMENT_SIPSOFT://"SIP安全"
                        if (sipSoftFragment == null) {
                            sipSoftFragment = new SipSoftFragment();
                            ft.replace(R.id.set_fl, sipSoftFragment);
                        } else {
                            ft.show(sipSoftFragment);
                        }
                        url = "sipsoft";
                        break;
                }
                break;
            case "7":
                switch (position) {
                    case FRAGMENT_H323://"H323设置"
                        if (h323Fragment == null) {
                            h323Fragment = new H323Fragment();
                            ft.replace(R.id.set_fl, h323Fragment);
                        } else {
                            ft.show(h323Fragment);
                        }
                        url = XtHttpUtil.SET_H323_PREF;
                        break;
                    case 1://"SIP设置"
                        if (sipFragment == null) {
                            sipFragment = new SipFragment();
                            ft.replace(R.id.set_fl, sipFragment);
                        } else {
                            ft.show(sipFragment);
                        }
                        url = XtHttpUtil.SET_SIP_PREF;
                        break;
                    case FRAGMENT_E1://"是否支持E1"
                        if (e1Fragment == null) {
                            e1Fragment = new E1Fragment();
                            ft.replace(R.id.set_fl, e1Fragment);
                        } else {
                            ft.show(e1Fragment);
                        }
                        url = XtHttpUtil.SET_E1_PREF;
                        break;
                }
                break;
            case "8":
                switch (position) {
                    case FRAGMENT_RECORDEDFAR:
                        Boolean isRemoteRecord = PreferenceUtil.getBoolean("REMOTE_RECORD", false);//是否为远程录像
                        Boolean isCamerDevice = PreferenceUtil.getBoolean("RTMP_RECORD", false);//是否开启RTMP
                        // With remote recording or RTMP enabled, a placeholder with a notice
                        // replaces the page and url keeps its previous value.
                        if (isRemoteRecord || isCamerDevice) {
                            if (emptyFragment == null) {
                                emptyFragment = new EmptyFragment();
                                // The notice is set before the fragment is placed when it is
                                // created, and after show when it is reused.
                                emptyFragment.setTextView("提示：开启(远端录播或开启RTMP)后不能配置!");
                                ft.replace(R.id.set_fl, emptyFragment);
                            } else {
                                ft.show(emptyFragment);
                                emptyFragment.setTextView("提示：开启(远端录播或开启RTMP)后不能配置!");
                            }
                            break;
                        } else {
                            if (recordedFarFragment == null) {
                                recordedFarFragment = new RecordedFarFragment();
                                ft.replace(R.id.set_fl, recordedFarFragment);
                            } else {
                                ft.show(recordedFarFragment);
                            }
                            url = XtHttpUtil.SET_RECORDED_FAR;
                        }
                        break;
                    case FRAGMENT_RECORDEDLOCAL:
                        Boolean isUSB = PreferenceUtil.getBoolean("USB_RECORD", false);//是否为USB录像
                        // USB recording enabled blocks the local recording page in the same way,
                        // with its own notice.
                        if (isUSB) {
                            if (emptyFragment == null) {
                                emptyFragment = new EmptyFragment();
                                emptyFragment.setTextView("提示：开启(USB录播)后不能配置!");
                                ft.replace(R.id.set_fl, emptyFragment);
                            } else {
                                ft.show(emptyFragment);
                                emptyFragment.setTextView("提示：开启(USB录播)后不能配置!");
                            }
                        } else {
                            if (recordedLocalFragment == null) {
                                recordedLocalFragment = new RecordedLocalFragment();
                                ft.replace(R.id.set_fl, recordedLocalFragment);
                            } else {
                                ft.show(recordedLocalFragment);
                            }
                            url = XtHttpUtil.SET_RECORDED_LOCAL;
                        }
                        break;
                }
                break;
            case "9":
                switch (position) {
                    case FRAGMENT_SUBTITLE:
                        if (subTitleFragment2 == null) {
                            subTitleFragment2 = new SubTitleFragment2();
                            ft.replace(R.id.set_fl, subTitleFragment2);
                        } else {
                            ft.show(subTitleFragment2);
                        }
                        // "SUBTITLE", "Banner", "Scroll Caption" and "Message" are markers only;
                        // dispatchKeyEvent skips the save prompt for them.
                        url = "SUBTITLE";
                        break;
                    case FRAGMENT_SENDBANNER://字幕显示
                        if (sendBannerFragment2 == null) {
                            sendBannerFragment2 = new SendBannerFragment2();
                            ft.replace(R.id.set_fl, sendBannerFragment2);
                        } else {
                            ft.show(sendBannerFragment2);
                        }
                        url = "Banner";
                        break;
                    case FRAGMENT_SENDCAPTION:
                        if (subCaptionFragment == null) {
                            subCaptionFragment = new SubCaptionFragment();
                            ft.replace(R.id.set_fl, subCaptionFragment);
                        } else {
                            ft.show(subCaptionFragment);
                        }
                        url = "Scroll Caption";
                        break;
                    case FRAGMENT_SENDMSG:
                        if (sendMsgFragment == null) {
                            sendMsgFragment = new SendMsgFragment();
                            ft.replace(R.id.set_fl, sendMsgFragment);
                        } else {
                            ft.show(sendMsgFragment);
                        }
                        url = "Message";
                        break;
                }
                break;
            case "10":
                switch (position) {
                    case FRAGMENT_UPGRADE://"升级"
                        if (upGradeFragment == null) {
                            upGradeFragment = new UpGradeFragment();
                            ft.replace(R.id.set_fl, upGradeFragment);
                        } else {
                            ft.show(upGradeFragment);
                        }
                        url = XtHttpUtil.SET_UPGRADE;
                        break;
                    case FRAGMENT_POWER:
                        if (powerFragment == null) {
                            powerFragment = new PowerFragment();
                            ft.replace(R.id.set_fl, powerFragment);
                        } else {
                            ft.show(powerFragment);
                        }
                        url = XtHttpUtil.SET_POWER;
                        break;
                    // Configuration does not assign url, so a later save prompt acts on the
                    // previous page's target.
                    case FRAGMENT_CONFIG:
                        if (configFragment==null){
                            configFragment = new ConfigFragment();
                            ft.replace(R.id.set_fl,configFragment);
                        }else {
                            ft.show(configFragment);
                        }
                        break;

                    case FRAGMENT_LOG:
                        if (logFragment == null) {
                            logFragment = new LogFragment();
                            ft.replace(R.id.set_fl, logFragment);
                        } else {
                            ft.show(logFragment);
                        }
                        url = XtHttpUtil.SET_LOG;
                        break;
                }
                break;
        }
        // Commits hides, replace and back-stack entry together as one step.
        ft.commit();
    }

    /**
     * Hides each tracked page that is set and nulls its field, so the next showFragment call
     * creates a fresh instance. mEmptyFragment is not among them, which is what lets the Guide
     * case reach its dialog on a later visit.
     */
    public void hideFragment(FragmentTransaction ft) {

        if (emptyFragment != null) {
            ft.hide(emptyFragment);
            emptyFragment = null;
        }
        if (mNetWork_iPv6_fragment != null) {
            ft.hide(mNetWork_iPv6_fragment);
            mNetWork_iPv6_fragment = null;
        }if (tr069Fragment != null) {
            ft.hide(tr069Fragment);
            tr069Fragment = null;
        }
        if (mLiveFragment!=null){
            ft.hide(mLiveFragment);
            mLiveFragment = null;
        }if (configFragment!=null){
            ft.hide(configFragment);
            configFragment = null;
        }
        if (netWorkSetFragment != null) {
            ft.hide(netWorkSetFragment);
            netWorkSetFragment = null;
        }if (netWork2SetFragment != null) {
            ft.hide(netWork2SetFragment);
            netWork2SetFragment = null;
        }if (e1Fragment != null) {
            ft.hide(e1Fragment);
            e1Fragment = null;
        }
        if (setFireWallFragment != null) {
            ft.hide(setFireWallFragment);
            setFireWallFragment = null;
        }
        if (setQosFragment != null) {
            ft.hide(setQosFragment);
            setQosFragment = null;
        }
        if (setVPNFragment != null) {
            ft.hide(setVPNFragment);
            setVPNFragment = null;
        }
        if (showNameFragment != null) {
            ft.hide(showNameFragment);
            showNameFragment = null;
        }
        if (h323AccountFragment != null) {
            ft.hide(h323AccountFragment);
            h323AccountFragment = null;
        }
        if (sipAccountFragment != null) {
            // Undoes the AUTO_REGISTER_DM flag that showFragment set when this page was created.
            PreferenceUtil.commitBoolean("AUTO_REGISTER_DM", false);
            ft.hide(sipAccountFragment);
            sipAccountFragment = null;
        }
        if (adminUserFragment != null) {
            ft.hide(adminUserFragment);
            adminUserFragment = null;
        }
        if (callChooseFragment != null) {
            ft.hide(callChooseFragment);
            callChooseFragment = null;
        }
        if (mcuFragment != null) {
            ft.hide(mcuFragment);
            mcuFragment = null;
        }
        if (audioInputFragment != null) {
            ft.hide(audioInputFragment);
            audioInputFragment = null;
        }
        if (audioOutFragment != null) {
            ft.hide(audioOutFragment);
            audioOutFragment = null;
        }
        if (echoClearFragment != null) {
            ft.hide(echoClearFragment);
            echoClearFragment = null;
        }
        if (audioUSBFragment != null) {
            ft.hide(audioUSBFragment);
            audioUSBFragment = null;
        }
        if (audioAbilityFragment != null) {
            ft.hide(audioAbilityFragment);
            audioAbilityFragment = null;
        }
        if (numMicFragment != null) {
            ft.hide(numMicFragment);
            numMicFragment = null;
        }
        if (audioPosFragment != null) {
            ft.hide(audioPosFragment);
            audioPosFragment = null;
        }
        if (videoInputFragment != null) {
            ft.hide(videoInputFragment);
            videoInputFragment = null;
        }
        if (videoOutFragment != null) {
            ft.hide(videoOutFragment);
            videoOutFragment = null;
        }
        if (hdmi1LLFragment != null) {
            ft.hide(hdmi1LLFragment);
            hdmi1LLFragment = null;
        }
        if (hdmi2LLFragment != null) {
            ft.hide(hdmi2LLFragment);
            hdmi2LLFragment = null;
        }
        if (videoAbilityFragment != null) {
            ft.hide(videoAbilityFragment);
            videoAbilityFragment = null;
        }
        if (systemSoftFragment != null) {
            ft.hide(systemSoftFragment);
            systemSoftFragment = null;
        }
        if (h323SoftFragment != null) {
            ft.hide(h323SoftFragment);
            h323SoftFragment = null;
        }
        if (sipSoftFragment != null) {
            ft.hide(sipSoftFragment);
            sipSoftFragment = null;
        }
        if (h323Fragment != null) {
            ft.hide(h323Fragment);
            h323Fragment = null;
        }
        if (sipFragment != null) {
            ft.hide(sipFragment);
            sipFragment = null;
        }
        if (subTitleFragment2 != null) {
            ft.hide(subTitleFragment2);
            subTitleFragment2 = null;
        }
        if (sendBannerFragment2 != null) {
            ft.hide(sendBannerFragment2);
            sendBannerFragment2 = null;
        }
        if (subCaptionFragment != null) {
            ft.hide(subCaptionFragment);
            subCaptionFragment = null;
        }
        if (sendMsgFragment != null) {
            ft.hide(sendMsgFragment);
            sendMsgFragment = null;
        }
        if (recordedLocalFragment != null) {
            ft.hide(recordedLocalFragment);
            recordedLocalFragment = null;
        }
        if (recordedFarFragment != null) {
            ft.hide(recordedFarFragment);
            recordedFarFragment = null;
        }
        if (upGradeFragment != null) {
            ft.hide(upGradeFragment);
            upGradeFragment = null;
        }
        if (switchLanguageFragment != null) {
            ft.hide(switchLanguageFragment);
            switchLanguageFragment = null;
        }
        if (dateTimeFragment != null) {
            ft.hide(dateTimeFragment);
            dateTimeFragment = null;
        }
        if (recoveryFragment != null) {
            ft.hide(recoveryFragment);
            recoveryFragment = null;
        }
        if (powerFragment != null) {
            ft.hide(powerFragment);
            powerFragment = null;
        }
        if (logFragment != null) {
            ft.hide(logFragment);
            logFragment = null;
        }
        if (emptyFragment != null) {
            ft.hide(emptyFragment);
            emptyFragment = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the last page position under POSITION.
        outState.putInt(POSITION, position);
    }

    protected void initData() {
        // Order must match onItemclick and OnItemFocus: index 0 Network through 10 Other, with
        // index 9 System using key "1" and the language, date, guide and reset list.
        mFList = new String[]{MyApp.getString("Network"), MyApp.getString("Account"), MyApp.getString("Call"), MyApp.getString("Audio"),
                MyApp.getString("Video"), MyApp.getString("Security"), MyApp.getString("Protocol"), MyApp.getString("Record"), MyApp.getString("Subtitles"),
                MyApp.getString("System"), MyApp.getString("Other")};

        mStrNet = new ArrayList<>();
        // Network rows 0 to 4 match showFragment key "0" cases 0 to 4; initRequestWifi may append
        // WiFi as row 5.
        mStrNet.add(MyApp.getString("IPv4"));
        mStrNet.add(MyApp.getString("IPv6"));
        mStrNet.add(MyApp.getString("Firewall"));
        mStrNet.add(MyApp.getString("QoS"));
        mStrNet.add(MyApp.getString("Network management"));

        mStrAcc = new ArrayList<>();
        mStrAcc.add(MyApp.getString("H323 Account"));
        mStrAcc.add(MyApp.getString("SIP Account"));
        mStrAcc.add(MyApp.getString("Display Name"));

        mStrCall = new ArrayList<>();
        // initRequestWifi removes row 1 (EMCU) when the 263 switch is on.
        mStrCall.add(MyApp.getString("Call Options"));
        mStrCall.add(MyApp.getString("EMCU"));

        mStrAudio = new ArrayList<>();
        mStrAudio.add(MyApp.getString("Audio Input"));
        mStrAudio.add(MyApp.getString("Audio Output"));
        mStrAudio.add(MyApp.getString("Stereo"));
        mStrAudio.add(MyApp.getString("Echo Cancel"));
        mStrAudio.add(MyApp.getString("USB Audio"));
        // Six rows, 0 to 5; initRequestMic may append Digital Mic as row 6.
        mStrAudio.add(MyApp.getString("Audio Codecs"));

        mStrVideo = new ArrayList<>();
        mStrVideo.add(MyApp.getString("Video Output"));
        mStrVideo.add(MyApp.getString("Video Codecs"));//视频能力
        mStrVideo.add(MyApp.getString("HDMI-1/SDI Layout"));
        mStrVideo.add(MyApp.getString("HDMI-2 Layout"));

        mStrSoft = new ArrayList<>();
        mStrSoft.add(MyApp.getString("System Security"));
        mStrSoft.add(MyApp.getString("H323 Cryptos"));
        mStrSoft.add(MyApp.getString("SIP Cryptos"));

        mStrPro = new ArrayList<>();
        mStrPro.add(MyApp.getString("H323"));
        mStrPro.add(MyApp.getString("SIP"));
        // Reads isSupport_h320 as it stands when this runs; E1 would be row 2, matching
        // FRAGMENT_E1 under key "7".
        if (isSupport_h320){
            mStrPro.add(MyApp.getString("E1"));
        }


        mStrRecord = new ArrayList<>();
        // Row 0 is remote recording and row 1 USB recording, matching FRAGMENT_RECORDEDFAR and
        // FRAGMENT_RECORDEDLOCAL under key "8".
        mStrRecord.add(MyApp.getString("Remote Record"));
        mStrRecord.add(MyApp.getString("USB Record"));

        mStrSubtitle = new ArrayList<>();
        mStrSubtitle.add(MyApp.getString("Endpoint Name"));
        mStrSubtitle.add(MyApp.getString("Banner"));
        mStrSubtitle.add(MyApp.getString("Scroll Caption"));
        mStrSubtitle.add(MyApp.getString("Message"));

        mStrAdv = new ArrayList<>();
        // Served by showFragment key "1": Language 0, Date 1, Guide 2, Reset 3, and mIntAdv index
        // 2 is the Guide special case in the focus callback.
        mStrAdv.add(MyApp.getString("Language"));
        mStrAdv.add(MyApp.getString("Date"));
        mStrAdv.add(MyApp.getString("Guide"));
        mStrAdv.add(MyApp.getString("Reset"));

        mStrOther = new ArrayList<>();
        mStrOther.add(MyApp.getString("Upgrade"));
        mStrOther.add(MyApp.getString("Power"));
        mStrOther.add(MyApp.getString("Configuration"));
        mStrOther.add(MyApp.getString("Logging"));
    }
}
