/*
 * Binds local contacts into a BaseAdapter for list views. Each row is a checkbox labelled with the
 * contact's name and a text showing its URI. Rows are recycled through a holder kept in the view's
 * tag, and every bind copies the checked state from the bean.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;

import java.util.List;

public class PopInviteLocalAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<LocalContactBean> mData;


    public PopInviteLocalAdapter(Activity mActivity, List<LocalContactBean> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Equals mData.size(), since a size is never negative; an empty list gives zero rows.
        return mData.size()>0?mData.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row ID.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CloudHolder holder = null;
        // A view is inflated and given a holder only when no recycled view is passed in.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.local_contact_item, null);
            holder = new CloudHolder(view);
            view.setTag(holder);
        } else {
            holder = (CloudHolder) view.getTag();
        }
        holder.mGetName.setText(mData.get(position).getName());
        holder.mTextView.setText(mData.get(position).getUri());
        // Both branches are needed because a recycled checkbox keeps the previous row's checked
        // state unless it is set again.
        if (mData.get(position).isChecked()){
            holder.mGetName.setChecked(true);
        }else{
            holder.mGetName.setChecked(false);
        }
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the two child views; this BaseAdapter never
     * hands it to a RecyclerView.
     */
    private class CloudHolder extends RecyclerView.ViewHolder{
        private final CheckBox mGetName;
        private final TextView mTextView;
        CloudHolder(View view) {
            super(view);
            mGetName = (CheckBox) view.findViewById(R.id.cb_get_name);
            mTextView = (TextView) view.findViewById(R.id.tv_uri);
        }
    }



}
