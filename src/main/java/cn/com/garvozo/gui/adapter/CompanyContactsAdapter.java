/*
 * Shows CompanyDepartmentBean names in a RecyclerView, using a conference-control row layout or
 * the plain one depending on the constructor flag. Focus and D-pad keys on each row's menu_call_ll
 * drive one ItemFocusHelper shared by every row, whose itemMovePosition records where the
 * selection sits inside the focused row. A click reads that state: position 0 goes to the
 * MyIvClickListener and any other value goes to the MyItemClickListener. Either listener is
 * skipped when unset, and both receive the whole list and the bound index.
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
import cn.com.garvozo.gui.bean.CompanyDepartmentBean;

import java.util.List;

public class CompanyContactsAdapter extends RecyclerView.Adapter<CompanyContactsAdapter.AllCallHolder> {

    private List<CompanyDepartmentBean> mList;
    private Activity activity;
    private MyItemClickListener listener;
    private MyIvClickListener ivClickListener;
    /**
     * Fixed in the constructor, so every row uses the same layout whatever the viewType.
     */
    private boolean useConfControlLayout;


    public CompanyContactsAdapter(Activity activity, List<CompanyDepartmentBean> mList, boolean isSpecial) {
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
     * A single helper serves the whole adapter; whichever row gains focus takes it over and resets
     * its position, so state does not carry from one row to another.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();

    @Override
    public void onBindViewHolder(final AllCallHolder holder, final int position) {
        holder.call_name_tv.setText(mList.get(position).getName());

        // The key listener is installed each time the row gains focus, replacing any earlier one
        // on the same view.
        holder.menu_call_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.onFocus(v);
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

                    // Losing focus shows menu_his_tv_ll again; the helper still points at this row
                    // until another gains focus, but onSoftKeyDown ignores it once unfocused.
                    holder.menu_his_tv_ll.setVisibility(View.VISIBLE);
                    helper.onUnFocus(v);
                }
            }
        });
        holder.menu_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 routes to ivClickListener, and 1 or 2 routes to listener. The index
                // passed is the one this row was bound with.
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
         * 2 right after focus, 0 after UP, DOWN or a LEFT reset, and 1 after RIGHT from 0; only 0
         * counts as selected in isSelectedFav.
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
         * Acts only while the remembered row still holds focus. UP and DOWN reset the position to
         * 0. RIGHT moves 0 to 1, keeps 1, and turns 2 into 0. It returns true only for LEFT at
         * position 1; otherwise it returns false, so default key handling continues.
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
        void onItemClick(List<CompanyDepartmentBean> mList, int position);
    }

    /**
     * Used instead of MyItemClickListener when the focused row's position is 0 at click time.
     */
    public interface MyIvClickListener {
        void onIvClick(List<CompanyDepartmentBean> mList, int position);
    }
}
