/*
 * Offers import and export of the device configuration from a USB drive. Each button opens a
 * Yes/No dialog; Yes sends a GET request to the matching endpoint through the app's Volley queue
 * and then closes the dialog. The reply's "v" object reports whether a USB drive is mounted and
 * whether the transfer succeeded, and the result is shown as a toast. Both dialog builders first
 * dismiss any dialog still showing, so at most one of these dialogs is tracked at a time.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFragment extends BaseFragment {

    /**
     * Static, so the field is shared by every instance of this fragment. Opening a new dialog from
     * any instance dismisses the one still showing before the field is overwritten.
     */
    private static AlertDialog mAlertDialog;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mview = inflater.inflate(R.layout.config_fragment,null);
        TextView tv_show_tip = (TextView) mview.findViewById(R.id.show_tip);
        tv_show_tip.setText(MyApp.getString("Configuration"));
        Button import_conf = (Button) mview.findViewById(R.id.btn_import);
        Button export_conf = (Button) mview.findViewById(R.id.btn_export);
        export_conf.setText(MyApp.getString("Export the configuration to a USB drive"));
        import_conf.setText(MyApp.getString("Import configuration from USB flash drive"));

        import_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Import warns that the system will restart before it calls importConfiguration.
                AlertDialogTip(getActivity());
            }
        });
        export_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export warns that the existing configuration file will be overwritten.
                AlertDialogTip2(getActivity());
            }
        });
        export_conf.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == event.KEYCODE_DPAD_LEFT){
                    import_conf.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return mview;
    }

    public void AlertDialogTip2(Context ctx){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View restore_dev = LayoutInflater.from(ctx).inflate(R.layout.guide_savetip,null);
        Button yes = (Button) restore_dev.findViewById(R.id.default_yes);
        Button no = (Button) restore_dev.findViewById(R.id.default_no);
        TextView show_tip = (TextView) restore_dev.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("This operation will overwrite the original configuration file, whether to continue"));
        // The old dialog must be dismissed before the field is reassigned below; otherwise the old
        // one would stay on screen with no reference left to close it.
        if (mAlertDialog!=null&&mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only queued here, so the dialog closes at once. The result is
                // reported later as a toast from the response listener.
                exportConfiguration();
                mAlertDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        builder.setView(restore_dev);
        mAlertDialog  = builder.create();
        mAlertDialog.show();
    }

    public void AlertDialogTip(Context ctx){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View restore_dev = LayoutInflater.from(ctx).inflate(R.layout.guide_savetip,null);
        Button yes = (Button) restore_dev.findViewById(R.id.default_yes);
        Button no = (Button) restore_dev.findViewById(R.id.default_no);
        TextView show_tip = (TextView) restore_dev.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("This operation will cause the system to restart, whether to continue"));
        if (mAlertDialog!=null&&mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importConfiguration();
                // This reads the static field at click time, which is still this dialog unless
                // another one was opened in between.
                mAlertDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        builder.setView(restore_dev);
        mAlertDialog  = builder.create();
        mAlertDialog.show();
    }

    /**
     * Sends a GET to XtHttpUtil.CONFIG_IMPORT with no body, and shows the outcome from the
     * response.
     */
    private void importConfiguration() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.CONFIG_IMPORT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("importConfiguration",response.toString());
                // A status other than "0" shows the literal "Unknown reason" through
                // MixUtils.showDia, without passing it through MyApp.getString as the other
                // messages are.
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        // "usb-mount" is checked first. When it is false, "import" is never read
                        // and the user sees "Not detect USB". A missing or mistyped key throws
                        // JSONException, which is only printed, so no toast appears.
                        if (jsonObject.getBoolean("usb-mount")){
                            if (jsonObject.getString("import").equals("success")){
                                MixUtils.showToast(MyApp.getString("Import succeeded"),2000);
                            }else {
                                MixUtils.showToast(MyApp.getString("Import failed"),2000);
                            }
                        }else {
                            MixUtils.showToast(MyApp.getString("Not detect USB"),2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    MixUtils.showDia("Unknown reason");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures are only logged, so the user gets no message.
                Log.e("ConfigFragment",error.toString());

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Does the same as importConfiguration, but calls XtHttpUtil.CONFIG_EXPORT and reads the
     * "export" key.
     */
    private void exportConfiguration() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.CONFIG_EXPORT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("exportConfiguration",response.toString());
                if (XTHttpJSON.getJSONString(response.toString()).equals("0")){
                    try {
                        JSONObject jsonObject = response.getJSONObject("v");
                        if (jsonObject.getBoolean("usb-mount")){
                            if (jsonObject.getString("export").equals("success")){
                                MixUtils.showToast(MyApp.getString("Export succeeded"),2000);
                            }else {
                                MixUtils.showToast(MyApp.getString("Export failed"),2000);
                            }
                        }else {
                            MixUtils.showToast(MyApp.getString("Not detect USB"),2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    MixUtils.showDia("Unknown reason");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ConfigFragment",error.toString());

            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }
}
