/*
 * Shows online meeting devices as rows with a single HD check button, where a click makes the
 * clicked device the only one with HD enabled. In mode 1, the device matching the stored MOBILE
 * value and the device with id "0000" get an invisible button and ignore clicks. One
 * ItemFocusHelper serves all rows: gaining focus sets its state to 2, and D-pad keys set it to 0.
 * The click handler selects only while that state is 0. Key handling also hands RIGHT to the
 * activity's confirm area in mode 1, and reports DOWN on the last row to the icon listener as
 * position -2.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.com.garvozo.gui.utils.Prefs;

import java.util.List;

public class ConfControlOnLineDevicesAdapter extends RecyclerView.Adapter<ConfControlOnLineDevicesAdapter.AllCallHolder>{
    private Activity activity;
    /**
     * The caller's list, held by reference; clicks change its beans' HD flags in place.
     */
    private List<OnLineMeetingDevicesBean> mList;
    private boolean isClickEdit = false;
    /**
     * Set by clickListener, and only the value 1 is tested. It is read at bind time for button
     * visibility and click blocking, and at key time for the RIGHT hand-off.
     */
    private int currentMode;
    /**
     * item的焦点处理
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    public ConfControlOnLineDevicesAdapter(Activity activity, List<OnLineMeetingDevicesBean> list) {
        this.activity = activity;
        this.mList = list;
    }

    /**
     * Does not notify the adapter, so rb_1 visibility and click blocking change only for rows
     * bound afterwards.
     */
    public void clickListener(int isClickEdit) {
        this.currentMode = isClickEdit;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_conf_control_online_devices, parent, false);
        return new AllCallHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        Log.e("ActivityThread", "onBindViewHolder: isClickEdit>>" + currentMode);
        boolean self = isSelf(mList.get(position).getDevice_id());
        boolean softTerminalGroup = isSoftTerminalGroup(mList.get(position).getDevice_id());
        // Self and group rows get INVISIBLE rather than GONE, so the button keeps its space in the
        // layout.
        holder.rb_1.setVisibility(((currentMode == 1) && (self || softTerminalGroup)) ? View.INVISIBLE : View.VISIBLE);
        holder.tv_online_devices.setText(mList.get(position).getDevice_name());
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v, position);
                    // Replaced on every focus gain. RIGHT and DOWN are matched on ACTION_DOWN
                    // only, while LEFT matches either action.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // In mode 1, when the activity's ll_right_confirm is visible, RIGHT
                            // moves focus straight to ll_confirm. Otherwise the key falls through
                            // to onSoftKeyDown.
                            if (event.getAction() ==  KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                 /* 只处理右移键事件*/
                                if (currentMode == 1) {
                                    boolean isFocusRight = activity.findViewById(R.id.ll_right_confirm).getVisibility() == View.VISIBLE;
                                    Log.e("ActivityThread", "onKey: " + isFocusRight);
                                    if (isFocusRight) {
                                        activity.findViewById(R.id.ll_confirm).requestFocus();
                                        return true;//在点击之后，true表示已经处理这个事件，不会再传出去
                                    }
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                // LEFT from any state other than 0 sets 0 without consuming the
                                // key, so the default focus search still runs. For example, after
                                // focus arrives (state 2), one LEFT press makes the next click
                                // select this device.
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e("TAG", "! click Right");
                                    return false;
                                } else {
                                    Log.e("TAG", "click Right");
                                }
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mList.size() - 1 == position) {
                                if (ivClickListener != null) {
                                    Log.d("ActivityThread", "onKey: cannot mv down");
                                    ivClickListener.onIvClick(mList, -2, false);
                                }
                                return true;
                            }
                            return helper.onSoftKeyDown(keyCode, position);
                        }
                    });
                } else {
                    helper.onUnFocus(v, position);
                }
            }
        });

        // The checked state and the drawable are refreshed together so that a recycled holder does
        // not keep another device's look.
        holder.rb_1.setChecked(mList.get(position).isEnable_hd());
        if (mList.get(position).isEnable_hd()) {
            holder.rb_1.setBackgroundResource(R.mipmap.check_sel);
            Log.e("ActivityThread", "onBindViewHolder: 111");

        } else {
            holder.rb_1.setBackgroundResource(R.mipmap.check_default);
            Log.e("ActivityThread", "onBindViewHolder: 222");
        }

        // The same condition as the visibility above, evaluated at bind time and captured by the
        // click listener.
        boolean hideRb = (currentMode == 1) && (self || softTerminalGroup);
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideRb) {
                    return;
                }
                // Selection requires state 0. A row focused with no key pressed has state 2, so a
                // click takes the other branch, which clears this device's HD flag without a
                // redraw or callback.
                if (helper.isSelectedFav()) {
                    if (listener != null) { //checked
                        // Single choice: the clicked row is updated in place, and every other row
                        // is cleared and rebound through notifyItemChanged so it shows
                        // check_default.
                        for (int i = 0; i < mList.size(); i++) {
                            if (position == i) {
                                mList.get(i).setEnable_hd(true);
                                holder.rb_1.setChecked(mList.get(i).isEnable_hd());
                                holder.rb_1.setBackgroundResource(R.mipmap.check_sel);
                            } else {
                                mList.get(i).setEnable_hd(false);
                                notifyItemChanged(i);
                            }
                        }
                        listener.onItemClick(mList, position, mList.get(position).isEnable_hd());
                        Log.e("ActivityThread", "onClick: " + mList.get(position).isEnable_hd());
                    }
                } else {
                    // Without a registered listener, neither branch changes anything.
                    if (listener != null) { //checked
                        mList.get(position).setEnable_hd(false);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * True only for the literal id "0000"; a null id gives false.
     */
    boolean isSoftTerminalGroup(String deviceId) {
        if (TextUtils.equals("0000", deviceId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads MOBILE from Prefs on each call and compares the id to it both as is and with a leading
     * "0"; for example, a stored "123" matches "123" and "0123".
     */
    boolean isSelf(String deviceId) {
        String mobile = Prefs.getStr("MOBILE", "");
        return mobile.equals(deviceId) ||
                ("0" + mobile).equals(deviceId);
    }

    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;

    private boolean mCurrentVoLTE;

    /**
     * Receives the list, the clicked row and its HD flag, which is true after a selecting click.
     */
    public interface MyItemClickListener {
        void onItemClick(List<OnLineMeetingDevicesBean> mlist, int position, boolean enable_volte);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Besides row events, receives position -2 when DOWN is pressed on the last row.
     */
    public interface MyIvClickListener {
        void onIvClick(List<OnLineMeetingDevicesBean> mlist, int position, boolean enable_volte);
    }

    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }


    /**
     * Looks up the row views once per inflated layout.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView tv_online_devices;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final RelativeLayout rl_default_show;
        final RadioButton rb_1;

        AllCallHolder(View view) {
            super(view);
            tv_online_devices = view.findViewById(R.id.tv_online_devices);
            call_status_iv = view.findViewById(R.id.call_status_iv);
            menu_call_ll = view.findViewById(R.id.menu_call_ll);
            rl_default_show = view.findViewById(R.id.rl_default_show);
            rb_1 = view.findViewById(R.id.rb_1);
        }
    }

    /**
     * 焦点移动的帮助类
     */
    private class ItemFocusHelper {
        /**
         * The focused row's container; onSoftKeyDown acts only while it still has focus.
         */
        private View itemView;
        /**
         * 0 means clicks select and 2 is set on focus. LEFT, UP and DOWN set 0, and nothing here
         * sets any other value.
         */
        private int itemMovePosition;

        /**
         * 获取焦点
         */
        void onFocus(View focusView, int position) {
            itemView = focusView;
            // Each newly focused row starts at 2, so a click selects only after a key such as LEFT
            // sets 0 while the row keeps focus.
            itemMovePosition = 2;
            selectItemView(focusView, true, position);
        }

        /**
         * 失去焦点
         */
        void onUnFocus(View focusView, int position) {
            selectItemView(focusView, false, position);
        }

        /**
         * item获取焦点对应的状态
         */
        private void selectItemView(View itemview, boolean isSelect, int position) {
            // Highlighted draws check_focus; otherwise the bean's HD flag picks check_sel or
            // check_default.
            if (itemview != null) {
                Log.e("ActivityThread", "selectItemView: isClickEdit:" + isClickEdit);
                View iv_font = itemview.findViewById(R.id.rb_1);
                iv_font.setSelected(isSelect);
                if (iv_font.isSelected()) {
                    mCurrentVoLTE = false;
                    Log.e("ActivityThread", "iv_hd: isSelected");
                    iv_font.setBackgroundResource(R.mipmap.check_focus);
                } else if (mList.get(position).isEnable_hd()) {
                    Log.e("ActivityThread", "selectItemView: 选中" + position);
                    iv_font.setBackgroundResource(R.mipmap.check_sel);
                } else {
                    iv_font.setBackgroundResource(R.mipmap.check_default);
                    Log.e("ActivityThread", "selectItemView: 未选中" + position);
                }
            }
        }

        /**
         * Returns false in every case, so no key is consumed here. RIGHT and LEFT at state 0 only
         * redraw the highlight, while UP and DOWN reset the state to 0.
         */
        boolean onSoftKeyDown(int i, int position) {
            if (itemView != null && itemView.isFocused()) {
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            selectItemView(itemView, true, position);
                            return false;
                        } else {
                            return false;
                        }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 0) {
                            selectItemView(itemView, true, position);
                            return false;
                        } else {
                            return false;
                        }
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        break;
                }
            }
            return false;
        }

        /**
         * True when the state is 0, the only state in which a click selects.
         */
        private boolean isSelectedFav() {
            return (itemMovePosition == 0);
        }
    }

}
