/*
 * Binds call-history entries to focusable rows in a RecyclerView, showing each entry's date, time
 * and name, and turns D-pad keys and clicks into one of two callbacks. One ItemFocusHelper is
 * shared by all rows. Focusing a row swaps its text panel for a button panel, highlights the call
 * button and sets the helper's position to 2. The row's key listener then moves the position
 * between 0 and 1 and repaints the buttons. On click, position 0 sends the entry's uri and bw to
 * MyIvClickListener, and any other position sends the list and index to MyItemClickListener.
 */
package cn.com.garvozo.gui.adapter.module;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.CallHistoryBean;
import cn.com.garvozo.gui.utils.Log;

import java.util.Date;
import java.util.List;

public class MenuCallAdapter extends RecyclerView.Adapter<MenuCallAdapter.AllCallHolder> {

    /**
     * A single instance serves the whole adapter, so its itemView and itemMovePosition describe
     * whichever row last gained focus.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    private List<CallHistoryBean.ALLBean> mList;
    private Activity activity;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;


    public MenuCallAdapter(Activity activity, List<CallHistoryBean.ALLBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }


    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.menu_callhis_item_layou, parent, false);
        return new AllCallHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {

        // start is in seconds
        long ms = Long.parseLong("" + mList.get(position).getStart()) * 1000L;
        Date date = new Date(ms);

        holder.call_his_tv.setText(DateFormat.getDateFormat(activity).format(date));
        holder.more_his_tv.setText(DateFormat.getTimeFormat(activity).format(date));
        holder.call_name_tv.setText(mList.get(position).getName());


        // Pressing left out of a row sends focus to the view with id menu_set_iv2.
        holder.menu_call_ll.setNextFocusLeftId(R.id.menu_set_iv2);

        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {

                    holder.menu_his_tv_ll.setVisibility(View.GONE);
                    holder.menu_his_iv_ll.setVisibility(View.VISIBLE);

                    helper.onFocus(view);
                    // The key listener is installed again on each focus gain, replacing the
                    // previous one, so it reads the helper state that onFocus set just above.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            // From a fresh focus at position 2, left sets 0 and consumes the key,
                            // right at 0 sets 1 and consumes it, and left at 1 sets 0 and consumes
                            // it.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e("TAG", "! click Right");
                                    return true;
                                } else {
                                    Log.e("TAG", "click Right");
                                }
                            }
                            // Up, down, right at positions 1 or 2, left at 0 and any other key
                            // reach here, and each gets false from onSoftKeyDown, so the
                            // RecyclerView can still move focus; for example, left at 0 repaints
                            // the call button, then focus goes to menu_set_iv2.
                            return helper.onSoftKeyDown(keyCode);
                        }
                    });
                } else {
                    // Losing focus restores the text panel and clears both button highlights, but
                    // itemMovePosition keeps its value.
                    holder.menu_his_tv_ll.setVisibility(View.VISIBLE);
                    holder.menu_his_iv_ll.setVisibility(View.GONE);
                    helper.onUnFocus(view);
                }
            }
        });

        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helper.isSelectedFav()) {
                    if (ivClickListener != null) {
                        // bw is divided by 1000 with integer division, so 1536 is passed as 1.
                        ivClickListener.onIvClick(mList.get(position).getUri(), mList.get(position).getBw() / 1000);

                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(mList, position);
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
     * Caches the row's views; the two buttons are looked up here, but ItemFocusHelper repaints
     * them by finding them again inside the focused view.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        LinearLayout menu_his_tv_ll, menu_his_iv_ll;
        LinearLayout menu_call_ll;
        TextView call_his_tv, more_his_tv, call_name_tv;

        Button address_his_btn_call, address_his_btn_more;

        AllCallHolder(View itemView) {
            super(itemView);
            call_his_tv = itemView.findViewById(R.id.call_his_tv);
            more_his_tv = itemView.findViewById(R.id.more_his_tv);
            call_name_tv = itemView.findViewById(R.id.call_name_tv);
            menu_call_ll = itemView.findViewById(R.id.menu_call_ll);

            menu_his_iv_ll = itemView.findViewById(R.id.menu_his_iv_ll);
            menu_his_tv_ll = itemView.findViewById(R.id.menu_his_tv_ll);

            address_his_btn_call = itemView.findViewById(R.id.address_his_btn_call);
            address_his_btn_more = itemView.findViewById(R.id.address_his_btn_more);

        }
    }

    public interface MyItemClickListener {
        void onItemClick(List<CallHistoryBean.ALLBean> mList, int position);
    }

    public interface MyIvClickListener {
        void onIvClick(String mScrUri, int mScrBits);
    }

    /**
     * Holds the focused row and a position code: 2 right after focus, 0 with the call button
     * chosen and 1 after moving right from it; only 0 counts as isSelectedFav.
     */
    private class ItemFocusHelper {

        View itemView;
        int itemMovePosition;

        void onFocus(View view) {
            itemView = view;
            itemMovePosition = 2;
            selectItemView(view, true, false);
        }

        void onUnFocus(View view) {
            selectItemView(view, false, false);
        }

        /**
         * Sets the selected state of the call and detail buttons, then picks each background from
         * that state, so each image matches its button's state; a null row is ignored.
         */
        private void selectItemView(View itemView, boolean isSelectedFav, boolean settingSelected) {
            if (itemView == null) {
                return;
            }
            View btnCall = itemView.findViewById(R.id.address_his_btn_call);
            View btnDetail = itemView.findViewById(R.id.address_his_btn_more);

            btnCall.setSelected(isSelectedFav);
            btnDetail.setSelected(settingSelected);

            if (btnCall.isSelected()) {
                btnCall.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_focus);
            } else {
                btnCall.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_default);
            }
            if (btnDetail.isSelected()) {
                btnDetail.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_focus);
            } else {
                btnDetail.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_default);
            }


        }

        /**
         * Returns false unless the stored row still holds focus. Apart from left at position 1,
         * which resets to 0 and consumes the key, every case returns false after updating state.
         * Right at 1 highlights the detail button without changing the position, and right at 2
         * highlights the call button and moves to 0.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView == null || !itemView.isFocused()) {
                return false;
            }
            switch (keyCode) {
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
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (itemMovePosition == 0) {
                        itemMovePosition = 1;
                        selectItemView(itemView, true, false);
                    } else if (itemMovePosition == 1) {
                        selectItemView(itemView, false, true);
                    } else {
                        selectItemView(itemView, true, false);
                        itemMovePosition = 0;
                    }
                    break;
            }
            return false;
        }

        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }
    }
}
