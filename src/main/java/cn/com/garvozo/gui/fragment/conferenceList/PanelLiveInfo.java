/*
 * Shows one live item passed as a Serializable argument: labels, cover image, a coloured state and
 * an action button configured per state. initData fills the view from mLiveItem and sends
 * LiveGetLiveInfo in the background. A successful response is stored in liveInfo and reveals the
 * button. Clicking "To live" repeats the request with b true, so its success opens LiveActivity.
 * Clicking "Look back" passes the stored liveInfo to PlaybackActivity. initData runs again on
 * every onResume and on update. Responses are compared with the item current when they arrive, and
 * those for a replaced item are dropped.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.activity.live.PlaybackActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.conferenceList.request.BaseRequestListener;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ZNTextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PanelLiveInfo extends BaseFragment {
    private static final String TAG_CONF_ITEM = "tag_live";
    private static final String TAG_MEETING_ID = "tag_meeting_id";

    private TextView tvLiveTheme, tvLiveId, tvLiveDate, tvLiveCreator, tvLiveCreateTime,
            tvLiveState;
    private ImageView ivLiveState, ivLiveCover;
    private Button btnAction;
    private ZNTextView znt_live_name, znt_live_id, znt_live_time, znt_creator, znt_creat_time;
    /**
     * Stays null when no arguments are present, which makes initData show only "-" placeholders
     * and send no request.
     */
    private ConfItem mLiveItem = null;

    public static PanelLiveInfo newInstance(ConfItem item) {
        PanelLiveInfo panelLiveInfo = new PanelLiveInfo();
        Bundle args = new Bundle();
        args.putSerializable(TAG_CONF_ITEM, item);
        panelLiveInfo.setArguments(args);
        return panelLiveInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLiveItem = (ConfItem) getArguments().getSerializable(TAG_CONF_ITEM);
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_live_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        znt_live_name = view.findViewById(R.id.znt_live_name);
        znt_live_name.setText(MyApp.getString("Live name") + ":");
        znt_live_id = view.findViewById(R.id.znt_live_id);
        znt_live_id.setText(MyApp.getString("Live id") + ":");
        znt_live_time = view.findViewById(R.id.znt_live_time);
        znt_live_time.setText(MyApp.getString("Live time") + ":");
        znt_creator = view.findViewById(R.id.znt_creator);
        znt_creator.setText(MyApp.getString("Creator") + ":");
        znt_creat_time = view.findViewById(R.id.znt_creat_time);
        znt_creat_time.setText(MyApp.getString("Creation time") + ":");
        tvLiveTheme = view.findViewById(R.id.tv_live_theme);
        tvLiveId = view.findViewById(R.id.tv_live_id);
        tvLiveDate = view.findViewById(R.id.tv_live_date);
        tvLiveCreator = view.findViewById(R.id.tv_live_creator);
        tvLiveCreateTime = view.findViewById(R.id.tv_live_create_time);
        tvLiveState = view.findViewById(R.id.tv_live_state);
        // Default state text shown until initData sets it from the item.
        tvLiveState.setText(MyApp.getString("has not started"));
        ivLiveState = view.findViewById(R.id.iv_live_state);
        ivLiveCover = view.findViewById(R.id.iv_live_cover);
        btnAction = view.findViewById(R.id.bt_action);
        // Consuming DPAD_DOWN and DPAD_RIGHT keeps focus from leaving the button in those
        // directions.
        btnAction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Last successful response; assigned only in parseLiveInfo, the same call that makes btnAction
     * visible again, so a visible "Look back" button always has a response to read.
     */
    LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo;

    @Override
    public void initData() {

        // Only the text fields get placeholders; the button and state views keep their current
        // look and no request is made.
        if (mLiveItem == null) {
            tvLiveId.setText("-");
            tvLiveDate.setText("-");
            tvLiveCreator.setText("-");
            tvLiveCreateTime.setText("-");
        } else {
            // Hidden until a response arrives; it is shown again only by parseLiveInfo.
            btnAction.setVisibility(View.INVISIBLE);
            tvLiveId.setText(mLiveItem.getId());
            tvLiveTheme.setText(mLiveItem.getTheme());
            tvLiveDate.setText(mLiveItem.getDurationTime());
            tvLiveCreator.setText(mLiveItem.getCreatorId());
            Glide.with(getContext())
                    .load(mLiveItem.getCover())
                    .apply(RequestOptions.placeholderOf(R.mipmap.live_coder_def)
                            .error(R.mipmap.live_coder_def))
                    .into(ivLiveCover);
            // WAITING disables the button, RUNNING lets it start a live request, and every other
            // state, including ones not listed, is treated as ended and offers playback.
            switch (mLiveItem.getState()) {
                case WAITING:
                    tvLiveState.setText(MyApp.getString("has not started"));
                    tvLiveState.setTextColor(getResources().getColor(R.color.color_0881f3));
                    ivLiveState.setImageResource(R.drawable.point_color_0881f3);
                    btnAction.setText(MyApp.getString("To live"));
                    // Clearing the listener matters when update switches items, so a click action
                    // from the previous item's state cannot remain.
                    btnAction.setOnClickListener(null);
                    btnAction.setEnabled(false);
                    break;
                case RUNNING:
                    tvLiveState.setText(MyApp.getString("processing"));
                    tvLiveState.setTextColor(getResources().getColor(R.color.color_0bb35f));
                    ivLiveState.setImageResource(R.drawable.point_color_0bb35f);
                    btnAction.setEnabled(true);
                    btnAction.setText(MyApp.getString("To live"));
                    btnAction.setBackgroundResource(R.drawable.btn_confirm_sel);
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled to block repeated requests; onErrorResponse or
                            // parseLiveInfo enables it again.
                            btnAction.setEnabled(false);
                            getLiveInfo(true);
                        }
                    });
                    btnAction.requestFocus();
                    break;
                default:
                    tvLiveState.setText(MyApp.getString("over"));
                    tvLiveState.setTextColor(getResources().getColor(R.color.color_989898));
                    ivLiveState.setImageResource(R.drawable.point_color_989898);
                    btnAction.setEnabled(true);
                    btnAction.setText(MyApp.getString("Look back"));
                    btnAction.setBackgroundResource(R.drawable.btn_confirm_sel);
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (liveInfo.getVod_url() != null && liveInfo.getVod_url().size() > 0) {
                                PlaybackActivity.forward(getContext(), liveInfo);
                            } else {
                                ToastUtils.ToastError(getContext(), MyApp.getString("No video on demand was found"));
                            }
                        }
                    });
                    btnAction.requestFocus();
                    break;
            }
            tvLiveCreateTime.setText(mLiveItem.getCreateTime());
            // Background fetch with b false: success only reveals the button, and failures are
            // silent because onErrorResponse returns early.
            getLiveInfo(false);
        }
    }

    private void getLiveInfo(boolean b) {
        // Captured by reference: if update installs a different ConfItem before the reply,
        // requestItem != mLiveItem and the stale reply is ignored; passing the same object again
        // does not count as a change.
        final ConfItem requestItem = mLiveItem;
        new LiveGetLiveInfo(mLiveItem.getId()).request(new BaseRequestListener<LiveGetLiveInfo.LiveGetLiveInfoResponse>() {
            @Override
            public void onResponse(LiveGetLiveInfo.LiveGetLiveInfoResponse response) {
                if (requestItem != mLiveItem) {
                    return;
                }
                // A null response and a response without data both go to onErrorResponse.
                if (response == null) {
                    // A missing response is reported like a network failure, and one without data
                    // reports the server's msg, so both follow the error path below.
                    onErrorResponse(new VolleyError(MyApp.getString("Network Error")));
                } else if (response.getData() == null) {
                    onErrorResponse(new VolleyError(response.getMsg()));
                } else {
                    response.setLive_name(mLiveItem.getTheme());

                    // The item's vod URL value is turned into text; a null value becomes "null",
                    // which the last branch excludes.
                    String vod_url = String.valueOf(mLiveItem.getVodUrl());
                    if (!TextUtils.isEmpty(vod_url)) {
                        if (vod_url.startsWith("[")) {
                            // Every bracket is removed and the rest is split on commas, e.g.
                            // "[u1,u2]" adds "u1" and "u2", while "[]" yields one empty piece that
                            // is skipped.
                            String[] split = vod_url.replace("[", "").replace("]", "").split(",");
                            for (String url : split) {
                                if (!TextUtils.isEmpty(url))
                                    response.addVodUrl(url);
                            }
                        } else if (!TextUtils.equals("null", vod_url))
                            response.addVodUrl(vod_url);
                    }
                    // Only the item's state is updated; the state labels and button are redrawn
                    // the next time initData runs.
                    mLiveItem.setState(response.getStatus());

                    parseLiveInfo(response, b);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors for a replaced item, or for the silent fetch (b false), are dropped,
                // leaving the button hidden after a failed silent fetch.
                if (requestItem != mLiveItem || !b) {
                    return;
                }
                if (btnAction != null) {
                    btnAction.setEnabled(true);
                }
                // Falls back to the generic network message when the error carries no text.
                ToastUtils.ToastError(getContext(), TextUtils.isEmpty(error.getMessage())
                        ? MyApp.getString("Network Error") : error.getMessage());
            }
        });
    }

    /**
     * Stores the response, shows and enables the button, and moves focus to it only while the
     * fragment is visible; with enterLivePage true it also opens LiveActivity with the response.
     */
    private void parseLiveInfo(LiveGetLiveInfo.LiveGetLiveInfoResponse response, boolean enterLivePage) {
        liveInfo = response;
        if (btnAction != null) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setEnabled(true);
            if (isVisible())
                btnAction.requestFocus();
        }
        if (enterLivePage)
            LiveActivity.forward(getContext(), liveInfo);
    }

    /**
     * The arguments bundle is not changed, so a fragment re-created from its arguments starts
     * again from the item given to newInstance.
     */
    public void update(ConfItem item) {
        this.mLiveItem = item;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the button, hides it and sends a fresh request, so shown data is
        // refreshed after returning from another screen.
        initData();
    }
}
