/*
 * Holds the view binding of the empty-notice row; the base holder receives the binding through the
 * constructor, and this class adds no behaviour of its own.
 */
package cn.com.garvozo.gui.fragment.controlv2.holder;

import androidx.annotation.NonNull;

import cn.com.garvozo.gui.adapter.BaseAdapter;
import cn.com.garvozo.gui.databinding.ListItemEmptyNoticeBinding;

public class NoDataViewHolder extends BaseAdapter.BaseViewHolder<ListItemEmptyNoticeBinding> {
    protected ListItemEmptyNoticeBinding binding;

    public NoDataViewHolder(@NonNull ListItemEmptyNoticeBinding _binding) {
        super(_binding);
    }
}
