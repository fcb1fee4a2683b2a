/*
 * Wraps an Activity to post a hang-up request and to show two yes/no dialogs built from the
 * default_set_dialog layout. ChooseDialogTip hangs up directly on yes and closes on either button.
 * isCallDialog instead hands the dialog to a registered CallListener and leaves dismissing to it.
 * Both store their dialog in the single downloadDialog field. Click handlers read that field when
 * clicked, so they act on whichever dialog was created last.
 */
package cn.com.garvozo.gui.request.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetHangUpRequest {
    private Activity context;
    /**
     * Shared by both dialog methods; it is assigned just before show, so it is set whenever a
     * button can be clicked.
     */
    private Dialog downloadDialog;

    public GetHangUpRequest(Activity activity) {
        this.context = activity;
    }

    public CallListener mCallListener;

    /**
     * Result codes map to toasts: "1" means the call no longer exists and "3" means another
     * interface already handled it. "0" and any other code get no reaction, and network errors are
     * ignored.
     */
    public void CallHangUp() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.HANGUP, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ((HttpParams.getJSONString(response.toString())).equals("0")) {

                        } else if ((HttpParams.getJSONString(response.toString())).equals("1")) {
                            ToastUtils.ToastNormal(context, context.getResources().getString(R.string.call_no_exist));

                        } else if ((HttpParams.getJSONString(response.toString())).equals("3")) {
                            ToastUtils.ToastNormal(context, context.getResources().getString(R.string.already_other));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);

    }

    public void ChooseDialogTip(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.default_set_dialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.show_tip);
        Button yes = (Button) dialogView.findViewById(R.id.default_yes);
        Button no = (Button) dialogView.findViewById(R.id.default_no);
        // The caller's text becomes the dialog prompt; the button labels come from the layout.
        textView.setText(name);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hang-up request is queued before the dialog closes; the dialog does not wait
                // for the server's answer.
                CallHangUp();
                downloadDialog.dismiss();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();

            }
        });
        builder.setView(dialogView);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    public void isCallDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.default_set_dialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.show_tip);
        Button yes = (Button) dialogView.findViewById(R.id.default_yes);
        Button no = (Button) dialogView.findViewById(R.id.default_no);
        textView.setText(name);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, both buttons do nothing and the dialog stays open.
                if (mCallListener != null) {
                    mCallListener.onConfirmClick(downloadDialog);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallListener != null) {
                    mCallListener.onCancelClick(downloadDialog);
                }
            }
        });
        builder.setView(dialogView);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * The field is also public, so a listener set directly has the same effect as this setter.
     */
    public void setCallListener(CallListener callListener) {
        mCallListener = callListener;
    }

    public interface CallListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }
}
