/*
 * Fetches call history with a search taken from the search box, keeps only entries whose
 * "call-type" is 1, and pages them eight at a time in a RecyclerView driven by previous and next
 * buttons. initView registers the event receiver first, then sends the first request; later
 * requests follow each text edit and each History add or remove event, which the receiver turns
 * into a Handler message. Each response rebuilds mList, showList fixes the page count and clamps
 * the shared page field, and initAdapter shows that page's slice, while onClick steps page within
 * the count shown in the total label. The search text persists in UtilsList.mapStr under
 * "call_search_out" between onDestroy and the next initView.
 */
package cn.com.garvozo.gui.fragment.callhistory;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.module.CallHistoryAdapter;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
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

public class CalloutHistoryFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CalloutHistoryFragment";
    private RecyclerView mRecycler;
    private Button btn_before;
    private Button btn_after;
    private TextView nowPage_tv;
    private TextView allPage_tv;
    private EditText mSearch_ed;
    /**
     * Holds only call-type 1 entries from the most recent response; nulled before each parse and
     * rebuilt, so old entries never mix with new ones.
     */
    private List<CallHistoryBean.ALLBean> mList;

    /**
     * Bound to the Looper of the constructing thread because no Looper is passed; messages posted
     * by sendMsg are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 always repeats the search with the box text; the dialog text in
                // msg.obj is shown only before a History clear event has set isClear.
                case 1:
                    if (isClear) {
                        getRequestInfo(mSearch_ed.getText().toString());
                    } else {
                        getRequestInfo(mSearch_ed.getText().toString());
                        MixUtils.showDia(msg.obj.toString());
                    }
                    break;
                // Dialog first, then the refresh.
                case 2:
                    MixUtils.showDia(msg.obj.toString());
                    getRequestInfo(mSearch_ed.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Queues a Message carrying the case number in what and the dialog text in obj, so handling
     * happens later on the handler's thread.
     */
    private void sendMsg(int index, String desc) {
        Message msg = new Message();
        msg.what = index;
        msg.obj = desc;
        handler.sendMessage(msg);
    }

    /**
     * The event JSON comes in the "jsonObject" string extra; it is parsed by initParse and then
     * logged.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Bundle arg1 = intent.getExtras();
            String jsonObject = arg1.getString("jsonObject");
            initParse(jsonObject);
            Log.d(TAG, jsonObject);
        }
    };
    /**
     * Turns true on a History "book_cleared" event and stays true for the fragment's life,
     * silencing the dialog for later add and remove events.
     */
    private boolean isClear = false;

    /**
     * Only events whose "service" is "History" count: "contact_added" and "contact_removed" queue
     * message 1 with the localized success text plus "!", and "book_cleared" sets isClear. A
     * missing "e" or "service", or text that is not JSON, throws JSONException, which is caught
     * and printed.
     */
    private void initParse(String jsonObject) {
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(jsonObject);
            if (jsonObject1.getString("e").equals("contact_added")) {
                if (jsonObject1.getString("service").equals("History")) {
                    sendMsg(1, MyApp.getString("Add success") + "!");
                }

            } else if (jsonObject1.getString("e").equals("book_cleared")) {
                if (jsonObject1.getString("service").equals("History")) {
                    isClear = true;
                }
            } else if (jsonObject1.getString("e").equals("contact_removed")) {

                if (jsonObject1.getString("service").equals("History")) {
                    sendMsg(1, MyApp.getString("Delete success") + "!");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives only broadcasts of the event action whose sender holds Constants.EVENT_PERMISSION;
     * with no scheduler, onReceive runs on the main thread.
     */
    private void receiveAdDownload() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(mAdDownLoadReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.call_history_all_fragment, null);
        mRecycler = (RecyclerView) view.findViewById(R.id.call_history_all_lv);
        btn_before = (Button) view.findViewById(R.id.call_history_before_btn);
        btn_after = (Button) view.findViewById(R.id.call_history_after_btn);
        nowPage_tv = (TextView) view.findViewById(R.id.call_history_now_page);
        allPage_tv = (TextView) view.findViewById(R.id.call_history_all_page);
        mSearch_ed = (EditText) view.findViewById(R.id.call_history_search_ed);
        SpannableString ss = new SpannableString(MyApp.getString("Please input a name or address"));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(R.dimen.px20, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Brings back the text saved under "call_search_out", puts the cursor at its end and
        // selects it all on focus so typing replaces it.
        if (UtilsList.mapStr.get("call_search_out") != null) {
            mSearch_ed.setText(UtilsList.mapStr.get("call_search_out"));
            mSearch_ed.setSelection(mSearch_ed.getText().length());
            mSearch_ed.setSelectAllOnFocus(true);
        }
        btn_before.setText(MyApp.getString("Previous"));
        btn_after.setText(MyApp.getString("next"));
        MixUtils.setEdKeyevent(mSearch_ed);
        // A listener that returns false consumes no key, so all keys reach the default handling.
        mSearch_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        receiveAdDownload();
        btn_before.setOnClickListener(this);
        btn_after.setOnClickListener(this);
        getRequestInfo(mSearch_ed.getText().toString());
        initEvent();
        return view;
    }

    /**
     * 1-based page number shared by showList, initAdapter and onClick; kept across refreshes and
     * clamped down when a result has fewer pages.
     */
    private int page = 1;

    /**
     * afterTextChanged sends the whole text on every edit, so quick typing queues several requests
     * and the last handled response sets the list.
     */
    private void initEvent() {
        mSearch_ed.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        getRequestInfo(editable.toString());
                    }
                }
        );
    }

    /**
     * The body from XTHttpJSON.search_history is copied into a new JSONObject through its string
     * form and posted to XtHttpUtil.GET_DIAL_HISTORY via the queue from MyApp. A failed request is
     * only logged and leaves the shown page unchanged.
     */
    public void getRequestInfo(String name) {
        JSONObject jo = XTHttpJSON.search_history(name);
        try {
            JSONObject requestBody = new JSONObject(jo.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    XtHttpUtil.GET_DIAL_HISTORY, requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Nulling mList first means a response with a non-"0" status shows as empty
                    // rather than leaving the previous entries.
                    if (mList != null)
                        mList = null;
                    initData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData(JSONObject response) {
        // The "v" array is read only when XTHttpJSON.getJSONString gives "0" for the response
        // text.
        if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
            try {
                JSONArray v = response.getJSONArray("v");
                mList = new ArrayList<>();
                // A JSONException from any entry ends the loop; beans added before it stay and
                // later entries are lost.
                for (int i = 0; i < v.length(); i++) {
                    JSONObject jb = v.getJSONObject(i);
                    CallHistoryBean.ALLBean bean = new CallHistoryBean.ALLBean();
                    // Only call-type 1 yields a bean; the int is used for the test and the string
                    // form is stored.
                    if (jb.getInt("call-type") == 1) {
                        if (!jb.has("bw")) {
                            bean.setCall_type(jb.getString("call-type"));
                            bean.setDuration(jb.getString("duration"));
                            List<String> groups = new ArrayList<>();
                            // The single "groups" string becomes a one-element list.
                            groups.add(jb.getString("groups"));
                            bean.setGroups(groups);
                            bean.setName(jb.getString("name"));
                            bean.setOid(jb.getString("oid"));
                            bean.setStart(jb.getInt("start"));
                            bean.setUri(jb.getString("uri"));
                            // When present, "end-reason" is a key localized through
                            // MyApp.getString; otherwise the reason is empty.
                            if (jb.has("end-reason")) {
                                bean.setReason(MyApp.getString(jb.getString("end-reason")));
                            } else {
                                bean.setReason("");
                            }
                        } else {
                            // As in the branch above, with "bw" read as an int and set only here.
                            bean.setCall_type(jb.getString("call-type"));
                            bean.setDuration(jb.getString("duration"));
                            List<String> groups = new ArrayList<>();
                            groups.add(jb.getString("groups"));
                            bean.setGroups(groups);
                            bean.setName(jb.getString("name"));
                            bean.setOid(jb.getString("oid"));
                            bean.setStart(jb.getInt("start"));
                            bean.setUri(jb.getString("uri"));
                            bean.setBw(jb.getInt("bw"));
                            if (jb.has("end-reason")) {
                                bean.setReason(MyApp.getString(jb.getString("end-reason")));
                            } else {
                                bean.setReason("");
                            }
                        }
                        mList.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null mList, from a non-"0" status or a missing "v", becomes an empty list so showList
        // can count it.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        showList(mList);
    }

    /**
     * Total pages is size / 8 plus one when there is a remainder: 9 entries give 9 / 8 + 1 = 2, 24
     * give 24 / 8 = 3. When page exceeds the total it becomes the last page and nowPage_tv is
     * updated; otherwise nowPage_tv keeps its text.
     */
    private void showList(List<CallHistoryBean.ALLBean> mList) {

        // With no entries the list is hidden and both labels get the current page, so the total
        // matches whatever page was.
        if (mList.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            nowPage_tv.setText(page + "");
            allPage_tv.setText(page + "");
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            if (mList.size() % 8 == 0) {
                allPage_tv.setText((mList.size() / 8) + "");
                if (page > mList.size() / 8) {
                    page = mList.size() / 8;
                    nowPage_tv.setText(page + "");
                }
            } else {
                allPage_tv.setText((mList.size() / 8 + 1) + "");
                if (page > mList.size() / 8 + 1) {
                    page = mList.size() / 8 + 1;
                    nowPage_tv.setText(page + "");
                }
            }
        }
        initAdapter(mList, page);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // Shows the entries of page i, 8 per page; the last page may hold fewer.
    private void initAdapter(List<CallHistoryBean.ALLBean> mList, int i) {
        List<CallHistoryBean.ALLBean> alls = new ArrayList<>();
        // Full pages take indices (i-1)*8 through i*8-1, e.g. page 1 of 9 takes 0 to 7. For the
        // last partial page every pass recollects the tail and contains drops repeats, so page 2
        // of 9 holds only index 8, and an empty list gives an empty page.
        for (int j = (i - 1) * 8; j < i * 8; j++) {
            if (i * 8 > mList.size()) {
                List<CallHistoryBean.ALLBean> alls2 = new ArrayList<>();
                for (int k = (i - 1) * 8; k < mList.size(); k++) {
                    alls2.add(mList.get(k));
                }

                for (CallHistoryBean.ALLBean callHistoryBean : alls2) {
                    if (!alls.contains(callHistoryBean)) {
                        alls.add(callHistoryBean);
                    }
                }
            } else {
                alls.add(mList.get(j));
            }
        }
        // Each call installs a fresh adapter built from the page slice.
        CallHistoryAdapter callHistoryAdapter = new CallHistoryAdapter(getActivity(), alls);
        mRecycler.setAdapter(callHistoryAdapter);
        callHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_history_after_btn:
                if (page >= Integer.parseInt(allPage_tv.getText().toString())) {
                    page = Integer.parseInt(allPage_tv.getText().toString());
                } else {
                    page = page + 1;
                    nowPage_tv.setText(page + "");
                    initAdapter(mList, page);
                    Log.d(TAG, "page:" + page);
                }
                break;
            case R.id.call_history_before_btn:
                if (page <= 1) {
                    page = 1;
                } else {
                    page = page - 1;
                    initAdapter(mList, page);
                    Log.d(TAG, "page:" + page);
                    nowPage_tv.setText(page + "");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
        if (!mSearch_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("call_search_out", mSearch_ed.getText().toString());
        } else {
            UtilsList.mapStr.put("call_search_out", "");
        }
    }
}
