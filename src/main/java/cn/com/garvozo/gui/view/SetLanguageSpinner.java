/*
 * Shows a list of items in a full-width, content-height, focusable popup with a transparent
 * background, drawing each row through a RecyclerView adapter built in init. Each row is
 * highlighted while it has focus. One ItemFocusHelper, shared by all rows of the adapter, records
 * a horizontal position that left, right, up, down and centre key events move between 0, 1 and 2.
 * A click reads that position: 0 sends the row text and defaultSel to the icon callback, and any
 * other value sends the whole list and the row index to the item callback. The four-argument
 * constructor is the one that builds the view; the empty one leaves every field unset.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

import java.util.List;

public class SetLanguageSpinner<T> extends PopupWindow {

	/**
	 * Taken from the constructor's context and used for the popup content and for MyAdapter's
	 * rows.
	 */
	private LayoutInflater inflater;
	/**
	 * Items that MyAdapter reads through getItem; the RecyclerView adapter keeps its own reference
	 * instead.
	 */
	private List<T> list; // 存放数据的集合
	private RecyclerView mListView;
	private Context activity;
	private List mList;
	/**
	 * Passed unchanged as the second argument of every icon-callback call.
	 */
	private int defaultSel;
	private MyIvClickListener ivClickListener;
	/**
	 * Item-click callback; clicks skip it while it is null.
	 */
	private MyItemClickListener listener;
	private SetLanguageSpinner<T>.MenuCallAdapter mAdapter;

	public SetLanguageSpinner() {
	}

	/**
	 * @param context
	 * @param list 数据集合
	 * @param menuCallSetting
	 * @param defaultSel
	 */
	public SetLanguageSpinner(Context context, List<T> list,
			MyIvClickListener menuCallSetting, int defaultSel) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.defaultSel = defaultSel;
		this.activity = context;
		this.ivClickListener = menuCallSetting;
		// Runs last because it reads inflater and activity, which are assigned on the lines above.
		init(list); // 初始化
	}

	/**
	 * Caches a row's child views for MyAdapter, so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		private LinearLayout ll_spinner;
		private TextView tvName;
		private View iv_view;
	}

	@SuppressWarnings("unchecked")
	private void init(List b) {

		View layout = inflater.inflate(R.layout.spiner_language_type_layout,null);
		setContentView(layout); // 设置布局
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup's rows receive the key events that the D-pad handling below
		// relies on.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mListView = (RecyclerView) layout.findViewById(R.id.ll_recyclerView);
		mAdapter = new MenuCallAdapter(b);

		mListView.setLayoutManager(new LinearLayoutManager(activity));
		mListView.setAdapter(mAdapter);
	}

	/**
	 * ListView-style adapter over list that recycles rows through the ViewHolder stored as each
	 * view's tag; each row shows its item's toString.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no row to reuse, so a new one is inflated and its
			// holder attached with setTag; otherwise the holder is read back with getTag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ll_spinner = (LinearLayout) convertView.findViewById(R.id.ll_spinner);
				holder.iv_view =  convertView.findViewById(R.id.iv_view);
				convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// 给控件设置数据
				holder.tvName.setText(getItem(position).toString());
			    Log.e("TAG", "Current>>" );
				return convertView;
			}
	}

	// 适配器
	public class MenuCallAdapter extends RecyclerView.Adapter<SetLanguageSpinner<T>.MenuCallAdapter.AllCallHolder> {
		/**
		 * The same list object passed to the constructor, not a copy, so changes to it appear once
		 * the adapter is notified.
		 */
		public List mList;
		/**
		 * One helper serves the whole adapter, so its view and position always belong to the row
		 * that gained focus last.
		 */
		private SetLanguageSpinner<T>.MenuCallAdapter.ItemFocusHelper helper = new ItemFocusHelper();
		public MenuCallAdapter(List<T> b) {
			this.mList = b;
		}

		@Override
		public SetLanguageSpinner<T>.MenuCallAdapter.AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity).inflate(R.layout.spiner_type_item_layout,
					parent, false);
			return new AllCallHolder(view);
		}

		// 操作列表项
		@Override
		public void onBindViewHolder(final SetLanguageSpinner<T>.MenuCallAdapter.AllCallHolder holder, @SuppressLint("RecyclerView") final int position) {
			holder.tv_name.setText(mList.get(position).toString());

			// Focus drives both the highlight colour and the key handling; the key listener is
			// attached anew each time the row gains focus, replacing any earlier one.
			holder.ll_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.colorSelector20));
						helper.onFocus(v);
						holder.ll_spinner.setOnKeyListener(new View.OnKeyListener() {
							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								//Right key
								if(keyCode == 22){
									if(helper.isSelectedFav()){
										helper.itemMovePosition = 1;
										return true;
									}
								}
								//Left key
								else if(keyCode == 21){
									if(!helper.isSelectedFav()){
										helper.itemMovePosition = 0;
										return true;
									}
								}
								else if(keyCode == 23){
									helper.itemMovePosition = 0;
								}
								return helper.onSoftKeyDown(keyCode);
							}
						});
					}
					else{
						// Losing focus restores the normal colour and hides iv_view.
						holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.color_3e4c65));
						holder.iv_view.setVisibility(View.GONE);
						helper.onUnFocus(v);
					}
				}
			});

			holder.ll_spinner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position 0 means the icon is selected. Right after gaining focus the
					// position is 2, so a click at that moment reaches the item callback instead.
					if(helper.isSelectedFav()){
						if (ivClickListener != null)
							ivClickListener.onIvClick(mList.get(position).toString(), defaultSel);
					}else{
						if (listener != null)
							listener.onItemClick(mList,position);
					}
				}
			});
		}
		@Override
		public int getItemCount() {
			return mList.size();
		}
		/**
		 * Holds the row's name text, its clickable container and iv_view, each looked up once per
		 * created row.
		 */
		class AllCallHolder extends RecyclerView.ViewHolder {
			TextView tv_name;
			LinearLayout ll_spinner;
			View iv_view;

			AllCallHolder(final View itemView) {
				super(itemView);
				tv_name = (TextView) itemView.findViewById(R.id.tv_name);
				iv_view = itemView.findViewById(R.id.iv_view);
				ll_spinner = (LinearLayout) itemView.findViewById(R.id.ll_spinner);

			}
		}
			private class ItemFocusHelper{
				/**
				 * Row that last gained focus; onSoftKeyDown acts only while this row still holds
				 * focus.
				 */
				private View itemView;
				/**
				 * 0 and 1 are the two horizontal positions that left and right keys reach; 2 is
				 * the state just after the row gains focus.
				 */
				private int itemMovePosition;

				void onFocus(View view){
					this.itemView = view;
					itemMovePosition = 2;
					selectItemView(itemView, true, false);
				}

			 void onUnFocus(View view){
				selectItemView(view, false, false);
			}

				/**
				 * Returns whether the key event is consumed. Up and down reset the position to 0
				 * without consuming; codes 216 and 217 are always consumed; left at 1 returns to 0
				 * and is consumed; right at 2 resets to 0. Example: gaining focus sets 2, one
				 * right event makes it 0, and the next sets 1 in the row's own listener.
				 */
				boolean onSoftKeyDown(int keyCode){
					if(itemView != null && itemView.isFocused()) {
						switch (keyCode) {
							case KeyEvent.KEYCODE_DPAD_DOWN:
								itemMovePosition = 0;
							case KeyEvent.KEYCODE_DPAD_UP:
								if (itemView != null && itemView.isFocused()){
									itemMovePosition = 0;
								}
								break;
							case 216:
							case 217:
								return true;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								if (itemMovePosition == 1)
								{
									itemMovePosition = 0;

									selectItemView(itemView, true, false);
									return true;
								}
								else if(itemMovePosition == 0)
								{
									selectItemView(itemView, true, false);
									return false;
								}

								break;
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								if (itemMovePosition == 0)
								{
									itemMovePosition  = 1;
									selectItemView(itemView, true, false);
									return false;
								}
								else if (itemMovePosition == 1)
								{
									selectItemView(itemView, false, true);
									return false;
								}
								else {
									selectItemView(itemView, true, false);
									itemMovePosition = 0;
								}
								break;
						}
					}

					return false;
				}
				private void selectItemView(View v, boolean hasFocus, boolean active){
				}
				/**
				 * True at position 0, which the click handler treats as the icon being selected.
				 */
				private boolean isSelectedFav(){
					return itemMovePosition == 0;
				}
			}
	}
	/**
	 * 菜单项点击回调
	 *
	 */
	public interface MyItemClickListener {
		/**
		 * Receives the adapter's whole list and the index of the clicked row.
		 */
		public void onItemClick(List menudata, int position);
	}


	/**
	 * 图标点击回调
	 *
	 */
	public interface MyIvClickListener {
		/**
		 * Receives the clicked row's text and the defaultSel value given to the constructor.
		 */
		public void onIvClick(String data, int menuCallSetting);
	}
}
