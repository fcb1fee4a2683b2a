/*
 * Binds local contacts into a RecyclerView whose rows respond to DPAD keys by moving a highlight
 * between two icons, iv_hd and iv_volte. A single ItemFocusHelper, shared by all rows, remembers
 * the last focused row view and a counter, itemMovePosition, which the row's key listener and the
 * helper's onSoftKeyDown update in turn for each key event. A row click reads that counter. At 0
 * it sends the contact's uri and getBw() value to MyIvClickListener; otherwise it passes the list
 * and index to MyItemClickListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;

import java.util.List;

public class SelectContactsAdapter extends RecyclerView.Adapter<SelectContactsAdapter.AllCallHolder> {

    private Activity activity;
    private List<LocalContactBean> mList;
    private boolean isClickEdit;

    private MyItemClickListener listener;

    public void clickListener(boolean isClickEdit) {
        this.isClickEdit = isClickEdit;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(List<LocalContactBean> datas, int position);
    }

    private MyIvClickListener ivClickListener;

    public void setOnIvClickListener(MyIvClickListener listener) {
        this.ivClickListener = listener;
    }

    /**
     * bw is the contact's getBw() value divided by 1000 with integer division.
     */
    public interface MyIvClickListener {
        void onIvClick(String uri,int bw);
    }


    /**
     * The caller's list is kept by reference and read directly by binds and getItemCount.
     */
    public SelectContactsAdapter(Activity activity, List<LocalContactBean> mList) {
        this.activity = activity;
        isClickEdit = false;
        this.mList = mList;
    }

    class AllCallHolder extends RecyclerView.ViewHolder {

        TextView call_name_tv;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;

        RelativeLayout rl_edit_show;
        Button bt_contacts_edit;
        Button bt_contacts_delete;

        RelativeLayout rl_default_show;
        ImageView bt_hd;
        ImageView bt_volte;


        AllCallHolder(View itemView) {
            super(itemView);
            call_name_tv = itemView.findViewById(R.id.call_name_tv);
            call_status_iv = itemView.findViewById(R.id.call_status_iv);
            menu_call_ll = itemView.findViewById(R.id.menu_call_ll);

            rl_edit_show = itemView.findViewById(R.id.rl_edit_show);
            bt_contacts_edit = itemView.findViewById(R.id.bt_contacts_edit);
            bt_contacts_delete = itemView.findViewById(R.id.bt_contacts_delete);


            rl_default_show = itemView.findViewById(R.id.rl_default_show);
            bt_hd = itemView.findViewById(R.id.iv_hd);
            bt_volte = itemView.findViewById(R.id.iv_volte);

        }
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_local_contacts, parent, false);

        return new AllCallHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getName());

        holder.rl_default_show.setVisibility(View.VISIBLE);


        // helper.onFocus runs before the key listener is installed, so the listener starts from
        // counter 2 on a newly focused row.
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v);

                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // There is no action check, so both the down and the up of a key run
                            // here. From focus (2), RIGHT down reaches the helper, which
                            // highlights iv_hd and sets 0. RIGHT up then sees 0, sets 1 and is
                            // consumed, and the next RIGHT down highlights iv_volte.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){//右
                                if(helper.isSelectedFav()){
                                    helper.itemMovePosition=1;
                                    return true;
                                }
                            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){//左
                                // Any value other than 0 is reset to 0 and consumed. At 0 the
                                // event goes on to the helper, which highlights iv_hd again and
                                // returns false.
                                if(!helper.isSelectedFav()){
                                    helper.itemMovePosition=0;
                                    Log.e("TAG", "! click Right");
                                    return true;
                                }else Log.e("TAG", "click Right");

                            }
                            return helper.onSoftKeyDown(keyCode);
                        }
                    });
                } else {
                    helper.onUnFocus(v);
                }
            }
        });


        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right after focus the counter is 2, so a click then goes to listener, not
                // ivClickListener.
                if(helper.isSelectedFav()){

                if (ivClickListener!=null){
                    // The division truncates: 2500 gives 2 and 999 gives 0.
                    ivClickListener.onIvClick(mList.get(position).getUri(),mList.get(position).getBw()/1000);
                }

                }else {

                    if (listener != null) {
                        listener.onItemClick(mList, position);
                    }
                }

            }
        });

    }

    /**
     * One helper for all rows; its counter carries over between rows until onFocus resets it.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition;//0 选中左侧 1 选中右侧

        /**
         * 2 makes isSelectedFav false until a key moves the counter, and iv_hd starts highlighted.
         */
        void onFocus(View itemView) {
            this.itemView = itemView;
            this.itemMovePosition = 2;
            selectItemView(itemView, true, false);
        }

        /**
         * itemView is not cleared, so onSoftKeyDown relies on the isFocused check to ignore a row
         * that has lost focus.
         */
        void onUnFocus(View itemView) {
            selectItemView(itemView, false,false);
        }


        /**
         * iv_hd always gets check_sel first and switches to contacts_checkbox_default only when
         * unselected; iv_volte switches between its focus icon and plain icon.
         */
        private void selectItemView(View itemView, boolean isRollCallSel, boolean isVoiceSel) {
            if (itemView == null) {
                return;
            }
            View iv_hd = itemView.findViewById(R.id.iv_hd);
            View iv_volte = itemView.findViewById(R.id.iv_volte);
            iv_hd.setSelected(isRollCallSel);
            iv_volte.setSelected(isVoiceSel);
            iv_hd.setBackgroundResource(R.mipmap.check_sel);
            if (!iv_hd.isSelected()) {
                iv_hd.setBackgroundResource(R.mipmap.contacts_checkbox_default);
            }
            if (iv_volte.isSelected()) {
                iv_volte.setBackgroundResource(R.mipmap.contacts_volte_focus);
            } else {
                iv_volte.setBackgroundResource(R.mipmap.contacts_volte);

            }
        }

        /**
         * Of all paths, only LEFT at 1 returns true; the others return false so default focus
         * movement can still run.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView == null) {
                return false;
            }
            if (!itemView.isFocused()) {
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
                        selectItemView(itemView, true,false);
                        return true;
                    } else if (itemMovePosition == 0) {
                        selectItemView(itemView,  true,false);
                        return false;
                    }
                    return false;
                // 0 moves to 1 with iv_hd still highlighted; 1 highlights iv_volte. Any other
                // value, such as 2 after focus, highlights iv_hd and resets to 0.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (itemMovePosition == 0) {
                        itemMovePosition = 1;
                        selectItemView(itemView,  true,false);
                        return false;
                    } else if (itemMovePosition == 1) {
                        selectItemView(itemView,  false,true);
                        return false;
                    } else {
                        selectItemView(itemView,  true,false);
                        itemMovePosition = 0;
                        return false;
                    }
            }
            return false;
        }

        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
