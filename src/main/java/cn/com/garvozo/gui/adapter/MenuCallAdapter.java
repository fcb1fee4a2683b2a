/*
 * Shows call-history entries as focusable rows for D-pad navigation, each with a start time, a
 * remote URI and a status icon picked from the entry's groups and duration. onBindViewHolder fills
 * a row and installs focus and click listeners; the key listener is attached only once the row
 * gains focus. A single ItemFocusHelper is shared by all rows and holds the last focused row view
 * plus its itemMovePosition state, which the key handlers move between 0, 1 and 2. The click
 * handler reads that state to choose between the two callback interfaces, and Right in state 2
 * asks MainActivity to show fragment 1.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.bean.CallHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MenuCallAdapter extends RecyclerView.Adapter<MenuCallAdapter.AllCallHolder> {
    private static final String TAG = "MenuCallAdapter";
    /**
     * Replaced by setData and read by getItemCount, so it has to stay non-null.
     */
    private List<CallHistoryBean.ALLBean> mList;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;
    /**
     * Both date fields are rebuilt on every bind and only hold the values of the last row bound.
     */
    private Date date;
    private SimpleDateFormat sdf1;
    /**
     * Used to inflate rows and read the device time format, and cast to MainActivity when Right is
     * pressed in state 2, so it has to be a MainActivity for that path.
     */
    private Activity activity;
    /**
     * Compared with the last list index on Down: with exactly 6 entries the last index is 5, and
     * Down is never consumed, even on the last row.
     */
    int defaultCount = 5;
    /**
     * One helper for the whole adapter, so the focus state follows whichever row gained focus most
     * recently.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    public MenuCallAdapter(Activity activity, List<CallHistoryBean.ALLBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener listener) {
        this.ivClickListener = listener;
    }

    @NonNull
    @Override
    public MenuCallAdapter.AllCallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_main_callhis, parent, false);
        return new MenuCallAdapter.AllCallHolder(view);
    }

    /**
     * Only delegates; any stable ids come from getItemId, which returns the position.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Swaps the list reference and redraws every row; the list has to be non-null because its size
     * is logged right after.
     */
    public void setData(List<CallHistoryBean.ALLBean> list) {
        mList = list;
        notifyDataSetChanged();
        Log.e(TAG, "setData: " + mList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuCallAdapter.AllCallHolder holder, final int position) {
        // The start value is taken as seconds, turned to text and parsed back, so its text has to
        // be a plain integer or parseLong throws; 90 seconds becomes 90000 ms.
        long l = Long.parseLong(mList.get(position).getStart() + "") * 1000;
        date = new Date(l);
        sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        // The first three rows show only the time of day, in the device's 12 or 24 hour format;
        // later rows show only the date.
        if (position < 3) {
            holder.call_his_tv.setText(DateFormat.getTimeFormat(activity).format(date));
        } else {
            holder.call_his_tv.setText(sdf1.format(date));
        }
        holder.call_name_tv.setText(mList.get(position).getUri());
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    holder.call_name_tv.setSelected(true);
                    holder.menu_his_iv_ll.setVisibility(View.VISIBLE);
                    helper.onFocus(view);
                    // Installed anew on each focus gain, replacing the earlier one; it uses the
                    // position captured at bind time.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // In state 0 Right is consumed and only moves the state to 1, leaving
                            // the call button highlighted; in state 1 it falls through to
                            // onSoftKeyDown, which moves to 2 and highlights the add-contact
                            // button.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                helper.itemMovePosition = 0;
                                int last = mList.size() - 1; //获取所有item中的最后一个item
                                // Returning false lets RecyclerView move focus; returning true on
                                // the last row keeps focus there.
                                if (last == defaultCount)
                                    return false;
                                if (last == position) //如果焦点在选中item中最后一个item，并且点击了下键。那么就返回true
                                    return true;
                            }
                            // Keys not handled above, and Right or Left cases not consumed above,
                            // go through the helper's state machine.
                            return helper.onSoftKeyDown(keyCode);
                        }
                    });
                } else {
                    holder.call_name_tv.setSelected(false);
                    // Losing focus hides the icon area and clears both button highlights, but
                    // leaves itemView and itemMovePosition in the helper.
                    holder.menu_his_tv_ll.setVisibility(View.VISIBLE);
                    holder.menu_his_iv_ll.setVisibility(View.INVISIBLE);
                    helper.onUnFocus(view);
                }
            }
        });
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 sends the URI and the bandwidth divided by 1000 with integer division,
                // so 2048 becomes 2; any other state sends the whole list and the position.
                if (helper.isSelectedFav()) {
                    if (ivClickListener != null) {
                        ivClickListener.onIvClick(mList.get(position).getUri(), mList.get(position).getBw() / 1000);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(mList, position);
                    }
                }
            }
        });
        // Each group string is compared with quoted, bracketed text, and every pass overwrites the
        // icon, so the last group decides. A Placed call with an empty duration gets the same icon
        // as an unknown group. An empty group list leaves the icon unchanged.
        for (int i = 0; i < mList.get(position).getGroups().size(); i++) {
            if ("[\"Received\"]".equals(mList.get(position).getGroups().get(i))) {
                holder.call_status_iv.setBackgroundResource(R.mipmap.item_callin);
            } else if ("[\"Placed\"]".equals(mList.get(position).getGroups().get(i)) && mList.get(position).getDuration().isEmpty()) {
                holder.call_status_iv.setBackgroundResource(R.mipmap.item_callinf);
            } else if ("[\"Placed\"]".equals(mList.get(position).getGroups().get(i)) && !mList.get(position).getDuration().isEmpty()) {
                holder.call_status_iv.setBackgroundResource(R.mipmap.item_callout);
            } else {
                holder.call_status_iv.setBackgroundResource(R.mipmap.item_callinf);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflation; selectItemView finds the two buttons again by
     * id from the focused view.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView call_name_tv, call_his_tv, more_his_tv;
        LinearLayout menu_his_iv_ll, menu_his_tv_ll, menu_call_ll;
        ImageView call_status_iv;
        Button address_his_btn_call, address_his_btn_more;

        AllCallHolder(@NonNull View v) {
            super(v);
            call_his_tv = (TextView) v.findViewById(R.id.call_his_tv);
            call_name_tv = (TextView) v.findViewById(R.id.call_name_tv);
            call_status_iv = (ImageView) v.findViewById(R.id.call_status_iv);
            menu_call_ll = (LinearLayout) v.findViewById(R.id.menu_call_ll);
            menu_his_iv_ll = (LinearLayout) v.findViewById(R.id.menu_his_iv_ll);
            menu_his_tv_ll = (LinearLayout) v.findViewById(R.id.menu_his_tv_ll);
            address_his_btn_call = (Button) v.findViewById(R.id.address_his_btn_call);
            address_his_btn_more = (Button) v.findViewById(R.id.address_his_btn_more);
        }

    }

    public interface MyItemClickListener {
        void onItemClick(List<CallHistoryBean.ALLBean> alist, int position);
    }

    public interface MyIvClickListener {
        void onIvClick(String address, int defaultBandwidth);
    }

    /**
     * itemMovePosition takes the values 0, 1 and 2. onFocus starts it at 0, and the row click and
     * key handlers branch on it.
     */
    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition;

        void onFocus(View itemView) {
            // Kept so onSoftKeyDown only acts while this row view still holds focus.
            this.itemView = itemView;
            // Focus starts in state 0 with the call button highlighted, so a click takes the
            // address path and Right moves to the add-contact button.
            itemMovePosition = 0;
            selectItemView(itemView, true, false);
        }

        /**
         * Removes both highlights; the stored view and the state stay as they were until the next
         * onFocus.
         */
        void onUnFocus(View itemView) {
            selectItemView(itemView, false, false);
        }

        /**
         * Sets the selected flag on each button and swaps its background image to match; a null
         * view does nothing.
         */
        private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav) {
            if (itemView != null) {
                View itemPlay = itemView.findViewById(R.id.address_his_btn_call);
                View itemFav = itemView.findViewById(R.id.address_his_btn_more);
                itemPlay.setSelected(isSelectPlay);
                itemFav.setSelected(isSelectFav);
                if (itemPlay.isSelected()) {
                    itemPlay.setBackgroundResource(R.mipmap.item_call);
                } else {
                    itemPlay.setBackgroundResource(R.mipmap.item_call2);
                }
                if (itemFav.isSelected()) {
                    itemFav.setBackgroundResource(R.mipmap.add_contacts);
                } else {
                    itemFav.setBackgroundResource(R.mipmap.add_contacts2);
                }
            }
        }

        /**
         * Returns true only when the key is consumed; if the stored view lacks focus or the key is
         * not a D-pad arrow, nothing changes and false is returned.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    // Up and Down only reset the state and let focus move.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                            return false;
                        }
                        break;
                    // Step by step: 0 goes to 1 with the call button still lit, 1 goes to 2 with
                    // only the add-contact button lit, and 2 opens fragment 1 and consumes the
                    // key.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                            return false;
                        } else if (itemMovePosition == 1) {
                            itemMovePosition = 2;
                            selectItemView(itemView, false, true);
                            return false;
                        } else if (itemMovePosition == 2) {
                            ((MainActivity) activity).showFragment(1);
                            return true;
                        }
                        // Reached only for a state other than 0, 1 or 2, which is reset to 0 with
                        // the call button lit.
                        selectItemView(itemView, true, false);
                        itemMovePosition = 0;
                        break;
                }
            }
            return false;
        }

        /**
         * True only in state 0, which is when the click handler takes the address callback.
         */
        private boolean isSelectedFav() {
            if (itemMovePosition == 0) { //call
                return true;
            } else {
                return false;
            }
        }
    }

}
