/*
 * Shows a list of local contacts as rows that a D-pad user moves across, with two controls in each
 * row. In default mode the two controls are the HD and VoLTE conference toggles. A click flips the
 * flag on the shared bean, and the two flags are kept mutually exclusive. In edit mode the same
 * two positions act as edit and delete, and they are reported through the icon listener. One
 * ItemFocusHelper instance serves all rows: gaining focus resets it, D-pad keys move its
 * itemMovePosition, and the click handler reads that position to decide which control was pressed.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;

import java.util.List;

public class ConfControlLocalContactsAdapter extends RecyclerView.Adapter<ConfControlLocalContactsAdapter.AllCallHolder> {
    private Activity activity;
    /**
     * The caller's list, held by reference. Clicks change its beans in place, so the caller sees
     * the new HD and VoLTE flags without any copy.
     */
    private List<LocalContactBean> mList;
    /**
     * Mode flag: false shows the HD/VoLTE toggles, true the edit/delete buttons. It is read at
     * bind time and inside the focus, key and click callbacks, so rows already on screen keep
     * their old panel visibility until they are rebound.
     */
    private boolean isClickEdit = false;
    /**
     * item的焦点处理
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    public ConfControlLocalContactsAdapter(Activity activity, List<LocalContactBean> list) {
        this.activity = activity;
        this.mList = list;
    }

    /**
     * Changing the mode does not notify the adapter; a notify call is needed afterwards so
     * onBindViewHolder reapplies the rl_default_show visibility.
     */
    public void clickListener(boolean isClickEdit) {
        this.isClickEdit = isClickEdit;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_conf_control_local_contacts, parent, false);
        return new AllCallHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getName());
        holder.tv_local_contacts.setText(mList.get(position).getUri());
        // Only the default panel is toggled here; the edit panel is shown solely while the row
        // holds focus, in the focus listener below.
        if (!isClickEdit) {
            holder.rl_default_show.setVisibility(View.VISIBLE);
        } else {
            holder.rl_default_show.setVisibility(View.GONE);
        }
        Log.e("ActivityThread", "onBindViewHolder: isClickEdit>>" + isClickEdit);
        // Focus is tracked on menu_call_ll, the row's focusable container, and position is the
        // final value captured at bind time.
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v, position);
                    if (isClickEdit) {
                        holder.rl_edit_show.setVisibility(View.VISIBLE);
                    }
                    // A new key listener is installed each time the row gains focus, replacing the
                    // previous one. It never checks the key action, so both the down and the up
                    // event of a press pass through it.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int i, KeyEvent keyEvent) {
                            // From state 0, RIGHT only switches the state to 1 and consumes the
                            // event. The following up event then reaches onSoftKeyDown with state
                            // 1, which draws the second control highlighted.
                            if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }
                            } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e("TAG", "! click Right");
                                    return true;
                                } else {
                                    Log.e("TAG", "click Right");
                                }
                            }
                            return helper.onSoftKeyDown(i, position);
                        }
                    });
                } else {
                    // Losing focus hides the edit panel again and lets selectItemView restore the
                    // unhighlighted drawables.
                    if (isClickEdit) {
                        holder.rl_edit_show.setVisibility(View.GONE);
                    }
                    helper.onUnFocus(v, position);
                }
            }
        });
        //可接入HD会议默认选择
        if (mList.get(position).isEnable_hd()) {
            // The checked state and the drawable are set together so that a recycled holder does
            // not keep the previous row's look.
            holder.rb_1.setChecked(true);
            holder.rb_1.setBackgroundResource(R.mipmap.check_sel);
        } else {
            holder.rb_1.setChecked(false);
            holder.rb_1.setBackgroundResource(R.mipmap.check_default);
        }
        //可接入VoLTE会议默认选择
        if (mList.get(position).isEnable_volte()) {
            holder.rb_2.setChecked(true);
            holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte_sel);
            Log.e("ActivityThread", "onBindViewHolder: VoLTE:选中");
        } else {
            holder.rb_2.setChecked(false);
            holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte);
            Log.e("ActivityThread", "onBindViewHolder: VoLTE:未选中");
        }

        // Every branch below acts only when the matching listener is registered; without a
        // MyItemClickListener, a click in default mode leaves the bean unchanged.
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 acts on the second control; any other state, including 2, acts on the
                // first.
                if (helper.itemMovePosition != 1) {
                    // In edit mode the first control reports an edit request to the icon listener,
                    // with true as the third argument.
                    if (ivClickListener != null) {//编辑
                        if (isClickEdit) {
                            ivClickListener.onIvClick(mList, position, true);
                        }
                    }
                    // Toggles HD. Turning it on also clears VoLTE, so at most one flag is true: a
                    // row with VoLTE on and HD off ends with HD on and VoLTE off.
                    if (listener != null) { //checked
                        if (!isClickEdit) {
                            if (mList.get(position).isEnable_hd()) {
                                mList.get(position).setEnable_hd(false);
                                holder.rb_1.setChecked(mList.get(position).isEnable_hd());
                            } else {
                                mList.get(position).setEnable_hd(true);
                                mList.get(position).setEnable_volte(false);
                                holder.rb_1.setChecked(mList.get(position).isEnable_hd());
                            }
                            // The boolean passed on is the new HD value.
                            listener.onItemClick(mList, position, mList.get(position).isEnable_hd());
                        }
                    }
                } else {
                    // In edit mode the second control reports a delete request, with false as the
                    // third argument.
                    if (ivClickListener != null) {//删除
                        if (isClickEdit) {
                            ivClickListener.onIvClick(mList, position, false);
                        }
                    }
                    // Mirrors the HD branch: turning VoLTE on clears HD, and the listener receives
                    // the new VoLTE value.
                    if (listener != null) {//checked
                        if (!isClickEdit) {
                            if (mList.get(position).isEnable_volte()) {
                                mList.get(position).setEnable_volte(false);
                                holder.rb_2.setChecked(mList.get(position).isEnable_volte());
                            } else {
                                mList.get(position).setEnable_hd(false);
                                mList.get(position).setEnable_volte(true);
                                holder.rb_2.setChecked(mList.get(position).isEnable_volte());
                            }
                            listener.onItemClick(mList, position, mList.get(position).isEnable_volte());
                        }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mList.size();
    }

    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;

    /**
     * Set by selectItemView: true when the second control is drawn highlighted, false when the
     * first is.
     */
    private boolean mCurrentVoLTE;

    /**
     * Receives the whole list, the row index and the new value of whichever flag the click
     * toggled.
     */
    public interface MyItemClickListener {
        void onItemClick(List<LocalContactBean> mlist, int position, boolean enable_volte);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives edit (true) or delete (false) requests for a row while in edit mode.
     */
    public interface MyIvClickListener {
        void onIvClick(List<LocalContactBean> mlist, int position, boolean enable_volte);
    }


    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }


    /**
     * Looks up the row views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    class AllCallHolder extends RecyclerView.ViewHolder{
        TextView call_name_tv, tv_local_contacts;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final RelativeLayout rl_edit_show;
        final Button bt_contacts_edit, bt_contacts_delete;
        final RelativeLayout rl_default_show;
        final RadioButton rb_1, rb_2;

        AllCallHolder(View view) {
            super(view);
            call_name_tv = view.findViewById(R.id.call_name_tv);
            tv_local_contacts = view.findViewById(R.id.tv_local_contacts);
            call_status_iv = view.findViewById(R.id.call_status_iv);
            menu_call_ll = view.findViewById(R.id.menu_call_ll);
            rl_edit_show = view.findViewById(R.id.rl_edit_show);
            bt_contacts_edit = view.findViewById(R.id.bt_contacts_edit);
            bt_contacts_delete = view.findViewById(R.id.bt_contacts_delete);
            rl_default_show = view.findViewById(R.id.rl_default_show);
            rb_1 = view.findViewById(R.id.rb_1);
            rb_2 = view.findViewById(R.id.rb_2);
        }
    }

    /**
     * 焦点移动的帮助类
     */
    private class ItemFocusHelper {
        /**
         * The focused row's container. onSoftKeyDown acts only while this view still has focus.
         */
        private View itemView;
        /**
         * The current control of the focused row: 0 is the first, 1 the second, and 2 means just
         * focused with no key pressed yet. It is shared by all rows because the adapter holds a
         * single helper.
         */
        private int itemMovePosition;

        /**
         * 获取焦点
         */
        void onFocus(View focusView, int position) {
            itemView = focusView;
            // Each newly focused row starts at 2 with the first control drawn highlighted.
            itemMovePosition = 2;
            selectItemView(focusView, true, false, position);
        }

        /**
         * 失去焦点
         */
        void onUnFocus(View focusView, int position) {
            // Both controls are drawn unselected, so they fall back to their normal or checked
            // drawables.
            selectItemView(focusView, false, false, position);
        }

        /**
         * item获取焦点对应的状态
         */
        private void selectItemView(View itemview, boolean isSelect, boolean isSecondSelected, int position) {
            if (itemview != null) {
                Log.e("ActivityThread", "selectItemView: isClickEdit:" + isClickEdit);
                // A selected control gets its highlighted drawable. In default mode an unselected
                // control shows its bean flag instead; for example, HD enabled but not highlighted
                // gives check_sel.
                if (isClickEdit) {
                    View iv_font = itemview.findViewById(R.id.bt_contacts_edit);
                    View tv_font = itemview.findViewById(R.id.bt_contacts_delete);
                    iv_font.setSelected(isSelect);
                    tv_font.setSelected(isSecondSelected);
                    if (iv_font.isSelected()) {
                        iv_font.setBackgroundResource(R.mipmap.contacts_item_edit_sel);
                    } else {
                        iv_font.setBackgroundResource(R.mipmap.contacts_item_edit);
                    }
                    if (tv_font.isSelected()) {
                        tv_font.setBackgroundResource(R.mipmap.contacts_item_delete_sel);
                    } else {
                        tv_font.setBackgroundResource(R.mipmap.contacts_item_delete);
                    }
                } else {
                    View iv_font = itemview.findViewById(R.id.rb_1);
                    View tv_font = itemview.findViewById(R.id.rb_2);
                    iv_font.setSelected(isSelect);
                    tv_font.setSelected(isSecondSelected);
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
                    if (tv_font.isSelected()) {
                        mCurrentVoLTE = true;
                        Log.e("ActivityThread", "iv_volte: isSelected");
                        tv_font.setBackgroundResource(R.mipmap.contacts_volte_focus);
                    } else if (mList.get(position).isEnable_volte()) {
                        Log.e("ActivityThread", "selectItemView: 选中VoLTE " + position);
                        tv_font.setBackgroundResource(R.mipmap.contacts_volte_sel);
                    } else {
                        tv_font.setBackgroundResource(R.mipmap.contacts_volte);
                        Log.e("ActivityThread", "selectItemView: 未选中VoLTE  " + position);
                    }
                }
            }
        }

        /**
         * Applies a D-pad key to the state and redraws, returning true only to consume the event.
         * RIGHT from 0 moves to 1 but keeps the first control drawn, RIGHT from 1 draws the
         * second, and RIGHT from 2 draws the first and moves to 0. LEFT from 1 moves to 0 and
         * consumes the event; LEFT from 0 redraws the first control and lets focus leave.
         */
        boolean onSoftKeyDown(int i, int position) {
            if (itemView != null && itemView.isFocused()) {
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false, position);
                            return false;
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true, position);
                            return false;
                        } else {
                            selectItemView(itemView, true, false, position);
                            itemMovePosition = 0;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false, position);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false, position);
                            return false;
                        }
                        break;
                    // Vertical keys reset the state to 0 and return false, so the list moves focus
                    // to the neighbouring row.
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
         * True when the first control is current.
         */
        private boolean isSelectedFav() {
            return (itemMovePosition == 0);
        }
    }


}
