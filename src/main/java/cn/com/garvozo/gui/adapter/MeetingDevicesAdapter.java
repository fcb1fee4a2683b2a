/*
 * Binds meeting device rows into a RecyclerView and runs a remote-control style highlight over
 * each row's buttons. A row whose status is not "0" shows only a restart button. Other rows show
 * roll-call, voice and delete buttons, which are made invisible for the device matching the stored
 * MOBILE preference. A single ItemFocusHelper, shared by every row, keeps the focused row view and
 * a step counter, itemMovePosition, which the row's key listener and the helper's onSoftKeyDown
 * update in turn for each DPAD event. The helper stores the highlighted button's code in
 * mRollCall, and a row click passes that code to MyIvClickListener; a RIGHT press past the last
 * button moves focus to views in the hosting activity chosen by currentMode.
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
import cn.com.garvozo.gui.bean.MeetingDevicesBean;
import cn.com.garvozo.gui.utils.Prefs;

import java.util.List;

public class MeetingDevicesAdapter extends RecyclerView.Adapter<MeetingDevicesAdapter.AllCallHolder> {
    String TAG = this.getClass().getSimpleName();

    private Activity activity;
    private List<MeetingDevicesBean> mList;
    private boolean isRestart;

    private MyItemClickListener listener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(List<MeetingDevicesBean> datas, int position, boolean isVoice);
    }

    private MyIvClickListener ivClickListener;

    public void setOnIvClickListener(MyIvClickListener listener) {
        this.ivClickListener = listener;
    }

    /**
     * Receives the whole list, the bound row index and the mRollCall code set by the last
     * highlight: 1 roll call, 2 voice, 3 delete, 4 restart.
     */
    public interface MyIvClickListener {
        void onIvClick(List<MeetingDevicesBean> datas, int position, int mRollCall);
    }


    /**
     * The caller's list is kept by reference, so getItemCount and every bind read its current
     * contents.
     */
    public MeetingDevicesAdapter(Activity activity, List<MeetingDevicesBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_meeting_devices, parent, false);
        return new AllCallHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row so that each bind can reuse them.
     */
    class AllCallHolder extends RecyclerView.ViewHolder {

        TextView call_name_tv;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;

        RelativeLayout rl_meeting_status;
        Button bt_conf_roll_call;
        Button bt_conf_voice;
        Button bt_conf_delete;
        Button bt_conf_restart;

        AllCallHolder(View itemView) {
            super(itemView);
            call_name_tv = itemView.findViewById(R.id.call_name_tv);
            call_status_iv = itemView.findViewById(R.id.call_status_iv);
            menu_call_ll = itemView.findViewById(R.id.menu_call_ll);

            rl_meeting_status = (RelativeLayout) itemView.findViewById(R.id.rl_meeting_status);
            bt_conf_roll_call = (Button) itemView.findViewById(R.id.bt_conf_roll_call);
            bt_conf_voice = (Button) itemView.findViewById(R.id.bt_conf_voice);
            bt_conf_delete = (Button) itemView.findViewById(R.id.bt_conf_delete);
            bt_conf_restart = (Button) itemView.findViewById(R.id.bt_conf_restart);

        }


    }

    /**
     * Adapter-wide, not per row. Only a highlight overwrites it, so unfocusing a row leaves the
     * last code in place until another row or button is highlighted.
     */
    private int mRollCall = 1;

    /**
     * Matches the stored number as given or with one leading "0", so a stored "123" matches both
     * "123" and "0123".
     */
    boolean isSelf(String dest_id) {
        Log.d(TAG, "isSelf() called with: deviceId = [" + dest_id + "]");
        String mobile = Prefs.getStr("MOBILE", "");
        return mobile.equals(dest_id) || (("0" + mobile).equals(dest_id));
    }

    /**
     * The focus, key and click handlers all use the position captured when this row was bound.
     */
    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getDevice_id());

        // The same status test is repeated as b in the focus handlers to pick between restart
        // handling and three-button handling.
        if (!mList.get(position).getStatus().equals("0")) {
            holder.bt_conf_restart.setVisibility(View.VISIBLE);
            holder.rl_meeting_status.setVisibility(View.GONE);
        } else {
            holder.rl_meeting_status.setVisibility(View.VISIBLE);
            holder.bt_conf_restart.setVisibility(View.GONE);
        }

        // The own device keeps its layout space, but its three control buttons are INVISIBLE; the
        // click handler also ignores codes 1 to 3 for it.
        final boolean isSelf = isSelf(mList.get(position).getDevice_id());
        holder.bt_conf_roll_call.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        holder.bt_conf_voice.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        holder.bt_conf_delete.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);


        // onFocus runs before the key listener is installed, so the listener always sees the
        // counter at 3 on a newly focused row. A new key listener replaces the old one on each
        // focus gain.
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: " + hasFocus);
                if (hasFocus) {
                    boolean b = !mList.get(position).getStatus().equals("0");
                    Log.e(TAG, "onFocusChange: >>>> " + b);
                    // Resets itemMovePosition to 3 and highlights roll call, or restart on a
                    // restart row, which sets mRollCall to 1 or 4.
                    helper.onFocus(v, b, position);
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            Log.e(TAG, "onKey: " + keyCode);
                            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//右
                                // Voice and delete both leave the counter at 2; statusRecord tells
                                // them apart. The first RIGHT down at 2 falls through to the
                                // helper, which highlights delete and sets statusRecord, and the
                                // next RIGHT down leaves the list.
                                if (helper.itemMovePosition == 2) {
                                    Log.e(TAG, "onKey: RIGHT>>>2");
                                    if (statusRecord) {
                                        // currentMode 2 sends focus to the search field when the
                                        // right panel is visible. Any other mode, or a hidden
                                        // right panel, sends it to whichever QR code toggle is
                                        // visible.
                                        if (currentMode != 2) {
                                            setQrCodeState();
                                        } else {
                                            setAddMeetingsState();
                                        }
                                        // statusRecord is shared by all rows, so it is cleared as
                                        // focus leaves; otherwise another row would exit on its
                                        // first RIGHT at position 2.
                                        statusRecord = false;
                                        return true;
                                    }
                                    Log.e(TAG, "onKey: currentMode：" + currentMode);
                                } else {
                                    // Only restart rows move focus out of the list here. On other
                                    // rows the down of RIGHT just sets position 1 and is consumed;
                                    // its up reaches the helper, which steps across the buttons.
                                    if (b){
                                        //最右侧
                                    }else {
                                        helper.itemMovePosition = 1;
                                        return true;
                                    }

                                    if (currentMode != 2) {
                                        setQrCodeState();
                                    } else {
                                        setAddMeetingsState();
                                    }
                                    statusRecord = false;
                                    return true;
                                }
                                // Reached only at position 2 with statusRecord false; the event
                                // goes on to the helper call at the end.
                                Log.e(TAG, "onKey: RIGHT>>> 1 >> b:"+b+" currentMode:"+currentMode);
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//左
                                // LEFT down only adjusts the counter and is consumed: 1 becomes 0,
                                // 2 stays 2, any other value becomes 0. The matching LEFT up
                                // reaches onSoftKeyDown and moves the highlight; for example, at 2
                                // it drops to 1 and highlights voice.
                                if (helper.itemMovePosition == 1) {
                                    helper.itemMovePosition = 0;
                                } else if (helper.itemMovePosition == 2) {
                                    helper.itemMovePosition = 2;
                                }else {
                                    helper.itemMovePosition = 0;
                                }

                                return true;
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mList.size()-1 == position) {//下
                                //本站在最后一个item，点击下键不做处理。
                                return true;
                            }
                            // Every other event, key-up events included, goes to the helper, which
                            // does not check the action.
                            return helper.onSoftKeyDown(keyCode, b, position);
                        }
                    });
                } else {
                    boolean b = !mList.get(position).getStatus().equals("0");
                    Log.e(TAG, "onFocusChange: <<<< " + b);
                    helper.onUnFocus(v, b, position);
                }
            }
        });


        // Only the unfocused icons are set at bind time. The focus icons are chosen by the helper
        // on focus changes.
        if (mList.get(position).isIf_rollcall()) {
            holder.bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_sel);
        } else {
            holder.bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_default);
        }
        if (!mList.get(position).isIf_voice()) {
            holder.bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_disable);
        } else {
            holder.bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_enable);
        }

        // The click arrives on the row container, not on a button, so the target button is known
        // only from the shared mRollCall.
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart (code 4) is still reported for the own device; only roll call, voice and
                // delete are dropped.
                if (isSelf && (mRollCall == 1 || mRollCall == 2 || mRollCall == 3)) {
                    Log.d(TAG, "cannot " + mRollCall + " self, ignore");
                    return;
                }

                // Both branches make the same call, so the counter does not change what is
                // reported.
                if (helper.isSelectedFav()) {
                    if (ivClickListener != null) {
                        ivClickListener.onIvClick(mList, position, mRollCall);
                    }
                } else {
                    if (ivClickListener != null) {
                        ivClickListener.onIvClick(mList, position, mRollCall);
                    }
                }
                Log.i(TAG, "ivClickListener: position>> " + position);
            }
        });

    }

    /**
     * Set by the helper once RIGHT has highlighted delete, and cleared when RIGHT moves focus out
     * of the list.
     */
    private boolean statusRecord;

    /**
     * If neither QR code toggle is visible, no focus request is made, and because the caller
     * consumes the key, focus stays on the row.
     */
    private void setQrCodeState() {
        if (activity.findViewById(R.id.ll_show_qr_code).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.ll_show_qr_code).requestFocus();
        } else if (activity.findViewById(R.id.ll_hide_qr_code).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.ll_hide_qr_code).requestFocus();
        }
    }

    /**
     * Prefers the search field while ll_right_view is showing, and otherwise falls back to the QR
     * code toggles.
     */
    private void setAddMeetingsState() {
        if (activity.findViewById(R.id.ll_right_view).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.et_search).requestFocus();
        } else {
            setQrCodeState();
        }
    }

    /**
     * One helper serves the whole adapter and remembers only the most recently focused row view,
     * so its key handling applies to one row at a time.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    private class ItemFocusHelper {
        private View itemView;
        /**
         * Step counter with values 0 to 3 that does not map one-to-one to buttons. It is 3 right
         * after focus, and 1 can hold either roll call or voice depending on the key that led
         * there.
         */
        private int itemMovePosition;



        /**
         * isClickEdit is the caller's restart-row flag b, which chooses between the restart
         * overload and the three-button overload.
         */
        void onFocus(View itemView, boolean isClickEdit, int position) {
            this.itemView = itemView;
            this.itemMovePosition = 3;
            Log.e(TAG, "onFocus: >" + isClickEdit);
            if (isClickEdit) {
                selectItemView(itemView, true);
            } else {
                selectItemView(itemView, true, false, false, position);
            }
        }

        void onUnFocus(View itemView, boolean isClickEdit, int position) {
            Log.e(TAG, "onUnFocus: >" + isClickEdit);
            if (isClickEdit) {
                selectItemView(itemView, false);
            } else {
                selectItemView(itemView, false, false, false, position);
            }
        }


        /**
         * Callers pass at most one true flag. For each selected button mRollCall is written in
         * roll-call, voice, delete order, and the roll-call and voice icons also follow
         * isIf_rollcall and isIf_voice, matching the bind-time choice when unselected.
         */
        private void selectItemView(View itemView, boolean isRollCallSel, boolean isVoiceSel, boolean isDeleteSel, int position) {

            if (itemView == null) {
                return;
            }
            // Buttons are found from the passed view rather than a holder, because the helper only
            // receives the focused row container.
            View bt_conf_roll_call = itemView.findViewById(R.id.bt_conf_roll_call);
            View bt_conf_voice = itemView.findViewById(R.id.bt_conf_voice);
            View bt_conf_delete = itemView.findViewById(R.id.bt_conf_delete);
            bt_conf_roll_call.setSelected(isRollCallSel);
            bt_conf_voice.setSelected(isVoiceSel);
            bt_conf_delete.setSelected(isDeleteSel);


            if (bt_conf_roll_call.isSelected()) {
                mRollCall = 1;
                if (mList.get(position).isIf_rollcall()) {
                    bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_focus);
                }else {
                    bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_focus2);
                }
                Log.e(TAG, "selectItemView: bt_conf_roll_call>> true");
            } else {
                if (mList.get(position).isIf_rollcall()) {
                    bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_sel);
                }else {
                    bt_conf_roll_call.setBackgroundResource(R.mipmap.conf_control_roll_call_default);
                }
            }

            if (bt_conf_voice.isSelected()) {
                mRollCall = 2;
                if (!mList.get(position).isIf_voice()) {
                    bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_disable_focus);
                } else {
                    bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_enable_focus);
                }
            } else {
                if (!mList.get(position).isIf_voice()) {
                    bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_disable);
                } else {
                    bt_conf_voice.setBackgroundResource(R.mipmap.conf_control_voice_enable);
                }

            }

            if (bt_conf_delete.isSelected()) {
                mRollCall = 3;
                bt_conf_delete.setBackgroundResource(R.mipmap.conf_control_remove_focus);
            } else {
                bt_conf_delete.setBackgroundResource(R.mipmap.conf_control_remove);
            }
        }

        /**
         * Restart rows have only this button; selecting it sets mRollCall to 4, and clearing it
         * leaves mRollCall as it was.
         */
        private void selectItemView(View itemView, boolean isClickEdit) {
            if (itemView == null) {
                return;
            }
            Log.e(TAG, "selectItemView: isClickEdit:" + isClickEdit);
            View bt_conf_restart = itemView.findViewById(R.id.bt_conf_restart);

            bt_conf_restart.setSelected(isClickEdit);
            if (bt_conf_restart.isSelected()) {
                mRollCall = 4;
                bt_conf_restart.setBackgroundResource(R.mipmap.conf_control_restart_focus);
            } else {
                bt_conf_restart.setBackgroundResource(R.mipmap.conf_control_restart);
            }
        }

        /**
         * Returns false until some row has gained focus, or when the remembered row no longer
         * holds focus, so normal focus handling runs. UP and DOWN reset the counter to 0 without
         * changing the highlight.
         */
        boolean onSoftKeyDown(int keyCode, boolean isClickEdit, int pos) {
            Log.e(TAG, "onSoftKeyDown: " + keyCode);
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
                    // Restart rows only log LEFT and RIGHT here and return false.
                    if (isClickEdit) {
                        Log.e(TAG, "onSoftKeyDown: >> Left true");
                    } else {
                        // At 2 the counter moves to 1 with voice highlighted and the key is
                        // consumed. At 0 roll call is highlighted again and the key is consumed.
                        // At 1 the counter moves to 0 with roll call highlighted but the key is
                        // not consumed.
                        if (itemMovePosition == 2) {
                            itemMovePosition = 1;
                            selectItemView(itemView, false, true, false, pos);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false, false, pos);
                            return true;
                        }else if(itemMovePosition == 1){
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false, false, pos);
                            return false;
                        } else {

                            Log.e(TAG, "LEFT onSoftKeyDown: ");
                        }
                    }
                    return false;

                // 0 moves to 1 with roll call highlighted; 1 moves to 2 with voice. At 2 delete is
                // highlighted, statusRecord is set and the key is consumed. Any other value, such
                // as 3 after focus, highlights roll call and resets to 0.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isClickEdit) {

                        Log.e(TAG, "onSoftKeyDown: >>Right true");
                    } else {
                        //右

                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false, false, pos);
                            Log.e(TAG, "onKey: KEYCODE_DPAD_RIGHT>>>0");
                        } else if (itemMovePosition == 1) {
                            itemMovePosition = 2;
                            selectItemView(itemView, false, true, false, pos);
                            Log.e(TAG, "onKey: KEYCODE_DPAD_RIGHT>>>1");
                        } else if (itemMovePosition == 2) {
                            selectItemView(itemView, false, false, true, pos);

                            statusRecord = true;
                            Log.e(TAG, "onKey: KEYCODE_DPAD_RIGHT>>>2");
                            return true;
                        } else {

                            selectItemView(itemView, true, false, false, pos);
                            itemMovePosition = 0;
                            Log.e(TAG, "onKey: KEYCODE_DPAD_RIGHT>>>>>");
                        }
                    }
                    return false;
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

    /**
     * Set by the host through clickListener, default 0. Only 2 is tested, and it makes the search
     * field the RIGHT exit target instead of the QR code toggles.
     */
    private int currentMode;

    public void clickListener(int mode) {
        currentMode= mode;
    }


}
