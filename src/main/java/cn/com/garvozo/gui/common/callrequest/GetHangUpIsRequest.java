/*
 * Builds a dialog from hangup_list_layout that lists the given HangUpInfoBean entries through
 * HangOnListAdapter, with a hang-up-all button that calls CallHangUpAll. The dialog is created
 * before the adapter is wired, because both the row clicks and the button need that instance to
 * close it. CallHangUpAll asks the conference engine's Call to end every call and only logs the
 * outcome, so a failure never shows on screen.
 */
package cn.com.garvozo.gui.common.callrequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.HangOnListAdapter;
import cn.com.garvozo.gui.bean.HangUpInfoBean;
import cn.com.garvozo.gui.utils.Log;

import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

/**
 * Hang-up while several calls run (MCU): a list of the calls, whose rows end their own call, and
 * a button that ends them all.
 */
public class GetHangUpIsRequest {
    private static final String TAG = "GetHangUpIsRequest";
    private final Activity context;

    public GetHangUpIsRequest(Activity context) {
        this.context = context;
    }

    /**
     * isSingle hides the hang-up-all button, the one row being enough.
     */
    public void getChooseHangUp(List<HangUpInfoBean> list, boolean isSingle) {
        // Inflated with no parent, since setView on the builder attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.hangup_list_layout, null);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        Button hangUpAll = (Button) view.findViewById(R.id.hangup_all_btn);
        hangUpAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        HangOnListAdapter adapter = new HangOnListAdapter(context, list);
        // A row click here only closes the dialog; ending that row's own call is left to the
        // adapter.
        adapter.setOnItemClick(dialog::dismiss);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        hangUpAll.setOnClickListener(v -> {
            // The request is fired and the dialog closes straight away, without waiting for the
            // result.
            CallHangUpAll();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Public, so it can be used without the dialog. Each call creates a fresh Call for the
     * request.
     */
    public void CallHangUpAll() {
        new Call().hangupAll(new Call.Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "CallHangUpAll: done");
            }

            @Override
            public void onFail(RequestException e) {
                Log.e(TAG, "CallHangUpAll: " + e);
            }
        });
    }
}
