/*
 * Feeds a list view of company contacts: each row shows a contact's mobile number and a check box
 * that mirrors the contact's isChecked flag. Rows are reused through a CloudHolder kept in the
 * view's tag, and refresh swaps in a new list and redraws.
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
import cn.com.garvozo.gui.bean.CompanyContactBean;

import java.util.List;

public class CompanyContactAdapter extends BaseAdapter {
    /**
     * Kept as passed in; changes to the list show after refresh or notifyDataSetChanged.
     */
    private List<CompanyContactBean> mData;
    private Activity mActivity;

    public CompanyContactAdapter(Activity activity, List<CompanyContactBean> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        // Equal to mData.size(); an empty list gives 0.
        return mData.size()>0? mData.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CloudHolder holder = null;
        if (null == view) {
            // Inflated without a parent, so layout params on the item's root are not applied.
            view = LayoutInflater.from(mActivity).inflate(R.layout.local_contact_item, null);

            holder = new CloudHolder(view);

            view.setTag(holder);
        } else {
            holder = (CloudHolder) view.getTag();
        }
        holder.mTextView.setText(mData.get(i).getMobile());
        // Both branches set the box, so a reused row never keeps the previous contact's state.
        if (mData.get(i).isChecked()) {
            holder.mGetName.setChecked(true);
        } else {
            holder.mGetName.setChecked(false);
        }
        return view;
    }

    public void refresh(List<CompanyContactBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the check box and number views of one row so getView does not look them up again.
     */
    class CloudHolder extends RecyclerView.ViewHolder {
        private final CheckBox mGetName;
        private final TextView mTextView;

        CloudHolder(View view) {
            super(view);
            mGetName = (CheckBox) view.findViewById(R.id.cb_get_name);
            mTextView =  view.findViewById(R.id.tv_uri);
        }
    }
}
