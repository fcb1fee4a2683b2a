/*
 * Shows local contacts in a RecyclerView, with each row's name and URI as scrolling marquee text
 * and two radio buttons whose backgrounds show the HD and VoLTE flags. Focusing a row starts the
 * marquee, highlights the row and installs a key listener. That listener moves one shared cursor
 * between the two buttons on LEFT and RIGHT and hands other keys to a focus helper. Clicking a row
 * toggles the contact's selected flag in the caller's list and reports the new state. When a row
 * loses focus, its background falls back to the selected colour or none.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectAllAdapter extends RecyclerView.Adapter<SelectAllAdapter.AllCallHolder> {
    private static final String TAG = "SelectAllAdapter";
    /**
     * The caller's list, not a copy. Row clicks toggle is_Selected on its beans in place.
     */
    private List<LocalContactBean> mList;
    private Activity activity;
    private MyItemClickListener listener;
    private boolean mRb1;
    private boolean mRb2;
    /**
     * A single helper is shared by all rows, so the LEFT/RIGHT cursor carries over from one
     * focused row to the next.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();
    private List<Boolean> booleanlist = new ArrayList<>();
    private boolean mCurrentVoLTE;

    public interface MyItemClickListener {
        void onItemClick(List<LocalContactBean> list, int position, boolean checkItem);
    }

    public SelectAllAdapter(Activity activity, List<LocalContactBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated unattached, and RecyclerView attaches it when the holder is laid
        // out.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_all, parent, false);
        return new AllCallHolder(view);
    }

    class AllCallHolder extends RecyclerView.ViewHolder {
        MarqueeTextView call_name_tv;
        MarqueeTextView mobile;
        LinearLayout menu_call_ll;
        ImageView call_status_iv;
        final RelativeLayout rl_default_show;
        final RadioButton rb_1;
        final RadioButton rb_2;

        AllCallHolder(View v) {
            super(v);
            call_name_tv = (MarqueeTextView) v.findViewById(R.id.call_name_tv);
            mobile = (MarqueeTextView) v.findViewById(R.id.tv_local_contacts);
            call_status_iv = (ImageView) v.findViewById(R.id.call_status_iv);
            menu_call_ll = (LinearLayout) v.findViewById(R.id.menu_call_ll);
            rl_default_show = (RelativeLayout) v.findViewById(R.id.rl_default_show);
            rb_1 = (RadioButton) v.findViewById(R.id.rb_1);
            rb_2 = (RadioButton) v.findViewById(R.id.rb_2);
        }
    }

    /**
     * 开始滚动
     */
    private void scrollStart(MarqueeTextView... tv) {
        for (MarqueeTextView ts : tv) {
            ts.setSpeed(5);
            ts.setDelayed(300);
            ts.startScroll();
        }
    }

    /**
     * 停止滚动
     */
    private void scrollStop(MarqueeTextView... tv) {
        Log.e("Adapter", "scrollStart: ");
        for (MarqueeTextView ts : tv) {
            ts.startFor0();
            ts.stopScroll();
        }
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: position = " + position +
                " Name = " + mList.get(position).getName() +
                " Uri = " + mList.get(position).getUri() +
                " isEnable_hd = " + mList.get(position).isEnable_hd() +
                " isEnable_volte = " + mList.get(position).isEnable_volte());
        holder.call_name_tv.setText(mList.get(position).getName());
        holder.mobile.setText(mList.get(position).getUri());
        // The button backgrounds show only the bean's flags here. Focus highlighting of the
        // buttons is done by the helper's selectItemView.
        holder.rb_1.setBackgroundResource(mList.get(position).isEnable_hd() ? R.mipmap.check_sel : R.mipmap.check_default);
        holder.rb_2.setBackgroundResource(mList.get(position).isEnable_volte() ? R.mipmap.contacts_volte_sel : R.mipmap.contacts_volte);
        // Background priority: focused first, then selected, otherwise 0, which removes the
        // background. This covers a holder that is already focused when it is rebound.
        holder.menu_call_ll.setBackgroundResource(holder.menu_call_ll.hasFocus() ? R.color.select_contacts2 : (mList.get(position).is_Selected() ? R.color.select_contacts : 0));
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollStart(holder.call_name_tv, holder.mobile);
                    holder.menu_call_ll.setBackgroundResource(R.color.select_contacts2);
                    // A new key listener replaces the previous one each time the row gains focus,
                    // and it keeps the position from this bind.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // LEFT and RIGHT are checked for both the down and the up event.
                            // Example with the cursor at 0: RIGHT down sets it to 1 and consumes
                            // the key. RIGHT up then sees 1, skips this branch and reaches
                            // onSoftKeyDown.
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
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    // The last row is the one at size minus 1. Reaching it only
                                    // logs and does not consume the key.
                                    if (mList.size() - 1 == position) {
                                        Log.e(TAG, "onKey: -- 已经到底");
                                    }
                                }
                            }
                            // Every key not consumed above is settled by the helper, whose return
                            // value decides whether the key is consumed.
                            return helper.onSoftKeyDown(keyCode, position);
                        }
                    });
                } else {
                    // On focus loss the marquee stops and the background drops back to the
                    // selected colour, or to none if the contact is not selected.
                    scrollStop(holder.call_name_tv, holder.mobile);
                    if (mList.get(position).is_Selected()) {
                        holder.menu_call_ll.setBackgroundResource(R.color.select_contacts);
                    } else {
                        holder.menu_call_ll.setBackgroundResource(0);
                    }
                }
            }
        });
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click changes nothing, not even the selected flag.
                if (listener != null) {
                    if (!mList.get(position).is_Selected()) {
                        mList.get(position).set_Selected(true);
                    } else {
                        mList.get(position).set_Selected(false);
                        // Deselecting clears the background at once. Selecting leaves it as it is,
                        // and the selected colour appears when the row next loses focus.
                        holder.menu_call_ll.setBackgroundResource(0);
                    }
                    // The listener gets the shared list and the flag's new value, true after
                    // selecting and false after deselecting.
                    listener.onItemClick(mList, position, mList.get(position).is_Selected());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so changes to that list need a
        // notify call to show up.
        return mList.size();
    }

    private class ItemFocusHelper {

        private View itemView;
        // 0: rb_1, 1: rb_2
        private int itemMovePosition;

        /**
         * Sets the cursor to 2, a value outside the 0/1 button mapping, while highlighting rb_1
         * and unhighlighting rb_2.
         */
        void onFocus(View itemView, int position) {
            this.itemView = itemView;
            itemMovePosition = 2;
            selectItemView(itemView, true, false, position);
        }

        void onUnFocus(View itemView, int position) {
            selectItemView(itemView, false, false, position);
        }

        /**
         * A highlighted button gets its focus image. Otherwise its background falls back to the
         * bean's HD or VoLTE flag, looked up at position, so position must be valid in mList.
         */
        private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav, int position) {
            if (itemView != null) {
                View rb_1 = itemView.findViewById(R.id.rb_1);
                View rb_2 = itemView.findViewById(R.id.rb_2);
                rb_1.setSelected(isSelectPlay);
                rb_2.setSelected(isSelectFav);
                if (rb_1.isSelected()) {
                    rb_1.setBackgroundResource(R.mipmap.check_focus);
                } else {
                    if (mList.get(position).isEnable_hd()) {
                        rb_1.setBackgroundResource(R.mipmap.check_sel);
                    } else {
                        rb_1.setBackgroundResource(R.mipmap.check_default);
                    }
                }
                if (rb_2.isSelected()) {
                    rb_2.setBackgroundResource(R.mipmap.contacts_volte_focus);
                } else {
                    if (mList.get(position).isEnable_volte()) {
                        rb_2.setBackgroundResource(R.mipmap.contacts_volte_sel);
                    } else {
                        rb_2.setBackgroundResource(R.mipmap.contacts_volte);
                    }
                }
            }
        }

        /**
         * Only changes the cursor, and only while the stored view is focused. UP and DOWN reset it
         * to 0. LEFT from 1 goes to 0 and is consumed. RIGHT from 0 goes to 1, stays at 1, and
         * from 2 goes to 0, never consuming.
         */
        boolean onSoftKeyDown(int keyCode, int itemPosition) {
            Log.i(TAG, "onSoftKeyDown: keyCode = " + keyCode + " position = " + itemPosition);
            if (itemView != null && itemView.isFocused()) {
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
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            return false;
                        } else if (itemMovePosition == 1) {
                            return false;
                        } else {
                            itemMovePosition = 0;
                            return false;
                        }
                }
            }
            return false;
        }

        /**
         * True only at cursor 0. The key listener uses it to decide whether RIGHT or LEFT moves
         * the cursor and consumes the key.
         */
        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }
    }
}
