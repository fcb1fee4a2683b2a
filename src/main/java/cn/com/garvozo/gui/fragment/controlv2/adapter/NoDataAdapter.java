/*
 * Feeds a list a single fixed row built from the empty-notice layout, so a list can show a notice
 * in place of data.
 */
package cn.com.garvozo.gui.fragment.controlv2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.garvozo.gui.adapter.BaseAdapter;
import cn.com.garvozo.gui.databinding.ListItemEmptyNoticeBinding;
import cn.com.garvozo.gui.fragment.controlv2.holder.NoDataViewHolder;

public class NoDataAdapter extends BaseAdapter<ListItemEmptyNoticeBinding, NoDataViewHolder> {

    public NoDataAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public NoDataViewHolder createHolder(@NonNull ListItemEmptyNoticeBinding binding) {
        return new NoDataViewHolder(binding);
    }

    /**
     * Always one, so the notice row appears exactly once no matter what else the screen holds.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The notice layout is static, so there is nothing to bind per position.
     */
    @Override
    public void onBindViewHolder(@NonNull NoDataViewHolder holder, int position) {

    }
}
