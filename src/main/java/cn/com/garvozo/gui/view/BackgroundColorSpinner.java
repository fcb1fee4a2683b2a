/*
 * Shows a full-width popup listing eight fixed colours, with each row painted in a colour parsed
 * from an "R:G:B" string in strCol. MenuCallAdapter drives the rows in a RecyclerView. One
 * ItemFocusHelper per adapter tracks the focused row and an itemMovePosition of 0, 1 or 2, which
 * the row key listeners update. A click passes the raw colour string and the constructor's sel
 * value to the OnColorChangeListener, but only while itemMovePosition is 0.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.Color;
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

public class BackgroundColorSpinner<T> extends PopupWindow {

    private Context activity;
    private List<T> list;
    private LayoutInflater inflater;
    private RecyclerView mListView;
    private MenuCallAdapter mAdapter;

    private OnColorChangeListener ivClickListener;

    private int defaultSel;
    /**
     * Each entry holds red, green and blue values from 0 to 255 separated by colons.
     * onBindViewHolder splits it, and onColorChange hands the entry back unchanged.
     */
    private String[] strCol = {"255:255:255", "0:0:0", "255:0:0", "0:255:0", "255:255:0", "0:0:255", "160:0:255", "0:255:255"};

    /**
     * Sets nothing up: the content view, adapter and listener are built only by the three-argument
     * constructor.
     */
    public BackgroundColorSpinner() {

    }

    public BackgroundColorSpinner(Context activity, OnColorChangeListener onClickListener, int sel) {
        super(activity);
        // sel is not used for display. It is only returned with each chosen colour.
        this.defaultSel = sel;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;

        this.ivClickListener = onClickListener;
        init();
    }

    private void init() {
        View view = inflater.inflate(R.layout.spiner_video_type_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, which the rows' focus and key listeners rely on.
        setFocusable(true);
        // A colour value of 0 is fully transparent, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));

        mListView = view.findViewById(R.id.ll_recyclerView);
        mAdapter = new MenuCallAdapter(strCol);
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        mListView.setAdapter(mAdapter);
    }

    /**
     * A BaseAdapter over list that reuses convertView and caches the row views in a ViewHolder
     * stored as the row's tag.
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
            View view = null;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.spiner_item_layout, null);
                viewHolder.tvName =  view.findViewById(R.id.tv_name);
                viewHolder.ll_spinner =  view.findViewById(R.id.ll_spinner);
                viewHolder.iv_view =  view.findViewById(R.id.iv_view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.tvName.setText(getItem(position).toString());
            Log.e("TAG","Current>>");
            return view;
        }
    }

    private class ViewHolder {
        private TextView tvName;
        private LinearLayout ll_spinner;
        private View iv_view;
    }

    public class MenuCallAdapter extends RecyclerView.Adapter<MenuCallAdapter.AllCallHolder> {
        public String[] mStrArray;
        private ItemFocusHelper helper = new ItemFocusHelper();

        public MenuCallAdapter(String[] str) {
            mStrArray = str;
        }

        @Override
        public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.spiner_common_item_layout, parent, false);
            return new AllCallHolder(view);
        }

        @Override
        public void onBindViewHolder(final AllCallHolder holder, final int position) {

            // Splits on the last colons. For "160:0:255", s is "160:0" and s2 is "255", then s1 is
            // "160" and s3 is "0", giving Color.rgb(160, 0, 255). An entry with fewer than two
            // colons or with non-numbers throws here.
            String s = mStrArray[position].substring(0, mStrArray[position].lastIndexOf(":"));
            String s2 = mStrArray[position].substring(mStrArray[position].lastIndexOf(":") + 1);
            String s1 = s.substring(0, s.lastIndexOf(":"));
            String s3 = s.substring(s.lastIndexOf(":") + 1);
            holder.tv_name.setBackgroundColor(Color.rgb(Integer.parseInt(s1), Integer.parseInt(s3), Integer.parseInt(s2)));
            // Listeners are set again on every bind, replacing the ones from an earlier binding of
            // a recycled holder.
            holder.ll_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.color_804881F3));
                        // onFocus points the shared helper at this row and sets itemMovePosition
                        // to 2.
                        helper.onFocus(v);
                        holder.ll_spinner.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Right (22) at position 0 moves to 1 and consumes the key. Left
                                // (21) away from 0 returns to 0 and consumes it. Key 23 resets to
                                // 0 and continues. All other cases go on to onSoftKeyDown.
                                if (keyCode == 22) {
                                    if (helper.isSelectedFav()) {
                                        helper.itemMovePosition = 1;
                                        return true;
                                    }
                                } else if (keyCode == 21) {
                                    if (!helper.isSelectedFav()) {
                                        helper.itemMovePosition = 0;
                                        return true;
                                    }
                                } else if (keyCode == 23) {
                                    helper.itemMovePosition = 0;
                                }
                                return helper.onSoftKeyDown(keyCode);
                            }
                        });
                    } else {
                        // Losing focus restores the transparent background and hides iv_view.
                        holder.ll_spinner.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
                        holder.iv_view.setVisibility(View.GONE);
                        helper.onUnFocus(v);
                    }
                }
            });

            holder.ll_spinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only position 0 reports a choice. Right after focus the position is 2, so a
                    // click is ignored until key 23 or a left or right press sets it to 0.
                    if (helper.isSelectedFav()) {
                        if (null != ivClickListener) {
                            ivClickListener.onColorChange(mStrArray[position], defaultSel);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStrArray.length;
        }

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
         * One helper is shared by all rows of the adapter, so itemView and itemMovePosition
         * describe the row that last gained focus.
         */
        private class ItemFocusHelper {
            private View itemView;
            private int itemMovePosition;

            void onFocus(View itemView) {
                this.itemView = itemView;
                itemMovePosition = 2;
                selectItemView(itemView, true, false);
            }

            void onUnFocus(View itemView) {
                selectItemView(itemView, false, false);
            }

            /**
             * Returns true to consume a key and false to let normal focus movement happen. It does
             * nothing unless the remembered row still holds focus.
             */
            boolean onSoftKeyDown(int keyCode) {
                View focusedItemView = itemView;
                if (null == focusedItemView || !focusedItemView.isFocused()) {
                    return false;
                }
                switch (keyCode) {
                    case 21://left
                        // From 1, left returns to 0 and is consumed. From 0 it is passed on, so
                        // focus can leave the row.
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                        }
                        return false;
                    case 19:
                    case 20:
                        // Keys 19 and 20 reset the position to 0 and are not consumed.
                        itemMovePosition = 0;
                        break;
                    case 22://right
                        // Right moves 0 to 1, and any value other than 0 or 1 back to 0. It is
                        // never consumed in this method.
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                            return false;
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true);
                            return false;
                        } else {
                            selectItemView(itemView, true, false);
                            itemMovePosition = 0;
                        }
                        return false;
                    // Keys 216 and 217 are consumed whenever the remembered row is focused.
                    case 216:
                    case 217:
                        return true;
                    default:
                        break;
                }
                return false;
            }

            /**
             * True at position 0, the only state in which a click reports a colour.
             */
            private boolean isSelectedFav() {
                return itemMovePosition == 0;
            }

            private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav) {

            }
        }
    }

    public interface OnColorChangeListener {
        void onColorChange(String color, int sel);
    }
}
