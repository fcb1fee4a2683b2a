/*
 * Binds each item of the given list into one row, using the item's toString as its type name. Each
 * row's two buttons go to whichever listener is set when the button is clicked. The list is held,
 * not copied, so the owner changes it and then notifies the adapter. While a listener is not set,
 * its button does nothing.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.databinding.AccountEditItemLayouBinding;

import java.util.List;

/**
 * The account types of the account edit page, one row each with Edit and Delete buttons. Edit
 * reports the type and its position, Delete the list and the position.
 */
public class AccountEditAdapter extends BaseAdapter<AccountEditItemLayouBinding, BaseAdapter.BaseViewHolder<AccountEditItemLayouBinding>> {
    private final List mList;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;

    public AccountEditAdapter(Activity activity, List mList) {
        super(activity);
        this.mList = mList;
    }

    public interface MyItemClickListener {
        void onItemClick(List mList, int position);
    }

    public interface MyIvClickListener {
        void onIvClick(String type, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AccountEditItemLayouBinding> createHolder(@NonNull AccountEditItemLayouBinding binding) {
        return new BaseViewHolder<AccountEditItemLayouBinding>(binding) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<AccountEditItemLayouBinding> holder, int position) {
        String type = mList.get(position).toString();
        holder.binding.tvAccountType.setText(type);
        // The labels are looked up through MyApp.getString on every bind.
        holder.binding.slEdit.setText(MyApp.getString("Edit"));
        holder.binding.slDelete.setText(MyApp.getString("Delete"));
        holder.binding.slEdit.setOnClickListener(v -> {
            if (ivClickListener != null) {
                // Edit hands over the item's text and position, not the list.
                ivClickListener.onIvClick(type, position);
            }
        });
        holder.binding.slDelete.setOnClickListener(v -> {
            if (listener != null) {
                // Delete hands over the whole list with the position; the adapter itself removes
                // nothing.
                listener.onItemClick(mList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
