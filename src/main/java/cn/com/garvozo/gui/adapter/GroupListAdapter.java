/*
 * Backs a RecyclerView of group names, one text row each, and reports clicks and key presses to
 * callbacks set by the owner. Each row's LinearLayout stores its position in its tag. The shared
 * click listener reads the tag for OnItemClick, and a focus listener installs a key listener on
 * the focused row that passes the position to OnKeyEvent. D-pad down on the last row is consumed
 * so focus cannot leave the list downward, and D-pad right goes to R.id.query_address_name_ed.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.AllFileHolder> {
    private Activity activity;
    private List<String> mList;
    private OnKeyEvent onKeyEvent;
    private OnItemClick onItemClick;

    public GroupListAdapter(Activity activity, List<String> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public AllFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.group_list_item, parent, false);
        return new AllFileHolder(view);
    }

    /**
     * One listener serves every row; the position comes from the row's tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (onItemClick != null) {
                onItemClick.onItemclick(position, v);
            }
        }
    };

    @Override
    public void onBindViewHolder(final AllFileHolder holder, int position) {
        holder.textView.setText(mList.get(position));
        // The tag is read back by onClickListener and by the focus listener below.
        holder.linearLayout.setTag(position);
        holder.linearLayout.setOnClickListener(onClickListener);
        holder.linearLayout.setId(position);
        holder.linearLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read from the tag when focus arrives, so a row rebound to a new position uses
                // the new value.
                final int position = (int) v.getTag();
                if (hasFocus) {
                    // The key listener is set again on each focus gain and stays on the row after
                    // focus leaves.
                    holder.linearLayout.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Example: with 5 names, down on position 4 returns true and is
                            // consumed, while down on position 2 goes to onKeyEvent.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == (mList.size() - 1)) {
                                return true;
                            }
                            if (onKeyEvent != null) {
                                return onKeyEvent.onKeyEvent(position, v, event);
                            }
                            // Without a callback, the key gets default handling.
                            return false;
                        }
                    });
                }
            }
        });
        // D-pad right from any row goes to the view with this id.
        holder.linearLayout.setNextFocusRightId(R.id.query_address_name_ed);
    }

    /**
     * The key listener reads this field when a key arrives, so a callback set later applies to
     * rows bound earlier.
     */
    public void setOnKeyEvent(OnKeyEvent onKeyEvent) {
        this.onKeyEvent = onKeyEvent;
    }

    /**
     * Read when a click arrives; a null callback makes clicks do nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // One row per name in mList.
        return mList.size();
    }



    public class AllFileHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView textView;

        private AllFileHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.menu_item);
            textView = itemView.findViewById(R.id.menu_item_tv);
        }
    }

    public interface OnKeyEvent {
        boolean onKeyEvent(int position, View v, KeyEvent event);
    }

    public interface OnItemClick {
        void onItemclick(int position, View view);
    }

}
