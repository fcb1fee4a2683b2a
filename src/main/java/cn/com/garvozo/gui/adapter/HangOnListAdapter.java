/*
 * Shows each HangUpInfoBean by name in a focusable text row and, on click, asks Call to hang that
 * call up by its id. The request is asynchronous and its outcome is only logged. The optional
 * listener runs right after the request is issued, so the picker closes whether or not the hangup
 * succeeds.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.databinding.ItemSimpleTextBinding;
import cn.com.garvozo.gui.utils.Log;

import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

/**
 * The calls of the in-call hang-up picker, one row each. Picking a row hangs that call up and then
 * tells the listener, which closes the picker.
 */
public class HangOnListAdapter extends BaseAdapter<ItemSimpleTextBinding, BaseAdapter.BaseViewHolder<ItemSimpleTextBinding>> {
    private static final String TAG = "HangOnListAdapter";
    private final List<HangUpInfoBean> mList;
    /**
     * One Call instance serves every row; each click issues its own hangup request through it.
     */
    private final Call call = new Call();
    /**
     * Stays null until setOnItemClick is called; until then a click only hangs up.
     */
    private OnItemClick onItemClick;

    public HangOnListAdapter(Activity activity, List<HangUpInfoBean> mList) {
        super(activity);
        this.mList = mList;
    }

    public interface OnItemClick {
        void onItemclick();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public BaseViewHolder<ItemSimpleTextBinding> createHolder(@NonNull ItemSimpleTextBinding binding) {
        // The holder adds nothing of its own: all row state is set in onBindViewHolder.
        return new BaseViewHolder<ItemSimpleTextBinding>(binding) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ItemSimpleTextBinding> holder, int position) {
        // Captured per bind, so a recycled row's click targets the bean at its current position;
        // each bind replaces the previous click listener.
        final HangUpInfoBean bean = mList.get(position);
        holder.binding.getRoot().setText(bean.getName());
        // The row is picked with the remote, so it takes focus.
        holder.binding.getRoot().setFocusable(true);
        holder.binding.getRoot().setOnClickListener(v -> {
            call.hangup(bean.getId(), new Call.Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "hung up " + bean.getId());
                }

                @Override
                public void onFail(RequestException e) {
                    Log.e(TAG, "hangup " + bean.getId() + " failed: " + e);
                }
            });
            // Runs without waiting for onSuccess or onFail.
            if (onItemClick != null) {
                onItemClick.onItemclick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
