/*
 * Lists meeting participants, each row showing a name, its mcu:ter pair, a broadcast icon and a
 * tag icon. The screen switches modes through the three is… setters. A click on a row then sends
 * the matching control request (VCB, VCS or CCD) with that row's mcu and ter via MixUtils. The
 * pair passed with the choose and remove modes is treated as self: clicking that row shows the
 * Can't remove myself message instead.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.MeetingListBean;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.AllCallHolder> {
    private Activity activity;
    private List<MeetingListBean> mList;
    private static final String TAG = "MeetingListAdapter";
    private itemRemoveListener itemRemoveListener;

    /**
     * Compared with each clicked row in choose and remove modes; both stay 0 until isVideoChoose
     * or isFinishMeet is called.
     */
    private int  mcu=0;
    private int ter=0;

    public MeetingListAdapter(Activity activity, List<MeetingListBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view
                = LayoutInflater.from(activity).inflate(R.layout.meeting_control_item_layout, parent, false);
        return new AllCallHolder(view);
    }

    /**
     * The flags are independent: if several are true, one click sends each enabled request in the
     * order broadcast, choose, remove. A self match in choose mode returns before remove is
     * checked.
     */
    private boolean isVideoBroadcast = false;
    private boolean isVideoChoose = false;
    private boolean isFinishMeet = false;

    /*广播会议状态标记*/
    public void isVideoBroadcast(boolean videoBroadcast) {
        isVideoBroadcast = videoBroadcast;
    }

    public void isVideoChoose(boolean videoChoose,int mcu,int ter) {
        isVideoChoose = videoChoose;
        this.mcu=mcu;
        this.ter=ter;
    }

    public void isFinishMeet(boolean finishMeet,int mcu,int ter) {
        isFinishMeet = finishMeet;
        this.mcu=mcu;
        this.ter=ter;
    }


    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.name_tv.setText(mList.get(position).getName());
        // E.g. mcu 1 and ter 3 show 1:3.
        holder.mtnum_tv.setText(mList.get(position).getMcu() + ":" + mList.get(position).getTer());
        if (mList.get(position).isBroadcast()) {
            holder.status_iv.setVisibility(View.VISIBLE);
        } else {
            holder.status_iv.setVisibility(View.GONE);
        }
        if (mList.get(position).isTag()) {
            holder.meeting_tag_iv.setVisibility(View.VISIBLE);
        } else {
            holder.meeting_tag_iv.setVisibility(View.GONE);
        }

        // When a listener is set, it receives every position as that position is bound, not only
        // on removal.
        if (itemRemoveListener != null) {
            itemRemoveListener.itemRemove(position);
        }

        holder.set_meeting_control_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcast is sent even for the self row, since the self check exists only in the
                // other two modes.
                if (isVideoBroadcast) {//广播
                    MixUtils.getIntControlRequest("VCB", mList.get(holder.getAdapterPosition()).getMcu(), mList.get(holder.getAdapterPosition()).getTer());
                    Log.d(TAG, "当前广播： " + mList.get(holder.getAdapterPosition()).getMcu() + ":" + mList.get(holder.getAdapterPosition()).getTer());
                }
                if (isVideoChoose) {//选看视频
                    // getAdapterPosition gives the row's current index at click time, which can
                    // differ from the bound position after removals.
                    if(mList.get(holder.getAdapterPosition()).getMcu()==mcu&& mList.get(holder.getAdapterPosition()).getTer()==ter){
                        String str=MyApp.getString("Can't remove myself");
                        MixUtils.showDia(str +"!", v.getContext());
                        return;
                    }
                    MixUtils.getIntControlRequest("VCS", mList.get(holder.getAdapterPosition()).getMcu(), mList.get(holder.getAdapterPosition()).getTer());
                    Log.d(TAG, "当前选看： " + mList.get(holder.getAdapterPosition()).getMcu() + ":" + mList.get(holder.getAdapterPosition()).getTer());
                }
                if (isFinishMeet) {//踢会
                    if(mList.get(holder.getAdapterPosition()).getMcu()==mcu&& mList.get(holder.getAdapterPosition()).getTer()==ter){
                        String str=MyApp.getString("Can't remove myself");
                        MixUtils.showDia(str +"!", v.getContext());
                        return;
                    }
                    MixUtils.getIntControlRequest("CCD", mList.get(holder.getAdapterPosition()).getMcu(), mList.get(holder.getAdapterPosition()).getTer());
                    Log.d(TAG, "当前选看： " + mList.get(holder.getAdapterPosition()).getMcu() + ":" + mList.get(holder.getAdapterPosition()).getTer());
                }
            }
        });
    }

    public interface itemRemoveListener {
        void itemRemove(int position);
    }

    /**
     * Removes by index and animates just that row; later rows shift down by one, which is why the
     * click handler reads getAdapterPosition.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears the tag flag on every bean and rebinds all rows, so every tag icon is hidden.
     */
    public void hideTag() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setTag(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView name_tv, mtnum_tv;
        LinearLayout set_meeting_control_ll;
        ImageView status_iv, meeting_tag_iv;

        private AllCallHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            mtnum_tv = (TextView) view.findViewById(R.id.mtnum_tv);
            status_iv = (ImageView) view.findViewById(R.id.status_iv);
            meeting_tag_iv = (ImageView) view.findViewById(R.id.meeting_tag_iv);
            set_meeting_control_ll = (LinearLayout) view.findViewById(R.id.set_meeting_control_ll);
        }
    }

    public interface MyItemFocusListener {
        void onItemFocus(String id);
    }
}
