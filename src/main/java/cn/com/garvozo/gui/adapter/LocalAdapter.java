/*
 * Lists local address-book entries in a RecyclerView for key-driven navigation, labelling each row
 * with its name and the port taken from its uri. One ItemFocusHelper tracks which row has focus
 * and which of its two buttons the left/right keys have reached. A click then either starts a call
 * or opens a details dialog with edit and delete. A call runs as a chain of Volley callbacks:
 * first the mcu settings are fetched, then the active call list, and only then Callout dials.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.AddressEditActivity;
import cn.com.garvozo.gui.bean.LocalAddressBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.addressrequest.GetDelRequest;
import cn.com.garvozo.gui.request.common.GetCallRequest;
import cn.com.garvozo.gui.request.common.GetHangUpRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalHolder> {
    private static final String TAG = "LocalAdapter";
    private Activity activity;
    private List<LocalAddressBean> mList;
    /**
     * One helper is shared by every row, so its state describes only the row that last gained
     * focus.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();
    /**
     * Holds the dialog last opened by AlertDialogMore; initEdit and the delete button dismiss it,
     * so they rely on it having been set there first.
     */
    private AlertDialog downloadDialog;
    /**
     * Replaced by a fresh list on every successful call-list response; its size decides whether
     * another call may start.
     */
    private List<Object> objList;

    /**
     * Flags from the last successful settings response, for the keys enable-try-out-mcu and
     * enable-mcu. They keep their old values when a later response lacks a key. Either one being
     * true allows a new call alongside up to two existing calls.
     */
    private boolean isMcu1;
    private boolean isMcu2;


    public LocalAdapter(Activity activity, List<LocalAddressBean> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public LocalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view
                = LayoutInflater.from(activity).inflate(R.layout.address_local_item, parent, false);
        return new LocalHolder(view);
    }

    @Override
    public void onBindViewHolder(final LocalHolder holder, final int position) {
        // Gaining focus shows the icon row, resets the helper to state 2 and highlights the call
        // button; losing focus hides the icons and clears both highlights.
        holder.address_local_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.address_local_icon_ll.setVisibility(View.VISIBLE);
                    helper.onFocus(v);
                } else {
                    holder.address_local_icon_ll.setVisibility(View.GONE);
                    helper.onUnFocus(v);
                }
            }
        });
        // The event's action is not checked, so both the press and the release of a key reach
        // onSoftKeyDown; returning true consumes the event.
        holder.address_local_ll.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return helper.onSoftKeyDown(keyCode);
            }
        });
        // Only helper state 0 counts as the call button; right after focus arrives (state 2) or
        // after one right move (state 1), a click opens the details dialog instead.
        // getAdapterPosition is read at click time so the index matches the current list.
        holder.address_local_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.isSelectedFav()) {
                    // Records the calling activity's class name in the shared map under callFrom
                    // before the request chain starts.
                    UtilsList.mapStr.put("callFrom", activity.getClass().getName());
                    Log.d(TAG, UtilsList.mapStr.get("callFrom"));
                    getRequest(XtHttpUtil.GET_MCU, XtHttpUtil.GET_CALLLIST, holder.getAdapterPosition());
                }else {
                    AlertDialogMore(holder.getAdapterPosition());
                }
            }
        });

        // Takes the text after the last colon: a uri a:b:7 gives the label Name(7). With no colon,
        // lastIndexOf returns -1, so the whole uri is used.
        String port = mList.get(position).getUri().substring(mList.get(position).getUri().lastIndexOf(":") + 1);
        holder.address_local_tname.setText(mList.get(position).getName() + "(" + port + ")");
    }

    /*edit本地通讯录*/
    private void initEdit(int position) {
        // Only reached from the details dialog's edit button, so downloadDialog is already set.
        // For a uri a:b:7 the address extra is b:7 (after the first colon) and pro is a:b (before
        // the last colon). A uri without a colon makes the pro substring throw
        // StringIndexOutOfBoundsException.
        Intent intent = new Intent(activity, AddressEditActivity.class);

        intent.putExtra("oid", mList.get(position).getOid());
        intent.putExtra("name", mList.get(position).getName());
        intent.putExtra("address", mList.get(position).getUri().substring(mList.get(position).getUri().indexOf(":") + 1));
        intent.putExtra("speed", "" + mList.get(position).getBw());
        intent.putExtra("pro", mList.get(position).getUri().substring(0, mList.get(position).getUri().lastIndexOf(":")));
        String string = initGroup(position);
        intent.putExtra("tags", string);
        Log.d(TAG, "string:" + string);
        // Closes the details dialog before the edit screen opens.
        downloadDialog.dismiss();
        activity.startActivity(intent);
    }


    /**
     * Joins the entry's tags with commas, e.g. tags a, b, c give "a,b,c"; no tags give the empty
     * string, which AlertDialogMore shows as All.
     */
    private String initGroup(int position) {
        String string;
        if (mList.get(position).getTags().size() == 0) {
            string = "";
        } else {
            string = "";
            for (int i = 0; i < mList.get(position).getTags().size(); i++) {
                if (string != null && string.length() > 0) {
                    string += ",";
                }
                string += mList.get(position).getTags().get(i);
            }
        }
        return string;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views; both buttons are also looked up again by id in
     * ItemFocusHelper.selectItemView.
     */
    class LocalHolder extends RecyclerView.ViewHolder {
        Button address_local_btn_call, address_local_btn_more;
        TextView address_local_tname;
        LinearLayout address_local_ll;
        LinearLayout address_local_icon_ll;

        LocalHolder(View view) {
            super(view);
            address_local_btn_call = (Button) view.findViewById(R.id.address_local_btn_call);
            address_local_btn_more = (Button) view.findViewById(R.id.address_local_btn_more);
            address_local_tname = (TextView) view.findViewById(R.id.address_local_tname);
            address_local_ll = (LinearLayout) view.findViewById(R.id.address_local_ll);
            address_local_icon_ll = (LinearLayout) view.findViewById(R.id.address_local_icon_ll);
        }
    }


    /*item焦点规则*/
    private class ItemFocusHelper {
        /**
         * Which part of the focused row the left/right keys have reached: 2 right after focus
         * arrives, 0 the call button, 1 one step right of it; only 0 lets a click start a call.
         */
        private int itemMovePosition;
        /**
         * Set on focus and not cleared on unfocus, which is why onSoftKeyDown also checks
         * isFocused.
         */
        private View itemView;//记录当前获取了焦点的view

        void onFocus(View v) {
            itemView = v;
            // Reset to 2 on each focus gain, so a click straight after moving onto a row opens the
            // dialog until a key moves the state to 0.
            itemMovePosition = 2;
            selectItemView(v, true, false);
        }

        void onUnFocus(View v) {
            selectItemView(v, false, false);
        }

        /**
         * Sets the selected state of both buttons and picks the focus or default background for
         * each from that state; does nothing when v is null.
         */
        private void selectItemView(View v, boolean call, boolean more) {
            if (v != null) {
                View callBtn = v.findViewById(R.id.address_local_btn_call);
                View moreBtn = v.findViewById(R.id.address_local_btn_more);
                callBtn.setSelected(call);
                moreBtn.setSelected(more);

                if (callBtn.isSelected()) {
                    callBtn.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_focus);
                } else {
                    callBtn.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_default);
                }
                if (moreBtn.isSelected()) {
                    moreBtn.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_focus);
                } else {
                    moreBtn.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_default);
                }
            }
        }


        /**
         * Trace from focus (state 2): right goes to 0 with call highlighted; right again goes to
         * 1, call still highlighted; right once more highlights the more button and stays at 1.
         * Left from 1 returns to 0 and is the only case that returns true. Up or down resets to 0
         * without repainting; left at 2 changes nothing. Any other key, or an unfocused view,
         * returns false.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView != null && itemView.isFocused()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (itemMovePosition == 1) {
                            itemMovePosition = 0;
                            selectItemView(itemView, true, false);
                            return true;
                        } else if (itemMovePosition == 0) {
                            selectItemView(itemView, true, false);
                            return false;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (itemMovePosition == 0) {
                            itemMovePosition = 1;
                            selectItemView(itemView, true, false);
                            return false;
                        } else if (itemMovePosition == 1) {
                            selectItemView(itemView, false, true);
                            return false;
                        }
                        selectItemView(itemView, true, false);
                        itemMovePosition = 0;
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        itemMovePosition = 0;
                        return false;
                }
            }
            return false;
        }

        /**
         * True only in state 0, the state the click handler treats as the call button.
         */
        boolean isSelectedFav() {
            return itemMovePosition == 0;
        }

    }


    /**
     * Builds and shows a new details dialog for one entry, overwriting downloadDialog. It fills in
     * localized labels, the name, the address after the first colon, the rate in kbps, the part
     * before the last colon, and the groups (All when there are no tags). Edit opens
     * AddressEditActivity; delete sends a delete request for the entry's oid.
     */
    private void AlertDialogMore(int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.address_local_edit_item_layout, null);
        TextView local_name = (TextView) view.findViewById(R.id.local_name);
        TextView local_address = (TextView) view.findViewById(R.id.local_address);
        TextView local_speed = (TextView) view.findViewById(R.id.local_speed);
        TextView local_xieyi = (TextView) view.findViewById(R.id.local_xieyi);
        TextView local_group = (TextView) view.findViewById(R.id.local_group);
        Button local_edit_btn = (Button) view.findViewById(R.id.local_edit_btn);
        Button local_del_btn = (Button) view.findViewById(R.id.local_del_btn);

        TextView address_local_contact_tv=(TextView)view.findViewById(R.id.address_local_contact_tv);
        TextView address_local_address_tv=(TextView)view.findViewById(R.id.address_local_address_tv);
        TextView address_local_sp_group_tv=(TextView)view.findViewById(R.id.address_local_sp_group_tv);
        TextView address_local_sp_pro_tv=(TextView)view.findViewById(R.id.address_local_sp_pro_tv);
        TextView address_local_sp_speed_tv=(TextView)view.findViewById(R.id.address_local_sp_speed_tv);
        address_local_contact_tv.setText(MyApp.getString("Contact")+":");
        address_local_address_tv.setText(MyApp.getString("Address")+":");
        address_local_sp_group_tv.setText(MyApp.getString("Groups")+":");
        address_local_sp_pro_tv.setText(MyApp.getString("Type")+":");
        address_local_sp_speed_tv.setText(MyApp.getString("Rate")+":");
        local_edit_btn.setText(MyApp.getString("Edit"));
        local_del_btn.setText(MyApp.getString("del"));

        local_name.setText(mList.get(position).getName());
        local_address.setText(mList.get(position).getUri().substring(mList.get(position).getUri().indexOf(":") + 1));
        local_speed.setText(mList.get(position).getBw() + "kbps");
        local_xieyi.setText(mList.get(position).getUri().substring(0, mList.get(position).getUri().lastIndexOf(":")));
        String string = initGroup(position);
        local_group.setText(string.equals("") ? MyApp.getString("All") : string);
        local_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEdit(position);
            }
        });

        local_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetDelRequest(activity).DelAddressRequest(mList.get(position).getOid());
                // Closes the dialog as soon as DelAddressRequest returns.
                downloadDialog.dismiss();
            }
        });
        builder1.setView(view);
        downloadDialog = builder1.create();
        downloadDialog.show();
    }

    //获取mcu服务状态
    private void getRequest(String url, final String callListUrl, final int position) {
        // Fetches the mcu settings. Only when XTHttpJSON reports status "0" does it scan the v
        // array of k/v pairs and tell getCallStatus whether either flag is true. Any other status,
        // a JSON error or a network error ends the chain with no call, leaving at most a log line
        // or stack trace.
        JsonObjectRequest mGetRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        String string = XTHttpJSON.getJSONString(response.toString());
                        if (string.equals("0")) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject inviterParamObj = jsonArray.getJSONObject(i);
                                    if (inviterParamObj.getString("k").equals("enable-try-out-mcu")) {
                                        isMcu1 = inviterParamObj.getBoolean("v");
                                    }
                                    if (inviterParamObj.getString("k").equals("enable-mcu")) {
                                        isMcu2 = inviterParamObj.getBoolean("v");
                                    }
                                }

                                // For example, enable-mcu true with enable-try-out-mcu false
                                // passes true.
                                if (isMcu1 || isMcu2) {
                                    getCallStatus(true,callListUrl,position);
                                } else {
                                    getCallStatus(false,callListUrl,position);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString() + "...");
                    }
                });
        MyApp.get().getRequest().add(mGetRequest);
    }


    //获取通话列表
    private void getCallStatus(final boolean mcu,String url,final int position) {
        // Fetches the active call list; on status "0" every element of v goes into objList. An
        // empty list calls at once. With mcu true, 1 or 2 entries still call, while 3 or more show
        // the link-limit dialog. With mcu false, any entry shows the cannot-call dialog. A failed
        // request ends the chain silently.
        JsonObjectRequest mGetRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        String string = XTHttpJSON.getJSONString(response.toString());
                        if (string.equals("0")) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("v");
                                objList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject inviterParamObj = jsonArray.getJSONObject(i);
                                    objList.add(inviterParamObj);
                                }

                                Log.d(TAG, objList.size() + "...." + mcu);
                                if (objList.size() == 0) {
                                    Callout(position);
                                } else {
                                    if (mcu) {
                                        if (objList.size() >= 3) {
                                            String str = MyApp.getString("Maximum number of links exceeded");
                                            MixUtils.showDia(str, activity);
                                        } else {
                                            Callout(position);
                                        }
                                    } else {
                                        String str = MyApp.getString("Can not make another call");
                                        MixUtils.showDia(str, activity);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        MyApp.get().getRequest().add(mGetRequest);
    }



    /**
     * Dials the entry's uri at its bw. A bw from 1 to 383 first asks for confirmation through
     * GetHangUpRequest: e.g. 256 asks, while 384 or 0 dials at once. Confirm dismisses the dialog
     * and dials; cancel only dismisses it.
     */
    private void Callout(int position) {
        final GetCallRequest getCallRequest = new GetCallRequest(activity);
        final int speed = mList.get(position).getBw();
        final String uri = mList.get(position).getUri();
        GetHangUpRequest hangUp = new GetHangUpRequest(activity);
        if (speed > 0 && speed < 384) {
            String str = MyApp.getString("Rate affects video calls");
            hangUp.isCallDialog(str);
        } else {
            getCallRequest.CalloutRequest(uri, speed);
        }

        hangUp.setCallListener(new GetHangUpRequest.CallListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                getCallRequest.CalloutRequest(uri, speed);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

}
