/*
 * Lets a remote-control user choose the picture layout for each of three video outputs and sends
 * that choice to the device over HTTP. When the window gains focus it first asks whether a
 * presentation is open, then whether a call is in progress. Those two flags, plus the output named
 * in tv_layout, pick the image and label arrays that fill the grid, and the device's current
 * choice is then fetched and highlighted. Clicking a cell posts its label to that output's set
 * URL, while Presentation open and close events from onReceiveMsg go through the handler and rerun
 * the same call-list, layout and grid chain.
 */
package cn.com.garvozo.gui.activity.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.SetVideoSpinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tv.tvframe.bridge.NoAnimationBridge;
import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click, focus, key, spinner-item and popup-dismiss listener, so the
 * shared handlers switch on the view id.
 */
public class SettingLayoutActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener, SetVideoSpinner.MyIvClickListener, View.OnKeyListener {

    private TextView tv_welcome_title;
    private TextView tv_local_screen;
    private TextView tv_remote_screen;
    private TextView tv_demo;
    private LinearLayout ll_layout;
    private TextView tv_layout;
    private GridViewTV gridView;
    private MainUpView mainUpView1;
    private NoAnimationBridge bridget;
    private View mOldView;
    private LinearLayout ll_an;
    private SetVideoSpinner mSetVideoSpinner;
    /**
     * True when the last call-list response held at least one entry; it selects the Connect
     * arrays, which add the Far entries.
     */
    private boolean isMeet;
    /**
     * Last label clicked in the grid, for whichever output is selected, not only HDMI1.
     */
    private String mHDMI1;
    /**
     * HDMI1 labels during a call with the presentation flow closed; entry i pairs with
     * h1ConnectId[i], so both arrays must keep the same length and order.
     */
    private String[] h1ConnectData = {
            MyApp.getString("Full Far"),
            MyApp.getString("Full Near"),
            MyApp.getString("Large Far, Small Near"),
            MyApp.getString("Large Near, Small Far"),
            MyApp.getString("Far and Near, Equal"),
    };
    /**
     * HDMI1 labels during a call with the flow open: the five h1ConnectData entries plus four
     * Presentation layouts, nine in all, paired by index with flowh1ConnectId.
     */
    private String[] flowh1ConnectData = {
            MyApp.getString("Full Far"),
            MyApp.getString("Full Near"),

            MyApp.getString("Large Far, Small Near"),
            MyApp.getString("Large Near, Small Far"),

            MyApp.getString("Far and Near, Equal"),
            MyApp.getString("Full Presentation"),
            MyApp.getString("Large Presentation, Small Far"),

            MyApp.getString("Presentation and Far, Equal"),
            MyApp.getString("Presentation over Far and Near, Equal"),
    };
    /**
     * Without a call HDMI1 offers a single choice, so the grid shows one cell.
     */
    private String[] h1Data = {
            MyApp.getString("Full Near")
    };
    private int[] h1imgId = {
            R.mipmap.layout_full_near
    };
    private int[] flowh1ConnectId = {
            R.mipmap.layout_full_far, R.mipmap.layout_full_near,
            R.mipmap.layout_large_far_small_near, R.mipmap.layout_large_near_small_far,
            R.mipmap.layout_far_and_near_equal, R.mipmap.full_presentation,
            R.mipmap.large_presentation_small_far, R.mipmap.presentation_and_far_equal,
            R.mipmap.layout_presentation_over_far_and_near_equal,
    };
    private int[] h1ConnectId = {
            R.mipmap.layout_full_far, R.mipmap.layout_full_near,
            R.mipmap.layout_large_far_small_near, R.mipmap.layout_large_near_small_far,
            R.mipmap.layout_far_and_near_equal,
    };
    /**
     * HDMI2 labels without a call, paired with h2imgId; h2ConnectData adds Full Far in front for
     * calls, giving three cells instead of two.
     */
    private String[] h2Data = {
            MyApp.getString("Full Near"),
            MyApp.getString("Show nothing")
    };
    private String[] h2ConnectData = {
            MyApp.getString("Full Far"),
            MyApp.getString("Full Near"),
            MyApp.getString("Show nothing")
    };
    private int[] h2imgId = {
            R.mipmap.layout_full_near, R.mipmap.layout_not
    };
    private int[] h2ConnectId = {
            R.mipmap.layout_full_far, R.mipmap.layout_full_near, R.mipmap.layout_not
    };
    /**
     * SDI labels, used in both call states and read directly in onItemClick rather than through
     * the adapter; paired by index with h3imgId.
     */
    private String[] h3Data = {
            MyApp.getString("Main HDMI input"),
            MyApp.getString("Main video output"),
            MyApp.getString("Secondary video output"),
            MyApp.getString("Third video input")
    };
    private int[] h3imgId = {
            R.mipmap.hdmi_1_in, R.mipmap.hdmi_1_out, R.mipmap.hdmi_2_out, R.mipmap.hdmi_2_in
    };
    /**
     * Spinner labels that also act as switch keys: getCallList and onItemClick compare tv_layout's
     * text with them, so the text set in onIvClick must equal one of them exactly, and they must
     * be constants to serve as case labels.
     */
    private static final String hdmi1 = "HDMI1";
    private static final String hdmi2 = "HDMI2/HDMI3";
    private static final String hdmi3 = "SDI";
    private List<String> list1;
    /**
     * Spinner entries; the spinner is built with this list while it is still empty, and
     * onWindowFocusChanged fills it later.
     */
    private List<String> showList = new ArrayList<>();
    /**
     * mUrl, mTemp and mStrTemp hold the last choice made in getCallList; when tv_layout's text
     * matches no output they keep the previous values.
     */
    private String mUrl;
    private int mTemp[];
    private String mStrTemp[];
    /**
     * Set to 1 once the spinner has been opened; onWindowFocusChanged loads data only while it is
     * not 1, and nothing shown sets it back.
     */
    private int currentStatus = 0;
    /**
     * Whether the presentation flow is open; written by getOpenRequest and by the handler, and
     * read by getCallList to choose the nine-entry HDMI1 arrays.
     */
    private boolean flowOpenStatus;

    /**
     * Acts only on pushed events whose service is Presentation and whose e is Open or Close; any
     * missing key throws JSONException, which is printed and the event dropped.
     */
    @Override
    protected void onReceiveMsg(String s) {
        Log.d(TAG, "onReceiveMsg: " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("e").equals("Open") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("role")) {
                    // A non-empty reason is shown as a translated toast instead of a refresh, so
                    // the grid is not rebuilt for that event.
                    if (v.has("reason") && !v.getString("reason").equals("")) {
                        ToastUtils.ToastNotification(this, MyApp.getString(v.getString("reason")));
                    } else {
                        sendMsg(9, v.getString("result"));
                    }

                } else {
                    // Without role the result key is read unchecked, so an Open event lacking it
                    // ends in the catch block; the Close branch below checks for result first.
                    sendMsg(9, v.getString("result"));
                }
            }
            if (jsonObject.getString("e").equals("Close") && jsonObject.getString("service").equals("Presentation")) {
                JSONObject v = jsonObject.getJSONObject("v");
                if (v.has("role")) {
                    if (v.has("reason") && !v.getString("reason").equals("")) {
                        ToastUtils.ToastNotification(this, MyApp.getString(v.getString("reason")));
                    } else {
                        sendMsg(10, v.getString("result"));
                    }
                } else {
                    if (v.has("result")) {
                        sendMsg(10, v.getString("result"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor during field setup, so it runs messages on the thread
     * that created the activity; what 9 carries an Open result and 10 a Close result.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9://开启流程
                    // For Open, "fail" means the flow stayed closed and any other result counts as
                    // opened; Close below mirrors it, with "fail" leaving it open. Either way
                    // getCallList rebuilds the grid.
                    if (msg.obj.toString().equals("fail")) {
                        flowOpenStatus = false;
                    } else {
                        flowOpenStatus = true;
                    }
                    getCallList();
                    break;
                case 10://关闭流程
                    if (msg.obj.toString().equals("fail")) {
                        flowOpenStatus = true;
                    } else {
                        flowOpenStatus = false;
                    }
                    getCallList();
                    break;
            }
        }
    };

    /**
     * Wraps an event result in a Message and queues it on handler, which then starts the network
     * refresh.
     */
    private void sendMsg(int values, String obj) {
        Message message = new Message();
        message.what = values;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.settings_layout_activity;
    }

    @Override
    protected void initView() {
        tv_welcome_title = $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Layout"));

        tv_local_screen = $(R.id.tv_local_screen);
        tv_local_screen.setText(MyApp.getString("Local screen"));

        tv_remote_screen = $(R.id.tv_remote_screen);
        tv_remote_screen.setText(MyApp.getString("Remote screen"));

        tv_demo = $(R.id.tv_demo);
        tv_demo.setText(MyApp.getString("Demo"));


        ll_layout = $(R.id.ll_layout);
        tv_layout = $(R.id.tv_layout);
        gridView = $(R.id.gridView);
        ll_an = $(R.id.ll_settings);

        // mainUpView1 draws the frame that follows the selected grid cell; its bridge is kept in
        // bridget so listeners can toggle the frame widget.
        mainUpView1 = (MainUpView) $(R.id.mainUpView1);

        mainUpView1.setEffectBridge(new NoAnimationBridge());
        bridget = (NoAnimationBridge) mainUpView1.getEffectBridge();
        bridget.setTranDurAnimTime(50);
        mainUpView1.setUpRectResource(R.drawable.white_light_10);
        mainUpView1.setDrawUpRectPadding(new Rect(0, 52, 0, 25));

        ll_layout.setFocusable(true);
        // The output starts as HDMI1, so the first load from onWindowFocusChanged shows HDMI1
        // layouts, and the bar starts with its selected background.
        tv_layout.setText(hdmi1);
        ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
    }

    @Override
    protected void initListener() {
        // ll_an and ll_layout share this activity's key, click and focus listeners; only ll_layout
        // changes background on focus.
        ll_an.setOnKeyListener(this);
        ll_layout.setOnKeyListener(this);
        ll_an.setOnClickListener(this);

        ll_layout.setOnClickListener(this);
        ll_layout.setOnFocusChangeListener(this);
        ll_an.setOnFocusChangeListener(this);

        // The spinner gets showList, still empty here, and this activity as its item listener,
        // which lands in onIvClick.
        mSetVideoSpinner = new SetVideoSpinner(this, showList, this,0);
        mSetVideoSpinner.setOnDismissListener(this);

        // A transparent selector leaves mainUpView1's frame as the only selection marker.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "GridView onItemSelected: Position:" + position);
                // The frame moves from mOldView to the new cell, scaled by 1.1; a null view or
                // negative position skips the move but mOldView is still replaced.
                if (view != null && position >= 0) {
                    mainUpView1.setFocusView(view, mOldView, 1.1f);
                    bridget.setVisibleWidget(false);
                }
                mOldView = view;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "onItemSelected: position>: onNothingSelected");
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "GridView onItemClick: Position:" + position);
                // For HDMI1 and HDMI2 the label is read from the adapter that is shown, so it
                // matches the image at position even if isMeet or flowOpenStatus changed after
                // loading.
                String tv_Str = tv_layout.getText().toString();
                if (tv_Str.equals(hdmi1)) {
                    if (isMeet) {
                        if (flowOpenStatus) {
                            mHDMI1 = mAdapter.strId[position];
                        } else {
                            mHDMI1 = mAdapter.strId[position];
                        }
                    } else {
                        mHDMI1 = mAdapter.strId[position];
                    }
                    ChangeRequest(mHDMI1, API.SET_LAYOUT1);
                } else if (tv_Str.equals(hdmi2)) {
                    if (isMeet) {
                        mHDMI1 = mAdapter.strId[position];
                    } else {
                        mHDMI1 = mAdapter.strId[position];
                    }
                    ChangeRequest(mHDMI1, API.SET_LAYOUT2);
                } else if (tv_Str.equals(hdmi3)) {
                    // SDI has one fixed label array, so the label comes from h3Data at the clicked
                    // position.
                    mHDMI1 = h3Data[position];
                    ChangeThirdDisplay(mHDMI1, API.SET_OUTPUTFORMAT3);
                }
                // The clicked cell gets the highlighted shape and every other child the plain one,
                // so the highlight moves at once without reloading the grid or waiting for the
                // device.
                for (int i = 0; i < parent.getCount(); i++) {
                    View mView = parent.getChildAt(i);
                    if (position == i) {
                        view.setBackgroundResource(R.drawable.item_conference_list_shape5);
                    } else {
                        mView.setBackgroundResource(R.drawable.item_conference_list_shape);

                    }
                }
                Log.e(TAG, "onItemClick: " + mHDMI1 + "    currentType:" + tv_Str);

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Clicking the output bar opens the spinner as a dropdown as wide as the bar; clicking
     * ll_settings passes SettingsActivity to MixUtils.StartActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_layout:
                ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                mSetVideoSpinner.setWidth(ll_layout.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_layout);
                // Marks the spinner as used, so later window focus gains no longer reload data or
                // append spinner entries.
                currentStatus = 1;
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(SettingLayoutActivity.this, SettingsActivity.class, "SettingLayoutActivity");
                break;
            default:
                break;
        }
    }

    /**
     * Posts an HDMI1 or HDMI2 layout choice: the label passes through MixUtils.strChange and
     * HttpParams.send_layout, and the reply or error is only logged.
     */
    private void ChangeRequest(String value, String url) {
        JSONObject params = HttpParams.send_layout(MixUtils.strChange(value), true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * Like ChangeRequest but for SDI: the label is converted by MixUtils.ThirdDisplay and wrapped
     * by XTHttpJSON.changeThirdDisplay.
     */
    private void ChangeThirdDisplay(String value, String url) {
        JSONObject params = XTHttpJSON.changeThirdDisplay(MixUtils.ThirdDisplay(value));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * After the default back handling, SettingsActivity is started through the same helper the
     * ll_settings click uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(SettingLayoutActivity.this, SettingsActivity.class, "SettingLayoutActivity");
    }

    /**
     * Only the output bar reacts: selected background while focused, default background otherwise.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.ll_layout) {
            if (hasFocus) {
                ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
            } else {
                ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
            }
        }
    }

    /**
     * Closing the spinner replaces the spinner_up background set in onClick with the selected one.
     */
    @Override
    public void onDismiss() {
        ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
    }

    /**
     * First step of the load chain: reads the presentation state from url_flow, sets
     * flowOpenStatus, then calls getCallList.
     */
    private void getOpenRequest(String url_flow) {
        JsonObjectRequest mOpenRequest = new JsonObjectRequest(Request.Method.GET, url_flow, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // When MixUtils.isEquals rejects the response nothing follows, so the grid keeps
                // its earlier contents.
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, url_flow + "\n" + response.toString());
                    try {
                        JSONObject v = response.getJSONObject("v");
                        // Both role branches set the flag the same way, so it depends only on
                        // whether status is "open"; a missing role or status key throws and
                        // getCallList is not reached.
                        if (v.getString("role").equals("transmit")) {
                            if (v.getString("status").equals("open")) {
                                flowOpenStatus = true;
                            } else {
                                flowOpenStatus = false;
                            }
                        } else {
                            if (v.getString("status").equals("open")) {
                                flowOpenStatus = true;
                            } else {
                                flowOpenStatus = false;
                            }
                        }
                        getCallList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, url_flow + "\n" + error.toString());
            }
        });
        MyApp.get().getRequest().add(mOpenRequest);
    }

    /**
     * The new output name goes into tv_layout before getCallList runs, because that method reads
     * it to choose the arrays and URL.
     */
    @Override
    public void onIvClick(String tv_str, int position) {
        mSetVideoSpinner.dismiss();
        tv_layout.setText(tv_str);
        getCallList();
        Log.d(TAG, "onIvClick: " + tv_str);
    }

    /**
     * While a top-bar view has focus the frame is taken off mOldView. Always returns false, so the
     * system's own focus movement still handles every key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.ll_layout:
                if (ll_layout.hasFocus()) {
                    mainUpView1.setUnFocusView(mOldView);
                    bridget.setVisibleWidget(true);
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down from the output bar selects the first cell; if it is already
                        // selected, the frame is redrawn on mOldView instead.
                        if (gridView.getSelectedItemPosition() != 0) {
                            gridView.setSelection(0);
                        } else {
                            mainUpView1.setFocusView(mOldView, 1.1f);
                            bridget.setVisibleWidget(false);
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right moves from the output bar to ll_settings, and Left in the case
                        // below moves back.
                        ll_layout.setNextFocusRightId(R.id.ll_settings);
                    }
                }
                break;
            case R.id.ll_settings:
                if (ll_an.hasFocus()) {
                    mainUpView1.setUnFocusView(mOldView);
                    bridget.setVisibleWidget(true);
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        ll_an.setNextFocusLeftId(R.id.ll_layout);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Fetches the current layout of one output from url, then rebuilds the grid with image array b
     * and label array c.
     */
    private void getRequest(final String url, final int b[], final String c[]) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url
                , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, url + "\n" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each entry whose t is "choice" overwrites defaultCheckLayout, so the
                            // last one wins; with none present the earlier value stays.
                            if (jsonObject.getString("t").equals("choice")) {
                                // SDI values are converted by MixUtils.ThirdDisplayLang and HDMI
                                // values by MixUtils.langChange, so defaultCheckLayout can be
                                // compared with the labels in c.
                                if (TextUtils.equals(url, API.GET_OUTPUTFORMAT3)) {
                                    defaultCheckLayout = MixUtils.ThirdDisplayLang(jsonObject.getString("v"));
                                } else {
                                    defaultCheckLayout = MixUtils.langChange(jsonObject.getString("v"));
                                }
                            }
                        }
                        // The grid is built after the loop so the adapter already sees the new
                        // defaultCheckLayout when it binds.
                        updateGridViewAdapter(b, c);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastError(SettingLayoutActivity.this, "Request Wrong!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + url + "\n" + error);
            }
        });
        MyApp.get().getRequest().add(request);

    }

    /**
     * A new adapter each time; onItemClick reads labels from mAdapter, so they stay paired with
     * the images on screen.
     */
    private void updateGridViewAdapter(int[] b, String... c) {
        mAdapter = new GridViewAdapter(this, b, c);
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private GridViewAdapter mAdapter;
    /**
     * Label the device reports as current; the adapter highlights the cell whose label equals it.
     */
    private String defaultCheckLayout;

    /**
     * Grid cells pairing imgId[i] with strId[i]; only the image is drawn, while the label drives
     * the highlight and the click.
     */
    class GridViewAdapter extends BaseAdapter {
        private int[] imgId = null;
        private String[] strId = null;
        private final LayoutInflater mInflater;

        public GridViewAdapter(Context context, int[] b, String... c) {
            this.imgId = b;
            this.strId = c;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes from the image array, so the label array must be at least as long or
            // strId[position] goes out of range.
            return imgId.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; this file's listeners use the position directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled cells; the ViewHolder in the tag avoids repeated findViewById calls.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.item_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindViewData(position, (ViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * Highlights the cell whose label equals defaultCheckLayout. For HDMI2 without a call, if
         * defaultCheckLayout equals h2Data[1], position 1 gets the highlighted shape and position
         * 0 the plain one.
         */
        private void bindViewData(int position, ViewHolder vh) {
            for (int i = 0; i < strId.length; i++) {
                if (TextUtils.equals(strId[position], defaultCheckLayout)) {
                    vh.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape5);
                } else {
                    vh.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape);
                }
            }
            vh.iv_presentation.setImageResource(imgId[position]);
        }


        /**
         * Caches the child views of one cell.
         */
        class ViewHolder {
            View itemView;
            ImageView iv_presentation;
            TextView tv_name;
            LinearLayout ll_parent;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                iv_presentation = (ImageView) itemView.findViewById(R.id.iv_presentation);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            }
        }
    }

    /**
     * Second step of the load chain: a non-empty call list sets isMeet, the output in tv_layout
     * picks arrays and URL, and getRequest fetches the current choice.
     */
    private void getCallList() {
        JsonObjectRequest callListRequest = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "GET_CALLLIST:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("v");
                        int length = jsonArray.length();
                        if (length > 0) {
                            isMeet = true;
                        } else {
                            isMeet = false;
                        }
                        String tv_Str = tv_layout.getText().toString();
                        // Example: HDMI1 with a call and the flow open gives flowh1ConnectId and
                        // GET_LAYOUT1, nine cells; with no call only one cell.
                        switch (tv_Str) {
                            case hdmi1:
                                if (isMeet) {
                                    if (flowOpenStatus) {
                                        mTemp = flowh1ConnectId;
                                        mStrTemp = flowh1ConnectData;
                                    } else {
                                        mTemp = h1ConnectId;
                                        mStrTemp = h1ConnectData;
                                    }

                                } else {
                                    mTemp = h1imgId;
                                    mStrTemp = h1Data;
                                }
                                mUrl = API.GET_LAYOUT1;
                                break;
                            case hdmi2:
                                if (isMeet) {
                                    mTemp = h2ConnectId;
                                    mStrTemp = h2ConnectData;
                                } else {
                                    mTemp = h2imgId;
                                    mStrTemp = h2Data;
                                }
                                mUrl = API.GET_LAYOUT2;
                                break;
                            case hdmi3:
                                mTemp = h3imgId;
                                mStrTemp = h3Data;
                                mUrl = API.GET_OUTPUTFORMAT3;
                                break;
                        }
                        getRequest(mUrl, mTemp, mStrTemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", error.toString());
            }
        });
        MyApp.get().getRequest().add(callListRequest);
    }

    /**
     * Runs on every window focus change; each gain before the spinner is opened appends the three
     * output labels to showList and starts the load chain with the presentation status.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && currentStatus != 1) {
            showList.add(hdmi1);
            showList.add(hdmi2);
            showList.add(hdmi3);
            getOpenRequest(API.GET_PRESENTATION);
            $(R.id.rl_root).setBackgroundDrawable(getResources().getDrawable(R.mipmap.w1348_h908_background));
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
