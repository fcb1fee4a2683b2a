/*
 * Binds a list of account registration states to RecyclerView rows, showing the account type,
 * outbound proxy, shortened username and a status text and icon for each. The caller's list is
 * used directly, and each row's checkbox mirrors the bean's checked flag. A row click turns the
 * checkboxes into a single selection, reports it through the icon-click listener and then rebinds
 * every row. A small focus helper tracks a horizontal cursor, and row clicks are only handled
 * while that cursor is at 0.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.AccountStatusBean;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.List;

public class RegisterAdapter extends RecyclerView.Adapter<RegisterAdapter.ViewHolder> {
    private static final String TAG = "RegisterAdapter";

    /**
     * The caller's list, not a copy. Row clicks change its checked flags in place, and the same
     * list is passed to the icon-click listener.
     */
    private List<AccountStatusBean> mList;
    private Activity activity;
    private RegisterAdapter.MyItemClickListener listener;
    private RegisterAdapter.MyIvClickListener ivClickListener;

    /**
     * One helper serves every row. Its itemMovePosition starts at 0, so isSelectedFav returns true
     * and row clicks are handled until the cursor moves.
     */
    private RegisterAdapter.ItemFocusHelper helper = new RegisterAdapter.ItemFocusHelper();

    public RegisterAdapter(Activity activity, List<AccountStatusBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_account;
        private final TextView tv_account_type;
        private final TextView tv_proxy_server;
        private final TextView tv_status;
        private final ImageView iv_status;
        private final CheckBox cb_register_status;
        private final LinearLayout mLl_item;

        ViewHolder(View v) {
            super(v);
            mLl_item = v.findViewById(R.id.ll_item);

            cb_register_status = v.findViewById(R.id.cb_register_status);

            tv_account = v.findViewById(R.id.tv_account);
            tv_account_type = v.findViewById(R.id.tv_account_type);
            tv_proxy_server = v.findViewById(R.id.tv_proxy_server);
            tv_status = v.findViewById(R.id.tv_status);
            iv_status = v.findViewById(R.id.iv_status);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView attaches the returned
        // holder's view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.register_item_layou, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The type and status strings go through MyApp.getString for display. The raw status value
        // is still what chooses the icon below.
        holder.tv_account_type.setText(MyApp.getString(mList.get(position).getAcc_type()));
        holder.tv_proxy_server.setText(mList.get(position).getOutbound_proxy());
        holder.tv_account.setText(MixUtils.splitAccount(mList.get(position).getUsername()));
        holder.tv_status.setText(MyApp.getString(mList.get(position).getStatus()));
        // Only these five status values set an icon. Any other value leaves whatever icon the
        // recycled holder showed for its previous row.
        switch (mList.get(position).getStatus()) {
            case "Registered":
                holder.iv_status.setImageResource(R.mipmap.account_status);
                break;
            case "Processing":
                holder.iv_status.setImageResource(R.mipmap.account_status_refresh);
                break;
            case "Unregistered":
            case "UnregistrationFailed":
            case "RegistrationFailed":
                holder.iv_status.setImageResource(R.mipmap.account_status_error);
                break;
        }
        // The listener is set again on every bind, so a recycled holder drops the listener from
        // its earlier position.
        holder.mLl_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.mLl_item.setBackgroundColor(activity.getResources().getColor(R.color.register));
                } else {
                    holder.mLl_item.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
                }
            }
        });

        // Setting the checkbox on every bind stops a recycled holder from keeping another row's
        // check mark.
        if (mList.get(position).isChecked()) {
            holder.cb_register_status.setChecked(true);
        } else {
            holder.cb_register_status.setChecked(false);
        }

        // The click handler captures position at bind time. This holds because
        // notifyDataSetChanged below rebinds every row with fresh listeners.
        holder.mLl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.isSelectedFav()) {
                    if (null != ivClickListener) {
                        Log.e(TAG, "onIvClick>>>> ");

                        // Clicking a row that is already checked keeps it checked. Otherwise every
                        // flag is cleared and only this row is set. Example: A is checked and B is
                        // clicked, so A becomes false and B true. Either way, checkItem reaches
                        // the listener as true.
                        if (mList.get(position).isChecked()) {
                            mList.get(position).setChecked(true);
                            holder.cb_register_status.setChecked(mList.get(position).isChecked());
                        } else {
                            // This loop clears the flag on every bean but only updates this
                            // holder's checkbox. Other rows show their cleared state after the
                            // rebind.
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setChecked(false);
                                holder.cb_register_status.setChecked(mList.get(i).isChecked());
                            }
                            mList.get(position).setChecked(true);
                            holder.cb_register_status.setChecked(mList.get(position).isChecked());
                        }
                        ivClickListener.onIvClick(mList, position, mList.get(position).isChecked());
                        // The full rebind redraws the checkboxes of every row to match the flags
                        // that were just changed.
                        notifyDataSetChanged();
                    }
                } else {

                    // When the cursor is not at 0, the click only logs the flag and changes no
                    // state.
                    Log.e(TAG, "onClick: "+mList.get(position).isChecked());
                    Log.e(TAG, "onClick: "+mList.get(position).isChecked());
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so that list must not be null.
        return mList.size();
    }


    public void setOnItemClickListener(RegisterAdapter.MyItemClickListener listener) {
        this.listener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(List list, int position, boolean checkItem);
    }

    public void setOnIvClickListener(RegisterAdapter.MyIvClickListener listener) {
        this.ivClickListener = listener;
    }

    public interface MyIvClickListener {
        void onIvClick(List<AccountStatusBean> list, int position, boolean checkItem);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes whenever rows are inserted or removed before
        // an item.
        return position;
    }


    /**
     * Tracks a per-list cursor within the focused row. onFocus sets it to 2, DPAD keys move it
     * between 0 and 1, and isSelectedFav reads it.
     */
    private class ItemFocusHelper {

        private View itemView;
        private int itemMovePosition;


        /**
         * Stores the view for onSoftKeyDown to check focus against, sets the cursor to 2 and
         * highlights the checkbox.
         */
        void onFocus(View itemView, int position) {
            this.itemView = itemView;
            itemMovePosition = 2;
            selectItemView(itemView, true, false);
        }

        void onUnFocus(View itemView, int position) {
            selectItemView(itemView, false, false);
        }

        /**
         * Only isSelectPlay decides the checkbox's selected state. A selected checkbox gets the
         * check_sel background, otherwise check_default1.
         */
        private void selectItemView(View itemView, boolean isSelectPlay, boolean isSelectFav) {
            if (itemView != null) {
                View favOrPlay = itemView.findViewById(R.id.cb_register_status);
                favOrPlay.setSelected(isSelectPlay);
                if (favOrPlay.isSelected()) {
                    favOrPlay.setBackgroundResource(R.mipmap.check_sel);
                } else {
                    favOrPlay.setBackgroundResource(R.mipmap.check_default1);
                }
            }
        }

        /**
         * Works only while the stored view is focused. UP and DOWN reset the cursor to 0. LEFT
         * from 1 goes to 0 and consumes the key. RIGHT from 0 goes to 1, from 1 clears the
         * checkbox highlight, and from 2 goes back to 0.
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
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                            // RIGHT from 0 highlights the checkbox but returns false, so the key
                            // still reaches the default focus handling.
                            return false;
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true);
                        } else {
                            selectItemView(itemView, true, false);
                            itemMovePosition = 0;
                        }
                        break;
                }
            }
            return false;
        }

        /**
         * True only at cursor 0, which is also the starting value, so row clicks work before any
         * key has moved the cursor.
         */
        private boolean isSelectedFav() {
            return itemMovePosition == 0;
        }
    }
}
