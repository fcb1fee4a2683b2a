/*
 * Lists CompanyDepartmentLowerBean names, picking the conference-control row layout or the plain
 * contacts layout from the constructor flag. Every row's menu_call_ll reports focus and D-pad keys
 * to one shared ItemFocusHelper, whose itemMovePosition tracks the selection within the currently
 * focused row. On click, that state decides the target: 0 calls MyIvClickListener, and any other
 * value calls MyItemClickListener. A missing listener is skipped, and each callback receives the
 * full list plus the row's bound index.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.CompanyDepartmentLowerBean;

import java.util.List;

public class CompanyLowerContactsAdapter extends RecyclerView.Adapter<CompanyLowerContactsAdapter.AllCallHolder> {

    private Activity activity;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;
    private List<CompanyDepartmentLowerBean> mList;
    /**
     * Set once in the constructor; onCreateViewHolder ignores viewType and inflates the same
     * layout for every row.
     */
    private boolean useConfControlLayout;

    public CompanyLowerContactsAdapter(Activity activity, List<CompanyDepartmentLowerBean> mList, boolean isSpecial) {
        this.activity = activity;
        this.mList = mList;
        this.useConfControlLayout = isSpecial;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnIvClickListener(MyIvClickListener ivClickListener) {
        this.ivClickListener = ivClickListener;
    }

    @Override
    public AllCallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (useConfControlLayout) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_conf_control_company_contacts, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_company_contacts, parent, false);
        }

        return new AllCallHolder(view);
    }


    /**
     * One helper for all rows: onFocus re-points it at the newly focused row and resets the
     * position to 2, so nothing carries over between rows.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getName());
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v);
                    // A fresh key listener replaces the previous one each time this row gains
                    // focus.
                    holder.menu_call_ll.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (helper.isSelectedFav()) {
                                    helper.itemMovePosition = 1;
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!helper.isSelectedFav()) {
                                    helper.itemMovePosition = 0;
                                    Log.e("TAG", "! click Right");
                                    return true;
                                } else {
                                    Log.e("TAG", "click Right");
                                }
                            }

                            return helper.onSoftKeyDown(keyCode);
                        }
                    });

                } else {

                    // When focus leaves, menu_his_tv_ll is made visible; the helper keeps this row
                    // as itemView, but its key handling checks isFocused first.
                    holder.menu_his_tv_ll.setVisibility(View.VISIBLE);
                    helper.onUnFocus(v);
                }
            }
        });
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 sends the click to ivClickListener, while 1 or 2 sends it to listener,
                // using the index from when this row was bound.
                if (helper.isSelectedFav()) {
                    if (ivClickListener != null) {
                        ivClickListener.onIvClick(mList, position);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(mList, position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AllCallHolder extends RecyclerView.ViewHolder {
        TextView call_name_tv;
        ImageView call_status_iv;
        LinearLayout menu_call_ll;
        RelativeLayout menu_his_tv_ll;

        AllCallHolder(View v) {
            super(v);
            call_name_tv = (TextView) v.findViewById(R.id.call_name_tv);
            call_status_iv = (ImageView) v.findViewById(R.id.call_status_iv);
            menu_call_ll = (LinearLayout) v.findViewById(R.id.menu_call_ll);
            menu_his_tv_ll = (RelativeLayout) v.findViewById(R.id.menu_his_tv_ll);
        }
    }

    private class ItemFocusHelper {
        private View itemView;
        /**
         * 2 just after focus, 0 after UP, DOWN or a LEFT reset, and 1 after RIGHT from 0;
         * isSelectedFav is true only at 0.
         */
        private int itemMovePosition;

        void onFocus(View view) {
            itemView = view;
            itemMovePosition = 2;
            selectItemView(view, true, false);
        }

        void onUnFocus(View view) {
            selectItemView(view, false, false);
        }

        private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav) {
        }

        /**
         * Does nothing unless the remembered row is still focused. UP or DOWN sets 0. RIGHT
         * changes 0 to 1, leaves 1 as it is, and turns 2 into 0. It returns true only for LEFT at
         * 1 and false otherwise, letting the view's default key handling run.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true);
                        } else {
                            selectItemView(itemView, true, false);
                            itemMovePosition = 0;
                        }
                    }
                    break;
                }
            }
            return false;
        }

        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }
    }

    /**
     * click listener
     */
    public interface MyItemClickListener {
        void onItemClick(List<CompanyDepartmentLowerBean> mList, int position);
    }

    /**
     * click listener
     */
    public interface MyIvClickListener {
        void onIvClick(List<CompanyDepartmentLowerBean> mList, int position);
    }
}
