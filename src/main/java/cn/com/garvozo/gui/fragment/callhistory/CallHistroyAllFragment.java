/*
 * Lists call history in pages of eight rows, with a search box whose text is sent with each
 * request. The initial setup, every change to the search text and broadcast history events all go
 * through getRequestInfo, which POSTs the search and hands the reply to initData. initData
 * rebuilds mList, and showList works out the page count and clamps page before initAdapter builds
 * an adapter for the current slice. The previous and next buttons only move page and rebuild the
 * adapter from the stored mList. A receiver registered in initView turns history events into
 * handler messages that reload the list; onDestroy unregisters it and saves the search text for
 * the next instance.
 */
package cn.com.garvozo.gui.fragment.callhistory;

import android.annotation.SuppressLint;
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

public class CallHistroyAllFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CallHistroyAllFragment";
    /**
     * Full parsed result of the last reply. Pages are sliced from it, so the paging buttons depend
     * on it having been set by a completed load.
     */
    private List<CallHistoryBean.ALLBean> mList;
    private TextView nowPage_tv;    //当前页
    private TextView allPage_tv;    //总页数
    private EditText mSearch_ed;   //搜索框
    private RecyclerView mRecycler; //list
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Both branches reload with the current search text and differ only in the
                    // dialog. isClear is set to true only by a book_cleared event and is never set
                    // back to false in this class, so after one such event every later add or
                    // remove event reloads without showing a dialog.
                    if (isClear) {
                        getRequestInfo(mSearch_ed.getText().toString());
                    } else {
                        getRequestInfo(mSearch_ed.getText().toString());
                        MixUtils.showDia(msg.obj.toString());
                    }
                    break;
                case 2:
                    MixUtils.showDia(msg.obj.toString());
                    getRequestInfo(mSearch_ed.getText().toString());
                    break;
            }
        }
    };

    /**
     * Wraps the text in a Message, so the reload and dialog run from the handler rather than
     * inside onReceive.
     */
    private void sendMsg(int what, String text) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String jsonObject = bundle.getString("jsonObject");
            initParse(jsonObject);
            Log.d(TAG, jsonObject);
        }
    };

    /**
     * Acts only on events whose "service" is "History". A payload missing "e" or "service" throws
     * and is ignored by the catch. book_cleared only sets the flag and sends no message, so that
     * event alone does not reload the list.
     */
    private void initParse(String jsonObject) {
        try {
            JSONObject object = new JSONObject(jsonObject);
            if (object.getString("e").equals("contact_added") && object.getString("service").equals("History")) {
                sendMsg(1, MyApp.getString("Add success") + "!");
            } else if (object.getString("e").equals("book_cleared") && object.getString("service").equals("History")) {
                isClear = true;
            } else if (object.getString("e").equals("contact_removed") && object.getString("service").equals("History")) {
                sendMsg(1, MyApp.getString("Delete success") + "!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void receiveAdDownload() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvozo.webservice.Event");
        // The broadcast permission argument means only senders holding Constants.EVENT_PERMISSION
        // can deliver these events. This registration must be matched by the unregister call in
        // onDestroy.
        getActivity().registerReceiver(mAdDownLoadReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.call_history_all_fragment, null);
        mRecycler = (RecyclerView) mView.findViewById(R.id.call_history_all_lv);
        Button before_btn = (Button) mView.findViewById(R.id.call_history_before_btn);
        Button after_btn = (Button) mView.findViewById(R.id.call_history_after_btn);
        nowPage_tv = (TextView) mView.findViewById(R.id.call_history_now_page);
        allPage_tv = (TextView) mView.findViewById(R.id.call_history_all_page);
        mSearch_ed = (EditText) mView.findViewById(R.id.call_history_search_ed);

        SpannableString ss = new SpannableString(MyApp.getString("Please input a name or address"));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(R.dimen.px20, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        before_btn.setText(MyApp.getString("Previous"));
        after_btn.setText(MyApp.getString("next"));
        // A search saved by onDestroy is restored, with the cursor at its end and the whole text
        // selected on focus. This runs before initEvent adds the text watcher, so restoring the
        // text sends no request of its own.
        if (UtilsList.mapStr.get("call_search_all") != null) {
            mSearch_ed.setText(UtilsList.mapStr.get("call_search_all"));
            mSearch_ed.setSelection(mSearch_ed.getText().length());
            mSearch_ed.setSelectAllOnFocus(true);
        }

        MixUtils.setEdKeyevent(mSearch_ed);

        // Returning false means no key event is consumed, so the EditText's normal key handling
        // still runs.
        mSearch_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        before_btn.setOnClickListener(this);
        after_btn.setOnClickListener(this);

        // The first load uses the restored search text, or an empty string if none was saved.
        getRequestInfo(mSearch_ed.getText().toString());
        initEvent();

        receiveAdDownload();

        return mView;
    }

    private boolean isClear = false;

    private void initEvent() {

        mSearch_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including each typed character or deletion, sends a new request
                // carrying the whole current text.
                getRequestInfo(editable.toString());
            }
        });
    }

    /**
     * The parameter shadows the mSearch_ed field and carries the search text. The request body is
     * rebuilt from the helper's object through its string form. On a response mList is dropped
     * first, so that if the reply is not a success, initData falls through to an empty list.
     */
    public void getRequestInfo(String mSearch_ed) {
        JSONObject object = XTHttpJSON.search_history(mSearch_ed);
        final JSONObject mobject;
        try {
            mobject = new JSONObject(object.toString());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.GET_DIAL_HISTORY, mobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (mList != null) {
                                mList = null;
                            }
                            initData(jsonObject);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d(TAG, volleyError.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private int page = 1;

    private void initData(JSONObject jsonObject) {
        // The "v" array is parsed only when the helper returns "0" for this reply; any other value
        // leaves mList null, so an empty list is shown.
        String jsonString = XTHttpJSON.getJSONString(jsonObject.toString());
        if (jsonString.equals("0")) {
            JSONObject jObject;
            try {

                JSONArray jArray = jsonObject.getJSONArray("v");

                mList = new ArrayList<>();


                // Each entry becomes one bean, with "groups" read as a single string and wrapped
                // in a one-element list. The two branches differ only in that "bw" is copied when
                // present. end-reason is passed through MyApp.getString and is blank when absent.
                for (int i = 0; i < jArray.length(); i++) {
                    jObject = jArray.getJSONObject(i);
                    CallHistoryBean.ALLBean bean = new CallHistoryBean.ALLBean();
                    if (!jObject.has("bw")) {
                        bean.setCall_type(jObject.getString("call-type"));
                        bean.setDuration(jObject.getString("duration"));
                        List<String> mGroups = new ArrayList<>();
                        mGroups.add(jObject.getString("groups"));
                        bean.setGroups(mGroups);
                        bean.setName(jObject.getString("name"));
                        bean.setOid(jObject.getString("oid"));
                        bean.setStart(jObject.getInt("start"));
                        bean.setUri(jObject.getString("uri"));
                        if (jObject.has("end-reason")) {
                            bean.setReason(MyApp.getString(jObject.getString("end-reason")));
                        } else {
                            bean.setReason("");
                        }
                    } else {
                        bean.setCall_type(jObject.getString("call-type"));
                        bean.setDuration(jObject.getString("duration"));
                        List<String> mGroups = new ArrayList<>();
                        mGroups.add(jObject.getString("groups"));
                        bean.setGroups(mGroups);
                        bean.setName(jObject.getString("name"));
                        bean.setOid(jObject.getString("oid"));
                        bean.setStart(jObject.getInt("start"));
                        bean.setUri(jObject.getString("uri"));
                        bean.setBw(jObject.getInt("bw"));
                        if (jObject.has("end-reason")) {
                            bean.setReason(MyApp.getString(jObject.getString("end-reason")));
                        } else {
                            bean.setReason("");
                        }
                    }
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // an error response leaves no list; show it as empty
        if (mList == null) {
            mList = new ArrayList<>();
        }
        showList(mList);

    }

    /**
     * Pages hold 8 rows. For example, 16 rows give 2 pages and 17 give 3. A page past the end is
     * pulled back, e.g. page 3 with 16 rows becomes 2. An
     * empty list shows the current page as both numbers.
     */
    private void showList(List<CallHistoryBean.ALLBean> list) {
        // In the non-empty case nowPage_tv is written only when page is pulled back; otherwise it
        // keeps its last text. A new search does not reset page, so for example page 3 stays open
        // when the new result has 20 rows, giving 3 pages.
        if (list.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            nowPage_tv.setText("" + page);
            allPage_tv.setText("" + page);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            //计算总页数
            if (list.size() % 8 == 0) {
                allPage_tv.setText("" + list.size() / 8);
                if (page > (list.size() / 8)) {
                    page = list.size() / 8;
                    nowPage_tv.setText("" + page);
                }
            } else {
                allPage_tv.setText("" + (list.size() / 8 + 1));
                if (page > (list.size() / 8 + 1)) {
                    page = list.size() / 8 + 1;
                    nowPage_tv.setText("" + page);
                }
            }
        }
        initAdapter(list, page);
        // A new LinearLayoutManager is set on every reload.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * The page*8 test does not depend on i, so it decides on the first pass. With 13 rows and page
     * 2, i starts at 8 and 16 > 13, so rows 8 to 12 are copied and the loop breaks, giving 5 rows.
     * With page 1 the loop adds rows 0 to 7, and an empty list gives no rows. page must stay
     * between 1 and the page count, which showList and onClick maintain.
     */
    private void initAdapter(List<CallHistoryBean.ALLBean> list, int page) {
        List<CallHistoryBean.ALLBean> mXBean = null;
        List<CallHistoryBean.ALLBean> item = new ArrayList<>();
        for (int i = (page - 1) * 8; i < page * 8; i++) {
            if (page * 8 > list.size()) {
                mXBean = new ArrayList<>();
                for (int j = (page - 1) * 8; j < list.size(); j++) {
                    mXBean.add(list.get(j));
                }
                for (CallHistoryBean.ALLBean bean :
                        mXBean) {
                    if (!item.contains(bean)) {
                        item.add(bean);
                    }
                }
                break;
            }
            item.add(list.get(i));
        }

        CallHistoryAdapter adapter = new CallHistoryAdapter(getActivity(), item);
        mRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_history_before_btn:
                // On the first page, Previous pins page to 1 and changes nothing else.
                if (page <= 1) {
                    page = 1;
                    return;
                }
                page -= 1;
                initAdapter(mList, page);
                nowPage_tv.setText("" + page);
                break;
            case R.id.call_history_after_btn:
                // The upper bound is read back from allPage_tv's text, so this relies on showList
                // having written a plain integer count there for parseInt.
                if (page >= Integer.parseInt(allPage_tv.getText().toString())) {
                    page = Integer.parseInt(allPage_tv.getText().toString());
                    return;
                }
                page += 1;
                nowPage_tv.setText("" + page);
                initAdapter(mList, page);
                break;
            case R.id.call_history_search_btn:
                getRequestInfo(mSearch_ed.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made by receiveAdDownload in initView.
        getActivity().unregisterReceiver(mAdDownLoadReceiver);
        // The search text is stored under "call_search_all" in the shared UtilsList.mapStr so the
        // next initView can restore it. Both branches store the field's current text, empty or
        // not.
        if (!mSearch_ed.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("call_search_all", mSearch_ed.getText().toString());
        } else {
            UtilsList.mapStr.put("call_search_all", "");
        }
    }

    @Override
    public void initData() {

    }
}
