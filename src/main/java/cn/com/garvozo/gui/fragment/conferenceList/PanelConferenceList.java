/*
 * Shows meetings and live streams as one paged grid, read as three columns, with a search box
 * above it. Loading runs as a chain: getMoreMeetings asks for the next meeting page,
 * getMoreLiveList then asks for the next live page unless a keyword is set or no live pages
 * remain, and refreshUI sorts the shared data list and redraws. Search edits, broadcasts, login
 * changes, the refresh view and onResume all reset paging before starting that chain again. Key,
 * selection and focus listeners keep mSavePos, mOldView and the bridge widget's visibility in
 * step, so the highlight follows D-pad moves between the search box and the grid.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingList;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveList;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;

import com.android.volley.VolleyError;
import com.tv.tvframe.bridge.NoAnimationBridge;
import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;
import com.zalmezo.utility.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's own onFocusChange only logs; the search box and the grid each install their own
 * focus listener.
 */
public class PanelConferenceList extends BaseFragment implements View.OnFocusChangeListener {
    private MainUpView mainUpView1;
    protected final Logger log = Logger.get(this);
    private GridViewTV gridView;
    /**
     * Grid cell that currently carries the 1.1 highlight. It is passed as the previous view on the
     * next setFocusView call so the old highlight can be cleared, and it is null whenever the
     * search box holds focus.
     */
    private View mOldView;
    private EditText mSearchTheme;
    private GridViewAdapter mAdapter;
    /**
     * Holds meeting items (type 0) and live items (type 1). Both parsers append to it, and the
     * adapter reads it by index. It is emptied only by clearUI and by a search text change.
     */
    private List<ConfItem> data = new ArrayList<>();
    /**
     * Set when the grid reports a selected view. Cleared by onNothingSelected and when a load ends
     * with no items. onHiddenChanged reads it to decide whether to put focus back on the grid.
     */
    private boolean isItemSelected;
    private boolean mStatus;
    private boolean mSelected;
    /**
     * Index of the selected cell, or -1 for none. The grid key handler derives the column from
     * mSavePos % 3 and the rows left from data.size() - mSavePos.
     */
    private int mSavePos = -1;
    /**
     * Last meeting page accepted, 0 before any. Requests ask for mConfPage + 1, and
     * parseMeetingList drops a reply for any other page.
     */
    private int mConfPage = 0;
    /**
     * Item count per request for both the meeting list and the live list.
     */
    private static final int PAGE_SIZE = 24;
    //剩余十二个场景未显示的时候，去拿接口数据
    private int NEED_MORE_DATA_REMAIN = 12;
    /**
     * Becomes false once the accepted page reaches the server's page_count. needMoreData checks it
     * before loading more.
     */
    private boolean hasConfNextPage = true;
    /**
     * Keyword currently applied. afterTextChanged compares against it to skip repeats, and any
     * non-empty value makes getMoreLiveList skip the live query.
     */
    private String mSearchKeyWord = "";
    NoAnimationBridge bridget;
    /**
     * Live-list counterpart of mConfPage, paired with hasLiveNextPage below.
     */
    private int mLivePage = 0;
    private boolean hasLiveNextPage = true;

    // 会议状态、websocket消息或呼叫事件到达时刷新列表
    private BroadcastReceiver mLiveMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action must return here, because a switch on a null String throws
            // NullPointerException.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.garvozo.conf.state":
                case "com.garvozo.websocket_msg_receive":
                    refreshData();
                    break;
                case "com.garvozo.webservice.Event":
                    if (TextUtils.equals(intent.getStringExtra("service"), "CallCore")) {
                        String json = intent.getStringExtra("jsonObject");
                        try {
                            // Of the call-service events, only the one whose "e" field equals
                            // "setup_call_called" reloads the list. A payload that fails to parse
                            // is printed and ignored.
                            if (TextUtils.equals("setup_call_called", new JSONObject(json).optString("e"))) {
                                refreshData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static PanelConferenceList newInstance() {
        PanelConferenceList panelConferenceList = new PanelConferenceList();

        Log.d("PanelConferenceList", "newInstance() called, panelConferenceList: " + panelConferenceList);
        return panelConferenceList;
    }

    private OnStateChangeListener onStateChangeListener;

    /**
     * The listener receives clicked items. While it is unset, clicks only record the position.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        Log.d(TAG, "onFocusChange() called with: view = [" + view + "], isFocus = [" + isFocus + "]");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garvozo.websocket_msg_receive");
            intentFilter.addAction("com.garvozo.webservice.Event");
            intentFilter.addAction("com.garvozo.conf.state");
            context.registerReceiver(mLiveMsgReceiver, intentFilter, Constants.EVENT_PERMISSION, null);
        }
    }

    @Override
    public void onDetach() {
        if (getContext() != null) {
            getContext().unregisterReceiver(mLiveMsgReceiver);
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(isItemSelected){
                if (isItemSelected) {
                    if (mSavePos != -1) {
                        gridView.requestFocus();
                        if (gridView.getSelectedItemPosition() != mSavePos) {
                            gridView.setSelection(mSavePos);
                        }else {
                            bridget.setVisibleWidget(false);
                            mainUpView1.setFocusView(mOldView, null, 1.1f);
                        }
                    }
                } else {//未选中的情况下 默认选中searchTheme
                    mSearchTheme.requestFocus();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean loginState = AccountManager.getInstance().isLogin();
        Log.d(TAG, "onResume() called loginState: " + loginState);
        if (loginState) {
            refreshData();
        }else{
            clearUI();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_conference_list, null);
        gridView = view.findViewById(R.id.gridView);
        mainUpView1 = view.findViewById(R.id.mainUpView1);// 设置焦点框和识别移动
        //会议主题搜索框
        mSearchTheme = view.findViewById(R.id.search_theme);
        sl_refresh = view.findViewById(R.id.sl_refresh);
        mSearchTheme.setHint(MyApp.getString("Please enter the topic of the meeting"));
        // On focus the search box shows the bridge widget, shrinks any grid highlight back to 1.0
        // and empties its hint. When nothing is loaded and no meeting request is pending, it
        // restarts paging from page 0.
        mSearchTheme.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                if (isFocus) {
                    bridget.setVisibleWidget(true);
                    //如果之前gridview的View已经获取焦点了
                    if(mOldView != null){
                        //旧焦点的移除
                        mainUpView1.setFocusView(mOldView,null,1.0f);
                        mOldView = null;
                    }
                    // The hint is parked in the view's tag so that the blur branch can put it back
                    // when the box is left empty.
                    String hint = mSearchTheme.getHint().toString();
                    mSearchTheme.setTag(hint);
                    mSearchTheme.setHint("");

                    // The null check on currMeetingListRequest stops a second first-page load
                    // while refreshData's request is still pending.
                    if(data.size() == 0 && currMeetingListRequest == null){
                        Log.d(TAG, "onFocusChange: getMoreMeetings called()");
                        hasConfNextPage = true;
                        hasLiveNextPage = true;
                        mConfPage = 0;
                        mLivePage = 0;
                        getMoreMeetings();
                    }

                }else {
                    String mStr = mSearchTheme.getText().toString();
                    if(mStr.equals("")) {
                        mSearchTheme.setHint((CharSequence) mSearchTheme.getTag()); // 恢复提示文本
                    }
                }
            }
        });

        mSearchTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged() called with: s = [" + s + "]");
                // Text equal to the applied keyword returns early, so the same search does not
                // restart paging.
                if(TextUtils.equals(mSearchKeyWord,String.valueOf(s)))
                    return;
                //清掉之前的场景状态
                Log.d(TAG, "afterTextChanged: getMoreMeetings called()");
                // Clearing and notifying first keeps results for the old keyword off screen. Each
                // edit starts a new page-1 request, and getMoreMeetings cancels any request still
                // pending.
                data.clear();
                mAdapter.notifyDataSetChanged();
                mSearchKeyWord = String.valueOf(s);
                hasConfNextPage = true;
                hasLiveNextPage = true;
                mConfPage = 0;
                mLivePage = 0;
                getMoreMeetings();
            }
        });
        // The bridge must exist before any focus or selection callback runs, since all of them
        // call setVisibleWidget on it.
        bridget = new NoAnimationBridge();
        mainUpView1.setEffectBridge(bridget);

        bridget.setTranDurAnimTime(200);
        mainUpView1.setUpRectResource(R.drawable.white_light_10);
        mainUpView1.setDrawUpRectPadding(new Rect(0, 52, 0, 25));
        // Binds the adapter now, because the text watcher and clearUI call
        // mAdapter.notifyDataSetChanged.
        updateGridViewAdapter();
        // D-pad down moves focus into the grid only when items exist, and the key is consumed
        // either way. On key release, # and * are passed to MixUtils with the box. Returning false
        // lets every other key reach the EditText.
        mSearchTheme.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: " + keyCode + ", data.size(): " + data.size());
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if(data.size() == 0)
                                    return true;
                                gridView.requestFocus();
                                return true;
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_POUND:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_POUND,mSearchTheme);
                                break;
                            case KeyEvent.KEYCODE_STAR:
                                MixUtils.getInstance().setValueConversion(KeyEvent.KEYCODE_STAR,mSearchTheme);
                                break;
                        }

                }
                return false;
            }
        });

        // A fully transparent ColorDrawable keeps the grid from drawing its own selection
        // background.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemSelected: position>" + position);
                mSavePos = position;
                if (view != null) {
                    isItemSelected = true;
                    if (position >= 0) {
                        bridget.setVisibleWidget(false);
                        mainUpView1.setFocusView(view, mOldView, 1.1f);
                    }
                    Log.e(TAG, "onItemSelected: view != null");
                }
                mOldView = view;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "onNothingSelected: ");
                mainUpView1.setUnFocusView(mOldView);
                mSavePos = -1;
                mOldView = null;
                isItemSelected = false;
                bridget.setVisibleWidget(true);
                //gridview失去焦点，默认选中searchTheme
                mSearchTheme.requestFocus();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: position：" + position);
                mSavePos = position;
                if (onStateChangeListener != null) {
                    ConfItem confItem = data.get(position);
                    if (confItem.getType() == 1) {
                        onStateChangeListener.showLiveInfo(data.get(position));
                    } else if (confItem.getType() == 0) {
                        onStateChangeListener.showConfInfo(data.get(position));
                    }
                }
            }
        });
        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey() called with: mSavePos = [" + mSavePos + "], keyCode = [" + keyCode + "], event = [" + event + "]");
                //监听到底部加载下一页数据
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果之前的剩余个数还可以使用那么直接使用。否则去拿更多页的场景数据
                    int remain = data.size() - mSavePos;//剩余数据
                    if(remain <= NEED_MORE_DATA_REMAIN && remain >= NEED_MORE_DATA_REMAIN - 2){//最多剩余12 - 最小剩余10
                        needMoreData();//拿去新的场景数据
                    }
                    // With 24 items, positions 21 to 23 consume the key, so the grid never tries
                    // to move below the last loaded row.
                    if(mSavePos >= data.size() - 3){
                        Log.d(TAG, "reach the last row");
                        return true;
                    }
                }
                //最后一列不在右移
                if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN
                && mSavePos % 3 == 2){
                    Log.d(TAG, "reach the last column");
                    return true;
                }
                //第一列 左移焦点转移到导航栏
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mSavePos % 3 ==0){
                    Log.d(TAG, "reach the last column");
                    mainUpView1.setUnFocusView(mOldView);
                    mSavePos = -1;
                    mOldView = null;
                    bridget.setVisibleWidget(true);
                    return false;
                }
                //第一排 上移焦点转移到searchView
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN){
                    Log.d(TAG, "clearUI() called mSavePos: " + mSavePos);
                    if(mSavePos <= 3){
                        Log.d(TAG, "clearUI() called");
                        mainUpView1.setUnFocusView(mOldView);
                        mOldView = null;
                        bridget.setVisibleWidget(true);
                    }
                }
                return false;
            }
        });

        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果失去焦点。清空之前存储的焦点坐标
                Log.d(TAG, "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
                if(!hasFocus){
                    mainUpView1.setUnFocusView(mOldView);
                    bridget.setVisibleWidget(true);
                    mOldView = null;
                    gridView.setSelection(0);
                    mainUpView1.setFocusView(gridView.getChildAt(0), 1.0f);
                }
                else {//如果获取焦点了，之前所在的位置为空
                    if(gridView.getSelectedItemPosition() == 0){
                        bridget.setVisibleWidget(false);
                        mainUpView1.setFocusView(gridView.getChildAt(0), mOldView, 1.1f);
                        mOldView = gridView.getChildAt(0);
                    }else{
                        gridView.setSelection(0);
                    }
                }
            }
        });

        // isRefreshing blocks repeat clicks until refreshUI resets it at the end of the load
        // chain.
        sl_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRefreshing){
                    Log.i(TAG, "onClick: Repeat the refresh...");
                    return;
                }
                Log.i(TAG, "onClick: refresh...");
                isRefreshing = true;
                refreshData();
            }
        });
        return view;
    }

    /**
     * Dereferences mainUpView1, bridget and mAdapter, so it must run only after initView. It
     * shrinks the first cell, drops the current highlight, empties data and resets both pagers to
     * page 0.
     */
    private void clearUI() {
        Log.d(TAG, "clearUI() called");
        if(gridView != null && gridView.getChildAt(0) != null){
            mainUpView1.setFocusView(gridView.getChildAt(0), 1.0f);
        }
        mainUpView1.setUnFocusView(mOldView);
        mSavePos = -1;
        mOldView = null;
        bridget.setVisibleWidget(true);
        data.clear();
        mAdapter.notifyDataSetChanged();
        hasConfNextPage = true;
        hasLiveNextPage = true;
        mConfPage = 0;
        mLivePage = 0;
    }

    /**
     * The meeting request is started before focusing the search box. currMeetingListRequest is
     * then non-null, so the box's focus listener does not start a second load.
     */
    public void refreshData() {
        Log.d(TAG, "refreshData() called");
        clearUI();
        getMoreMeetings();
        mSearchTheme.requestFocus();
    }

    /**
     * Only meeting paging gates this. getMoreMeetings still fetches the next live page afterwards
     * while hasLiveNextPage holds.
     */
    private void needMoreData(){
        Log.d(TAG, "needMoreData() called");
        if(hasConfNextPage)
            getMoreMeetings();
    }
    /**
     * The adapter reads the shared data list directly, so changes show only after
     * notifyDataSetChanged.
     */
    private void updateGridViewAdapter() {
        mAdapter = new GridViewAdapter(getActivity());
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().observeAccount(this, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                if(accountInfo.isLogin())
                    refreshData();
                else
                    clearUI();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * fragment生命周期 view销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData getMoreMeetings called()");
    }

    /**
     * Builds grid cells from the shared data list. Each inflated cell keeps a ViewHolder in its
     * tag, so lookups happen once per view.
     */
    class GridViewAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        public GridViewAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever refreshUI re-sorts the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_conf_list, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindConfData(position, viewHolder);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return ((ConfItem)getItem(position)).getType();
        }

        /**
         * Recycled views can come from either item type, so every visibility and background is set
         * again here. Type 0 shows the creator, and type 1 hides it and shows the live icon.
         */
        private void bindConfData(int position, ViewHolder viewHolder) {
            ConfItem item = data.get(position);
            viewHolder.titleTv.setText(item.getTheme());
            viewHolder.tvCreator.setText(MyApp.getString("Creator") + ":" + item.getCreatorId());
            viewHolder.tvDate.setText(item.getDurationTime());

            // Live items are always built with collected false, so their collect icon stays
            // invisible.
            viewHolder.ivCollect.setVisibility(item.isCollected() ? View.VISIBLE : View.INVISIBLE);

            int type = getItemViewType(position);
            switch (type) {
                case 0: // 会议
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_conference_list_shape);
                    viewHolder.tvCreator.setVisibility(View.VISIBLE);
                    viewHolder.ivLiveTv.setVisibility(View.GONE);
                    break;
                case 1: // 直播
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_live_list_shape);
                    viewHolder.tvCreator.setVisibility(View.GONE);
                    viewHolder.ivLiveTv.setVisibility(View.VISIBLE);
                    break;
            }
            // WAITING and RUNNING each get their own label, color and dot. Any other state is
            // shown as over.
            switch (item.getState()) {
                case WAITING:
                    viewHolder.tvState.setText(MyApp.getString("has not started"));
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.color_0881f3));
                    viewHolder.ivState.setImageResource(R.drawable.point_color_0881f3);
                    break;
                case RUNNING:
                    viewHolder.tvState.setText(MyApp.getString("processing"));
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.color_0bb35f));
                    viewHolder.ivState.setImageResource(R.drawable.point_color_0bb35f);
                    break;
                default:
                    viewHolder.tvState.setText(MyApp.getString("over"));
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.color_989898));
                    viewHolder.ivState.setImageResource(R.drawable.point_color_989898);
                    break;
            }
        }

        /**
         * The setSelected(true) calls are made once per inflated view, since recycled cells keep
         * that state.
         */
        class ViewHolder {
            TextView titleTv;
            View itemView;
            ImageView ivState;
            ImageView ivCollect;
            TextView tvState;
            TextView tvDate;
            TextView tvCreator;
            ImageView ivLiveTv;

            public ViewHolder(View convertView) {
                itemView = convertView;

                titleTv = convertView.findViewById(R.id.tv_title);
                titleTv.setSelected(true);

                ivState = convertView.findViewById(R.id.iv_state);
                ivCollect = convertView.findViewById(R.id.iv_collect);

                tvState = convertView.findViewById(R.id.tv_state);
                tvState.setSelected(true);

                tvDate = convertView.findViewById(R.id.tv_date);
                tvDate.setSelected(true);

                tvCreator = convertView.findViewById(R.id.tv_creator);
                tvCreator.setSelected(true);

                ivLiveTv = convertView.findViewById(R.id.iv_live_tv);
            }
        }
    }

    /**
     * Meeting request in flight, or null once it answers or fails. The search box focus listener
     * reads it to avoid a duplicate first load.
     */
    private GetMeetingList currMeetingListRequest;
    /**
     * Starts the load chain: cancels a pending meeting request, then asks for the next meeting
     * page. Java guarantees UTF-8 support, so the raw-keyword fallback in the catch is not
     * reached.
     */
    private void getMoreMeetings() {
        //如果之前的拿meetingList的请求还未返回，则取消请求，执行添加新的
        if(currMeetingListRequest != null){
            currMeetingListRequest.cancel();
        }
        Log.d(TAG, "getMoreMeetings() called");
        String keyword = mSearchKeyWord;
        try {
            keyword = URLEncoder.encode(mSearchKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Requests page mConfPage + 1 with PAGE_SIZE items and the encoded keyword.
        currMeetingListRequest = new GetMeetingList("", "0", keyword, mConfPage + 1, PAGE_SIZE, "", "");
        currMeetingListRequest.request(new BaseRequestListener<GetMeetingList.GetMeetingListResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse() called with: volleyError = [" + volleyError + "]");
                currMeetingListRequest = null;
                //获取直播列表
                if(hasLiveNextPage){
                    getMoreLiveList();
                }else {
                    refreshUI();
                }
            }

            @Override
            public void onResponse(GetMeetingList.GetMeetingListResponse getMeetingListResponse) {
                Log.d(TAG, "onResponse() called with: getMeetingListResponse = [" + getMeetingListResponse + "]");
                currMeetingListRequest = null;
                if (getMeetingListResponse == null) {
                    onErrorResponse(new VolleyError("network error"));
                    return;
                }
                if (getMeetingListResponse.isTokenFail()) {
                    AccountManager.getInstance().onRhTokenInvalid();
                    return;
                }
                if (!getMeetingListResponse.isSuccess()) {
                    onErrorResponse(new VolleyError(getMeetingListResponse.getMsg()));
                    return;
                }
                parseMeetingList(getMeetingListResponse);
                if(hasLiveNextPage){
                    getMoreLiveList();
                }
                else
                    refreshUI();
            }
        });
    }

    /**
     * Accepts only the reply for page mConfPage + 1, so a stale or repeated page is not appended
     * twice. Example: with mConfPage 1, a reply for page 2 with page_count 3 sets mConfPage to 2
     * and keeps hasConfNextPage true. Page 3 then sets it false.
     */
    private void parseMeetingList(GetMeetingList.GetMeetingListResponse getMeetingListResponse) {
        log.d("parseMeetingList", ", getMeetingListResponse: ", getMeetingListResponse);
        if (getMeetingListResponse == null || getMeetingListResponse.getData() == null) {
            return;
        }
        if (getMeetingListResponse.getData().getPage() != mConfPage + 1) {
            return;
        }
        if (getMeetingListResponse == null || getMeetingListResponse.getData() == null) {
            return;
        }
        mConfPage = getMeetingListResponse.getData().getPage();
        hasConfNextPage = mConfPage < getMeetingListResponse.getData().getPage_count();
        List<GetMeetingList.GetMeetingListResponse.Meeting> meetings = getMeetingListResponse.getData().getList();

        // Meetings are appended as type 0 and keep the server's collected flag.
        for (GetMeetingList.GetMeetingListResponse.Meeting meeting : meetings) {
            data.add(new ConfItem(0,
                    meeting.getMeeting_theme(),
                    meeting.getMeetingStatus(),
                    meeting.getMeeting_starttime(),
                    meeting.getMeeting_endtime(),
                    meeting.getMeeting_duration(),
                    meeting.getOperator_id(),
                    meeting.getMeeting_id(),
                    meeting.isMeeting_ifcollected()));
        }
        Log.d(TAG, "parseMeetingList() called with:  data.size()  = [" + data.size() + "]");
    }

    /**
     * Set by the refresh view's click and cleared at the end of refreshUI.
     */
    private boolean isRefreshing = false;//保证多次点击不会造成重复刷新
    private ScaleLayoutLayout sl_refresh;
    /**
     * The last step of every load chain that reaches it. Sorting the whole list uses ConfItem's
     * ordering, so items from a new page can land before cells already shown.
     */
    private void refreshUI() {
        Log.d(TAG, "refreshUI() called data: " + data.size());
        //直播和 场景数据都已经得到
        Collections.sort(data);
        mAdapter.notifyDataSetChanged();
        // With no items, the selection and highlight are reset so no cell state is left pointing
        // at an empty grid.
        if(data.size() == 0){
            mainUpView1.setUnFocusView(mOldView);
            bridget.setVisibleWidget(true);
            mSavePos = -1;
            mOldView = null;
            isItemSelected = false;
        }
        isRefreshing = false;
    }

    /**
     * While a keyword is set, live streams are skipped and the chain ends at refreshUI. Otherwise
     * it asks for live page mLivePage + 1, and a failed request still shows the meetings already
     * loaded.
     */
    private void getMoreLiveList() {
        if(!TextUtils.isEmpty(mSearchKeyWord)){//用户搜索的时候不需要查询直播
            refreshUI();
            return;
        }
        new LiveGetLiveList(mLivePage + 1, PAGE_SIZE, "").request(new BaseRequestListener<LiveGetLiveList.LiveGetLiveListResponse>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "LiveGetLiveList onErrorResponse() called with: volleyError = [" + volleyError + "]");
                refreshUI();
            }

            @Override
            public void onResponse(LiveGetLiveList.LiveGetLiveListResponse liveGetLiveListResponse) {
                Log.d(TAG, "LiveGetLiveList onResponse() called with: liveGetLiveListResponse = [" + liveGetLiveListResponse + "]");
                parseLiveData(liveGetLiveListResponse);
            }
        });
    }

    /**
     * Every path ends in refreshUI. A token failure notifies AccountManager but still redraws the
     * meetings. A reply for a page other than mLivePage + 1 adds nothing.
     */
    private void parseLiveData(LiveGetLiveList.LiveGetLiveListResponse liveGetLiveListResponse) {
        log.d("parseLiveData", ", liveGetLiveListResponse: ", liveGetLiveListResponse);
        if (liveGetLiveListResponse == null) {
            //拿之前的场景列表刷新
            refreshUI();
            return;
        }
        if (liveGetLiveListResponse.isTokenFail()){
            AccountManager.getInstance().onLiveTokenInvalid();
            refreshUI();
            return;
        }
        if (liveGetLiveListResponse.getPage() != mLivePage + 1) {
            //拿之前的场景列表刷新
            refreshUI();
            return;
        }
        mLivePage = liveGetLiveListResponse.getPage();
        hasLiveNextPage = mLivePage < liveGetLiveListResponse.getPage_count();

        List<LiveGetLiveList.LiveGetLiveListResponse.Live> meetings = liveGetLiveListResponse.getList();
        log.d("Live info size: ", meetings.size());
        for (LiveGetLiveList.LiveGetLiveListResponse.Live live : meetings) {
            // Live items are typed 1 and never marked collected. Create time, cover and download
            // URL are copied onto the item afterwards.
            ConfItem confItem = new ConfItem(1,
                    live.getLive_name(),
                    live.getStatus(),
                    live.getLive_starttime(),
                    live.getLive_endtime(),
                    live.getDuration_time(),
                    live.getLive_operatorid(),
                    live.getLive_id(),
                    false);
            confItem.setCreateTime(live.getLive_createtime());
            confItem.setCover(live.getLive_cover());
            confItem.setVodUrl(live.getVod_download_url());
            data.add(confItem);
        }
        refreshUI();
    }
}
