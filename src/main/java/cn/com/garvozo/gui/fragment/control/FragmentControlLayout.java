/*
 * Shows a TV grid of screen-layout choices in the conference control screen and sends the picked
 * layout to the device over HTTP. initData starts a chain of Volley requests. The presentation
 * reply sets flowOpenStatus, the call-list reply sets isMeet and picks one of three paired image
 * and label arrays, and the current-layout reply sets defaultCheckLayout before the adapter is
 * built. A click looks up its label through the same two flags, so the flags and arrays must stay
 * in step with what the adapter shows. A D-pad listener keeps focus inside the grid at its top and
 * bottom edges and at the left edge hands focus back to the activity's conference layout, while a
 * back-key listener registered with the host closes the overlay panel or opens the main screen.
 */
package cn.com.garvozo.gui.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.ConferenceControlActivityLegacy;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tv.tvframe.bridge.NoAnimationBridge;
import com.tv.tvframe.view.GridViewTV;
import com.tv.tvframe.view.MainUpView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a ConferenceControlActivity, because initData and onDestroyView cast
 * getActivity() to it when registering the back-key listener.
 */
public class FragmentControlLayout extends BaseFragment {
    private GridViewTV gridView;
    private MainUpView mainUpView1;
    private LinearLayout ll_conf_control_layout;
    private GridViewAdapter mAdapter;
    String mString;
    /**
     * Item view that last got the highlight; onItemSelected moves the highlight away from it, and
     * the key listener shows or hides the highlight on it.
     */
    private View mOldView;
    /**
     * Label of the most recently clicked layout, as passed to ChangeRequest.
     */
    private String mHDMI1;
    /**
     * Label the device reports as the current layout; it is null until a GET_LAYOUT1 reply holds a
     * choice entry, and bindViewData compares it with each item label.
     */
    private String defaultCheckLayout;
    /**
     * Single-item image set used when no call is active, paired by index with h1Data.
     */
    private int[] h1imgId = {
            R.mipmap.layout_full_near,
    };

    /**
     * Nine images used in a call while the presentation is open; index i must match
     * flowh1ConnectData[i], because a click maps a grid position to a label through that array.
     */
    private int[] flowh1ConnectId = {
            R.mipmap.layout_full_far,
            R.mipmap.layout_full_near,

            R.mipmap.layout_large_far_small_near,

            R.mipmap.layout_large_near_small_far,

            R.mipmap.layout_far_and_near_equal,
            R.mipmap.full_presentation,
            R.mipmap.large_presentation_small_far,
            R.mipmap.presentation_and_far_equal,
            R.mipmap.layout_presentation_over_far_and_near_equal,

    };
    /**
     * Labels for the five in-call layouts without presentation, in the same order as h1ConnectId.
     */
    private String[] h1ConnectData = {
            MyApp.getString("Full Far"),
            MyApp.getString("Full Near"),
            MyApp.getString("Large Far, Small Near"),
            MyApp.getString("Large Near, Small Far"),
            MyApp.getString("Far and Near, Equal"),
    };
    private String[] h1Data = {
            MyApp.getString("Full Near")
    };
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
     * Images paired with h1ConnectData; the adapter count comes from this array, so both arrays
     * must keep the same length.
     */
    private int[] h1ConnectId = {
            R.mipmap.layout_full_far,
            R.mipmap.layout_full_near,

            R.mipmap.layout_large_far_small_near,

            R.mipmap.layout_large_near_small_far,

            R.mipmap.layout_far_and_near_equal,
    };
    /**
     * True when the presentation reply reports "open"; it chooses between the five-item and
     * nine-item sets.
     */
    private boolean flowOpenStatus;
    /**
     * True when the call list is non-empty; together with flowOpenStatus it picks both the shown
     * arrays and the array a click reads its label from.
     */
    private boolean isMeet;
    /**
     * Arrays last chosen by getCallList and handed on to getRequest.
     */
    private String[] mStrTemp;
    private int[] mTemp;
    private String mUrl;
    private Activity mActivity;
    NoAnimationBridge bridget;
    /**
     * Adapter position of the last selected item, set in onItemSelected and read by the key
     * listener's edge checks.
     */
    private int mSavePos;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_layout_control, null);
        gridView = (GridViewTV) view.findViewById(R.id.gridView);
        mainUpView1 = (MainUpView) view.findViewById(R.id.mainUpView1);
        ll_conf_control_layout = (LinearLayout) view.findViewById(R.id.ll_conf_control_layout);
        ((TextView) view.findViewById(R.id.tv_control)).setText(MyApp.getString("Layout"));
        ((TextView) view.findViewById(R.id.tv_press)).setText(MyApp.getString("Press"));
        ((TextView) view.findViewById(R.id.tv_exit)).setText(MyApp.getString("Exit"));
        ((TextView) view.findViewById(R.id.tv_local_screen)).setText(MyApp.getString("Local screen"));
        ((TextView) view.findViewById(R.id.tv_remote_screen)).setText(MyApp.getString("Remote screen"));
        ((TextView) view.findViewById(R.id.tv_Demo)).setText(MyApp.getString("Demo"));
        // The bridge must be set before getEffectBridge is cast back to NoAnimationBridge on the
        // next line.
        mainUpView1.setEffectBridge(new NoAnimationBridge());
        bridget = (NoAnimationBridge) mainUpView1.getEffectBridge();
        bridget.setTranDurAnimTime(50);
        mainUpView1.setUpRectResource(R.drawable.white_light_10);
        mainUpView1.setDrawUpRectPadding(new Rect(0, 52, 0, 52));
        // Runs before the grid's own key handling; returning true swallows the key so focus cannot
        // leave the grid, and returning false lets the grid move the selection.
        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e(TAG, "onKey: "+keyCode+">>mSavePos:"+mSavePos+">>gridView.hasFocus()"+gridView.hasFocus());
                // The number of item views in the grid picks the shape: 5, 9, or otherwise 1,
                // matching the three array sets. The checks treat positions as rows of three.
                int count = gridView.getChildCount();
                if (count == 5) {
                    // With five items laid out as 0–2 over 3–4, Down from the bottom row or Up
                    // from the top row is swallowed.
                    if ((gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (mSavePos == 4 || mSavePos == 3)) || (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && (mSavePos == 2 || mSavePos == 1 || mSavePos == 0))) {
                        return true;
                    }
                    // Right from the last column hides the highlight as focus leaves the grid. Any
                    // other key event, key-up included, shows the highlight on mOldView again.
                    if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (mSavePos == 2 || mSavePos == 4)) {
                        setUnFocusView();
                    } else {
                        setFocusView();
                    }
                } else if (count == 9) {

                    // Nine items fill a three-by-three block, so Down from 6–8 or Up from 0–2 is
                    // swallowed; for example, Down at position 7 does nothing.
                    if ((gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (mSavePos == 8 || mSavePos == 7 || mSavePos == 6)) || (gridView.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN&& (mSavePos == 2 || mSavePos == 1 || mSavePos == 0))) {
                        return true;
                    }
                    // Right from 2, 5 or 8, the right-hand column, hides the highlight.
                    if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (mSavePos == 2 || mSavePos == 5 || mSavePos == 8)) {
                        setUnFocusView();
                    } else {
                        setFocusView();
                    }
                } else {

                    // With a single item at position 0, Down or Up from it is swallowed and Right
                    // hides the highlight.
                    if ((gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mSavePos == 0) || (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && (mSavePos == 2 || mSavePos == 1 || mSavePos == 0))) {
                        return true;
                    }
                    if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mSavePos == 0) {
                        setUnFocusView();
                    } else {
                        setFocusView();
                    }
                }
                // This check comes after the shape branch and so overrides any setFocusView above.
                // Left from column 0 (positions 0, 3 or 6) moves focus to the activity's
                // conference layout and hides the highlight, yet returns false so the grid still
                // sees the key.
                if (gridView.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (mSavePos == 0 || mSavePos == 3 || mSavePos == 6)) {
                    mActivity.findViewById(R.id.ll_conference_layout).requestFocus();
                    setUnFocusView();
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Hides the scaled highlight on mOldView; it is called when focus is about to leave the grid.
     */
    private void setUnFocusView() {
        mainUpView1.setUnFocusView(mOldView);
        bridget.setVisibleWidget(true);
    }

    /**
     * Redraws the highlight on mOldView at 1.1 scale.
     */
    private void setFocusView() {
        mainUpView1.setFocusView(mOldView, 1.1f);
        bridget.setVisibleWidget(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the focus requests that both key listeners make on the activity's views.
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
        // Matches the registration in initData; the null check covers a view destroyed after the
        // fragment has lost its activity.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
        }
    }

    @Override
    public void initData() {
        // Registers back-key handling with the host; onDestroyView removes it.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
        }
        // Starts the chain GET_PRESENTATION, then GET_CALLLIST, then GET_LAYOUT1, which ends in
        // building the adapter; until the chain completes, the grid has no adapter.
        getOpenRequest(API.GET_PRESENTATION);
        // A transparent selector, so only the MainUpView highlight marks the selected item.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: position>" + position);

                // Stored before the null check, so the key listener sees the position even when no
                // view is passed.
                mSavePos = position;
                if (view != null) {

                    if (position >= 0) {
                        // Moves the highlight from the previous item to this one, scaled by 1.1.
                        mainUpView1.setFocusView(view, mOldView, 1.1f);
                    }
                    Log.e(TAG, "onItemSelected: " + "view != null");
                }
                // Updated even when view is null, so the later focus helpers act on whatever was
                // last selected.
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
                // Uses the same flags getCallList used to pick the adapter arrays, so position
                // indexes the shown labels. For example, in a call with the presentation open,
                // position 5 gives "Full Presentation".
                if (isMeet) {
                    if (flowOpenStatus) {
                        mHDMI1 = flowh1ConnectData[position];
                    } else {
                        mHDMI1 = h1ConnectData[position];
                    }
                } else {
                    mHDMI1 = h1Data[position];
                }
                Log.e(TAG, "onItemClick: " + mHDMI1);
                ChangeRequest(mHDMI1, API.SET_LAYOUT1);
                // Repaints the backgrounds at once instead of waiting for a new GET_LAYOUT1 reply;
                // getChildAt returns null for an index with no child view, hence the check.
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (position == i) {
                        view.setBackgroundResource(R.drawable.item_conference_list_shape5);
                    } else if (v != null) {
                        v.setBackgroundResource(R.drawable.item_conference_list_shape);
                    }
                }
            }
        });

    }

    private void getOpenRequest(String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only replies that MixUtils.isEquals accepts are parsed; any other reply ends the
                // chain and leaves the grid without an adapter.
                if (MixUtils.isEquals(response)) {
                    Log.d(TAG, response.toString());
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        // For either role, flowOpenStatus ends up true only when status is "open".
                        if (jsonObject.getString("role").equals("transmit")) {
                            if (jsonObject.getString("status").equals("open")) {
                                flowOpenStatus = true;
                            } else {
                                flowOpenStatus = false;
                            }
                        } else {
                            if (jsonObject.getString("status").equals("open")) {
                                flowOpenStatus = true;
                            } else {
                                flowOpenStatus = false;
                            }
                        }
                        // The call list is fetched only after the flag is set, because getCallList
                        // reads the flag to choose the item set.
                        getCallList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged, and the chain stops here.
                Log.d(TAG, error.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(request);
    }

    private void ChangeRequest(String s, String url) {
        // The label is converted by MixUtils.strChange and then wrapped by HttpParams.send_layout
        // into the POST body.
        JSONObject jObject = HttpParams.send_layout(MixUtils.strChange(s), true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is only logged; the click handler has already changed the grid
                // backgrounds.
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

    private void getCallList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "GET_CALLLIST:" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        // A non-empty v array counts as being in a call: nine items when the
                        // presentation is open, otherwise five. An empty array gives the single
                        // "Full Near" item.
                        if (response.getJSONArray("v").length() > 0) {
                            isMeet = true;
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
                            isMeet = false;
                        }
                        // Passes the chosen arrays on, so the adapter is built only once the
                        // current layout is known.
                        getRequest(API.GET_LAYOUT1, mTemp, mStrTemp);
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
        MyApp.get().getRequest().add(request);
    }

    /**
     * Fetches the current layout settings, then builds the grid from id and str, which are paired
     * by index.
     */
    private void getRequest(final String url, final int[] id, final String... str) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, url + "\n" + response.toString());
                if (MixUtils.isEquals(response)) {
                    try {
                        JSONArray jArray = response.getJSONArray("v");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject object = jArray.getJSONObject(i);
                            // Only entries whose t is "choice" count. If several match, the last
                            // one wins; if none match, defaultCheckLayout keeps its old value.
                            if (object.getString("t").equals("choice")) {
                                // The value goes through MixUtils.langChange before it is stored,
                                // and bindViewData then compares the result with item labels by
                                // exact text.
                                defaultCheckLayout = MixUtils.langChange(object.getString("v"));
                            }
                        }
                        // The grid is built even when no choice entry was found; in that case an
                        // item is marked only if an earlier value still matches its label.
                        updateGridViewAdapter(id, str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    private void updateGridViewAdapter(final int[] id, final String... str) {
        // Replies arrive asynchronously. Once the fragment is detached there is no context to
        // inflate items from, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        // A new adapter replaces the old one on each reply, so the item count follows the latest
        // call state.
        mAdapter = new GridViewAdapter(getActivity(), id, str);
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each position to the image imgId[position] and picks its background by comparing
     * strId[position] with the fragment's defaultCheckLayout at bind time.
     */
    class GridViewAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private int[] imgId = null;
        private String[] strId = null;


        public GridViewAdapter(Context ctx, int[] id, String... str) {
            imgId = id;
            strId = str;

            mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The image array sets the count, so strId must be at least as long, or bindViewData
            // throws.
            return imgId.length;
        }

        @Override
        public Object getItem(int position) {
            // The position is returned as both the item and the id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Item views are inflated once and then reused; the ViewHolder stored as the tag
            // avoids repeating the findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.meeting_item_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            bindViewData(position, holder);
            return convertView;
        }

        private void bindViewData(int position, ViewHolder holder) {
            for (int i = 0; i < strId.length; i++) {
                // Both branches set a background because a reused view may still carry the old
                // one. TextUtils.equals handles null, so a null defaultCheckLayout leaves the item
                // unmarked; for example, a value of "Full Near" marks position 1 in either in-call
                // set.
                if (TextUtils.equals(strId[position], defaultCheckLayout)) {
                    holder.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape5);
                } else {
                    holder.ll_parent.setBackgroundResource(R.drawable.item_conference_list_shape);

                }
            }
            holder.iv_presentation.setImageResource(imgId[position]);

        }

        /**
         * Caches the child views of one meeting_item_layout item.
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
     * Handed to the host activity in initData and removed in onDestroyView.
     */
    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown:FragmentControlLayout" + event.getKeyCode());
            // A back key-down first closes the ll_conf_control_layout panel if it is shown,
            // returning focus to the conference layout.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ll_conf_control_layout.getVisibility() == View.VISIBLE) {
                    ll_conf_control_layout.setVisibility(View.GONE);
                    ConferenceControlActivityLegacy.isDispatch = true;
                    if (mActivity != null) {
                        mActivity.findViewById(R.id.ll_conference_layout).requestFocus();
                    }
                    return true;
                } else if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    return false;
                }
                // Otherwise back opens MainActivity and is consumed.
                MixUtils.StartActivity(getActivity(), MainActivity.class);
            }
            // Every other event, back key-up included, is reported as consumed.
            return true;
        }
    };
}
