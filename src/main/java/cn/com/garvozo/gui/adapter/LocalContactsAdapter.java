/*
 * Binds a list of LocalContactBean entries into RecyclerView rows for a D-pad driven screen, with
 * each row showing the name and URI as marquee text. In normal mode a row offers a call button and
 * two radio toggles, rb_1 for HD and rb_2 for VoLTE. In edit mode, set through clickListener, it
 * shows edit and delete buttons instead. When a row's menu_call_ll gains focus, a shared
 * ItemFocusHelper records which button inside that row is selected and moves the selection on
 * left/right keys. A click then uses that selection to choose between the call listener, toggling
 * the bean's HD/VoLTE flags and calling the item listener, or, in edit mode, the edit/delete
 * listener.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.view.MarqueeTextView;

import java.util.List;

public class LocalContactsAdapter extends RecyclerView.Adapter<LocalContactsAdapter.AllCallHolder> {

    private static final String TAG = "LocalContactsAdapter";
    /**
     * Beans in this list are changed in place by the click handler, and every callback receives
     * this same list, so the caller sees the new HD/VoLTE flags directly.
     */
    private List<LocalContactBean> mList;
    private Activity activity;
    /**
     * Edit mode flag, read when a row is bound and again on every focus, key and click, so rows
     * bound before a change keep their old panel visibility until they are rebound.
     */
    private boolean isClickEdit = false;
    /**
     * When true, D-pad down on the last row is consumed so focus cannot leave the list downward.
     */
    private boolean isClickMore = false;
    public LocalContactsAdapter(Activity activity, List<LocalContactBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }
    /**
     * 设置RecyclerView的数据的方法
     *
     * @param mList
     */
    public void updateList(List<LocalContactBean> mList) {
        // Only swaps the reference and does not call notifyDataSetChanged, so rows refresh only
        // after the caller notifies the adapter.
        this.mList = mList;
    }
    public void clickListener(boolean  isClickListener){
        this.isClickEdit = isClickListener;
    }
    public void clickMoreListener(boolean  isClickListener){
        this.isClickMore = isClickListener;
    }
    public interface MyItemClickListener {
        /**
         * enable carries the new value of whichever flag was just toggled, HD for the middle
         * button or VoLTE for the right one.
         */
        void onItemClick(List<LocalContactBean> mList, int position, boolean enable);
    }

    public interface MyIvClickListener {
        /**
         * edit is true when the edit button was clicked and false for the delete button.
         */
        void onIvClick(List<LocalContactBean> mList, int position, boolean edit);
    }

    private MyIvClickListener ivClickListener;
    private MyItemClickListener listener;
    private onItemFocusListener mOnItemFocusListener;
    private onSearchItemFocusListener mOnSearchItemFocusListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener listener) {
        this.ivClickListener = listener;
    }
    /**
     * Called with true when D-pad up is pressed on the first row, so the host can move focus out
     * of the list.
     */
    public interface onItemFocusListener {
        void onItemFocus(boolean isFocus);
    }
    public interface onSearchItemFocusListener {
        void onSearchItemFocus(boolean isFocus);
    }
    public void setOnItemFocusListener(onItemFocusListener focusListener) {
        this.mOnItemFocusListener = focusListener;
    }
    public void setSearchOnItemFocusListener(onSearchItemFocusListener searchItemFocusListener) {
        this.mOnSearchItemFocusListener = searchItemFocusListener;
    }
    public interface MyCallClickListener {
        void onCallClick(List<LocalContactBean> mList, int position);
    }

    private MyCallClickListener callClickListener;

    public void setOnCallClickListener(MyCallClickListener listener) {
        this.callClickListener = listener;
    }
    //创建新View，被LayoutManager所调用
    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将自定义的布局文件转化为view
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_local_contacts, parent, false);
        return new AllCallHolder(view);
    }

    /**
     * A single helper serves all rows; it keeps only the most recently focused row view and its
     * selection index, so its state always follows the current focus.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    /**
     * Applies speed 5 and delay 300 to each given marquee view before starting it, so name and URI
     * scroll together while the row is focused.
     */
    private void scrollStart(MarqueeTextView... tv) {
        Log.e("Adapter", "scrollStart: " );
        for (MarqueeTextView textView : tv) {
            textView.setSpeed(5);
            textView.setDelayed(300);
            textView.startScroll();
        }
    }

    /**
     * Calls startFor0 and then stopScroll on each view when the row loses focus.
     */
    private void scrollStop(MarqueeTextView... tv) {
        Log.e("Adapter", "scrollStart: " );
        for (MarqueeTextView textView : tv) {
            textView.startFor0();
            textView.stopScroll();

        }
    }
    //View被滚动到可视范围内，被RecyclerView所调用
    //设置ViewHolder的显示内容
    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {

        // position is captured by the listeners created below, so they act on the bind-time index;
        // binding the holder again replaces them with listeners for the new position.
        holder.call_name_tv.setText(mList.get(position).getName());
        holder.tv_local_contacts.setText(mList.get(position).getUri());
        // Edit mode hides the default panel holding the call, HD and VoLTE controls.
        if (!isClickEdit) {
            holder.rl_default_show.setVisibility(View.VISIBLE);
        } else {
            holder.rl_default_show.setVisibility(View.GONE);
        }
        final View itemView = holder.menu_call_ll;
        // Setting the listener on every bind replaces the one left on a recycled holder by its
        // previous row.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollStart(holder.call_name_tv, holder.tv_local_contacts);
                    // Resets the helper's selection for this row: the edit button in edit mode,
                    // the call button otherwise.
                    helper.onFocus(v, position);
                    if(isClickEdit){
                        holder.rl_edit_show.setVisibility(View.VISIBLE);
                    }
                    // The key listener is attached only once the row has focus and is replaced on
                    // each new focus.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP){
                                // D-pad up on the first row notifies both focus listeners and
                                // returns true, so the RecyclerView does not try to move focus
                                // itself.
                                if(position==0){
                                    if (mOnItemFocusListener != null) {
                                        mOnItemFocusListener.onItemFocus(true);
                                    }
                                    if (mOnSearchItemFocusListener != null) {
                                        mOnSearchItemFocusListener.onSearchItemFocus(true);
                                    }
                                    return true;
                                }
                            }else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                                // D-pad down on the last row is consumed when isClickMore is set;
                                // otherwise it is only logged and falls through to the helper,
                                // which resets the selection and returns false.
                                if(mList.size()-1 == position){
                                    if(isClickMore){
                                        return true;
                                    }else{
                                      Log.e(TAG, "onKey: -- 已经到底");
                                    }
                                }
                            }
                            // The helper's result decides whether the event is consumed: true
                            // keeps left/right inside the row while the selection moves, false
                            // lets focus leave the row.
                            return helper.onSoftKeyDown(event, keyCode,position);
                        }
                    });
                } else {
                    scrollStop(holder.call_name_tv, holder.tv_local_contacts);
                    if(isClickEdit){
                        holder.rl_edit_show.setVisibility(View.GONE);
                    }
                    // Clears every button's selected state; the VoLTE background falls back to the
                    // bean's flag.
                    helper.onUnFocus(v,position);
                }
            }
        });
        // Clearing the group first stops a recycled holder from keeping the previous row's check;
        // the rb_2 background is set by hand because selectItemView also changes it.
        holder.main_video_rg.clearCheck();
        holder.rb_1.setChecked(mList.get(position).isEnable_hd());
        holder.rb_2.setChecked(mList.get(position).isEnable_volte());
        holder.rb_2.setBackgroundResource(mList.get(position).isEnable_volte()?R.mipmap.contacts_volte_sel:R.mipmap.contacts_volte);
        // The branch depends on the helper's selection index: -1 is the call button, 0 is HD or
        // edit, and 1 is VoLTE or delete.
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("callClickListener", "onClick: "+helper.isSelectedCall()+" itemMovePosition "+helper.itemMovePosition+" isClickEdit "+isClickEdit);
                if(helper.isSelectedCall()){
                    // Calls go out only outside edit mode; in edit mode a click on a row whose
                    // selection is the call button does nothing.
                    if (callClickListener != null && !isClickEdit){
                        callClickListener.onCallClick(mList,position);
                    }
                }else if(!helper.isSelectedFav()){
                    if (ivClickListener != null && isClickEdit) {
                        ivClickListener.onIvClick(mList, position, true);
                    }
                    if (listener != null && !isClickEdit) {
                        // Turning HD on forces VoLTE off and resets the rb_2 background, keeping
                        // the two exclusive; for example hd=false, volte=true becomes hd=true,
                        // volte=false after one click, and a second click gives hd=false,
                        // volte=false.
                        if(mList.get(position).isEnable_hd()){
                            mList.get(position).setEnable_hd(false);
                        }else{
                            mList.get(position).setEnable_hd(true);
                            mList.get(position).setEnable_volte(false);
                            holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte);
                        }
                        // Clearing the group before setChecked keeps the RadioGroup from holding a
                        // stale check on rb_2.
                        holder.main_video_rg.clearCheck();
                        holder.rb_1.setChecked(mList.get(position).isEnable_hd());
                        listener.onItemClick(mList, position, mList.get(position).isEnable_hd());

                    }
                }else{
                    // Selection index 1: the delete button in edit mode, the VoLTE toggle
                    // otherwise.
                    if (ivClickListener != null&& isClickEdit) {
                        ivClickListener.onIvClick(mList, position, false);
                    }
                    if (listener != null && !isClickEdit) {
                        // Turning VoLTE on forces HD off; rb_2 keeps its focus background here
                        // because it is the selected button, and selectItemView redraws it from
                        // the flag once the selection moves.
                        if(mList.get(position).isEnable_volte()){
                            mList.get(position).setEnable_volte(false);
                        }else{
                            mList.get(position).setEnable_volte(true);
                            mList.get(position).setEnable_hd(false);
                        }
                        holder.main_video_rg.clearCheck();
                        holder.rb_2.setChecked(mList.get(position).isEnable_volte());
                        listener.onItemClick(mList, position, mList.get(position).isEnable_volte());
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        //返回RecyclerView的Item条目个数
        return mList.size();
    }



    /**
     * Looks up each child view once when a row is inflated, so binding does not search the layout
     * again.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {
        MarqueeTextView call_name_tv;
        MarqueeTextView tv_local_contacts;

        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final RelativeLayout rl_edit_show;
        final Button bt_contacts_edit;
        final Button bt_contacts_delete;
        final RelativeLayout rl_default_show;
        final Button bt_call;
        final RadioGroup main_video_rg;
        final RadioButton rb_1;
        final RadioButton rb_2;
        AllCallHolder(View v) {
            super(v);
            call_name_tv = v.findViewById(R.id.call_name_tv);
            tv_local_contacts = v.findViewById(R.id.tv_local_contacts);
            call_status_iv = v.findViewById(R.id.call_status_iv);
            menu_call_ll = v.findViewById(R.id.menu_call_ll);
            rl_edit_show = v.findViewById(R.id.rl_edit_show);
            bt_contacts_edit = v.findViewById(R.id.bt_contacts_edit);
            bt_contacts_delete = v.findViewById(R.id.bt_contacts_delete);
            rl_default_show = v.findViewById(R.id.rl_default_show);
            bt_call =  v.findViewById(R.id.btn_call);
            main_video_rg = v.findViewById(R.id.main_video_rg);
            rb_1 =  v.findViewById(R.id.rb_1);
            rb_2 =  v.findViewById(R.id.rb_2);
        }
    }
    /**
     * Tracks and draws the in-row button selection for the focused row, and turns left/right keys
     * into moves between the buttons.
     */
    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition; //-1: call button, 0: HD button or edit button, 1: VoLTE button or delete button

        /**
         * Remembers the focused view so that later key events act on it, then selects the first
         * button for the current mode.
         */
        void onFocus(View itemView,int position) {
            this.itemView = itemView;
            if(isClickEdit){
                itemMovePosition = 0;
                selectItemView(itemView, false, true, false,position);
            }else{
                itemMovePosition = -1;
                selectItemView(itemView, true, false, false,position);
            }

        }

        void onUnFocus(View itemView,int position) {
            selectItemView(itemView, false, false, false,position);
        }

        /**
         * isSelectPlay marks the edit button or rb_1 and isSelectFav marks the delete button or
         * rb_2, while isSelectCall applies only in normal mode. When not selected, rb_2 shows an
         * image matching the bean's VoLTE flag, which is why position is needed; passing all
         * false, as onUnFocus does, clears every button.
         */
        private void selectItemView(View itemView, boolean isSelectCall, boolean isSelectPlay, boolean isSelectFav,int position) {
            if (itemView != null) {
                if(isClickEdit){
                    View btnEdit = itemView.findViewById(R.id.bt_contacts_edit);
                    View btnDelete = itemView.findViewById(R.id.bt_contacts_delete);
                    btnEdit.setSelected(isSelectPlay);
                    btnDelete.setSelected(isSelectFav);
                    if(btnEdit.isSelected()){
                        btnEdit.setBackgroundResource(R.mipmap.contacts_item_edit_sel);
                    }else{
                        btnEdit.setBackgroundResource(R.mipmap.contacts_item_edit);
                    }
                    if(btnDelete.isSelected()){
                        btnDelete.setBackgroundResource(R.mipmap.contacts_item_delete_sel);
                    }else{
                        btnDelete.setBackgroundResource(R.mipmap.contacts_item_delete);
                    }
                }else{
                    Button btnCall = (Button) itemView.findViewById(R.id.btn_call);
                    RadioButton btnPlay = (RadioButton) itemView.findViewById(R.id.rb_1);
                    RadioButton btnFav = (RadioButton) itemView.findViewById(R.id.rb_2);
                    btnCall.setSelected(isSelectCall);
                    btnPlay.setSelected(isSelectPlay);
                    btnFav.setSelected(isSelectFav);
                    if (btnFav.isSelected()) {
                        btnFav.setBackgroundResource(R.mipmap.contacts_volte_focus);
                    } else {
                        if(mList.get(position).isEnable_volte()){
                            btnFav.setBackgroundResource(R.mipmap.contacts_volte_sel);
                        }else{
                            btnFav.setBackgroundResource(R.mipmap.contacts_volte);
                        }
                    }
                }

            }
        }

        /**
         * Moves the selection between the buttons of the focused item on left/right keys.
         */
        boolean onSoftKeyDown(KeyEvent event, int keyCode,int position) {
            boolean ret = false;
            // Keys are handled only while the remembered row still has focus; otherwise the method
            // returns false and the event passes on.
            if(itemView!=null && itemView.isFocused()){
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Up/down reset the selection to the mode's first button but return false,
                        // so focus still moves to the neighbouring row.
                        if(isClickEdit){
                            itemMovePosition = 0;
                        }else{
                            itemMovePosition = -1;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Left steps 1 to 0 and, in normal mode, 0 to -1, returning true each
                            // time. For example, starting on VoLTE, two presses go to HD and then
                            // to call; a third press on call, or a left on edit in edit mode, only
                            // redraws the selection and returns false.
                            if (itemMovePosition == 1) {
                                itemMovePosition = 0;
                                selectItemView(itemView, false, true, false,position);
                                ret = true;
                            } else if (itemMovePosition == 0) {
                                if(isClickEdit){
                                    selectItemView(itemView, false, true, false,position);
                                }else{
                                    itemMovePosition = -1;
                                    selectItemView(itemView, true, false, false,position);
                                    ret = true;
                                }

                            } else if (itemMovePosition == -1) {
                                selectItemView(itemView, true, false, false,position);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Right steps -1 to 0 and 0 to 1, returning true; in edit mode
                                // that moves from edit to delete. At 1 nothing changes and false
                                // is returned.
                                if (itemMovePosition == -1) {
                                    itemMovePosition = 0;
                                    selectItemView(itemView, false, true, false,position);
                                    ret = true;
                                } else if (itemMovePosition == 0) {
                                    itemMovePosition = 1;
                                    selectItemView(itemView, false, false, true,position);
                                    ret = true;
                                }
                            } else {
                                if (itemMovePosition == 1)
                                    selectItemView(itemView, false, false, true,position);
                            }
                        }
                        break;
                }
            }



            return ret;
        }

        /**
         * @return true: call button selected
         */
        private boolean isSelectedCall() {
            // Used by the click handler to route the click to the call listener.
            return (itemMovePosition == -1);
        }

        /**
         * @return true: VoLTE button or delete button selected
         */
        private boolean isSelectedFav() {
            // Lets the click handler tell index 1 (VoLTE/delete) apart from index 0 (HD/edit).
            return (itemMovePosition == 1);
        }

    }
}
