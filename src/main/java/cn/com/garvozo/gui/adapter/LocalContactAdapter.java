/*
 * Shows local contacts through a BaseAdapter, each row a checkbox labelled with the contact's name
 * plus a text line with its uri, ticked from the bean's checked flag.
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

public class LocalContactAdapter extends BaseAdapter {

	private static final String TAG = "NetworkAdapter";
	private Activity activity;
	private List<LocalContactBean> mList;
	private String mPrefer;
	private int  sp;
	
	public LocalContactAdapter(Activity activity, List<LocalContactBean> mList) {
		this.activity = activity;
		this.mList = mList;
	} 

	@Override
	public int getCount() {
		// Equals mList.size(); an empty list gives 0.
		return mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CloudHolder holder = null;
		// Inflates only when no recycled view is given; a reused view carries its CloudHolder in
		// its tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.cloud_local_item_layout, null);
			holder = new CloudHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CloudHolder) convertView.getTag();
		}

		holder.mGetName.setText(mList.get(position).getName());
		holder.mTextView.setText(mList.get(position).getUri());
		// Both branches set the state, so a recycled view never keeps the previous row's tick.
		if (mList.get(position).isChecked()) {
			holder.mGetName.setChecked(true);
		} else {
			holder.mGetName.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Holds the two looked-up views; it extends RecyclerView.ViewHolder but this adapter uses it
	 * only as a tag object.
	 */
	class CloudHolder extends RecyclerView.ViewHolder {
		private final CheckBox mGetName;
		private final TextView mTextView;

		CloudHolder(View view) {
			super(view);
			mGetName = (CheckBox) view.findViewById(R.id.cb_get_name);
			mTextView = (TextView) view.findViewById(R.id.tv_uri);
		}
	}

}
