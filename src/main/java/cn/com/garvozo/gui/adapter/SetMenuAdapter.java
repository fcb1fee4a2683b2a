/*
 * Shows a fixed array of menu titles in a RecyclerView and forwards clicks, focus gains and key
 * events to listeners set by the owner. A row's key listener is attached when the row gains focus.
 * The Right key then gives the row a selected background, and any other key restores the normal
 * one. refreshItem keeps the last two selected positions and asks RecyclerView to rebind both.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

public class SetMenuAdapter extends RecyclerView.Adapter<SetMenuAdapter.AllFileHolder> {
    private Activity activity;
    private String[] mList;
    public SetMenuAdapter(Activity activity, String[] mList){
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public AllFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_ordermenu,parent,false);
        return new AllFileHolder(view);
    }
    private int defItem = -1;
    public void setDefSelect(int index){
        defItem = index;
    }
    private int selectedPos = -1;
    private int oldPos = -1;
    /**
     * Moves the selection and rebinds the old and new rows. Example: refreshItem(2) then
     * refreshItem(5) leaves oldPos 2 and selectedPos 5, so rows 2 and 5 are rebound. On the first
     * call only the new row is rebound, because oldPos is still -1.
     */
    public void refreshItem(int position) {
        if (selectedPos != -1) {
            //重置上一次被选中的item
            oldPos = selectedPos;
        }
        //重置当前被选中的item
        selectedPos = position;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);
    }


    @Override
    public void onBindViewHolder(final AllFileHolder holder, final int position) {
        holder.textView.setText(mList[position]);
        // Tags the view with its bound position so code holding only the view can read it.
        holder.textView.setTag(position);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    onItemClick.onItemclick(position,v);
                }
            }
        });
        holder.textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&&onItemFocus!=null){
                    onItemFocus.OnItemFocus(position,v);
                }
                if (hasFocus){
                    // A row gets key handling only after it first gains focus, and each later
                    // focus gain replaces the listener.
                    holder.textView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Runs for both key-down and key-up, since the action is not checked.
                            // Any key other than Right, Up and Down included, restores the normal
                            // menu background.
                            if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                                //向右移动
                                holder.textView.setBackgroundResource(R.mipmap.btn_w438h100_selected);
                            }else {
                                holder.textView.setBackgroundResource(R.drawable.menu_control_menu);
                            }
                            // The key is consumed only when an owner listener is set and returns
                            // true.
                            return onKeyEvent != null && onKeyEvent.onKeyEvent(position, v, event);
                        }
                    });
                }
            }
        });


    }
    /**
     * All three listeners are optional, and each callback checks for null before use.
     */
    private OnKeyEvent onKeyEvent;

    public void setOnKeyEvent(OnKeyEvent onKeyEvent) {
        this.onKeyEvent = onKeyEvent;
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemFocus onItemFocus;

    public void setOnItemFocus(OnItemFocus onItemFocus) {
        this.onItemFocus = onItemFocus;
    }



    @Override
    public int getItemCount() {
        return mList.length;
    }

    public class AllFileHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public AllFileHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.menu_item);
        }
    }
    /**
     * Callbacks for the owner: focus and click report the bound position and view, and the key
     * callback returns whether it consumed the event.
     */
    public interface OnItemFocus{
        void OnItemFocus(int position,View view);
    }
    public interface OnItemClick{
        void onItemclick(int position,View view);
    }
    public interface OnKeyEvent{
        boolean onKeyEvent(int position,View view,KeyEvent event);
    }
}
