/*
 * Lets the user choose the video layout for each HDMI output port, separately for a plain meeting
 * and for a meeting with a presentation. The port comes from a SetVideoSpinner popup
 * (selectedPort) and the category from two radio buttons. Together they pick which setting
 * updateLayout reads through the shared Layout object and which one setLayout writes. updateLayout
 * keeps the entry whose "k" equals the category name, turns its "c" options into VideoLayout
 * tiles, and marks the tile equal to "v" as selected. It posts the list to videoLayoutList, which
 * feeds the grid adapter. D-pad key listeners move focus between the header controls and the grid,
 * and keep it inside grid rows.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.databinding.ItemLayoutBinding;
import cn.com.garvozo.gui.utility.NotificationUtility;
import cn.com.garvozo.gui.utility.VideoLayoutUtility;
import cn.com.garvozo.gui.utility.VideoLayoutUtility.Category;
import cn.com.garvozo.gui.utility.VideoLayoutUtility.Port;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.SetVideoSpinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmezo.conf.request.Layout;
import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request.Req;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingLayoutActivityV2 extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, View.OnFocusChangeListener, SetVideoSpinner.MyIvClickListener,
        View.OnKeyListener {

    /**
     * Used as the span count of a vertical grid, so it is the number of tiles per row.
     * VideoLayoutHolder.setPosition uses it to find each row's first and last column.
     */
    public static final int LAYOUT_ROW_COUNT = 3;

    private TextView tv_welcome_title;
    private TextView tv_local_screen;
    private TextView tv_remote_screen;
    private TextView tv_demo;
    private LinearLayout ll_layout;
    private TextView tv_layout;
    private LinearLayout ll_settings;
    private SetVideoSpinner mSetVideoSpinner;
    private RecyclerView recyclerView;
    private VideoLayoutAdapter videoLayoutAdapter;
    private GridLayoutManager gridLayoutManager;
    private RadioButton hasPresentation;
    private RadioButton noPresentation;
    private RadioGroup mRgPresentation;
    /**
     * These strings are both the spinner's options and the values onIvClick compares against to
     * choose the port, so the two uses must stay identical.
     */
    private static final String hdmi1 = "HDMI1";
    private static final String hdmi2 = "HDMI2";

    protected final Logger log = Logger.get(this);

    /**
     * Starts as an empty list. It is observed in initData and updated with postValue from the
     * request callback; LiveData keeps the latest value, so a list posted before the observer is
     * active is still delivered.
     */
    private final MutableLiveData<List<VideoLayout>> videoLayoutList = new MutableLiveData<>(new ArrayList<>());

    /**
     * 视图布局
     */
    private final Layout layout = new Layout();

    /**
     * Filled in initListener; its order sets the spinner item positions.
     */
    private List<String> showList = new ArrayList<>();

    /**
     * Defaults to HDMI_1, matching the "HDMI1" text initView puts in tv_layout. Only onIvClick
     * changes it.
     */
    private Port selectedPort = Port.HDMI_1;


    @Override
    protected void onReceiveMsg(String msg) {
        Log.d(TAG, "onReceiveMsg: " + msg);
        // 信息塞选出来
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String status_type = jsonObject.getString("e");
            // Only a Layout/SettingsChanged message reloads the grid, using the current port and
            // category.
            if (status_type.equals("Layout")) {
                String status_service = jsonObject.getString("service");
                if (status_service.equals("SettingsChanged")) {
                    updateLayout(getSelectedPort(), getSelectedCategory());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "SettingLayoutActivityV2");
                break;
            case R.id.ll_layout:
                // Shows the opened-spinner background while the popup is up; onDismiss restores
                // the focused background.
                ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_up));
                // Makes the dropdown exactly as wide as its anchor.
                mSetVideoSpinner.setWidth(ll_layout.getWidth());
                mSetVideoSpinner.showAsDropDown(ll_layout);
                break;
        }
    }

    @Override
    protected void initView() {
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Layout"));
        tv_local_screen = (TextView) $(R.id.tv_local_screen);
        tv_local_screen.setText(MyApp.getString("Local screen"));
        tv_remote_screen = (TextView) $(R.id.tv_remote_screen);
        tv_remote_screen.setText(MyApp.getString("Remote screen"));
        tv_demo = (TextView) $(R.id.tv_demo);
        tv_demo.setText(MyApp.getString("Demo"));
        ll_layout = (LinearLayout) $(R.id.ll_layout);
        tv_layout = (TextView) $(R.id.tv_layout);
        ll_settings = (LinearLayout) $(R.id.ll_settings);
        ll_layout.setFocusable(true);
        tv_layout.setText(hdmi1);
        ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));

        recyclerView = findViewById(R.id.video_layout_list);
        videoLayoutAdapter = new VideoLayoutAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, LAYOUT_ROW_COUNT, GridLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(videoLayoutAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        hasPresentation = findViewById(R.id.rb_0);
        noPresentation = findViewById(R.id.rb_1);
        mRgPresentation = findViewById(R.id.rg_sel);
        hasPresentation.setOnKeyListener(this);
        hasPresentation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        noPresentation.setOnKeyListener(this);
        noPresentation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Any change of checked button reloads the grid for the newly chosen category on the
        // current port.
        mRgPresentation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateLayout();
            }
        });
        // Moving D-pad focus onto a radio button checks it, so focus alone switches the category
        // and triggers the reload above. The focused button is also drawn 10% larger.
        hasPresentation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hasPresentation.setChecked(true);
                    hasPresentation.setScaleX((float) 1.1);
                    hasPresentation.setScaleY((float) 1.1);
                } else {
                    hasPresentation.setScaleX((float) 1);
                    hasPresentation.setScaleY((float) 1);
                }
            }
        });
        noPresentation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    noPresentation.setChecked(true);
                    noPresentation.setScaleX((float) 1.1);
                    noPresentation.setScaleY((float) 1.1);
                } else {
                    noPresentation.setScaleX((float) 1);
                    noPresentation.setScaleY((float) 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load names HDMI_1 and MEETING_PRESENTATION directly instead of reading the
        // radio buttons.
        updateLayout(Port.HDMI_1, Category.MEETING_PRESENTATION);
        videoLayoutList.observe(this, list -> videoLayoutAdapter.setList(list));

    }

    @Override
    protected void initListener() {
        ll_settings.setOnKeyListener(this);
        ll_layout.setOnKeyListener(this);
        ll_layout.setOnClickListener(this);
        ll_layout.setOnFocusChangeListener(this);
        ll_settings.setOnFocusChangeListener(this);

        showList.add(hdmi1);
        showList.add(hdmi2);
        // The activity itself is the item listener, so a pick arrives in onIvClick.
        mSetVideoSpinner = new SetVideoSpinner(this, showList, this, 0);
        mSetVideoSpinner.setOnDismissListener(this);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.settings_layout_activity;
    }

    private Port getSelectedPort() {
        return selectedPort;
    }

    /**
     * Throws IllegalStateException when neither radio button is checked; noPresentation is tested
     * first.
     */
    private Category getSelectedCategory() {
        Category result;
        if (noPresentation.isChecked()) {
            result = Category.MEETING;
        } else if (hasPresentation.isChecked()) {
            result = Category.MEETING_PRESENTATION;
        } else {
            throw new IllegalStateException("No way to reach here");
        }
        return result;
    }

    /**
     * 设置布局
     *
     * @param name 布局名
     */
    private void setLayout(String name) {
        JsonObject jsonObject = new JsonObject();
        // Uses the same "k"/"v" keys that updateLayout reads back: k is the category name and v is
        // the chosen layout name.
        jsonObject.addProperty("k", getSelectedCategory().name);
        jsonObject.addProperty("v", name);
        List<JsonObject> dataList = new ArrayList<>();
        dataList.add(jsonObject);

        Port port = getSelectedPort();
        // On success nothing is redrawn here; the grid changes only on a later updateLayout call,
        // such as the one onReceiveMsg makes for SettingsChanged. Failures are reported through
        // NotificationUtility.
        Req.Callback<List<JsonObject>> callback = new Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {

            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                NotificationUtility.notify(e);
            }
        };
        // Only HDMI_1 and HDMI_2 send a request; any other port sends nothing.
        switch (port) {
            case HDMI_1:
                layout.setLayout1Setting(dataList, callback);
                break;

            case HDMI_2:
                layout.setLayout2Setting(dataList, callback);
                break;


        }
    }

    private void updateLayout() {
        updateLayout(getSelectedPort(), getSelectedCategory());
    }

    private void updateLayout(final Port port, final Category category) {
        log.i("updateLayout", ", port: ", port, ", category: ", category);

        Req.Callback<List<JsonObject>> callback = new Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> data) {

                List<VideoLayout> list = new ArrayList<>();

                // Entries without "c" and entries for the other category are skipped. The first
                // match is used and the loop breaks. If nothing matches, nothing is posted and the
                // grid keeps its previous tiles. Example: one entry with k equal to the category
                // name, v "A" and c [{o:"A"},{o:"B"}] gives tiles A (selected) and B.
                for (JsonObject jsonObject : data) {
                    if (!jsonObject.has("c")) {
                        continue;
                    }
                    // 找到会议还是会议加辅流
                    if (!jsonObject.get("k").getAsString().equals(category.name)) {
                        continue;
                    }

                    // 当前使用布局
                    String current = jsonObject.get("v").getAsString();
                    for (JsonElement jsonElement : jsonObject.get("c").getAsJsonArray()) {
                        String name = jsonElement.getAsJsonObject().get("o").getAsString();
                        list.add(new VideoLayout(name, VideoLayoutUtility.getIconIdByName(name), name.equals(current)));
                    }

                    // postValue can be called from any thread, and the observer receives the list
                    // on the main thread.
                    videoLayoutList.postValue(list);
                    break;
                }
            }

            @Override
            public void onFail(RequestException e) {
                NotificationUtility.notify(e);
            }
        };

        // As in setLayout, only the two HDMI ports are fetched.
        if (port == Port.HDMI_1) {
            layout.getLayout1Setting(callback);
        } else if (port == Port.HDMI_2) {
            layout.getLayout2Setting(callback);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(this, SettingsActivity.class, "SettingLayoutActivityV2");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only ll_layout swaps its background on focus; ll_settings is registered but falls
        // through.
        switch (v.getId()) {
            case R.id.ll_layout:
                if (hasFocus) {
                    ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
                } else {
                    ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_default));
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        ll_layout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.spinner_sel));
    }

    @Override
    public void onIvClick(String text, int position) {
        log.d("onIvClick", ", text: ", text, ", position: ", position);
        mSetVideoSpinner.dismiss();
        tv_layout.setText(text);
        // Text that matches neither port keeps the previous port, though tv_layout already shows
        // the new text; the grid is then reloaded for whichever port is selected.
        if (text.equals(hdmi1)) {
            selectedPort = Port.HDMI_1;
        } else if (text.equals(hdmi2)) {
            selectedPort = Port.HDMI_2;
        }
        updateLayout(getSelectedPort(), getSelectedCategory());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.ll_layout:
            case R.id.rb_0:
            case R.id.rb_1:
                // DOWN from the port selector or either radio button jumps straight into the grid
                // and consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    recyclerView.requestFocus();
                    return true;
                }
                break;
            case R.id.ll_settings:
                if (ll_settings.hasFocus()) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                        // Sets ll_layout as the left neighbour; returning false lets the default
                        // focus search handle this same key.
                        ll_settings.setNextFocusLeftId(R.id.ll_layout);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private class VideoLayoutAdapter extends DataListAdapter<ItemLayoutBinding, VideoLayoutHolder, VideoLayout> {

        /**
         * Adapter position that should regain focus after a list swap; -1 means none is pending.
         */
        private int focusedLayoutPosition = -1;

        public VideoLayoutAdapter(Context context) {
            super(context);
        }

        @Override
        public VideoLayoutHolder createHolder(ItemLayoutBinding binding) {
            return new VideoLayoutHolder(binding);
        }

        @Override
        public void onBindViewHolder(VideoLayoutHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.setPosition(position);
            // Restores the focus recorded in setList once that position is bound again, then
            // clears the marker so it happens only once.
            if (position == focusedLayoutPosition) {
                holder.binding.getRoot().requestFocus();
                focusedLayoutPosition = -1;
            }
        }

        @Override
        public void setList(List<VideoLayout> list) {
            // Scans the old items before super.setList replaces them;
            // findViewHolderForAdapterPosition returns null for positions not currently laid out,
            // so only visible tiles can be recorded.
            for (int i = 0; i < getItemCount(); i++) {
                VideoLayoutHolder holder = (VideoLayoutHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.binding.getRoot().isFocused()) {
                    focusedLayoutPosition = i;
                    break;
                }
            }
            super.setList(list);
        }
    }

    private class VideoLayoutHolder extends DataListAdapter.DataViewHolder<ItemLayoutBinding, VideoLayout> {

        public VideoLayoutHolder(ItemLayoutBinding binding) {
            super(binding);
        }

        @Override
        public void setData(VideoLayout data) {
            super.setData(data);
            binding.image.setImageResource(data.imageId);
            // The view is marked selected when this tile is the layout currently in use.
            binding.getRoot().setSelected(data.selected);

            // Clicking sends this tile's layout name for the current port and category.
            binding.getRoot().setOnClickListener(v -> setLayout(data.name));
        }

        public void setPosition(final int position) {
            // Returning true swallows the key at row edges, which keeps focus inside the row. With
            // 3 columns, LEFT is swallowed at position 3 (3 % 3 == 0) and RIGHT at position 5 (5 %
            // 3 == 2). With 5 tiles, RIGHT is also swallowed at position 4, the last tile.
            binding.getRoot().setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position % LAYOUT_ROW_COUNT == 0 ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position % LAYOUT_ROW_COUNT == LAYOUT_ROW_COUNT - 1 ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == videoLayoutAdapter.getItemCount() - 1);
        }
    }

    /**
     * One grid tile: its layout name, the icon resource that VideoLayoutUtility gives for that
     * name, and whether it equals the layout currently in use.
     */
    public static class VideoLayout {
        public String name;
        public int imageId;
        public boolean selected;

        public VideoLayout(String name, int imageId, boolean selected) {
            this.name = name;
            this.imageId = imageId;
            this.selected = selected;
        }
    }

}
