/*
 * Generic adapter that owns its own copy of the items: setList copies the given elements into list
 * and rebinds every row, and clear empties it. Subclasses supply the holder, which receives its
 * item through setData on each bind. Subclasses can use recyclerView to reach the list view while
 * attached.
 */
package cn.com.garvozo.gui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of data items: row i is bound to list.get(i) through its holder's
 * setData. setList replaces the whole list.
 */
public abstract class DataListAdapter<Binding extends ViewBinding,
        Holder extends DataListAdapter.DataViewHolder<Binding, Data>, Data>
        extends BaseAdapter<Binding, Holder> {

    /**
     * Final and owned here. setList copies the elements in, so later changes to the caller's list
     * don't reach the adapter until setList runs again.
     */
    protected final List<Data> list = new ArrayList<>();
    /**
     * The list this adapter is attached to, null while detached.
     */
    protected RecyclerView recyclerView;

    public DataListAdapter(@NonNull Context context) {
        super(context);
    }

    public void setList(List<Data> list) {
        this.list.clear();
        // null empties the list, which is how clear works.
        if (list != null) {
            this.list.addAll(list);
        }
        // Reported as a whole-set change, so every row is rebound, with no per-item animations.
        notifyDataSetChanged();
    }

    public void clear() {
        setList(null);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Holder that keeps the item it shows in data.
     */
    public abstract static class DataViewHolder<B extends ViewBinding, D> extends BaseAdapter.BaseViewHolder<B> {
        protected D data;

        public DataViewHolder(@NonNull B binding) {
            super(binding);
        }

        public void setData(D data) {
            // Keeps the item so the holder can still reach it after binding, for example in its
            // click handlers.
            this.data = data;
        }
    }
}
