/*
 * Shows a list of online meeting devices as rows, each with the device name and a RadioButton
 * mirroring the bean's enable_hd flag, for D-pad navigation. When a row gains focus, one shared
 * ItemFocusHelper records that row and sets its move marker to 2; up, down or left key events set
 * it to 0. A click toggles enable_hd only when the marker is 0, otherwise it clears the flag, and
 * then reports the result to the item listener. D-pad down on the last row is passed to the icon
 * listener instead of moving focus.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.OnLineMeetingDevicesBean;

import java.util.List;

/**
 * Binds each OnLineMeetingDevicesBean to an inflated row; the list is held by reference and edited
 * in place on clicks.
 */
public class ConfControlPollingAdapter extends RecyclerView.Adapter<ConfControlPollingAdapter.AllCallHolder> {

    private static final String TAG = "ActivityThread";

    private Activity activity;
    private List<OnLineMeetingDevicesBean> mList;
    private MyItemClickListener listener;
    /**
     * Set through clickListener; the only value checked is 5, read when a right key is pressed, so
     * changes take effect without a rebind.
     */
    private int currentMode;
    /**
     * One helper serves every row, so its remembered view and marker always belong to the row that
     * gained focus most recently.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    private boolean mCurrentVoLTE; // 当前状态
    private boolean isClickEdit = false;//当前是否为编辑状态
    private MyIvClickListener ivClickListener;

    public ConfControlPollingAdapter(Activity activity, List<OnLineMeetingDevicesBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    /**
     * Receives the whole list, the clicked position and the row's new enable_hd value after each
     * click.
     */
    public interface MyItemClickListener {
        public void onItemClick(List<OnLineMeetingDevicesBean> mList, int position, boolean isChecked);
    }

    /**
     * In this adapter it is only called with position -2 and false, when down is pressed on the
     * last row.
     */
    public interface MyIvClickListener {
        public void onIvClick(List<OnLineMeetingDevicesBean> mList, int position, boolean isChecked);
    }

    public void clickListener(int currentMode) {
        this.currentMode = currentMode;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }

    @Override
    public ConfControlPollingAdapter.AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_conf_control_online_devices, parent, false);
        return new ConfControlPollingAdapter.AllCallHolder(view);
    }

    @Override
    public void onBindViewHolder(AllCallHolder holder, final int position) {
        Log.e(TAG, "onBindViewHolder: isClickEdit>>" + currentMode);
        holder.tv_online_devices.setText(mList.get(position).getDevice_name());
        // The key listener is installed on each focus gain, replacing the previous one, so keys
        // are handled here only once the row has been focused.
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v, position);
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // In mode 5, with the multi-screen confirm button visible, a right
                            // press moves focus to that button and is consumed.
                            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                //正常编辑多画面状态
                                if (currentMode == 5) {
                                    boolean multiScreenBtn = (activity.findViewById(R.id.ll_right_multi_screen_confirm).getVisibility() == View.VISIBLE);
                                    Log.e(TAG, "onKey: " + multiScreenBtn);
                                    if (multiScreenBtn) {
                                        activity.findViewById(R.id.ll_multi_screen_confirm).requestFocus();
                                        return true;
                                    }
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e("TAG", "! click Right");
                                    return false;
                                } else {
                                    Log.e("TAG", "click Right");
                                }
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Example: with 4 rows, position 3 gives 4 - 1 == 3, so the icon
                                // listener gets -2 and the press is consumed, keeping focus on
                                // this row.
                                if (mList.size() - 1 == position) {
                                    if (ivClickListener != null) {
                                        Log.d(TAG, "onKey: cannot mv down");
                                        ivClickListener.onIvClick(mList, -2, false);
                                    }
                                    return true;
                                }
                            }
                            // Releases and all other keys end up here; the helper always returns
                            // false, so default focus movement still happens.
                            return helper.onSoftKeyDown(keyCode, position);
                        }
                    });
                } else {
                    // On losing focus the background goes back to the image for the current
                    // enable_hd value.
                    helper.onUnFocus(v, position);
                }
            }
        });

        // Sets the checked state and background from the bean; if the row is focused later,
        // selectItemView replaces the background with the focus image.
        if (mList.get(position).isEnable_hd()) {
            holder.rb_1.setChecked(true);
            holder.rb_1.setBackgroundResource(R.mipmap.check_sel);
        } else {
            holder.rb_1.setChecked(false);
            holder.rb_1.setBackgroundResource(R.mipmap.check_default);
        }

        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click right after focus, before any D-pad key, clears the flag instead of
                // toggling it, because itemMovePosition is still 2.
                if (helper.isSelectedFav()) {
                    if (listener != null) {
                        if (mList.get(position).isEnable_hd()) {
                            //如果为状态1，则切换为状态２
                            mList.get(position).setEnable_hd(false);
                            holder.rb_1.setChecked(mList.get(position).isEnable_hd());

                        } else {
                            //如果为状态２，则切换为状态１
                            mList.get(position).setEnable_hd(true);
                            holder.rb_1.setChecked(mList.get(position).isEnable_hd());
                        }
                        listener.onItemClick(mList, position, mList.get(position).isEnable_hd());
                    }
                } else {
                    // Both branches require a listener; without one a click changes nothing.
                    if (listener != null) {
                        mList.get(position).setEnable_hd(false);
                        holder.rb_1.setChecked(mList.get(position).isEnable_hd());
                        listener.onItemClick(mList, position, mList.get(position).isEnable_hd());
                    }
                }
            }
        });
    }

    /**
     * Tracks the focused row; itemMovePosition is 2 right after focus and 0 after an up, down or
     * left key, and 0 makes clicks toggle.
     */
    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition;

        void onFocus(View v, int position) {
            itemView = v;
            itemMovePosition = 2;
            selectItemView(v, true, position);
        }

        void onUnFocus(View v, int position) {
            selectItemView(v, false, position);
        }


        /**
         * A selected button always shows the focus image whatever its flag; an unselected one
         * shows the checked or default image. position must index into mList.
         */
        private void selectItemView(View itemView, boolean isSelected, int position) {
            if (itemView != null) {
                Log.e(TAG, "selectItemView: isClickEdit:" + currentMode);
                //按钮选中状态
                View rb1 = itemView.findViewById(R.id.rb_1);
                rb1.setSelected(isSelected);
                //根据选中状态渲染图片
                if (rb1.isSelected()) {
                    mCurrentVoLTE = false;
                    Log.e(TAG, "iv_hd: isSelected");
                    rb1.setBackgroundResource(R.mipmap.check_focus);
                } else {
                    if (mList.get(position).isEnable_hd()) {
                        //选中图标
                        Log.e(TAG, "selectItemView: 选中" + position);
                        rb1.setBackgroundResource(R.mipmap.check_sel);
                    } else {
                        //未选中
                        rb1.setBackgroundResource(R.mipmap.check_default);
                        Log.e(TAG, "selectItemView: 未选中" + position);
                    }
                }
            }
        }

        /**
         * Acts only while the remembered view still has focus, and always returns false so the
         * caller never consumes the key.
         */
        boolean onSoftKeyDown(int keyCode, int position) {
            boolean isOnFunction = false;
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    // Up and down reset the marker on press and on release, because neither caller
                    // branch handles them except down on the last row.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        isOnFunction = false;
                        // After a reset, left or right re-applies the focused appearance to the
                        // remembered row.
                        if (itemMovePosition == 0)
                            selectItemView(itemView, true, position);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        isOnFunction = false;
                        if (itemMovePosition == 0)
                            selectItemView(itemView, true, position);
                        break;
                }
            }

            return isOnFunction;
        }

        private boolean isSelectedFav() {

            // True when the marker is 0, meaning a D-pad key has been handled since the row gained
            // focus.
            return itemMovePosition == 0;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {

        final RadioButton rb_1;
        TextView tv_online_devices;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final RelativeLayout rl_default_show;

        AllCallHolder(View view) {
            super(view);
            tv_online_devices = view.findViewById(R.id.tv_online_devices);
            call_status_iv = view.findViewById(R.id.call_status_iv);
            menu_call_ll = view.findViewById(R.id.menu_call_ll);
            rl_default_show = view.findViewById(R.id.rl_default_show);
            rb_1 = view.findViewById(R.id.rb_1);
        }
    }
}
