/*
 * Lets the user search, page through and add contact groups. Each edit of the search field posts a
 * group search to the server, and the returned names are kept in mList and shown eight per page in
 * the RecyclerView: showList sets the page labels and initAdapter builds the visible slice. The
 * add dialog posts a new group name. A broadcast receiver registered in onCreate listens for
 * server events about tags being added, updated or removed; each such event shows a short tip,
 * re-runs the search and rebroadcasts the change. The search text is saved to UtilsList.mapStr in
 * onDestroy and restored in initView.
 */
package cn.com.garvozo.gui.activity.module;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.GroupNameAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageGroupActivity extends BaseActivity implements View.OnKeyListener {

    private EditText mGroup_name;
    private EditText mInput_name;

    private RecyclerView mGroup_rv;
    /**
     * Full search result from the last successful response; null until the first response arrives,
     * and empty when the server status is not "0".
     */
    private List<String> mList;

    private AlertDialog manageGroupDialog;
    private DownLoadReceiver mAdDownLoadReceiver;
    /**
     * Short-lived tip dialog from AlertDialogTip; initParse dismisses one that is still showing
     * before a new tip appears.
     */
    private AlertDialog downloadDialog;

    private TextView allPage_tv, nowPage_tv;
    private static final String TAG = "ManageGroupActivity";
    /**
     * Current page, counted from 1; showList lowers it when the result shrinks, and the previous
     * and next buttons keep it between 1 and the page count.
     */
    private int page = 1;

    private void receiveAdDownload() {
        mAdDownLoadReceiver = new DownLoadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        // Only broadcasts from senders holding Constants.EVENT_PERMISSION are delivered; onDestroy
        // unregisters this receiver.
        registerReceiver(mAdDownLoadReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    /**
     * 弹出窗体
     */
    private void AlertDialogTip(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View dialog = LayoutInflater.from(this).inflate(R.layout.save_dialog_layout, null);
        TextView text = (TextView) dialog.findViewById(R.id.save_tv);
        text.setText(msg);

        builder.setView(dialog);
        // The runnable reads the field downloadDialog when it fires a second later, by which time
        // the assignment below has stored the new dialog, so it closes this tip rather than an
        // earlier one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                downloadDialog.dismiss();
            }
        }, 1000);

        downloadDialog = builder.create();
        downloadDialog.show();

    }

    /**
     * Handles an event such as {"e":"contact","service":"ContactCore","v":{"contact":"add_tag"}};
     * other events are ignored, and a missing key throws JSONException, which is only printed.
     */
    private void initParse(String result) {

        try {
            JSONObject response = new JSONObject(result);
            String e = response.getString("e");
            String type = response.getString("service");
            if (e.equals("contact") && type.equals("ContactCore")) {
                JSONObject v_obj = response.getJSONObject("v");
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }

                // Each recognised action re-runs the current search so the list reflects the
                // change, then sends add, alert or del through sendAlertGroup.
                if (v_obj.getString("contact").equals("add_tag")) {
                    AlertDialogTip(MyApp.getString("Add success") + "!");
                    getRequestGroup(mGroup_name.getText().toString());
                    sendAlertGroup("add");
                } else if (v_obj.getString("contact").equals("update_tag")) {
                    AlertDialogTip(MyApp.getString("Save success") + "!");
                    getRequestGroup(mGroup_name.getText().toString());
                    sendAlertGroup("alert");
                } else if (v_obj.getString("contact").equals("remove_tag")) {
                    AlertDialogTip(MyApp.getString("Delete success") + "!");
                    getRequestGroup(mGroup_name.getText().toString());
                    sendAlertGroup("del");
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_manage_group;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveAdDownload();
        // The listener is added after super.onCreate, which must leave mGroup_name bound; the
        // explicit request then loads the list for whatever text is already in the field,
        // including restored text.
        initChangeListener();

        getRequestGroup(mGroup_name.getText().toString());
    }

    private void initChangeListener() {
        mGroup_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends its own search request; whichever response arrives last fills
                // the list.
                getRequestGroup(mGroup_name.getText().toString());
            }
        });
    }

    public void getRequestGroup(String groupName) {

        JSONObject call_history;
        // An empty search text is sent to XTHttpJSON.search_group as a null name.
        if (groupName.equals("")) {
            call_history = XTHttpJSON.search_group(null);
        } else {
            call_history = XTHttpJSON.search_group(groupName);
        }

        try {
            // Parsing the string form builds a separate JSONObject to use as the request body.
            JSONObject response = new JSONObject(call_history.toString());
            Log.d("ManageGroupActivity", response.toString());
            JsonObjectRequest mRequest = new JsonObjectRequest(JsonRequest.Method.POST, XtHttpUtil.GET_ADDRESS_GROUP, response, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("ManageGroupActivity", response.toString());
                    // The old result is dropped before parsing, so only a response with status "0"
                    // produces a filled list; any other response leaves an empty one.
                    if (mList != null) {
                        mList = null;
                    }
                    String s = XTHttpJSON.getJSONString(response.toString());
                    if (s.equals("0")) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("v");
                            mList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mList.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    showList(mList);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; the list and page labels keep their previous
                    // content.
                    Log.d("ManageGroupActivity", error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(mRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showList(List<String> mList) {

        // The page count is the size divided by eight, rounded up: 16 names give 2 pages, 17 give
        // 3. If the current page is past the last one, page is lowered and its label updated, so
        // page 3 with 16 names becomes 2. Otherwise the current-page label is left as it is. An
        // empty result shows the current page number in both labels.
        if (mList.size() == 0) {
            nowPage_tv.setText(page + "");
            allPage_tv.setText(page + "");
        } else if (mList.size() % 8 == 0) {
            allPage_tv.setText(mList.size() / 8 + "");
            if (page > mList.size() / 8) {
                page = mList.size() / 8;
                nowPage_tv.setText(page + "");
            }

        } else {

            allPage_tv.setText(mList.size() / 8 + 1 + "");
            if (page > mList.size() / 8 + 1) {
                page = mList.size() / 8 + 1;
                nowPage_tv.setText(page + "");
            }
        }
        initAdapter(mList, page);
        // A new LinearLayoutManager is installed on every refresh, after the adapter has been set.
        mGroup_rv.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initAdapter(List<String> mlist, int nowPage) {
        List<String> mArrayList = new ArrayList<>();
        // A full page takes indexes (nowPage-1)*8 to 8*nowPage-1. When the list does not fill that
        // range, every pass of the outer loop copies the same tail from (nowPage-1)*8 to the end,
        // and the contains check keeps only the first copy. With 17 names, page 3 holds just index
        // 16. An empty list gives an empty slice.
        for (int j = (nowPage - 1) * 8; j < 8 * nowPage; j++) {
            if (8 * nowPage > mlist.size()) {
                List<String> mArrayList2 = new ArrayList<>();
                for (int i = (nowPage - 1) * 8; i < mlist.size(); i++) {
                    mArrayList2.add(mlist.get(i));
                }
                for (String str : mArrayList2) {
                    if (mArrayList.contains(str)) {
                    } else {
                        mArrayList.add(str);
                    }
                }
            } else {
                mArrayList.add(mlist.get(j));
            }

        }

        // A fresh adapter is created for every page change rather than updating the existing one.
        GroupNameAdapter mGroupNameAdapter = new GroupNameAdapter(this, mArrayList);
        mGroup_rv.setAdapter(mGroupNameAdapter);
        mGroupNameAdapter.notifyDataSetChanged();

    }

    /**
     * Broadcasts the kind of change (add, alert or del) under the "group" extra.
     */
    private void sendAlertGroup(String alertStr) {
        Intent intent = new Intent();
        intent.putExtra("group", alertStr);
        intent.setAction("cn.com.garvozo.gui.activity.module.group");
        sendBroadcast(intent);

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.add_group_name_btn:
                AlertAddDialog();
                break;
            case R.id.call_history_before_btn://上一页
                // Already on the first page, so nothing is redrawn.
                if (page <= 1) {
                    page = 1;
                    return;
                }
                page = page - 1;

                initAdapter(mList, page);
                nowPage_tv.setText(page + "");
                break;
            case R.id.call_history_after_btn://下一页
                // The page count is read back from the label that showList set, so paging depends
                // on showList having run after a response.
                if (page >= Integer.parseInt(allPage_tv.getText().toString())) {
                    page = Integer.parseInt(allPage_tv.getText().toString());
                    return;
                }
                page = page + 1;
                nowPage_tv.setText(page + "");
                initAdapter(mList, page);
                break;
        }
    }

    private void AlertAddDialog() {
        // Each call inflates a new dialog, rebinds mInput_name to its field and replaces the
        // previous manageGroupDialog reference.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog = LayoutInflater.from(this).inflate(R.layout.add_group_name, null);
        initUi(dialog);
        builder.setView(dialog);
        manageGroupDialog = builder.create();
        manageGroupDialog.show();
    }

    private void initUi(View dialog) {

        mInput_name = (EditText) dialog.findViewById(R.id.add_group_name_ed);
        Button dialog_save = (Button) dialog.findViewById(R.id.default_yes);
        Button dialog_cancel = (Button) dialog.findViewById(R.id.default_no);
        dialog_save.setText(MyApp.getString("Save"));
        dialog_cancel.setText(MyApp.getString("Cancel"));
        SpannableString ss = new SpannableString(MyApp.getString("Add Groups"));
        // The hint is sized with an absolute span taken from the px24 dimension.
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.px24));
        ss.setSpan(spanSize, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInput_name.setHint(new SpannableString(ss));

        mInput_name.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // When the key code equals 222 the field's input type is set to TYPE_NULL,
                // otherwise back to plain text; returning false leaves the key to normal handling.
                if (event.getKeyCode() == 222) {
                    mInput_name.setInputType(InputType.TYPE_NULL);
                } else {
                    mInput_name.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                return false;
            }
        });


        mInput_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    try {
                        // Keeps the soft keyboard hidden while the field has focus; any failure
                        // here is logged and ignored.
                        manageGroupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception ex) {
                        Log.d("ManageGroupActivity", ex.toString());
                    }
                }
            }
        });


        dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // An empty name shows a message and leaves the dialog open; otherwise the dialog
                // closes before the request is sent.
                if (mInput_name.getText().length() == 0) {
                    MixUtils.showDia(MyApp.getString("Key can't allow null") + "!", v.getContext());
                } else {
                    manageGroupDialog.dismiss();
                    getRequestSave(mInput_name.getText().toString());
                }

            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageGroupDialog.dismiss();

            }
        });
    }

    //添加组
    private void getRequestSave(String mGroupName) {
        // Status "0" counts as success and reloads the list for the current search text. Any other
        // status shows a failure message, and network errors are only logged.
        JSONObject call_history = XTHttpJSON.add_del_group(mGroupName);
        try {
            JSONObject response = new JSONObject(call_history.toString());
            JsonObjectRequest mRequest = new JsonObjectRequest(JsonRequest.Method.POST, XtHttpUtil.ADD_ADDRESS_GROUP, response, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String value = XTHttpJSON.getJSONString(response.toString());
                    if (value.equals("0")) {
                        MixUtils.showDia(MyApp.getString("Save success") + "!", ManageGroupActivity.this);
                        getRequestGroup(mGroup_name.getText().toString());
                    } else {
                        MixUtils.showDia(MyApp.getString("Save Fail") + "!", ManageGroupActivity.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ManageGroupActivity", error.toString() + "...");
                }
            });
            MyApp.get().getRequest().add(mRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected void initView() {
        mGroup_name = (EditText) findViewById(R.id.query_group_name_ed);
        Button add = (Button) findViewById(R.id.add_group_name_btn);

        mGroup_rv = (RecyclerView) findViewById(R.id.address_sel_rv);
        nowPage_tv = (TextView) findViewById(R.id.call_history_now_page);
        allPage_tv = (TextView) findViewById(R.id.call_history_all_page);
        Button before = (Button) findViewById(R.id.call_history_before_btn);
        Button after = (Button) findViewById(R.id.call_history_after_btn);

        add.setText("+" + MyApp.getString("Add Groups"));
        before.setText(MyApp.getString("Previous"));
        after.setText(MyApp.getString("next"));
        // Restores the search text that an earlier instance saved in onDestroy; the cursor goes to
        // the end, and the whole text is selected when the field gains focus.
        if (UtilsList.mapStr.get("group_name") != null) {
            mGroup_name.setText(UtilsList.mapStr.get("group_name"));
            mGroup_name.setSelection(mGroup_name.getText().length());
            mGroup_name.setSelectAllOnFocus(true);

        }
        // Both views share onKey below for D-pad handling.
        mGroup_name.setOnKeyListener(this);
        add.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        switch (v.getId()) {
            case R.id.query_group_name_ed:
                // Right is consumed when a loaded result is empty, so the key does not move focus
                // onto the empty list; before the first response, while mList is null, it passes
                // through.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mList != null && mList.size() == 0) {
                        return true;
                    }
                }

                break;
            case R.id.add_group_name_btn:
                // Down is always consumed on the add button.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mList != null && mList.size() == 0) {
                        return true;
                    }
                }

                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the search text for the next instance; an empty field is stored as an empty
        // string.
        unregisterReceiver(mAdDownLoadReceiver);
        if (!mGroup_name.getText().toString().isEmpty()) {
            UtilsList.mapStr.put("group_name", mGroup_name.getText().toString());
        } else {
            UtilsList.mapStr.put("group_name", "");
        }

    }

    /**
     * 接受广播
     */
    private class DownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event payload is the string extra "jsonObject", handed to initParse before it is
            // logged.
            Bundle bundle = intent.getExtras();
            String infoType = bundle.getString("jsonObject");
            initParse(infoType);
            Log.d("ManageGroupActivity", infoType);
        }
    }

}
