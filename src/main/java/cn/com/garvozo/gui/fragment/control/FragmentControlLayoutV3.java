/*
 * Shows a focusable grid of screen-layout choices for two HDMI outputs and sends the chosen layout
 * to the conference service through a Layout request object. A radio group sets currentStatus, and
 * the adapter, key and click handlers all use that value to pick which of the two item lists they
 * read. getLayoutInfo fills each list from the service, and setHDMILayout sends a choice and then
 * re-marks the selected item through refreshLayoutInfo2. Service broadcasts and the fragment's own
 * start-up trigger re-fetching, and D-pad keys are filtered so that focus moves between the grid,
 * the radio buttons and the host activity's layout view while mainUpView1 draws the highlight.
 */
package cn.com.garvozo.gui.fragment.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.base.BaseFragmentV2;
import cn.com.garvozo.gui.databinding.FragmentLayoutControlBinding;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tv.tvframe.bridge.NoAnimationBridge;
import com.zalmezo.conf.request.Layout;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentControlLayoutV3 extends BaseFragmentV2<FragmentLayoutControlBinding> {
    /**
     * Values of currentStatus; each one chooses which item list the adapter, the click handler and
     * the key handler read.
     */
    static final int STATUS_HDMI1 = 0;
    static final int STATUS_HDMI2 = 1;
    /**
     * Each list holds every option the service reports for one output; mLayoutsCurrent is only
     * scratch space used by refreshLayoutInfo2 while it rebuilds one of them.
     */
    private List<LayoutItem> mLayoutsHdmi1 = new ArrayList<>();
    private List<LayoutItem> mLayoutsHdmi2 = new ArrayList<>();
    private List<LayoutItem> mLayoutsCurrent = new ArrayList<>();

    /**
     * Assigned in onViewCreated and used by the focus helpers to show or hide the highlight
     * widget, so it is null until the view exists.
     */
    NoAnimationBridge bridget;
    private GridViewAdapter mAdapter;
    /**
     * Last position reported by onItemSelected; the grid key handler uses it as the current cell
     * when it checks row and column edges.
     */
    private int mSavePos;
    /**
     * The grid child that currently carries the highlight; it is passed to mainUpView1 so the
     * highlight can be moved off it or redrawn.
     */
    private View mOldView;
    private Layout mLayout = new Layout();
    /**
     * Registered with the host activity in initData and removed in onDestroyView. It returns true
     * for every event, so each key it receives counts as handled, and only a BACK press hides this
     * fragment.
     */
    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            log.e("onKeyDown:" + "FragmentControlLayout" + event.getKeyCode());
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.hide(FragmentControlLayoutV3.this);
                    transaction.commit();
                }
            }
            return true;
        }
    };
    /**
     * Maps a layout name from the service to its preview icon; getIcon falls back to
     * layout_nothing for any name missing from this map.
     */
    private HashMap<String, Integer> mHDMILayoutIcon = new HashMap<String, Integer>() {
        {
            put("full-presentation", R.mipmap.full_presentation);
            put("full-far", R.mipmap.layout_full_far);
            put("full-near", R.mipmap.layout_full_near);
            put("large-presentation-small-far-and-near", R.mipmap.layout_large_presentation_small_far_and_near);
            put("large-presentation-small-far", R.mipmap.layout_large_presentation_small_far);
            put("large-far-small-near", R.mipmap.layout_large_far_small_near);
            put("large-near-small-far", R.mipmap.layout_large_near_small_far);
            put("large-presentation-small-near", R.mipmap.layout_large_presentation_small_near);
            put("full-presentation-small-far", R.mipmap.layout_full_presentation_small_far);
            put("full-presentation-small-near", R.mipmap.layout_full_presentation_small_near);
            put("full-far-small-near", R.mipmap.layout_full_far_small_near);
            put("full-near-small-far", R.mipmap.layout_full_near_small_far);
            put("presentation-over-far-and-near-equal", R.mipmap.layout_presentation_over_far_and_near_equal);
            put("presentation-and-far-equal", R.mipmap.layout_presentation_and_far_equal);
            put("far-and-near-equal", R.mipmap.layout_far_and_near_equal);
            put("presentation-and-near-equal", R.mipmap.layout_presentation_and_near_equal);
            put("nothing", R.mipmap.layout_nothing);
        }
    };
    /**
     * Starts on the first output; the radio group listener changes it.
     */
    private int currentStatus = STATUS_HDMI1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives service events only from senders holding Constants.EVENT_PERMISSION;
        // onDestroyView unregisters the same receiver, so the two calls must stay paired.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter("com.garvozo.webservice.Event"), Constants.EVENT_PERMISSION, null);

        // Registers the key listener and asks for both layout lists; the fetch is skipped if the
        // fragment is not visible yet.
        initData();
        binding.mainUpView1.setEffectBridge(new NoAnimationBridge());
        // The bridge is read back from the view after it is set, so this field holds the instance
        // that mainUpView1 actually uses.
        bridget = (NoAnimationBridge) binding.mainUpView1.getEffectBridge();
        bridget.setTranDurAnimTime(50);
        binding.mainUpView1.setUpRectResource(R.drawable.white_light_10);
        binding.mainUpView1.setDrawUpRectPadding(new Rect(0, 52, 0, 52));

        binding.gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Cells are counted as a full three-column grid: layoutSize rounded up to a
                // multiple of 3, so 7 layouts give (7 + 2) / 3 * 3 = 9.
                int layoutSize = (currentStatus == STATUS_HDMI1) ? mLayoutsHdmi1.size() : mLayoutsHdmi2.size();
                int totalSize = (layoutSize + 2) / 3 * 3;
                if (binding.gridView.hasFocus() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Blocks DOWN on the last row. With 9 cells, position 6 gives 9 - 7 = 2, which
                    // is less than 3, so the key is eaten; position 5 gives 3 and passes through.
                    if (totalSize - (mSavePos + 1) < 3) {
                        return true;
                    }
                }
                if (binding.gridView.hasFocus() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // UP goes to the radio group only from position 2, the right-hand cell of the
                    // first row; any other position falls through to the grid's own handling.
                    if (mSavePos == 2) {
                        binding.rgLayoutSel.requestFocus();
                        return true;
                    }
                }
                if (binding.gridView.hasFocus() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // RIGHT on the last item is consumed so focus cannot leave the grid past the
                    // end.
                    if (layoutSize == mSavePos + 1) {
                        return true;
                    }
                }
                if (binding.gridView.hasFocus() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // RIGHT on the third column (position % 3 == 2) is consumed, so focus does not
                    // wrap to the next row.
                    if (mSavePos % 3 == 2) {
                        return true;
                    }
                }
                if (binding.gridView.hasFocus() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // LEFT on the first column hands focus to the activity's conference_layout
                    // view and removes the grid highlight.
                    if (mSavePos % 3 == 0) {
                        if ((ConferenceControlActivity) getActivity() != null && (ConferenceControlActivity) getActivity() instanceof Activity) {
                            ((ConferenceControlActivity) getActivity()).findViewById(R.id.conference_layout).requestFocus();
                        }
                        setUnFocusView();
                        return true;
                    }
                }
                // Any other key, including key-up events, redraws the highlight on mOldView and
                // returns false so the GridView still moves its selection.
                setFocusView();
                return false;
            }
        });
        binding.gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the selection goes back to the first cell, drawn at normal scale
                // with the widget shown. On gaining focus the first cell is drawn enlarged to 1.1
                // and the widget is hidden, so the grid always starts from position 0.
                if (!hasFocus) {
                    binding.mainUpView1.setUnFocusView(mOldView);
                    bridget.setVisibleWidget(true);
                    mOldView = null;
                    binding.gridView.setSelection(0);
                    binding.mainUpView1.setFocusView(binding.gridView.getChildAt(0), 1f);
                } else {
                    binding.gridView.setSelection(0);
                    binding.mainUpView1.setFocusView(binding.gridView.getChildAt(0), 1.1f);
                    bridget.setVisibleWidget(false);
                    mOldView = binding.gridView.getChildAt(0);
                }
                log.d("gridView onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
            }
        });
        // A transparent selector keeps the GridView's own highlight hidden, so only mainUpView1
        // draws selection.
        binding.gridView.setSelector(new ColorDrawable(0));
        binding.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                log.i("onItemSelected: position>" + position);
                // The position is stored before the null check, so mSavePos follows the selection
                // even when no child view is given.
                mSavePos = position;
                if (view != null && position >= 0) {
                    // Moves the enlarged highlight from the previous view to the new one.
                    binding.mainUpView1.setFocusView(view, mOldView, 1.1f);
                }
                mOldView = view;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item already marked selected is ignored, so picking the current layout sends
                // no request.
                LayoutItem layoutItem = (currentStatus == STATUS_HDMI1) ? mLayoutsHdmi1.get(position) : mLayoutsHdmi2.get(position);
                if (layoutItem.ismSelected()) {
                    return;
                }
                log.i("GridView onItemClick: Position:" + position);
                switch (currentStatus) {
                    case STATUS_HDMI1:
                        // The item's name is sent to the output that the radio group currently
                        // shows.
                        setHDMILayout("hdmi1", layoutItem.getmDes());
                        break;
                    case STATUS_HDMI2:
                        setHDMILayout("hdmi2", layoutItem.getmDes());
                        break;
                }
            }
        });
        mAdapter = new GridViewAdapter();
        binding.gridView.setAdapter(mAdapter);

        binding.rgLayoutSel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_hdmi1: {
                        currentStatus = STATUS_HDMI1;
                        break;
                    }
                    case R.id.rb_hdmi2: {
                        currentStatus = STATUS_HDMI2;
                        break;
                    }
                }
                // "def" only refreshes the adapter; getCount and bindViewData then read the list
                // for the new status.
                refreshLayoutInfo2("def");
            }
        });

        // 获得焦点时选中该按钮，按下键跳到布局列表
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused RadioButton is checked, which fires onCheckedChanged and switches
                // the grid to that output's list.
                if (v instanceof RadioButton) {
                    if (hasFocus) {
                        ((RadioButton) v).setChecked(true);
                    }
                }
            }
        };
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DOWN from either radio button moves focus into the grid; other keys keep their
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    binding.gridView.requestFocus();
                    return true;
                }
                return false;
            }
        };
        binding.rbHdmi1.setOnFocusChangeListener(focusChangeListener);
        binding.rbHdmi1.setOnKeyListener(keyListener);
        binding.rbHdmi2.setOnFocusChangeListener(focusChangeListener);
        binding.rbHdmi2.setOnKeyListener(keyListener);
    }

    /**
     * 接收服务事件广播
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event arrives as a JSON string in the "jsonObject" extra; invalid JSON is caught
            // and only printed.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String jsonObject = bundle.getString("jsonObject");
                log.e("onReceive: " + jsonObject);
                JSONObject notifyInfo;
                try {
                    notifyInfo = new JSONObject(jsonObject);
                    if (notifyInfo.has("e") && notifyInfo.has("service")) {
                        // For a presentation status event, the lists are re-fetched only when role
                        // is "transmit" or "receive".
                        if (notifyInfo.getString("e").equals("Status") && notifyInfo.getString("service").equals("Presentation")) {
                            JSONObject jsonObject1 = notifyInfo.getJSONObject("v");
                            String role = jsonObject1.optString("role");
                            if (TextUtils.equals("transmit", role) || TextUtils.equals("receive", role)) {
                                refreshLayoutInfo();
                            }
                        }
                        // A layout settings change or an established call also re-fetches both
                        // lists.
                        if (notifyInfo.getString("e").equals("Layout") && notifyInfo.getString("service").equals("SettingsChanged")) {
                            refreshLayoutInfo();
                        }
                        if (notifyInfo.getString("e").equals("established_call") && notifyInfo.getString("service").equals("CallCore")) {
                            refreshLayoutInfo();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Called from onViewCreated. The listener is registered only while an activity is attached,
     * and this assumes the host is a ConferenceControlActivity.
     */
    public void initData() {
        log.e("1");
        if (mKeyEventListener != null) {
            log.e("2");
            if (getActivity() != null) {
                log.e("3");
                ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
            }
        }
        refreshLayoutInfo();
    }

    /**
     * Public hook that only redraws the grid from the lists already held; it does not fetch from
     * the service.
     */
    public void refreshLayout() {
        refreshLayoutInfo2("def");
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated before the view is torn down.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
        log.e("onDestroyView: ");
        if (mKeyEventListener != null) {
            if (getActivity() != null) {
                ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }

    /**
     * Fetches both outputs only while the fragment is visible; events that arrive while it is
     * hidden are dropped, not queued.
     */
    private void refreshLayoutInfo() {
        log.i("refreshLayoutInfo: ");
        if (isVisible()) {
            log.i("refreshLayoutInfo() called getView() != null");
            // 默认 刷新界面布局信息
            getLayoutInfo("hdmi1");
            getLayoutInfo("hdmi2");
        } else {
            log.i("refreshLayoutInfo() called getView() == null");
        }
    }

    /**
     * With "def" only the adapter is notified. Any other value rebuilds the current output's list
     * so that only items whose name equals str are selected, and icons are looked up again. For
     * example, [a, b*, c] with str "c" becomes [a, b, c*].
     */
    private void refreshLayoutInfo2(String str) {
        log.i("refreshLayoutInfo2: ");
        if (isVisible()) {
            log.i("refreshLayoutInfo() called getView() != null");
            if (!TextUtils.equals(str, "def")) {
                // 选择某个布局后更新选中状态
                mLayoutsCurrent.clear();
                String name;
                switch (currentStatus) {
                    case STATUS_HDMI1:
                        for (int i = 0; i < mLayoutsHdmi1.size(); i++) {
                            name = mLayoutsHdmi1.get(i).mDes;
                            LayoutItem item = new LayoutItem(name, getIcon(name), TextUtils.equals(name, str));
                            mLayoutsCurrent.add(item);
                        }
                        // Items are rebuilt into mLayoutsCurrent first, because the source list
                        // cannot be cleared while it is still being read.
                        mLayoutsHdmi1.clear();
                        mLayoutsHdmi1.addAll(mLayoutsCurrent);
                        break;
                    case STATUS_HDMI2:
                        for (int i = 0; i < mLayoutsHdmi2.size(); i++) {
                            name = mLayoutsHdmi2.get(i).mDes;
                            LayoutItem item = new LayoutItem(name, getIcon(name), TextUtils.equals(name, str));
                            mLayoutsCurrent.add(item);
                        }
                        mLayoutsHdmi2.clear();
                        mLayoutsHdmi2.addAll(mLayoutsCurrent);
                        break;
                }
            }
            // 刷新UI
            mAdapter.notifyDataSetChanged();
        } else {
            log.d("refreshLayoutInfo() called getView() == null");
        }
    }

    /**
     * Both statuses use the same icon map; layout_nothing is the default for unknown names.
     */
    private int getIcon(String name) {
        int resId = R.mipmap.layout_nothing;
        switch (currentStatus) {
            case STATUS_HDMI1:
            case STATUS_HDMI2:
                if (mHDMILayoutIcon.containsKey(name)) {
                    resId = mHDMILayoutIcon.get(name);
                }
                break;
        }
        return resId;
    }

    /**
     * Each response entry holds its current layout name under "v" and an array "c" of options,
     * each named by "o". Every option from every entry is appended, and only options equal to that
     * entry's "v" are selected. For example, v "full-far" with options full-far and full-near adds
     * two items, and only the first is selected.
     */
    private void getLayoutInfo(String mode) {
        switch (mode) {
            case "hdmi1": {
                mLayout.getLayout1(new Request.Req.Callback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> data) {
                        // The list is cleared only on success; on failure the old items stay and
                        // the grid is not redrawn.
                        mLayoutsHdmi1.clear();
                        for (JsonObject jsonObject : data) {
                            String layout = jsonObject.get("v").getAsString();
                            JsonArray combination = jsonObject.get("c").getAsJsonArray();
                            for (int k = 0; k < combination.size(); k++) {
                                JsonObject item = combination.get(k).getAsJsonObject();
                                String subName = item.get("o").getAsString();
                                LayoutItem layoutItem = new LayoutItem(subName, getIcon(subName), TextUtils.equals(subName, layout));
                                mLayoutsHdmi1.add(layoutItem);
                            }
                        }
                        // The adapter is notified whichever output is on screen, because getCount
                        // reads the list for currentStatus.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;
            }

            case "hdmi2":
                mLayout.getLayout2(new Request.Req.Callback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> data) {
                        mLayoutsHdmi2.clear();
                        for (JsonObject jsonObject : data) {
                            String layout = jsonObject.get("v").getAsString();
                            JsonArray combination = jsonObject.get("c").getAsJsonArray();
                            for (int k = 0; k < combination.size(); k++) {
                                JsonObject item = combination.get(k).getAsJsonObject();
                                String subName = item.get("o").getAsString();
                                LayoutItem layoutItem = new LayoutItem(subName, getIcon(subName), TextUtils.equals(subName, layout));
                                mLayoutsHdmi2.add(layoutItem);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                });
                break;
        }
    }

    /**
     * After a reply, success or failure, the grid marks as selected the item named by
     * MixUtils.strChange(str), so a failed request still moves the selection mark.
     */
    private void setHDMILayout(String mode, final String str) {
        log.i("setHDMILayout: str>>" + str);
        switch (mode) {
            case "hdmi1": {
                mLayout.setLayout1(str, new Request.Req.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        log.i(data.toString());
                        refreshLayoutInfo2(MixUtils.strChange(str));
                    }

                    @Override
                    public void onFail(RequestException e) {
                        refreshLayoutInfo2(MixUtils.strChange(str));
                        e.printStackTrace();
                    }
                });
                break;
            }

            case "hdmi2":
                mLayout.setLayout2(str, new Request.Req.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        log.i(data.toString());
                        refreshLayoutInfo2(MixUtils.strChange(str));
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                        refreshLayoutInfo2(MixUtils.strChange(str));
                    }
                });
                break;
        }
    }

    /**
     * Removes the highlight from mOldView and shows the bridge widget; used when focus leaves the
     * grid to the left.
     */
    private void setUnFocusView() {
        binding.mainUpView1.setUnFocusView(mOldView);
        bridget.setVisibleWidget(true);
    }

    /**
     * Redraws mOldView enlarged to 1.1 and hides the bridge widget.
     */
    private void setFocusView() {
        binding.mainUpView1.setFocusView(mOldView, 1.1f);
        bridget.setVisibleWidget(false);
    }

    /**
     * One grid cell: the layout name sent to the service, the icon resource shown and whether it
     * is the output's current layout.
     */
    public static class LayoutItem {
        public LayoutItem(String des, int icon, boolean selected) {
            mDes = des;
            mIcon = icon;
            mSelected = selected;
        }

        String mDes = "";
        int mIcon = 0;
        boolean mSelected = false;

        public String getmDes() {
            return mDes;
        }

        public void setmDes(String mDes) {
            this.mDes = mDes;
        }

        public int getmIcon() {
            return mIcon;
        }

        public void setmIcon(int mIcon) {
            this.mIcon = mIcon;
        }

        public boolean ismSelected() {
            return mSelected;
        }

        public void setmSelected(boolean mSelected) {
            this.mSelected = mSelected;
        }
    }

    /**
     * Count and rows come from whichever list currentStatus selects, so a notify is needed after
     * the status changes. getItem and getItemId both return the position.
     */
    class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (currentStatus == STATUS_HDMI1) ? mLayoutsHdmi1.size() : mLayoutsHdmi2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is passed in, and its
            // holder is kept in the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.meeting_item_layout, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            bindViewData(position, (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindViewData(int position, ViewHolder viewHolder) {
            // The current layout gets the shape5 background and every other item the plain one;
            // the image shows the item's icon.
            LayoutItem layoutItem = (currentStatus == STATUS_HDMI1) ? mLayoutsHdmi1.get(position) : mLayoutsHdmi2.get(position);
            if (layoutItem.ismSelected()) {
                viewHolder.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape5);
            } else {
                viewHolder.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape);
            }
            viewHolder.iv_presentation.setImageResource(layoutItem.getmIcon());
        }

        /**
         * Caches the child views of a row so that findViewById runs once per inflated view.
         */
        class ViewHolder {
            View itemView;
            ImageView iv_presentation;
            TextView tv_name;
            LinearLayout ll_parent;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                iv_presentation = itemView.findViewById(R.id.iv_presentation);
                tv_name = itemView.findViewById(R.id.tv_name);
                ll_parent = itemView.findViewById(R.id.ll_parent);
            }
        }
    }
}
