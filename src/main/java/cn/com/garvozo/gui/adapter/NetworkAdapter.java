/*
 * Lists network address entries, each row labelled "name(extension)", and runs a remote-control
 * focus model for each row's call and detail buttons. One ItemFocusHelper is shared by every row.
 * Focus changes and D-pad keys update its itemMovePosition, and a click reads that state to choose
 * between placing a call and showing a detail dialog. A call first fetches the call-choose
 * settings over Volley and reads the call-rate value. It then either calls out at once or asks the
 * user to confirm through a GetHangUpRequest dialog.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import cn.com.garvozo.gui.bean.NetworkAddressBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.common.GetCallRequest;
import cn.com.garvozo.gui.request.common.GetHangUpRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.NetWorkHolder> {
    private static final String TAG="NetworkAdapter";
    
    /**
     * Caller's list, indexed directly by adapter position when binding, calling and building the
     * detail dialog.
     */
    private List<NetworkAddressBean.VBean> mList;
    private Activity activity;
    /**
     * A single helper serves all rows, so its state always belongs to whichever row last gained
     * focus.
     */
    private ItemFocusHelper helper = new ItemFocusHelper();
    /**
     * Last call-rate read from the response, kept in a field so the confirm callback can read it
     * after the response handler has returned.
     */
    private int sp;
    public NetworkAdapter(Activity activity,List<NetworkAddressBean.VBean> mList){
        this.activity = activity;
        this.mList = mList;
    }
    @Override
    public NetWorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.address_network_item_layout,parent,false);
        return new NetWorkHolder(view);
    }
    @Override
    public void onBindViewHolder(final NetWorkHolder holder, int position) {
       holder.address_network_ll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View view, boolean b) {
               // The icon row shows only while the row holds focus, and the helper resets its
               // button state for the newly focused row.
               if (b){
                   //得到焦点
                   holder.address_network_icon_ll.setVisibility(View.VISIBLE);
                   helper.onFocus(view);
               }else {
                   holder.address_network_icon_ll.setVisibility(View.GONE);
                   helper.onUnFocus(view);
               }
           }
       });

       holder.address_network_ll.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
               // Returns true only when the helper consumes the key, so all other keys keep moving
               // focus between rows.
               return helper.onSoftKeyDown(keyCode);
           }
       });

        holder.address_network_tname.setText(mList.get(position).getDisplayname()+"("+mList.get(position).getExtension()+")");
        holder.address_network_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only when itemMovePosition is 0. Just after focus it is 2, so a click shows
                // the details; after one Right press it is 0, and the next click takes the call
                // path.
                if (helper.isSelectedFav()){
                    // Records the calling screen's class name in the shared string map before any
                    // request is sent.
                    UtilsList.mapStr.put("callFrom",activity.getClass().getName());
                    Log.d(TAG,UtilsList.mapStr.get("callFrom"));
                    // The position is read at click time, not at bind time, so it matches the
                    // row's current place. Only entries whose preferred protocol is "sip" start a
                    // request; the others stop after recording callFrom.
                    if (mList.get(holder.getAdapterPosition()).getPrefer().equals("sip")){
                        //sip
                        getChooseRequest(holder.getAdapterPosition());
                    }

                }else {
                    AlertDialogEdit(holder.getAdapterPosition());
                }
            }
        });

    }
    /**
     * Sends a GET for the call-choose settings and acts on each "call-rate" entry in the reply;
     * the position picks the entry whose extension is dialled.
     */
    private void getChooseRequest(final int position) {
        JsonObjectRequest callchooseRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, XtHttpUtil.GET_CALLCHOOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString()+"..");
                        // The array is parsed only when XTHttpJSON.getJSONString of the reply text
                        // returns "0"; any other reply is just logged.
                        if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                            try {
                                JSONArray v = response.getJSONArray("v");
                                for (int i=0;i<v.length();i++){
                                    JSONObject jsonObject = v.getJSONObject(i);
                                    if (jsonObject.getString("k").equals("call-rate")){
                                        final GetCallRequest getCallRequest = new GetCallRequest(activity);
                                        sp = jsonObject.getInt("v");
                                        final GetHangUpRequest hangUpRequest = new GetHangUpRequest(activity);
                                        // Rates strictly between 0 and 384 need confirmation. For
                                        // example, 256 shows the dialog and calls only on confirm,
                                        // while 0 or 512 calls out at once with that rate.
                                        if (sp>0&&sp<384){
                                            hangUpRequest.isCallDialog(MyApp.getString("Rate affects video calls"));
                                        }else {
                                            getCallRequest.CalloutRequest(mList.get(position).getExtension(),sp);
                                        }
                                        // Registered in both branches, but it only acts when the
                                        // confirm dialog was shown and a button is clicked.
                                        hangUpRequest.setCallListener(new GetHangUpRequest.CallListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                // Dials the extension at the captured position,
                                                // using the rate held in the sp field.
                                                getCallRequest.CalloutRequest(mList.get(position).getExtension(),sp);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }else {
                                        Log.d(TAG,"未知错误");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString());
            }
        });
        // Queued on the app's shared Volley queue; the listeners run when the reply arrives.
        MyApp.get().getRequest().add(callchooseRequest);
    }

    class NetWorkHolder extends RecyclerView.ViewHolder{
        private TextView address_network_tname;
        private Button address_network_call,address_network_detail;
        private LinearLayout address_network_ll,address_network_icon_ll;
        NetWorkHolder(View view) {
            super(view);
            address_network_tname =view.findViewById(R.id.address_network_tname);
            address_network_call = view.findViewById(R.id.address_network_btn_call);
            address_network_detail = view.findViewById(R.id.address_network_btn_more);
            address_network_ll = view.findViewById(R.id.address_network_ll);
            address_network_icon_ll = view.findViewById(R.id.address_network_icon_ll);

        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Holds the active-button state of the focused row. The value is 2 just after focus, 0 for the
     * call button and 1 as a step toward the detail button; isSelectedFav reads it on click.
     */
    private class ItemFocusHelper {
        private View itemView;
        private int itemMovePosition;
        /**
         * Remembers the row so key handling can check it still has focus; the call button is
         * highlighted even though the state is 2.
         */
        void onFocus(View v) {
            itemView = v;
            itemMovePosition = 2;
            selectItemView(itemView, true, false);
        }

        void onUnFocus(View v) {
            selectItemView(v, false, false);
        }

        /**
         * Sets each button's selected flag and switches its background between the focus and
         * default images to match; a null view is ignored.
         */
        private void selectItemView(View v, boolean selected, boolean secSelected) {
            if (v != null) {
                final View favButton = v.findViewById(R.id.address_network_btn_call);
                final View deleteButton = v.findViewById(R.id.address_network_btn_more);
                favButton.setSelected(selected);
                deleteButton.setSelected(secSelected);
                if (favButton.isSelected()){
                    favButton.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_focus);
                }else {
                    favButton.setBackgroundResource(R.mipmap.btn_w1160h80_adress_call_default);
                }
                if (deleteButton.isSelected()){
                    deleteButton.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_focus);
                }else {
                    deleteButton.setBackgroundResource(R.mipmap.btn_w1160h80_adress_info_default);
                }

            }
        }

        /**
         * Returns false unless the remembered row still has focus. Up and Down reset the state to
         * 0 and pass the key on, so focus can leave the row.
         */
        boolean onSoftKeyDown(int keyCode) {
            if (itemView == null || !itemView.isFocused()) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    itemMovePosition = 0;
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    itemMovePosition = 0;
                    return false;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from 1 returns to 0 and consumes the key. Left from 0 keeps the call
                    // button highlighted and passes the key on. Left from 2 just breaks out and
                    // returns false.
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
                    // Right from 0 moves to 1 with the call button still lit. Right from 1 lights
                    // the detail button and keeps 1. Right from 2 lights the call button and sets
                    // 0. Trace: focus gives 2, Right gives 0, Right gives 1, and Right lights the
                    // detail button.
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
                        return false;
                    }
                default:
                    break;
            }
            return false;
        }

        boolean isSelectedFav() {
            return itemMovePosition == 0;
        }

    }
    //弹窗信息
    private void AlertDialogEdit(int position) {
        // Builds a one-off dialog. The five caption views get localised labels, and the six value
        // views get the entry's name, protocol, type, extension, H.323 ID and SIP URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.network_item_detail,null);
        TextView tv1 = view.findViewById(R.id.net_pro);
        TextView tv2 = view.findViewById(R.id.net_type);
        TextView tv3 = view.findViewById(R.id.net_num);
        TextView tv4 = view.findViewById(R.id.net_h323address);
        TextView tv5 = view.findViewById(R.id.net_sipaddress);
        tv1.setText(MyApp.getString("Protocol")+":");
        tv2.setText(MyApp.getString("type")+":");
        tv3.setText(MyApp.getString("Extension")+":");
        tv4.setText(MyApp.getString("H323")+":");
        tv5.setText(MyApp.getString("SIP")+":");
        TextView tname = view.findViewById(R.id.network_item_name);
        TextView prefer = view.findViewById(R.id.network_item_xieyi);
        TextView type = view.findViewById(R.id.network_item_pro);
        TextView tNumber = view.findViewById(R.id.network_item_tnumber);
        TextView h323 = view.findViewById(R.id.network_item_h323);
        TextView sipuri = view.findViewById(R.id.network_item_sip);
        tname.setText(mList.get(position).getDisplayname());
        prefer.setText(mList.get(position).getPrefer());
        type.setText(mList.get(position).getType());
        tNumber.setText(mList.get(position).getExtension());
        h323.setText(mList.get(position).getH323id());
        sipuri.setText(mList.get(position).getSipuri());
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
