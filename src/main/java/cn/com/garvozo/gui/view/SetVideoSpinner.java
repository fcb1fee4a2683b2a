/*
 * Shows a full-width popup list backed by a RecyclerView, with one row per item showing its
 * toString text. When a row gains focus, it is highlighted and gets a key listener. That listener
 * routes D-pad keys through ItemFocusHelper, which tracks a per-adapter itemMovePosition of 0, 1
 * or 2. A row click reads that position: at 0 it reports the item text and defaultSel to
 * MyIvClickListener, otherwise it passes the list and position to MyItemClickListener. The
 * constructor sets only the icon-click listener.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;

import java.util.List;

public class SetVideoSpinner<T> extends PopupWindow {
    private Context activity;
    private List<T> list;
    private LayoutInflater inflater;
    /**
     * Returned unchanged to MyIvClickListener with every icon click.
     */
    private int defaultSel;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;
    private RecyclerView mListView;
    private List mList;
    private MenuCallAdapter mAdapter;


    /**
     * 构造方法初始化
     *
     * @param context
     * @param list
     * @param listener
     * @param defaultSel
     */
    public SetVideoSpinner(Context context, List<T> list, MyIvClickListener listener, int defaultSel) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.defaultSel = defaultSel;
        this.activity = context;
        this.ivClickListener = listener;
        // init builds the content view and adapter, so this constructor must run for the popup to
        // have any rows.
        init(list);
    }

    /**
     * This constructor skips init, which leaves the popup with no content view or adapter.
     */
    public SetVideoSpinner() {

    }


    /**
     * 初始化RecyclerView
     */
    private void init(List list) {
        View view = inflater.inflate(R.layout.spiner_video_type_layout,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置WIDTH
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置HEIGHT
        // Focusable so that D-pad key events reach the list rows inside the popup.
        setFocusable(true);
        // A transparent background drawable is set so the popup shows only its inflated layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mListView = view.findViewById(R.id.ll_recyclerView);
        mAdapter = new MenuCallAdapter(list);
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        mListView.setAdapter(mAdapter);


    }

    /**
     * 初始化控件
     */
    private class ViewHolder {
        private TextView tvName;
        private LinearLayout ll_spinner;
        private View iv_view;
    }

    /**
     * 展示数据
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given, and keeps its looked-up children
            // in a ViewHolder tag for reuse.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.spiner_item_layout, null);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.ll_spinner = convertView.findViewById(R.id.ll_spinner);
                holder.iv_view = convertView.findViewById(R.id.iv_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(getItem(pos).toString());
            Log.e("TAG", "Current>>");
            return convertView;
        }

    }


    /**
     * 设置Adapter
     */
    public class MenuCallAdapter extends RecyclerView.Adapter<MenuCallAdapter.AllCallHolder> {
        /**
         * The item list set by the constructor; getItemCount reads its size and both bind and
         * click read items from it by position.
         */
        public List mList;
        /**
         * API遥控器按键事件分发操作类
         */
        private ItemFocusHelper helper;

        /**
         * 构造初始化，用来传入数据
         *
         * @param list 数据列表
         */
        public MenuCallAdapter(List<T> list) {
            // One helper is shared by every row, so itemMovePosition describes whichever row last
            // gained focus.
            helper = new ItemFocusHelper();
            this.mList = list;
        }

        /**
         * 初始化控件
         */
        @Override
        public MenuCallAdapter.AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(activity).inflate(R.layout.spiner_type_item_layout, parent, false);
            return new AllCallHolder(itemview);
        }

        /**
         * 绑定数据
         */
        @Override
        public void onBindViewHolder(final MenuCallAdapter.AllCallHolder holder, final int position) {
            holder.tv_name.setText(mList.get(position).toString());
            // Each bind replaces the focus and click listeners, so a recycled holder acts on its
            // new position.
            holder.ll_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    if (b) {
                        holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.color_804881F3));
                        helper.onFocus(v);
                        // The key listener is attached again on every focus gain and does not
                        // check the event action, so each press passes through twice, once on key
                        // down and once on key up. Example from fresh focus (2): RIGHT down goes
                        // to the helper and sets 0, then RIGHT up sees 0 and sets 1.
                        holder.ll_spinner.setOnKeyListener(new View.OnKeyListener() {

                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {

                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    if (helper.isSelectedFav()) {
                                        helper.itemMovePosition = 1;
                                        return true;
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    // LEFT at 1 or 2 resets the position to 0 and consumes the
                                    // key.
                                    if (!helper.isSelectedFav()) {
                                        helper.itemMovePosition = 0;
                                        return true;

                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                    // CENTER sets 0 on key down, so the click that follows takes
                                    // the icon-click branch.
                                    helper.itemMovePosition = 0;
                                }
                                return helper.onSoftKeyDown(keyCode);
                            }
                        });

                    } else {
                        holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
                        // Losing focus removes the highlight and hides iv_view.
                        holder.iv_view.setVisibility(View.GONE);
                        helper.onUnFocus(v);
                    }
                }
            });


            holder.ll_spinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 routes the click to the icon listener and returns; any other
                    // position goes to the item listener.
                    if (helper.isSelectedFav()) {
                        if (ivClickListener != null) {
                            ivClickListener.onIvClick(mList.get(position).toString(), defaultSel);
                        }
                        return;
                    } else {
                        if (listener != null) {
                            listener.onItemClick(mList, position);
                        }
                    }

                }
            });


        }

        /**
         * item个数
         *
         * @return 个数
         */
        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * item内容描述
         */
        class AllCallHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            View iv_view;
            LinearLayout ll_spinner;

            AllCallHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_view = itemView.findViewById(R.id.iv_view);
                ll_spinner = itemView.findViewById(R.id.ll_spinner);
            }
        }

        /**
         * itemMovePosition is 2 just after focus, 0 after up, down, center or a reset, and 1 after
         * RIGHT from 0.
         */
        private class ItemFocusHelper {
            private View itemView;
            private int itemMovePosition;

            void onFocus(View v) {
                itemView = v;
                // Focus always starts at 2, so a click with no key press in between takes the
                // item-listener branch.
                itemMovePosition = 2;
                selectItemView(itemView, true, false);
            }

            void onUnFocus(View v) {
                selectItemView(v, false, false);
            }

            boolean onSoftKeyDown(int code) {
                // Acts only while the remembered row still holds focus; otherwise no key is
                // consumed.
                if (itemView == null || !itemView.isFocused()) return false;
                switch (code) {
                    // Codes 19 to 22 are the D-pad up, down, left and right key codes.
                    case 19://向上
                        itemMovePosition = 0;
                        break;
                    case 20://向下
                        itemMovePosition = 0;
                        break;
                    case 21://向左
                        if (itemMovePosition == 1) {//从收藏跳到播放
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {//在播放中
                            selectItemView(itemView, true, false);//不动
                        }
                        return false;
                    case 22://向右
                        // RIGHT moves 0 to 1; at 1 it stays at 1; from 2 it resets to 0. None of
                        // these consume the key.
                        if (itemMovePosition == 0) {//从播放跳转到收藏
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                        } else if (itemMovePosition == 1) {//在收藏状态
                            selectItemView(itemView, false, true);
                        } else {
                            selectItemView(itemView, true, false);//不动
                            itemMovePosition = 0;
                            return false;
                        }
                        return false;
                    // These two codes are always consumed while the row is focused.
                    case 216:
                    case 217:
                        return true;
                    default:
                        break;
                }
                return false;
            }


            /**
             * 是否被选中收藏
             *
             * @return boolean
             */
            private boolean isSelectedFav() {
                // Position 0 counts as the icon-click state for clicks and for RIGHT handling.
                return itemMovePosition == 0;
            }


            /**
             * 根据选中的模块更新item状态，当前为空实现
             *
             * @param itemView         item
             * @param isSelectPlay     选中播放
             * @param isSelectCollect 选中收藏
             */
            private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectCollect) {
            }
        }

    }


    public interface MyItemClickListener {
        void onItemClick(List childList, int selpos);
    }

    public interface MyIvClickListener {
        void onIvClick(String name, int defaultSelt);
    }
}
