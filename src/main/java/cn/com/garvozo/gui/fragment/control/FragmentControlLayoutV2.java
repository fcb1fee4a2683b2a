/*
 * Shows the layout choices of two HDMI outputs of a conference device as a three-column TV grid
 * and lets a remote-control user pick one. Two GET requests fill mLayouts and mLayouts2 from the
 * device's web API. currentStatus is switched by the HDMI1/HDMI2 radio buttons and decides which
 * list the adapter, the click handler and the key handler read. Clicking an unselected item POSTs
 * its name to the matching set-layout URL and then re-marks the selection locally. A broadcast
 * receiver, registered in onViewCreated and removed in onDestroyView, re-fetches both lists on
 * presentation, layout-setting and call events. A back-key listener registered with
 * ConferenceControlActivity hides the panel or leaves the screen.
 */
package cn.com.garvozo.gui.fragment.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tv.tvframe.bridge.NoAnimationBridge;
import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentControlLayoutV2 extends BaseFragment {
    private GridViewTV gridView;
    /**
     * Draws the highlight frame over the focused grid cell. bridget is its effect bridge:
     * setVisibleWidget is called with true when the frame leaves the grid and with false when it
     * is drawn on a cell.
     */
    private MainUpView mainUpView1;
    private LinearLayout ll_conf_control_layout;
    NoAnimationBridge bridget;
    private GridViewAdapter mAdapter;
    /**
     * Set in onAttach. It is used to register the receiver and to move focus to
     * ll_conference_layout, which is found through the activity rather than this fragment's view.
     */
    private Activity mActivity;

    /**
     * One layout option. mDes is the layout name as the server returns it and as it is sent back
     * when chosen, mIcon is a drawable id from getIcon, and mSelected marks the layout the device
     * reports as in use.
     */
    public static class LayoutItem {
        String mDes = "";
        int mIcon = 0;
        boolean mSelected = false;

        public LayoutItem(String mDes, int mIcon, boolean mSelected) {
            this.mDes = mDes;
            this.mIcon = mIcon;
            this.mSelected = mSelected;
        }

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
     * Options for the first HDMI output, rebuilt by getLayoutInfo with type "hdmi1" and by
     * refreshLayoutInfo2 while currentStatus is STATUS_HDMI1.
     */
    private List<LayoutItem> mLayouts = new ArrayList<>();
    /**
     * Options for the second output; getLayoutInfo fills it for any type other than "hdmi1".
     */
    private List<LayoutItem> mLayouts2 = new ArrayList<>();
    /**
     * Scratch list used only inside refreshLayoutInfo2 to build new items before they are copied
     * into mLayouts or mLayouts2; it is cleared at the start of each use.
     */
    private List<LayoutItem> currLayouts = new ArrayList<>();

    /**
     * The cell the frame is currently drawn on, so the next move starts from it; set to null when
     * the grid loses focus.
     */
    private View mOldView;
    /**
     * Position last reported by onItemSelected; the grid key listener uses it to tell when the
     * selection sits on an edge.
     */
    private int mSavePos;

    /**
     * Maps layout names received from the server to icons; getIcon falls back to layout_nothing
     * for any name not listed here.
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

    static final int STATUS_HDMI1 = 0;
    static final int STATUS_HDMI2 = 1;

    private static final String hdmi1 = "HDMI1";
    private static final String hdmi2 = "HDMI2";

    private List<String> showList = new ArrayList<>();


    @Override
    public View initView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_layout_control, null);
        gridView = (GridViewTV) view.findViewById(R.id.gridView);
        mainUpView1 = (MainUpView) view.findViewById(R.id.mainUpView1);
        ll_conf_control_layout = (LinearLayout) view.findViewById(R.id.ll_conf_control_layout);
        ((TextView) view.findViewById(R.id.tv_control)).setText(MyApp.getString("Layout"));
        ((TextView) view.findViewById(R.id.tv_press)).setText(MyApp.getString("Press"));
        ((TextView) view.findViewById(R.id.tv_exit)).setText(MyApp.getString("Exit"));
        ((TextView) view.findViewById(R.id.tv_local_screen)).setText(MyApp.getString("Local screen"));
        ((TextView) view.findViewById(R.id.tv_remote_screen)).setText(MyApp.getString("Remote screen"));
        ((TextView) view.findViewById(R.id.tv_Demo)).setText(MyApp.getString("Demo"));

        rgLayoutSel = (RadioGroup) view.findViewById(R.id.rg_layout_sel);
        rbHDMI1 = (RadioButton) view.findViewById(R.id.rb_hdmi1);
        rbHDMI2 = (RadioButton) view.findViewById(R.id.rb_hdmi2);

        // Installs a bridge that moves the frame without animation, then keeps it in bridget for
        // the focus helpers.
        mainUpView1.setEffectBridge(new NoAnimationBridge());
        bridget = (NoAnimationBridge) mainUpView1.getEffectBridge();
        bridget.setTranDurAnimTime(50);
        mainUpView1.setUpRectResource(R.drawable.white_light_10);
        // Extends the frame's drawing area by 52 at the top and bottom of the cell.
        mainUpView1.setDrawUpRectPadding(new Rect(0, 52, 0, 52));

        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // sum is the item count of the list on screen, and rows is its row count rounded
                // up for three columns; 7 items give (7 + 2) / 3 = 3 rows.
                int sum = currentStatus == STATUS_HDMI1 ? mLayouts.size() : mLayouts2.size();
                int rows = (sum + 2) / 3;
                // Swallows DOWN on the last row. With 7 items and 3 rows, position 6 gives 9 - 7 =
                // 2, which is below 3, so the key is consumed; position 5 gives 3 and is passed
                // on.
                if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        && (rows * 3 - (mSavePos + 1) < 3)) {
                    return true;
                }
                // Swallows RIGHT on the last item, so focus cannot leave the grid to the right
                // from a short final row.
                if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        && (sum == mSavePos + 1)) {
                    return true;
                }
                // Swallows RIGHT in the third column (positions 2, 5, 8 and so on).
                if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        && (mSavePos % 3 == 2)) {
                    return true;
                }
                // LEFT from the first column leaves the grid for the activity's
                // ll_conference_layout and takes the frame off the old cell.
                if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                        && (mSavePos % 3 == 0)) {
                    mActivity.findViewById(R.id.ll_conference_layout).requestFocus();
                    setUnFocusView();
                    return true;
                }
                // Every other key event, key-up included, redraws the frame on mOldView and then
                // lets the grid move its selection as usual.
                setFocusView();
                return false;
            }
        });

        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// 失去焦点
                    // Releases the frame from its cell, then resets the selection and the frame to
                    // the first child at scale 1.0, so the next entry into the grid starts at
                    // position 0.
                    mainUpView1.setUnFocusView(mOldView);
                    bridget.setVisibleWidget(true);
                    mOldView = null;
                    gridView.setSelection(0);
                    mainUpView1.setFocusView(gridView.getChildAt(0), 1.0f);

                } else {
                    // On entry the first child is selected and enlarged to 1.1. mOldView points at
                    // it, so the next onItemSelected moves the frame from there.
                    gridView.setSelection(0);
                    mainUpView1.setFocusView(gridView.getChildAt(0), 1.1f);
                    bridget.setVisibleWidget(false);
                    mOldView = gridView.getChildAt(0);
                }
                Log.d(TAG, "gridView onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
            }
        });
        // A transparent selector leaves mainUpView1's frame as the only visible mark of the
        // selection.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: position>" + position);
                // Stored before the null check, so the key listener sees the position even when no
                // view is passed.
                mSavePos = position;
                if (view != null && position >= 0) {
                    // Moves the frame from the previous cell to the new one at scale 1.1.
                    mainUpView1.setFocusView(view, mOldView, 1.1f);
                }
                mOldView = view;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "onNothingSelected: ");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the same list the adapter shows, so the position matches the cell
                // that was clicked.
                LayoutItem item = currentStatus == STATUS_HDMI1 ? mLayouts.get(position) : mLayouts2.get(position);
                // Clicking the layout already in use sends nothing.
                if (item.ismSelected()) return;

                Log.e(TAG, "GridView onItemClick: Position:" + position);
                // The request goes to the set-layout URL of the output on screen and carries the
                // item's layout name.
                switch (currentStatus) {
                    case STATUS_HDMI1:
                        setHDMILayout(API.SET_LAYOUT1, item.getmDes());
                        break;
                    case STATUS_HDMI2:
                        setHDMILayout(API.SET_LAYOUT2, item.getmDes());
                        break;
                }
            }
        });

        mAdapter = new GridViewAdapter();
        gridView.setAdapter(mAdapter);

        rgLayoutSel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching outputs only changes currentStatus and redraws through
                // refreshLayoutInfo2("def"). Both lists are already loaded, so no request is sent.
                switch (checkedId) {
                    case R.id.rb_hdmi1:
                        currentStatus = STATUS_HDMI1;
                        break;
                    case R.id.rb_hdmi2:
                        currentStatus = STATUS_HDMI2;
                        break;
                }
                refreshLayoutInfo2("def");
            }
        });

        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a radio button checks it, so moving across the buttons with the D-pad
                // switches the output shown without pressing OK.
                if (v instanceof RadioButton && hasFocus) {
                    ((RadioButton) v).setChecked(true);
                }
            }
        };
        rbHDMI1.setOnFocusChangeListener(onFocusChangeListener);
        rbHDMI2.setOnFocusChangeListener(onFocusChangeListener);

        View.OnKeyListener rbKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DOWN from either radio button jumps straight into the grid, whose focus listener
                // then selects the first cell.
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    gridView.requestFocus();
                    return true;
                }
                return false;
            }
        };
        rbHDMI1.setOnKeyListener(rbKeyListener);
        rbHDMI2.setOnKeyListener(rbKeyListener);

        return view;
    }

    /**
     * Takes the frame off mOldView; used when focus leaves the grid to the left.
     */
    private void setUnFocusView() {
        mainUpView1.setUnFocusView(mOldView);
        bridget.setVisibleWidget(true);
    }

    /**
     * Redraws the frame on mOldView at the enlarged scale.
     */
    private void setFocusView() {
        mainUpView1.setFocusView(mOldView, 1.1f);
        bridget.setVisibleWidget(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only senders holding Constants.EVENT_PERMISSION can deliver this action to
        // mBroadcastReceiver. The unregister in onDestroyView sits under the same mActivity check,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (mActivity != null) {
            mActivity.registerReceiver(mBroadcastReceiver, new IntentFilter("com.garvozo.webservice.Event"), Constants.EVENT_PERMISSION, null);
        }
    }

    @Override
    public void onDestroyView() {
        if (mActivity != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
        // The cast needs the host to be ConferenceControlActivity. This removes the listener added
        // in initData.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
        }
    }

    @Override
    public void initData() {
        // The host must be ConferenceControlActivity, or the cast throws ClassCastException.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
        }
        // Loads the lists of both outputs.
        refreshLayoutInfo();
    }

    /**
     * Returns the icon for a layout name: "full-far" gives layout_full_far, and an unknown name
     * gives layout_nothing. The status check passes for both status values the code assigns.
     */
    private int getIcon(String str) {
        int resId = R.mipmap.layout_nothing;
        if (currentStatus == STATUS_HDMI1 || currentStatus == STATUS_HDMI2) {
            if (mHDMILayoutIcon.containsKey(str)) {
                resId = mHDMILayoutIcon.get(str);
            }
        }
        return resId;
    }

    private void refreshLayoutInfo() {
        Log.i(TAG, "refreshLayoutInfo: ");
        // Both requests are skipped while the fragment is not visible, so an event received then
        // does not update the lists.
        if (isVisible()) {
            Log.i(TAG, "refreshLayoutInfo() called getView() != null");
            // The two requests run on their own and may complete in either order. Each response
            // rewrites only its own list and then redraws the grid.
            getLayoutInfo(API.GET_LAYOUT1, "hdmi1");
            getLayoutInfo(API.GET_LAYOUT2, "hdmi2");
        } else {
            Log.i(TAG, "refreshLayoutInfo() called getView() == null");
        }
    }

    /**
     * Assigned in initView; the group's listener switches currentStatus.
     */
    RadioGroup rgLayoutSel;
    RadioButton rbHDMI1;
    RadioButton rbHDMI2;

    /**
     * Marks selectStr as the selected layout of the output on screen, or only redraws when
     * selectStr is "def".
     */
    private void refreshLayoutInfo2(String selectStr) {
        Log.i(TAG, "refreshLayoutInfo2: ");
        if (isVisible()) {
            Log.i(TAG, "refreshLayoutInfo() called getView() != null");
            // Rebuilds every item of the current list and sets mSelected only where the name
            // equals selectStr. Names ["full-far", "nothing"] with selectStr "nothing" leave the
            // second item selected and the first cleared. If no name matches, none stays selected.
            // Icons are looked up again by name.
            if (!TextUtils.equals(selectStr, "def")) {
                currLayouts.clear();
                if (currentStatus == STATUS_HDMI1) {
                    for (int i = 0; i < mLayouts.size(); i++) {
                        String str = mLayouts.get(i).mDes;
                        LayoutItem layoutBean = new LayoutItem(str, getIcon(str), TextUtils.equals(str, selectStr));
                        currLayouts.add(layoutBean);
                    }
                    // Copies back with clear and addAll, so mLayouts holds its own items while
                    // currLayouts stays a reusable buffer.
                    mLayouts.clear();
                    mLayouts.addAll(currLayouts);
                } else {
                    for (int i = 0; i < mLayouts2.size(); i++) {
                        String str = mLayouts2.get(i).mDes;
                        LayoutItem layoutBean = new LayoutItem(str, getIcon(str), TextUtils.equals(str, selectStr));
                        currLayouts.add(layoutBean);
                    }
                    mLayouts2.clear();

                    mLayouts2.addAll(currLayouts);
                }
            }
            // Redraws whichever list currentStatus selects; getCount and bindViewData read the
            // same field.
            mAdapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "refreshLayoutInfo() called getView() == null");
        }
    }

    /**
     * Either STATUS_HDMI1 or STATUS_HDMI2. The radio group sets it; the adapter, the click
     * handler, the key listener and refreshLayoutInfo2 read it.
     */
    private int currentStatus = STATUS_HDMI1;

    /**
     * Shows the list chosen by currentStatus. Each cell gets an icon and a background that marks
     * the selected layout.
     */
    class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return currentStatus == STATUS_HDMI1 ? mLayouts.size() : mLayouts2.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the LayoutItem; code in this class reads the lists
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates a cell once and keeps its views in a ViewHolder tag, so recycled cells skip
            // the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.meeting_item_layout, viewGroup, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindViewData(i, (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindViewData(int i, ViewHolder viewHolder) {
            LayoutItem bean = currentStatus == STATUS_HDMI1 ? mLayouts.get(i) : mLayouts2.get(i);
            // The selected layout gets item_conference_list_shape5 and every other item gets
            // item_conference_list_shape.
            viewHolder.ll_parent.setBackgroundResource(bean.ismSelected() ? R.drawable.item_conference_list_shape5 : R.drawable.item_conference_list_shape);
            viewHolder.iv_presentation.setImageResource(bean.getmIcon());
        }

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
     * Fetches the layout options of one output and replaces the matching list with them.
     */
    void getLayoutInfo(final String url, final String type) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, url + "\n" + jsonObject.toString());
                // When MixUtils.isEquals rejects the response, the lists keep their contents and
                // an error toast is shown.
                if (MixUtils.isEquals(jsonObject)) {
                    if (TextUtils.equals(type, "hdmi1")) {
                        // The target list is cleared before parsing. A JSONException partway
                        // through leaves it holding only the items parsed so far, and the grid is
                        // not redrawn in that case.
                        mLayouts.clear();
                    } else {
                        mLayouts2.clear();
                    }
                    try {
                        // Traced shape:
                        // {"v":[{"v":"full-far","c":[{"o":"full-far"},{"o":"nothing"}]}]}. The
                        // inner "v" is the layout in use and each "o" is an option, so this yields
                        // two items with the first one selected.
                        JSONObject info = jsonObject.getJSONArray("v").getJSONObject(0);
                        String currentLayoutInfo = info.getString("v");
                        JSONArray array = info.getJSONArray("c");
                        for (int i = 0; i < array.length(); i++) {
                            String str = array.getJSONObject(i).getString("o");
                            LayoutItem layoutBean = new LayoutItem(str, getIcon(str), TextUtils.equals(str, currentLayoutInfo));
                            // Type "hdmi1" fills mLayouts; any other value fills mLayouts2.
                            if (TextUtils.equals(type, "hdmi1")) {
                                mLayouts.add(layoutBean);
                            } else {
                                mLayouts2.add(layoutBean);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Invalid request") + " !");
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored: there is no toast, and the lists keep their previous
            // contents.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Re-fetches both lists when the device reports a change; the event JSON arrives as a string
     * in the "jsonObject" extra.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String message = bundle.getString("jsonObject");
                Log.e(TAG, "onReceive: " + message);
                try {
                    // A missing "e" or "service" key makes getString throw. The catch below
                    // absorbs it, so such an event is only printed.
                    JSONObject jsonObject = new JSONObject(message);
                    // A Presentation status triggers a refresh only when its role is "transmit" or
                    // "receive".
                    if (jsonObject.getString("e").equals("Status") && jsonObject.getString("service").equals("Presentation")) {
                        String role = jsonObject.getJSONObject("v").optString("role");
                        if (TextUtils.equals("transmit", role) || TextUtils.equals("receive", role)) {
                            refreshLayoutInfo();
                        }
                    }
                    // A layout settings change and an established call also trigger a refresh.
                    if (jsonObject.getString("e").equals("Layout") && jsonObject.getString("service").equals("SettingsChanged")) {
                        refreshLayoutInfo();
                    }
                    if (jsonObject.getString("e").equals("established_call") && jsonObject.getString("service").equals("CallCore")) {
                        refreshLayoutInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Asks the device to use layout str on the output behind url, then marks it selected locally.
     */
    private void setHDMILayout(String url, String str) {
        Log.i(TAG, "setHDMILayout: str>> " + str);
        // The converted name v, not str, is both sent and later matched against the item names in
        // refreshLayoutInfo2. An item becomes selected only if its name equals v.
        final String v = MixUtils.strChange(str);
        JSONObject jsonObject = HttpParams.send_layout(v, true);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, jsonObject.toString());
                // On success the list is re-marked without being fetched again.
                refreshLayoutInfo2(v);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request re-marks the list the same way, so the grid shows v as selected
                // whether or not the device accepted it.
                refreshLayoutInfo2(v);
                Log.d(TAG, volleyError.toString());
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Public entry point that redraws the current list without changing its selection.
     */
    public void refreshLayout() {
        refreshLayoutInfo2("def");
    }

    /**
     * Receives key events from ConferenceControlActivity between initData and onDestroyView.
     */
    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown:FragmentControlLayout" + event.getKeyCode());
            // BACK first hides a visible control panel and returns focus to ll_conference_layout.
            // With the panel hidden, it opens MainActivity unless a meeting is in progress.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ll_conf_control_layout.getVisibility() == View.VISIBLE) {
                    ll_conf_control_layout.setVisibility(View.GONE);
                    if (mActivity != null) {
                        mActivity.findViewById(R.id.ll_conference_layout).requestFocus();
                    }
                } else {
                    // Returning false leaves BACK unconsumed during a meeting.
                    if (MeetingStateProvider.getInstance().getValue().isInMeeting()) return false;
                    MixUtils.StartActivity(getActivity(), MainActivity.class);
                }
            }
            // Every other event, including other keys and key-up, is reported as handled.
            return true;
        }
    };
}
