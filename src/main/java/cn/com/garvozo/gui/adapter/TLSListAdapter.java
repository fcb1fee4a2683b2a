/*
 * Lists TLS certificates by issuer and subject, each row with a delete button. A delete POSTs the
 * certificate's ID to the server and removes the entry from the local list without waiting for the
 * reply. It then rebinds all rows and broadcasts a "tls_settings" intent.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.TLSBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class TLSListAdapter extends RecyclerView.Adapter<TLSListAdapter.AllFileHolder> {
    private Activity activity;
    private List<TLSBean> mList;
    public TLSListAdapter(Activity activity, List<TLSBean> mList){
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public AllFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tls_item_layout,parent,false);
        return new AllFileHolder(view);
    }
    @Override
    public void onBindViewHolder(final AllFileHolder holder, final int position) {
        holder.tls_by.setText(mList.get(position).getIssuerBy());
        holder.tls_to.setText(mList.get(position).getIssuerTo());
        // Order matters: delList reads the entry's ID before remove, so removing first would send
        // the next entry's ID, or fail on the last row.
        holder.tls_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除证书
                delList(position);
                mList.remove(position);
                // A full rebind makes every row's click listener capture its new position after
                // the later entries shift down.
                notifyDataSetChanged();
                sendBroad();
            }
        });
    }

    /**
     * Sends a broadcast with action "tls_settings" and the extra "onclick" set to "tls_change";
     * receivers registered for that action learn the list changed.
     */
    private void sendBroad() {
        Intent intent = new Intent();
        intent.setAction("tls_settings");
        intent.putExtra("onclick","tls_change");
        activity.sendBroadcast(intent);
    }

    private void delList(final int i) {
        // XTHttpJSON.del_tls builds the request body from the entry's ID.
        JSONObject params =  XTHttpJSON.del_tls(mList.get(i).getId());
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, XtHttpUtil.DEL_TLS, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is only logged; the local removal does not depend on it.
                        Log.d("TLSAdapter",response.toString()+"...");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TLSAdapter",error.toString()+"...");

            }
        });
        // Queued on the shared Volley queue, so the request finishes after the row is already gone
        // from the list.
        MyApp.get().getRequest().add(request);
    }

    public class AllFileHolder extends RecyclerView.ViewHolder{
        TextView tls_by;
        TextView tls_to;
        Button tls_del;

        public AllFileHolder(View itemView) {
            super(itemView);
            tls_by = itemView.findViewById(R.id.tls_by);
            tls_to = itemView.findViewById(R.id.tls_to);
            tls_del = itemView.findViewById(R.id.tls_del);
            // The button label is localised once, when the holder is created.
            tls_del.setText(MyApp.getString("delete"));
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
}
