/*
 * Shows a contact book screen with two tabs: local contacts filtered by group and name, and a
 * network directory, each paged eight entries at a time. Local data comes from JSON POST requests
 * for groups and contacts. Those requests are sent again whenever a query field changes, a group
 * is clicked, or a contact event arrives through a broadcast and is passed on by the handler. The
 * network list comes from a chain of two requests: the first fetches SIP credentials, and the
 * second posts an XML provisioning query whose reply is converted to JSON. Both pagers share one
 * page counter. The two query texts are saved to a static map on destroy and restored when the
 * screen is built again.
 */
package cn.com.garvozo.gui.activity.module;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.GroupListAdapter;
import cn.com.garvozo.gui.adapter.LocalAdapter;
import cn.com.garvozo.gui.adapter.NetworkAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.LocalAddressBean;
import cn.com.garvozo.gui.bean.NetworkAddressBean;
import cn.com.garvozo.gui.common.GetDialogRequest;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.JsonStringRequest;
import cn.com.garvozo.gui.request.JsonXmlRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.Md5;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Also serves as the key listener for the tab buttons, the "all" button, the contact query field
 * and the group buttons wired up in initView; onKey decides which down or right presses to
 * swallow.
 */
public class MoreAddressActivity extends BaseActivity implements View.OnKeyListener {
    private static final String TAG = "MoreAddressActivity";

    private EditText mGroup_name_ed, mAddress_name_ed;
    private TextView tip, local_nowPage_tv, local_allPage_tv, network_nowPage_tv, network_allPage_tv;
    private RecyclerView mAddress_local_rv;
    private RecyclerView mGroup_name_lv;
    private RecyclerView mAddress_network_rv;

    /**
     * Group names from the latest group response. Every group response sets this to null first,
     * and only a successful one builds it again. onKey treats null (no usable answer yet)
     * differently from an empty list.
     */
    private List<String> mList;
    private AlertDialog downloadDialog;
    /**
     * Group filter for contact queries. It is set by edits to the group field and by clicks in the
     * group list, but not by the text restored in initView, because the watchers are attached only
     * after that.
     */
    private String strGroup = "";

    private groupReceiver receiver;


    /**
     * Queues the result text for the handler below, so the dialog and refresh requests run from
     * the handler's message loop rather than inside the broadcast callback.
     */
    private void sendMsg(int id, String Str) {
        Message msg = new Message();
        msg.what = id;
        msg.obj = Str;
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MixUtils.showDia(msg.obj.toString());
                    getRequestInfo(mAddress_name_ed.getText().toString(), strGroup);
                    getRequestGroup(mGroup_name_ed.getText().toString());
                    break;
                case 2:
                    MixUtils.showDia(msg.obj.toString());
                    getRequestInfo(mAddress_name_ed.getText().toString(), strGroup);
                    getRequestGroup(mGroup_name_ed.getText().toString());
                    // After a delete, focus returns to the contact query field unless the delete
                    // button still holds it.
                    if(mAddress_name_ed!=null) {
                        if(findViewById(R.id.set_group_del)!=null) {
                            if (findViewById(R.id.set_group_del).hasFocus()){
                                // This return leaves handleMessage entirely, so the delete button
                                // keeps focus and requestFocus is not reached.
                                return;
                            }
                        }
                        mAddress_name_ed.requestFocus();

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reacts only to events whose "e" is "contact" and whose "service" is "ContactCore". The
     * "contact" value inside "v" picks the message: "add" and "update" send 1, while "remove" and
     * "clear" send 2. Any other value does nothing. Malformed JSON or a missing key ends in the
     * catch block without any message.
     */
    private void initParse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getString("e").equals("contact") && object.getString("service").equals("ContactCore")) {
                JSONObject v_object = object.getJSONObject("v");
                if (v_object.getString("contact").equals("add")) {
                    sendMsg(1, MyApp.getString("Add success") + "!");
                } else if (v_object.getString("contact").equals("update")) {
                    sendMsg(1, MyApp.getString("Save success") + "!");
                } else if (v_object.getString("contact").equals("remove")) {
                    sendMsg(2, MyApp.getString("Delete success") + "!");
                } else if (v_object.getString("contact").equals("clear")) {
                    sendMsg(2, MyApp.getString("Delete success") + "!");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for group changes announced by the group screens. Each handled value refreshes the
     * group list with the current group query and then moves focus to a button that depends on the
     * value.
     */
    class groupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "alertGroup", "add", "del" and "alert" are acted on; any other value is
            // ignored.
            String ext = intent.getExtras().getString("group");
            if (ext.equals("alertGroup")) {
                if(mGroup_name_ed!=null) {
                    getRequestGroup(mGroup_name_ed.getText().toString());
                    if(findViewById(R.id.add_btn)!=null){
                        findViewById(R.id.add_btn).requestFocus();
                    }
                }
            } else if (ext.equals("add") || ext.equals("del") || ext.equals("alert")) {
                // For "add", "del" and "alert", focus goes to the manage-groups button instead of
                // the add button.
                if (mGroup_name_ed != null) {
                    getRequestGroup(mGroup_name_ed.getText().toString());
                    if(findViewById(R.id.set_group_btn)!=null){
                        findViewById(R.id.set_group_btn).requestFocus();
                    }
                }
            }
        }

    }

    /**
     * Registered once per onCreate and always unregistered in onDestroy, which keeps the pair
     * balanced.
     */
    private void groupReceive() {
        receiver = new groupReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.garvozo.gui.activity.module.group");
        registerReceiver(receiver, filter);
    }

    private DownLoadReceiver mAdDownLoadReceiver;
    /**
     * True while mAdDownLoadReceiver is registered. It stops a second registration and tells
     * onDestroy whether unregistering is needed.
     */
    private boolean mAdReceiverTag = false;

    private void receiveAdDownload() {
        if (!mAdReceiverTag) {
            mAdDownLoadReceiver = new DownLoadReceiver();
            mAdReceiverTag = true;

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.garvozo.webservice.Event");
            // Passing Constants.EVENT_PERMISSION means the system delivers these events only from
            // senders that hold that permission.
            registerReceiver(mAdDownLoadReceiver, localIntentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    private class DownLoadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The event text is carried in the "jsonObject" extra and is handed to initParse
            // unchanged.
            String json = intent.getExtras().getString("jsonObject");
            initParse(json);
            Log.d(TAG, json);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 219 is consumed here, so it never reaches the default key handling.
            case 219:
                return true;
            // Back first calls the camera control with "direct" and then falls through to the
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                MixUtils.cameraControl("direct");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_more_address;
    }

    /**
     * Reads the edit fields right after super.onCreate returns, so those views must already be
     * bound by then. The order is: register both receivers, attach the text watchers, request
     * groups and contacts, then start the network credential chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupReceive();
        receiveAdDownload();
        initChangeListener();
        getRequestGroup(mGroup_name_ed.getText().toString());
        // The group field text is passed directly here because strGroup is still empty; the
        // restored group text never went through the watcher.
        getRequestInfo(mAddress_name_ed.getText().toString(), mGroup_name_ed.getText().toString());
        //for network
        getZJY_Request();
    }

    /**
     * First step of the network list. It posts to the SIP account endpoint, and on a "0" status it
     * reads "v.username" and "v.password" and passes them to getNetworkInfo. On error it only
     * logs, and the network panel stays as laid out.
     */
    private void getZJY_Request() {
        JsonXmlRequest jsonRequest = new JsonXmlRequest(Request.Method.POST,
                XtHttpUtil.GETS_ZJY_SIP, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // getJSONString extracts the status code from the reply; only "0" is
                        // treated as success.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                            Log.d("MoreAddressActivity", "sip account received");
                            try {
                                JSONObject vz = response.getJSONObject("v");
                                String user = vz.getString("username");
                                String password = vz.getString("password");
                                if (!user.equals("") && !user.equals("")) {
                                    // The credentials go on to the provisioning list request only
                                    // when the username is not empty.
                                    getNetworkInfo(user, password);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("MoreAddressActivity", error.toString());
                    }
                });
        MyApp.get().getRequest().add(jsonRequest);
    }

    /**
     * Second step of the network list. It hashes the password with Md5.caseByMd5, embeds user and
     * hash in a provisioning "list" XML body, and posts it as a string. The string reply goes to
     * initParseXml.
     */
    private void getNetworkInfo(String user, String password) {
        String md5_pwd = Md5.caseByMd5(password);
        Log.d(TAG, md5_pwd);
        // The query asks for offset 0 and size 20, so at most twenty entries are requested; that
        // is three pages of eight, the last holding four.
        String xmlInfo = "<provisioning action=\"list\"><protocolVersion>1.0</protocolVersion><authentication><user>" + user + "</user><password type=\"MD5\">" + md5_pwd + "</password></authentication><page offset=\"0\" size=\"20\"/><filter></filter></provisioning>";
        JsonStringRequest jsonObjectRequest = new JsonStringRequest(Request.Method.POST,
                "http://127.0.0.1:88/api/provisioning", xmlInfo,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        initParseXml(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString() + "...");

                    }
                });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Network directory entries. initParseXml appends to this list and never clears it, and both
     * the pager and onKey read it.
     */
    private List<NetworkAddressBean.VBean> mNetList = new ArrayList<>();

    /**
     * Converts the XML reply with org.json XML.toJSONObject and reads "response.result". Any
     * result other than "error" builds a bean from each entry's six string fields and shows the
     * list. An "error" result hides the network panel. If a field is missing, the catch ends
     * parsing: entries added before that point stay in mNetList but are not shown.
     */
    private void initParseXml(String response) {
        try {
            JSONObject jsonObject = XML.toJSONObject(response);
            Log.d(TAG, jsonObject.toString());
            JSONObject response1 = jsonObject.getJSONObject("response");
            String result = response1.getString("result");
            if (!result.equals("error")) {
                JSONObject list = response1.getJSONObject("list");
                // XML conversion yields an array only when several <entry> elements exist; a
                // single entry comes back as a plain object, so it is wrapped in a one-element
                // array here.
                JSONArray entry = list.optJSONArray("entry");
                if (entry == null) {
                    entry = new JSONArray();
                    entry.put(list.getJSONObject("entry"));
                }
                for (int i = 0; i < entry.length(); i++) {
                    JSONObject entr = entry.getJSONObject(i);
                    NetworkAddressBean.VBean bean = new NetworkAddressBean.VBean();
                    bean.setDisplayname(entr.getString("displayname"));
                    bean.setExtension(entr.getString("extension"));
                    bean.setH323id(entr.getString("h323id"));
                    bean.setPrefer(entr.getString("prefer"));
                    bean.setSipuri(entr.getString("sipuri"));
                    bean.setType(entr.getString("type"));
                    mNetList.add(bean);
                }
                showNetList(mNetList);
            } else {
                findViewById(R.id.address_network_ll).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Current page number, starting at 1, shared by the local and the network pager.
     */
    private int page = 1;

    /**
     * Sets the total-page label to the entry count divided by eight, rounded up. For example, 20
     * entries give 20 / 8 = 2 with a remainder, so 3 pages; 16 entries give exactly 2. It then
     * draws the current page.
     */
    private void showNetList(List<NetworkAddressBean.VBean> mAllList) {
        // With no entries, both labels show the current page number.
        if (mAllList.size() == 0) {
            network_nowPage_tv.setText("" + page);
            network_allPage_tv.setText("" + page);

        } else if (mAllList.size() % 8 == 0) {
            network_allPage_tv.setText("" + mAllList.size() / 8);
            // For an exact multiple of eight, a page past the end is pulled back. For example,
            // page 3 with 16 entries becomes 2.
            if (page > mAllList.size() / 8) {
                page = mAllList.size() / 8;
                network_nowPage_tv.setText("" + page);
            }
        } else {
            network_allPage_tv.setText("" + ((mAllList.size() / 8) + 1));
        }
        initNetworkAdapter(mAllList, page);
        mAddress_network_rv.setLayoutManager(new LinearLayoutManager(MoreAddressActivity.this));
    }

    /**
     * Builds the slice for one page: indices (page - 1) * 8 up to, but not including, page * 8.
     * Page 2 of 20 entries gives indices 8 to 15. Page 3 of 20 entries gives start 16 and end 24,
     * which is past the size, so the tail branch below takes indices 16 to 19.
     */
    private void initNetworkAdapter(List<NetworkAddressBean.VBean> mAllList, int page) {
        List<NetworkAddressBean.VBean> list1 = new ArrayList<>();
        int start = (page - 1) * 8;
        int end = page * 8;
        for (int i = start; i < end; i++) {
            // When the page runs past the list end, every pass of the outer loop copies the tail
            // from start to the last index; the contains check below keeps repeated passes from
            // adding the same entries again.
            if (end > mAllList.size()) {
                List<NetworkAddressBean.VBean> list = new ArrayList<>();
                for (int j = start; j < mAllList.size(); j++) {
                    list.add(mAllList.get(j));
                }
                for (NetworkAddressBean.VBean bean : list) {
                    if (!list1.contains(bean))
                        list1.add(bean);
                }
            } else list1.add(mAllList.get(i));
        }
        // A new adapter is built for every page change rather than updating the old one.
        NetworkAdapter adapter = new NetworkAdapter(this, list1);
        mAddress_network_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each edit in the group field becomes the group filter and searches the group list. Each edit
     * in the contact field searches contacts under the current strGroup.
     */
    private void initChangeListener() {
        mGroup_name_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // strGroup is updated before the group search, so a contact search fired
                // afterwards already uses the new text.
                strGroup = s.toString();
                getRequestGroup(strGroup);
            }
        });

        mAddress_name_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the contact list is re-queried; the group list is not touched by name
                // edits.
                getRequestInfo(mAddress_name_ed.getText().toString(), strGroup);
            }
        });
    }


    /**
     * Local contacts from the latest successful contact response; onKey uses it to decide whether
     * moving down is allowed.
     */
    private List<LocalAddressBean> mAllList;

    /**
     * Posts a contact search by name and group to LOOK_CONTACTS and hands every reply to initData.
     * On a request error it only logs, and the current list stays on screen.
     */
    private void getRequestInfo( String name, String group) {
        JSONObject json = null;
        // An empty group string is sent as a null group, so the search is not limited to a group.
        if (group.equals("")) {
            json = XTHttpJSON.address_group( name, null);
        } else {
            json = XTHttpJSON.address_group( name, group);
        }
        try {
            // The request body is a fresh JSONObject parsed from the built one's text; the
            // JSONException catch belongs to this re-parse.
            JSONObject jsonObject = new JSONObject(json.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    XtHttpUtil.LOOK_CONTACTS, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The previous list is dropped only when initData builds a new one.
                            if (mAllList != null && XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                mAllList = null;
                            }
                            initData(response);
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, error.toString() + "...");

                        }
                    });
            MyApp.get().getRequest().add(jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * On a "0" status, builds a new contact list from the "v" array, reading name, tags, uri and
     * oid for each entry. If the status is not "0", the earlier list, if any, is shown again
     * unchanged.
     */
    private void initData(JSONObject response) {
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray v_array = response.getJSONArray("v");
                mAllList = new ArrayList<>();
                for (int i = 0; i < v_array.length(); i++) {
                    JSONObject o = v_array.getJSONObject(i);
                    LocalAddressBean bean = new LocalAddressBean();
                    // Entries without a "bw" key get a bandwidth of 64; the others use their own
                    // integer value.
                    if (!o.has("bw")) {
                        bean.setBw(64);
                        bean.setName(o.getString("name"));
                        List<String> list = new ArrayList<>();
                        JSONArray array = o.getJSONArray("tags");
                        for (int j = 0; j < array.length(); j++) {
                            list.add(array.getString(j));
                        }
                        bean.setTags(list);
                        bean.setUri(o.getString("uri"));
                        bean.setOid(o.getString("oid"));
                    } else {
                        bean.setBw(o.getInt("bw"));
                        bean.setName(o.getString("name"));
                        List<String> list = new ArrayList<>();
                        JSONArray array = o.getJSONArray("tags");
                        for (int j = 0; j < array.length(); j++) {
                            list.add(array.getString(j));
                        }
                        bean.setTags(list);
                        bean.setUri(o.getString("uri"));
                        bean.setOid(o.getString("oid"));
                    }
                    mAllList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // A JSONException partway through leaves the entries parsed so far in mAllList, and that
        // partial list is still shown.
        if (mAllList != null) {
            showLocalList(mAllList);
        }
    }

    /**
     * Same page arithmetic as showNetList, applied to the local contact pager, except that a page
     * past the end is pulled back for any count, e.g. page 3 with 9 contacts becomes 2.
     */
    private void showLocalList(List<LocalAddressBean> mAllList) {
        // With no contacts, both labels show the current page number and the empty adapter clears
        // the list view.
        if (mAllList.size() == 0) {
            local_nowPage_tv.setText("" + page);
            local_allPage_tv.setText("" + page);

        } else if (mAllList.size() % 8 == 0) {
            local_allPage_tv.setText("" + mAllList.size() / 8);
            if (page > mAllList.size() / 8) {
                page = mAllList.size() / 8;
                local_nowPage_tv.setText("" + page);
            }
        } else {
            local_allPage_tv.setText("" + ((mAllList.size() / 8) + 1));
            if (page > (mAllList.size() / 8) + 1) {
                page = (mAllList.size() / 8) + 1;
                local_nowPage_tv.setText("" + page);
            }
        }
        initLocalAdapter(mAllList, page);
        mAddress_local_rv.setLayoutManager(new LinearLayoutManager(MoreAddressActivity.this));
    }

    /**
     * Binds the views, sets translated labels and restores the saved query texts. It also wires
     * focus navigation, key handling and the tab button backgrounds.
     */
    protected void initView() {
        ((TextView) findViewById(R.id.tv_tip)).setText(MyApp.getString("Contacts"));
        Button mAddress_local_btn = (Button) findViewById(R.id.address_local_btn);
        Button mAddress_network_btn = (Button) findViewById(R.id.address_network_btn);
        Button mCall_before_btn = (Button) findViewById(R.id.call_local_before_btn);
        TextView mCall_all_btn = (TextView) findViewById(R.id.address_local_btn_all_tv);
        Button mCall_net_before_btn = (Button) findViewById(R.id.call_network_before_btn);
        Button mCall_after_btn = (Button) findViewById(R.id.call_local_after_btn);
        Button mCall_net_after_btn = (Button) findViewById(R.id.call_network_after_btn);
        mAddress_local_btn.setText(MyApp.getString("Local"));
        mAddress_network_btn.setText(MyApp.getString("Network"));
        mGroup_name_lv = (RecyclerView) findViewById(R.id.address_sel_lv);
        mAddress_local_rv = (RecyclerView) findViewById(R.id.address_local_rv);
        mAddress_network_rv = (RecyclerView) findViewById(R.id.address_network_rv);
        mGroup_name_ed = (EditText) findViewById(R.id.query_group_name_ed);
        mAddress_name_ed = (EditText) findViewById(R.id.query_address_name_ed);
        local_nowPage_tv = (TextView) findViewById(R.id.call_history_now_page);
        local_allPage_tv = (TextView) findViewById(R.id.call_history_all_page);
        network_nowPage_tv = (TextView) findViewById(R.id.call_network_now_page);
        network_allPage_tv = (TextView) findViewById(R.id.call_network_all_page);
        findViewById(R.id.address_local_btn).setBackgroundResource(R.mipmap.btn_w120h50_selected);
        mCall_before_btn.setText(MyApp.getString("Previous"));
        mCall_net_before_btn.setText(MyApp.getString("Previous"));
        mCall_after_btn.setText(MyApp.getString("next"));
        mCall_net_after_btn.setText(MyApp.getString("next"));
        mCall_all_btn.setText(MyApp.getString("All"));
        // Restoring happens before initChangeListener attaches the watchers, so setting these
        // texts sends no request. Select-all-on-focus lets the next typed character replace the
        // restored text.
        if (UtilsList.mapStr.get("address_group") != null) {
            mGroup_name_ed.setText(UtilsList.mapStr.get("address_group"));
            mGroup_name_ed.setSelection(mGroup_name_ed.getText().length());
            mGroup_name_ed.setSelectAllOnFocus(true);
        }
        if (UtilsList.mapStr.get("address_contacts") != null) {
            mAddress_name_ed.setText(UtilsList.mapStr.get("address_contacts"));
            mAddress_name_ed.setSelection(mAddress_name_ed.getText().length());
            mAddress_name_ed.setSelectAllOnFocus(true);
        }
        // Right from the group field and from the "all" button both lead to the contact query
        // field.
        mGroup_name_ed.setNextFocusRightId(R.id.query_address_name_ed);
        findViewById(R.id.address_local_btn_all).setNextFocusRightId(R.id.query_address_name_ed);
        MixUtils.setEdKeyevent(mGroup_name_ed);
        MixUtils.setEdKeyevent(mAddress_name_ed);
        findViewById(R.id.address_local_btn_all).setOnKeyListener(this);
        findViewById(R.id.query_address_name_ed).setOnKeyListener(this);
        findViewById(R.id.add_btn).setOnKeyListener(this);
        findViewById(R.id.set_group_btn).setOnKeyListener(this);
        findViewById(R.id.set_group_del).setOnKeyListener(this);
        findViewById(R.id.address_network_btn).setOnKeyListener(this);
        findViewById(R.id.address_local_btn).setOnKeyListener(this);
        // The active tab always keeps the selected background; only the inactive tab switches
        // between its focus and default backgrounds as focus changes.
        mAddress_local_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isLocal) {
                    mAddress_local_btn.setBackgroundResource(R.mipmap.btn_w120h50_selected);
                } else {
                    if (hasFocus) {
                        mAddress_local_btn.setBackgroundResource(R.mipmap.btn_w120h50_focus);
                    } else {
                        mAddress_local_btn.setBackgroundResource(R.mipmap.btn_w120h50_default);
                    }
                }
            }
        });
        mAddress_network_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isNet) {
                    mAddress_network_btn.setBackgroundResource(R.mipmap.btn_w120h50_selected);
                } else {
                    if (hasFocus) {
                        mAddress_network_btn.setBackgroundResource(R.mipmap.btn_w120h50_focus);
                    } else {
                        mAddress_network_btn.setBackgroundResource(R.mipmap.btn_w120h50_default);
                    }
                }
            }
        });

        // Returning false passes every key on to the field's normal handling.
        mGroup_name_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
    }

    private boolean isLocal = true;
    private boolean isNet = false;

    /**
     * Returning true swallows the key, so focus does not move. Each case blocks only the down (or,
     * for the network tab, down and right) move toward a list that is hidden or known to be empty.
     * All other keys return false.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (view.getId()) {
            case R.id.address_local_btn:
                // On the local tab button, down is blocked only while the local panel is hidden.
                if (findViewById(R.id.address_local_ll).getVisibility() == View.GONE) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        Log.d(TAG, "mList..." + (mList == null ? 0 : mList.size()));
                        return true;
                    }
                }
                break;
            case R.id.address_local_btn_all:
                // A null group list means no successful group reply yet, so down is allowed; an
                // empty list blocks it.
                if (mList != null) {
                    if (mList.size() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            Log.d(TAG, "mList..." + mList.size());
                            return true;
                        }
                    }
                }
                break;
            case R.id.query_address_name_ed:
            case R.id.set_group_btn:
            case R.id.set_group_del:
            case R.id.add_btn:
                // The contact field and the group buttons block down only when a contact reply
                // produced an empty list.
                if (mAllList != null) {
                    if (mAllList.size() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            Log.d(TAG, "mAllList..." + mAllList.size());
                            return true;
                        }
                    }
                }
                break;
            case R.id.address_network_btn:
                // The network tab blocks down and right only when no network entries exist and the
                // local panel is hidden.
                if (mNetList != null) {
                    if (mNetList.size() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (findViewById(R.id.address_local_ll).getVisibility()==View.GONE) {
                                Log.d(TAG, "mAllList..." + (mAllList == null ? 0 : mAllList.size()));
                                return true;
                            }
                        }
                    }
                }
                break;
        }

        return false;
    }

    /**
     * Posts a group search for the given name to GET_ADDRESS_GROUP. On a "0" status it rebuilds
     * mList from "v" and shows it. Any other status leaves mList null while the old adapter stays
     * on screen.
     */
    public void getRequestGroup(String groupname) {
        JSONObject json = XTHttpJSON.search_group(groupname);
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            Log.d(TAG, jsonObject.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    XtHttpUtil.GET_ADDRESS_GROUP, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cleared before the status check, so a failed reply also leaves mList
                            // null.
                            if (mList != null) {
                                mList = null;
                            }
                            if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                                try {
                                    JSONArray v_array = response.getJSONArray("v");
                                    mList = new ArrayList<>();
                                    for (int i = 0; i < v_array.length(); i++) {
                                        String group = v_array.getString(i);
                                        mList.add(group);
                                    }

                                    showList(mList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, error.toString() + "...");

                        }
                    });
            MyApp.get().getRequest().add(jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks use the list passed in, so an item index always matches the names this adapter was
     * built with.
     */
    private void showList(final List<String> mList) {
        final GroupListAdapter adapter = new GroupListAdapter(MoreAddressActivity.this, mList);
        mGroup_name_lv.setAdapter(adapter);
        mGroup_name_lv.setLayoutManager(new LinearLayoutManager(MoreAddressActivity.this));
        adapter.setOnItemClick(new GroupListAdapter.OnItemClick() {
            @Override
            public void onItemclick(int i, View v) {
                // Choosing a group sets the filter and searches contacts but leaves the group
                // field text as it is.
                strGroup = mList.get(i);
                getRequestInfo( mAddress_name_ed.getText().toString(), strGroup);
            }
        });
    }

    /**
     * Same slicing as initNetworkAdapter, applied to local contacts. For example, page 2 of 10
     * contacts gives start 8 and end 16; 16 is past 10, so the page shows indices 8 and 9.
     */
    private void initLocalAdapter(List<LocalAddressBean> mAllList, int page) {
        List<LocalAddressBean> list1 = new ArrayList<>();
        int start = (page - 1) * 8;
        int end = page * 8;
        for (int i = start; i < end; i++) {
            if (end > mAllList.size()) {
                List<LocalAddressBean> list = new ArrayList<>();
                for (int j = start; j < mAllList.size(); j++) {
                    list.add(mAllList.get(j));
                }
                for (LocalAddressBean bean : list) {
                    if (!list1.contains(bean))
                        list1.add(bean);
                }
            } else list1.add(mAllList.get(i));
        }
        LocalAdapter adapter = new LocalAdapter(this, list1);
        mAddress_local_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles taps on the buttons of this screen by view id: starting the add and group screens,
     * switching tabs, clearing the query, paging, and asking to clear all contacts.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                startActivity(new Intent(MoreAddressActivity.this, AddressAddActivity.class));
                break;
            case R.id.address_local_btn://Local
                // isLocal and isNet drive the tab backgrounds in the focus listeners, so they are
                // set before the backgrounds are changed.
                isLocal = true;
                isNet = false;
                if (findViewById(R.id.set_group_del).getVisibility()==View.GONE)
                    findViewById(R.id.set_group_del).setVisibility(View.VISIBLE);
                if (findViewById(R.id.address_local_ll).getVisibility() == View.GONE){
                    findViewById(R.id.address_local_ll).setVisibility(View.VISIBLE);
                }
                if (findViewById(R.id.address_local_left_ll).getVisibility()==View.GONE)
                    findViewById(R.id.address_local_left_ll).setVisibility(View.VISIBLE);
                if (findViewById(R.id.address_network_ll).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.address_network_ll).setVisibility(View.GONE);
                }
                findViewById(R.id.address_local_btn).setBackgroundResource(R.mipmap.btn_w120h50_selected);
                findViewById(R.id.address_network_btn).setBackgroundResource(R.mipmap.btn_w120h50_default);
                break;
            case R.id.address_local_btn_all:
                // Clearing the group field first empties strGroup through its watcher. Clearing
                // the name field then searches under no group, and the explicit call below sends
                // one more unfiltered search.
                mGroup_name_ed.setText("");
                mAddress_name_ed.setText("");
                getRequestInfo( "", "");
                break;
            case R.id.address_network_btn:
                // The network tab hides both local panels and the delete button; the local tab
                // shows them again.
                isNet = true;
                isLocal = false;
                if (findViewById(R.id.address_network_ll).getVisibility()==View.GONE)
                    findViewById(R.id.address_network_ll).setVisibility(View.VISIBLE);
                if (findViewById(R.id.set_group_del).getVisibility()==View.VISIBLE)
                    findViewById(R.id.set_group_del).setVisibility(View.GONE);
                if (findViewById(R.id.address_local_ll).getVisibility()==View.VISIBLE)
                    findViewById(R.id.address_local_ll).setVisibility(View.GONE);
                if(findViewById(R.id.address_local_left_ll).getVisibility()==View.VISIBLE)
                    findViewById(R.id.address_local_left_ll).setVisibility(View.GONE);
                findViewById(R.id.address_network_btn).setBackgroundResource(R.mipmap.btn_w120h50_selected);
                findViewById(R.id.address_local_btn).setBackgroundResource(R.mipmap.btn_w120h50_default);
                break;
            case R.id.call_local_after_btn:
                // The total page count is read back from its label. At or past the last page the
                // counter is clamped and nothing is redrawn.
                if (page >= Integer.parseInt(local_allPage_tv.getText().toString())) {
                    page = Integer.parseInt(local_allPage_tv.getText().toString());
                    return;
                }
                page = page+ 1;
                local_nowPage_tv.setText("" + page);
                initLocalAdapter(mAllList, page);
                break;
            case R.id.call_local_before_btn:
                // Page 1 is the floor; pressing previous there changes nothing.
                if (page <= 1) {
                    page = 1;
                    return;
                }
                page = page - 1;
                initLocalAdapter(mAllList, page);
                local_nowPage_tv.setText("" + page);
                break;
            case R.id.call_network_after_btn:
                // The network pager uses the same shared page counter as the local one, with its
                // own total label.
                if (page >= Integer.parseInt(network_allPage_tv.getText().toString())) {
                    page = Integer.parseInt(network_allPage_tv.getText().toString());
                    return;
                }
                page = page + 1;
                network_nowPage_tv.setText("" + page);
                initNetworkAdapter(mNetList, page);
                break;
            case R.id.call_network_before_btn:
                if (page <= 1) {
                    page = 1;
                    return;
                }
                page = page - 1;
                initNetworkAdapter(mNetList, page);
                network_nowPage_tv.setText("" + page);
                break;
            case R.id.set_group_btn:
                startActivity(new Intent(MoreAddressActivity.this, ManageGroupActivity.class));
                break;
            // Asks for confirmation before the clear-contacts request. A "clear" event delivered
            // through the event broadcast is reported by initParse with message 2.
            case R.id.set_group_del:
                AlertDelTip();
                break;
        }
    }

    /**
     * Hands the translated prompt and the CLEAR_CONTACTS endpoint to GetDialogRequest, which shows
     * the dialog.
     */
    private void AlertDelTip() {
        String tip = MyApp.getString("Clear contacts") + "?";
        GetDialogRequest get = new GetDialogRequest(this);
        get.AlertDialogTip(tip, XtHttpUtil.CLEAR_CONTACTS);
    }

    /**
     * Saves both query texts for the next visit and releases the receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty field is stored as an empty string, so initView restores an empty text rather
        // than skipping the key.
        if (!mGroup_name_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("address_group", mGroup_name_ed.getText().toString());
        } else
            UtilsList.mapStr.put("address_group", "");
        if (!mAddress_name_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("address_contacts", mAddress_name_ed.getText().toString());
        } else
            UtilsList.mapStr.put("address_contacts", "");
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        // The event receiver is unregistered only if it was registered, and the flag is reset so a
        // second unregister cannot happen.
        if (mAdReceiverTag) {
            unregisterReceiver(mAdDownLoadReceiver);
            mAdReceiverTag = false;
        }
        // The group receiver is always registered in onCreate, so it is unregistered without a
        // check.
        unregisterReceiver(receiver);
    }
}
