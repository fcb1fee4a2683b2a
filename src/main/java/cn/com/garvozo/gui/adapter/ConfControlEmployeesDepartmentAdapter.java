/*
 * Shows a list of company contacts in rows, each with a name, a number and two choice buttons,
 * rb_1 for HD and rb_2 for VoLTE, and drives them with both touch and D-pad keys. Binding paints
 * each row from its CompanyContactBean flags and attaches focus, key and click listeners to the
 * row's menu_call_ll. A single ItemFocusHelper shared by all rows keeps the focused row view and a
 * column state; the key listener updates that state, and the click listener reads it to decide
 * which flag to toggle. Clicks write the new flags back into the caller's list and then report
 * them through MyItemClickListener.
 */
package cn.com.garvozo.gui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.CompanyContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of contacts; the column state and statusRecord are shared by
 * every row rather than held per row.
 */
public class ConfControlEmployeesDepartmentAdapter extends RecyclerView.Adapter<ConfControlEmployeesDepartmentAdapter.AllCallHolder> {

    private static final String TAG = "EmployeesDepartmentAdapter";
    /**
     * Used to inflate rows and to look up ll_right_confirm and ll_confirm, which live outside the
     * list.
     */
    private Activity activity;
    private List<CompanyContactBean> mList;
    private MyItemClickListener listener;
    private boolean mRb1, mRb2;
    /**
     * Set by selectItemView to true when the VoLTE button was just highlighted and to false when
     * HD was.
     */
    private boolean mCurrentVoLTE;
    /**
     * Becomes true once a right key has highlighted the VoLTE button; the next right key with
     * ll_right_confirm visible then moves focus to ll_confirm.
     */
    private boolean statusRecord = false;
    /**
     * One helper for all rows, so focusing a new row resets the column state left by the previous
     * one.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();
    private List<Boolean> booleanlist = new ArrayList<>();

    /**
     * The list is stored by reference, so the flag changes made by clicks land in the caller's own
     * beans.
     */
    public ConfControlEmployeesDepartmentAdapter(Activity activity, List<CompanyContactBean> list) {
        this.activity = activity;
        this.mList = list;
    }

    /**
     * 点击事件封装接口
     */
    public interface MyItemClickListener {
        /**
         * isCheck is the new value of whichever flag the click toggled, HD or VoLTE.
         */
        void onItemClick(List<CompanyContactBean> mList, int position, boolean isCheck);
    }

    /**
     * 用于需要对adapter设置监听封装
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_conf_control_employees_contacts, parent, false);
        return new AllCallHolder(view);
    }

    /**
     * Holds the views of one row; rb_1 shows the HD flag and rb_2 the VoLTE flag.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView call_name_tv;
        TextView mobile;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final RelativeLayout rl_default_show;
        final CheckBox bt_hd;
        final CheckBox bt_volte;
        final RadioButton rb_1;
        final RadioButton rb_2;

        AllCallHolder(View itemView) {
            super(itemView);
            call_name_tv = itemView.findViewById(R.id.call_name_tv);
            mobile = itemView.findViewById(R.id.tv_local_contacts);
            call_status_iv = itemView.findViewById(R.id.call_status_iv);
            menu_call_ll = itemView.findViewById(R.id.menu_call_ll);
            rl_default_show = itemView.findViewById(R.id.rl_default_show);
            bt_hd = itemView.findViewById(R.id.iv_hd);
            bt_volte = itemView.findViewById(R.id.iv_volte);
            rb_1 = itemView.findViewById(R.id.rb_1);
            rb_2 = itemView.findViewById(R.id.rb_2);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getName());
        holder.mobile.setText(mList.get(position).getMobile());

             // The listeners below capture the bind-time position, so the list must be rebound
             // after items are inserted or removed, or they act on the wrong bean.
             holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                 //进一步设置键盘监听
                 @Override
                 public void onFocusChange(View v, boolean hasFocus) {
                     if (hasFocus) {
                         helper.onFocus(v, position);
                         // A fresh key listener is set on each focus gain and replaces the
                         // previous one.
                         holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                             @SuppressLint("LongLogTag")
                             @Override
                             public boolean onKey(View v, int keyCode, KeyEvent event) {

                                 // The event action is not checked, so every branch below runs for
                                 // both the press and the release of a key.
                                 Log.e(TAG, "onKey: " + keyCode);

                                 // In state 0, a right key only moves the state to 1 and consumes
                                 // the key; the VoLTE button is highlighted on a later call,
                                 // through onSoftKeyDown.
                                 if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//向右
                                     if (helper.isSelectedFav()) {
                                         helper.itemMovePosition = 1;
                                         Log.e(TAG, "helper.itemMovePosition = 1");
                                         return true;
                                     } else {
                                         // statusRecord is only set once the VoLTE button has been
                                         // highlighted. It is cleared here, when ll_right_confirm
                                         // is visible, and when a row gains focus.
                                         if (statusRecord && (activity.findViewById(R.id.ll_right_confirm).getVisibility() == View.VISIBLE)) {
                                             // Jumps out of the list to the confirm area and
                                             // consumes the key, so the helper never sees it.
                                             activity.findViewById(R.id.ll_confirm).requestFocus();
                                             statusRecord = false;
                                             return true;
                                         }
                                         Log.e(TAG, "KEYCODE_DPAD_RIGHT：" + helper.itemMovePosition + " b:" + (activity.findViewById(R.id.ll_right_confirm).getVisibility() == View.VISIBLE));
                                     }
                                 } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                     // From state 1 or 2, a left key returns to state 0 and is
                                     // consumed without repainting the buttons.
                                     if (!helper.isSelectedFav()) {
                                         helper.itemMovePosition = 0;
                                         Log.e(TAG, "helper.itemMovePosition = 0");
                                         return true;
                                     }
                                     Log.e(TAG, "KEYCODE_DPAD_LEFT");
                                 } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                     Log.e(TAG, "size:" + (mList.size() - 1));
                                     // Reaching the last row is only logged; the key still goes on
                                     // to the helper.
                                     if (mList.size() - 1 == position) {
                                         Log.e(TAG, "onKey: 已经到底了");
                                     }
                                 }
                                 // A false result leaves the key to the default focus search,
                                 // which is how up and down move between rows.
                                 return helper.onSoftKeyDown(keyCode, position);
                             }
                         });
                     } else {
                         helper.onUnFocus(v, position);
                     }
                 }
             });

        // Repaints both buttons from the bean flags, since recycled rows may still show another
        // contact's state.
        if (mList.get(position).isChecked()) {
            holder.rb_1.setChecked(true);
            holder.rb_1.setBackgroundResource(R.mipmap.check_sel);
        } else {
            holder.rb_1.setChecked(false);
            holder.rb_1.setBackgroundResource(R.mipmap.check_default);
        }
        if (mList.get(position).isCheckedVoLTE()) {
            holder.rb_2.setChecked(true);
            holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte_sel);
            Log.e(TAG, "onBindViewHolder: VoLTE:选中");
        } else {
            holder.rb_2.setChecked(false);
            holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte);
            Log.e(TAG, "onBindViewHolder: VoLTE:未选中");
        }

        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // The button that gets toggled is chosen from the shared column state, not from
                // which view was touched. State 2, set on fresh focus, shows HD highlighted and
                // toggles HD like state 0.
                if (helper.itemMovePosition != 1) {
                    // Without a listener, a click changes nothing, not even the bean flags.
                    if (listener != null) {
                        Log.e(TAG, "onClick: HD");
                        // 当前选中的list集合 检查是否勾选
                        if (mList.get(position).isChecked()) {
                            mList.get(position).setChecked(false);// 未选中
                            holder.rb_1.setChecked(mList.get(position).isChecked());
                        } else {
                            // 默认为选中
                            mList.get(position).setChecked(true);
                            // Checking HD clears VoLTE, so a click never leaves both flags set;
                            // rb_2 keeps its current look until the row is repainted.
                            mList.get(position).setCheckedVoLTE(false);
                            holder.rb_1.setChecked(mList.get(position).isChecked());
                        }
                        listener.onItemClick(mList, position, mList.get(position).isChecked());
                    }
                } else {
                    if (listener != null) {
                        Log.e(TAG, "onClick: VoLTE");
                        if (mList.get(position).isCheckedVoLTE()) {
                            mList.get(position).setCheckedVoLTE(false);// 未选中
                            holder.rb_2.setChecked(mList.get(position).isCheckedVoLTE());
                        } else {
                            // 默认为选中
                            mList.get(position).setChecked(false);
                            // Symmetric to the HD branch: checking VoLTE clears HD.
                            mList.get(position).setCheckedVoLTE(true);
                            holder.rb_2.setChecked(mList.get(position).isCheckedVoLTE());
                        }
                        listener.onItemClick(mList, position, mList.get(position).isCheckedVoLTE());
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
     * 关于焦点转移的处理
     */
    private class ItemFocusHelper {

        private View itemView;
        /**
         * Column state: 0 means the HD button column, 1 is the step toward the VoLTE column, and 2
         * is set on fresh focus. Only 1 routes a click to VoLTE.
         */
        private int itemMovePosition;

        /**
         * Each newly focused row starts in state 2 with HD highlighted and any pending jump to
         * ll_confirm cancelled.
         */
        void onFocus(View v, int position) {
            itemView = v;
            itemMovePosition = 2;
            statusRecord = false;
            selectItemView(itemView, true, false, position);
        }

        void onUnFocus(View v, int position) {
            selectItemView(v, false, false, position);
        }

        @SuppressLint("LongLogTag")
        private void selectItemView(View itemView, boolean s1, boolean s2, int position) {
            // itemView is null until some row has gained focus.
            if (itemView != null) {
                View iv_hd = itemView.findViewById(R.id.rb_1);
                View iv_volte = itemView.findViewById(R.id.rb_2);
                iv_hd.setSelected(s1);
                iv_volte.setSelected(s2);

                if (iv_hd.isSelected()) {
                    mCurrentVoLTE = false;
                    Log.e(TAG, "iv_hd: isSelected");
                    iv_hd.setBackgroundResource(R.mipmap.check_focus);
                } else {
                    // ---hd 状态判断
                    if (mList.get(position).isChecked()) {
                        Log.e(TAG, "selectItemView: 选中" + position);
                        iv_hd.setBackgroundResource(R.mipmap.check_sel);
                    } else {
                        iv_hd.setBackgroundResource(R.mipmap.check_default);
                        Log.e(TAG, "selectItemView: 未选中" + position);
                    }
                }

                if (iv_volte.isSelected()) {
                    mCurrentVoLTE = true;
                    Log.e(TAG, "iv_volte: isSelected");
                    iv_volte.setBackgroundResource(R.mipmap.contacts_volte_focus);
                } else {
                    // ---volte 状态判断
                    if (mList.get(position).isCheckedVoLTE()) {
                        Log.e(TAG, "selectItemView: 选中VoLTE " + position);
                        iv_volte.setBackgroundResource(R.mipmap.contacts_volte_sel);
                    } else {
                        iv_volte.setBackgroundResource(R.mipmap.contacts_volte);
                        Log.e(TAG, "selectItemView: 未选中VoLTE  " + position);
                    }
                }
            }
        }

        /**
         * Returns true only when it consumes the key; false lets the system handle it as well.
         */
        boolean onSoftKeyDown(int keyCode, int position) {
            // Ignores keys once the remembered row has lost focus, for example while focus is
            // outside the list.
            if (itemView == null || !itemView.isFocused()) {
                return false;
            }
            switch (keyCode) {
                // From state 0, HD is repainted as focused and the key is not consumed.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (itemMovePosition == 1) {
                        itemMovePosition = 0;
                        selectItemView(itemView, true, false, position);
                        return true;
                    }
                    if (itemMovePosition == 0) {
                        selectItemView(itemView, true, false, position);
                        return false;
                    }
                    break;
                // Transitions per call: state 0 goes to 1 with HD still highlighted; state 1
                // highlights VoLTE and sets statusRecord; state 2 goes to 0 with HD highlighted.
                // For example, a fresh row in state 2 reaches 0, then 1, then VoLTE over three
                // calls.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (itemMovePosition == 0) {
                        itemMovePosition = 1;
                        selectItemView(itemView, true, false, position);
                        return false;
                    } else if (itemMovePosition == 1) {
                        selectItemView(itemView, false, true, position);
                        Log.e("DepAdapter", "onSoftKeyDown: Click to the right");
                        statusRecord = true;
                        return false;
                    } else {
                        selectItemView(itemView, true, false, position);
                        itemMovePosition = 0;
                        Log.e("DepAdapter", "onSoftKeyDown: Click to the right 1");
                        return false;
                    }
                // Up and down reset to state 0; if focus then reaches another row, onFocus sets it
                // to 2 again, so 0 remains only when focus stays put, as on the last row.
                case KeyEvent.KEYCODE_DPAD_UP:
                    itemMovePosition = 0;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    itemMovePosition = 0;
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * True only in state 0, the HD column.
         */
        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }
    }

}
