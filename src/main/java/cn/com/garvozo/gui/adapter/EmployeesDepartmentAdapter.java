/*
 * Shows company contacts in a RecyclerView driven by D-pad keys, where each row can place a call
 * or toggle one of two mutually exclusive flags on its bean: checked (HD) or VoLTE.
 * onBindViewHolder fills each row and wires focus, key and click listeners on the row layout. A
 * single ItemFocusHelper, shared by all rows, records the focused row and whether left/right keys
 * have moved the highlight to the item, the HD button or the VoLTE button. A click reads that
 * highlight to choose between the call listener and toggling a flag, and reports the change to the
 * item listener. Beans are changed in place, so the caller's list holds the new flags.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.CompanyContactBean;
import cn.com.garvozo.gui.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class EmployeesDepartmentAdapter extends RecyclerView.Adapter<EmployeesDepartmentAdapter.AllCallHolder> {
    private static final String TAG = "EmployeesDepartmentAdapter";
     /**
      * Stored by reference, so clicks write flags straight into the caller's beans; may be null,
      * in which case getItemCount reports zero and nothing is bound.
      */
     private List<CompanyContactBean> mList;
    private Activity activity ;
    private MyItemClickListener listener;
    private MyCallClickListener callClickListener;
    //编辑
    private boolean isClickEdit = false;
    private onItemFocusListener mOnItemFocusListener;
    private boolean mRb1; //勾选标示
    private boolean mRb2; //勾选标示
    private boolean mCurrentVoLTE; //当前是否是VoLTE模式
    /**
     * One instance for the whole adapter, so its highlight position belongs to whichever row last
     * gained focus, not to each row.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    private List<Boolean> booleanlist = new ArrayList<>();

    public EmployeesDepartmentAdapter( Activity activity ,List<CompanyContactBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }
    /**
     * Only replaces the reference; nothing here tells the RecyclerView to redraw.
     */
    public void updateList(List<CompanyContactBean> mList) {
        this.mList = mList;
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setCallClickListener(MyCallClickListener callClickListener) {
        this.callClickListener = callClickListener;
    }


    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the list while leaving attachment to
        // the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_employees_contacts, parent,false);
        return new AllCallHolder(view);
    }


    //开启跑马灯
    private void scrollStart(MarqueeTextView... tv) {
        for (MarqueeTextView marqueeTextView : tv) {
            marqueeTextView.setSpeed(5);
            marqueeTextView.setDelayed(300);
            marqueeTextView.startScroll();
        }
    }

    //停止跑马灯
    private void scrollStop(MarqueeTextView... tv) {
        Log.e("Adapter","scrollStart: ");
        for (MarqueeTextView marqueeTextView : tv) {
            marqueeTextView.startFor0();
            marqueeTextView.stopScroll();
        }
    }

    //编辑监听
    public void clickListener( boolean clickListener){
        // While true, clicks on the item never reach the call listener and a down key on the last
        // row is consumed.
        isClickEdit = clickListener;
    }

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        // Every listener below captures this position, so it acts on this row's bean until the
        // holder is bound again.
        holder.call_name_tv.setText(mList.get(position).getName()); //名字
        holder.mobile.setText(mList.get(position).getMobile());//号码

         holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.mobile.setSelected(hasFocus);
                if (hasFocus) {
                    scrollStart(holder.call_name_tv, holder.mobile);
                    helper.onFocus(v, position);
                    // A new key listener replaces the old one on each focus gain, keeping the
                    // captured position current.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            Log.e(TAG, "onKey: "+keyCode );
                            // 20 equals KeyEvent.KEYCODE_DPAD_DOWN; on the last row in edit mode
                            // the event is consumed so focus cannot leave the list.
                            if (keyCode == 20){
                                Log.e(TAG, "size:"+( mList.size()-1));
                                if (mList.size()-1 == position){
                                    if (isClickEdit){
                                        return true;
                                    }else {
                                      Log.e(TAG, "--已经到底了" );
                                    }
                                }
                            }

                            // Every other key, and the down key outside that case, goes to the
                            // helper, whose return value decides whether the framework also moves
                            // focus.
                            return helper.onSoftKeyDown(event, keyCode, position);
                        }
                    });
                } else {
                    // Losing focus clears all three highlights in the row.
                    scrollStop(holder.call_name_tv, holder.mobile);
                    helper.onUnFocus(v, position);
                }
            }
        });

        // Clearing first drops any check left over from the row this recycled holder showed
        // before.
        holder.main_video_rg.clearCheck();//清除全部勾选
        holder.rb_1.setChecked(mList.get(position).isChecked()); //入会勾选
        holder.rb_2.setChecked(mList.get(position).isCheckedVoLTE());//VoLTE提示
        // The VoLTE image follows the bean, since the selected-state images are set separately by
        // the helper.
        holder.rb_2.setBackgroundResource(mList.get(position).isCheckedVoLTE() ? R.mipmap.contacts_volte_sel : R.mipmap.contacts_volte);

        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("callClickListener", "onClick: "+helper.isSelectedCall()+" itemMovePosition "+helper.itemMovePosition );
                // Highlight on the item itself (-1) means call; any other highlight toggles a flag
                // instead.
                if (helper.isSelectedCall()){
                    if( callClickListener != null && !isClickEdit){
                        callClickListener.onCallClick(mList,position);
                    }
                }else if (!helper.isSelectedFav()){
                    if (listener != null) {
                        Log.e(TAG, "onClick: HD" );
                        if (mList.get(position).isChecked()){
                          mList.get(position).setChecked(false);
                   }else {
                    //选中HD false VoLTE
                  mList.get(position).setChecked(true);
                 mList.get(position).setCheckedVoLTE(false);
                holder.rb_2.setBackgroundResource(R.mipmap.contacts_volte);
               }

                holder.main_video_rg.clearCheck();
                    holder.rb_1.setChecked(mList.get(position).isChecked()); //入会勾选
                      listener.onItemClick(mList,position,mList.get(position).isChecked());
                   }
                }else {
                  // Position 1 (VoLTE) mirrors the HD branch: turning VoLTE on clears checked, so
                  // the two flags are never both set by a click.
                  if (listener != null) {
                     Log.e(TAG, "onClick: VoLTE");
                 if (mList.get(position).isCheckedVoLTE()){
                mList.get(position).setCheckedVoLTE(false);
            }else {
              //选中VoLTE false HD
          mList.get(position).setChecked(false);
         mList.get(position).setCheckedVoLTE(true);
        }
        // Only rb_2 is re-applied here; rb_1 stays cleared because the bean's checked flag may
        // have just been set false.
        holder.main_video_rg.clearCheck();
    holder.rb_2.setChecked(mList.get(position).isCheckedVoLTE());//VoLTE提示
    listener.onItemClick(mList,position,mList.get(position).isCheckedVoLTE());
    }
    }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called on it.
        if (mList==null){
            return 0;
        }

        return mList.size();
    }

    /**
     * isChecked carries the new value of whichever flag the click toggled, HD or VoLTE.
     */
    public interface MyItemClickListener {
         void onItemClick(List<CompanyContactBean> list, int position, boolean isChecked);
     }

    /**
     * Called only when the highlight is on the item and edit mode is off.
     */
    public interface MyCallClickListener {
        void onCallClick(List<CompanyContactBean> list, int position);
    }

    class AllCallHolder extends RecyclerView.ViewHolder {
        MarqueeTextView call_name_tv;
        MarqueeTextView mobile;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        final Button bt_call;

        final RelativeLayout rl_default_show;

        final CheckBox bt_hd,bt_volte;
        final RadioGroup main_video_rg;//切换是视频会议还是语音会议;
        final RadioButton rb_1, rb_2;


        AllCallHolder(View v) {
            super(v);
            call_name_tv = v.findViewById(R.id.call_name_tv);
            mobile = v.findViewById(R.id.tv_local_contacts);
            call_status_iv = v.findViewById(R.id.call_status_iv);
            menu_call_ll = v.findViewById(R.id.menu_call_ll);
            bt_call = v.findViewById(R.id.btn_call);
            rl_default_show = v.findViewById(R.id.rl_default_show);

            bt_hd = v.findViewById(R.id.iv_hd);
            bt_volte = v.findViewById(R.id.iv_volte);

            main_video_rg = v.findViewById(R.id.main_video_rg);
            rb_1 = v.findViewById(R.id.rb_1);
            rb_2 = v.findViewById(R.id.rb_2);
        }


    }

    /**
     * Tracks a three-step horizontal highlight inside the focused row and draws it through the
     * selected state of the call button, rb_1 and rb_2.
     */
    private class ItemFocusHelper {
        private View itemView;//记录当前获取到焦点的item
        /**
         * Reset to -1 on every focus gain and on up/down keys, so each row starts with the item
         * highlighted.
         */
        private int itemMovePosition;//记录位置，-1=item，0=HD，1=VOLTE

        void onFocus(View v, int position) {
            itemView = v;
            itemMovePosition = -1;//获取焦点时指向item
            selectItemView(itemView, true, false, false, position);
        }

        void onUnFocus(View v, int position) {
            selectItemView(v, false, false, false, position);
        }

        //选中焦点变化
        private void selectItemView(View v, boolean isItemMove, boolean isHDClick, boolean isVoLTEClick, int position) {
            // A stale position, such as one captured before the list shrank, is ignored.
            if (position >= mList.size()) {
                return;
            }
            if (v != null) {
                RadioButton clh = v.findViewById(R.id.rb_1);
                RadioButton volte = v.findViewById(R.id.rb_2);
                Button tv = v.findViewById(R.id.btn_call);
                tv.setSelected(isItemMove);
                clh.setSelected(isHDClick);
                volte.setSelected(isVoLTEClick);
                // rb_1's checked state is re-applied from the bean on every highlight change.
                clh.setChecked(mList.get(position).isChecked());
                if (clh.isSelected()) {
                    mCurrentVoLTE = false;
                }
                // mCurrentVoLTE becomes true on the VoLTE step and false on the HD step; the item
                // step leaves it unchanged.
                if (volte.isSelected()) {
                    mCurrentVoLTE = true;
                    volte.setBackgroundResource(R.mipmap.contacts_volte_focus);
                } else {
                    // Without the highlight, the image shows the bean's VoLTE flag.
                    if (mList.get(position).isCheckedVoLTE()) {
                        volte.setBackgroundResource(R.mipmap.contacts_volte_sel);
                    } else {
                        volte.setBackgroundResource(R.mipmap.contacts_volte);
                    }
                }


            }
        }

        //方向键切换焦点
        boolean onSoftKeyDown(KeyEvent event, int keyCode, int position) {
            // Keys are handled only while the recorded row still has focus; otherwise the
            // framework gets them.
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    // 22 equals KEYCODE_DPAD_RIGHT. Example: from -1, two presses give 0 then 1
                    // and are consumed; a third redraws VoLTE and returns false, so focus may
                    // leave the row.
                    case 22:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (itemMovePosition == -1) {
                                itemMovePosition = 0;//HD
                                selectItemView(itemView, false, true, false, position);
                                return true;
                            } else if (itemMovePosition == 0) {
                                itemMovePosition = 1;//VOLTE
                                selectItemView(itemView, false, false, true, position);
                                return true;
                            } else if (itemMovePosition == 1) {
                                selectItemView(itemView, false, false, true, position);
                                return false;
                            }
                        }
                        // Key-up events fall through to return false.
                        break;
                    // 21 equals KEYCODE_DPAD_LEFT and walks 1 to 0 to -1; at -1 it returns false,
                    // letting focus move left out of the row.
                    case 21:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (itemMovePosition == 1) {
                                itemMovePosition = 0;//HD
                                selectItemView(itemView, false, true, false, position);
                                return true;
                            } else if (itemMovePosition == 0) {
                                itemMovePosition = -1;//item
                                selectItemView(itemView, true, false, false, position);
                                return true;
                            } else if (itemMovePosition == -1) {
                                selectItemView(itemView, true, false, false, position);
                                return false;
                            }
                        }
                        break;

                    // Vertical moves reset the highlight but return false so the list still
                    // scrolls to the next row.
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = -1;
                        break;
                }
            }
            return false;
        }

        private boolean isSelectedCall() {
            return itemMovePosition == -1;
        }

        /**
         * Position 0 is neither call nor VoLTE, which is how a click picks the HD branch.
         */
        private boolean isSelectedFav() {
            return itemMovePosition == 1;
        }

    }

    public  interface onItemFocusListener{
        void onItemFocus(boolean isFocus);
    }
}
