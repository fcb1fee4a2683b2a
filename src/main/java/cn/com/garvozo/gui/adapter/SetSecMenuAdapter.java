/*
 * Binds a list of submenu titles into a RecyclerView and reports each row's clicks, focus gains
 * and key events to listeners set by the owner. Unlike the top-level menu, it changes no
 * backgrounds itself. getData can swap in a new context, list and tag.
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

import java.util.List;

public class SetSecMenuAdapter extends RecyclerView.Adapter<SetSecMenuAdapter.AllFileHolder> {
    /**
     * Tag supplied by the caller and replaced together with the list in getData.
     */
    private String TAG ;
    private Activity activity;
    private List<String> mList;

    public SetSecMenuAdapter(Activity activity, List<String> mList, String TAG){
        this.activity = activity;
        this.mList = mList;
        this.TAG = TAG;
    }
    /**
     * Swaps in the context, list and tag without notifying the RecyclerView, so rows already on
     * screen change only after the caller calls a notify method.
     */
    public void getData(Activity activity, List<String> mList, String TAG){
        this.activity = activity;
        this.mList = mList;
        this.TAG = TAG;
    }


    @Override
    public AllFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sec_menu_item,parent,false);
        return new AllFileHolder(view);
    }
    @Override
    public void onBindViewHolder(final AllFileHolder holder, final int position) {
        holder.textView.setText(mList.get(position));

        // Listeners are re-set on every bind because holders are recycled, and each one passes the
        // position captured at that bind.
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
                    // Attached only after the row first gains focus, and replaced on each later
                    // focus gain.
                    holder.textView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            // Every key event goes to the owner, and it counts as consumed only
                            // when a listener is set and returns true.
                            return onKeyEvent != null && onKeyEvent.onKeyEvent(position, v, event);
                        }
                    });
                }
            }
        });



    }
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
        // Counts the list last given to the constructor or to getData.
        return mList.size();
    }

    public class AllFileHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public AllFileHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.menu_item);
        }
    }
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
