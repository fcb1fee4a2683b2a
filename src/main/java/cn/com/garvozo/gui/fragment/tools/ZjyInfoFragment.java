/*
 * Shows and edits the device's cloud account on a settings screen. Building the view wires up the
 * fields and starts a chain of two asynchronous requests. The first is a GET for system info,
 * whose sn, mac and sys-version entries are stored in fields. The second POSTs an XML provisioning
 * status query built from those values to a loopback endpoint. The XML reply, converted to JSON,
 * either fills the username and password fields or clears them and shows a registration prompt.
 * The save button checks both fields and POSTs them as JSON; success and failure are only reported
 * by toast or log.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.JsonStringRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.AccountView;
import cn.com.garvozo.gui.view.ToggleStatusView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class ZjyInfoFragment extends BaseFragment {
    private static final String TAG = "ZjyInfoFragment";
    private AccountView evUser;
    private AccountView evPwd;
    private ToggleStatusView zjy_tip;
    private AlertDialog downloadDialog;
    /**
     * Filled from the system info reply and then passed straight into the provisioning query; any
     * key the reply lacks stays null.
     */
    private String serial;
    private String mac;
    private String version;

    private LinearLayout layout;

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated without a parent, so the root layout params come only from the XML and
        // BaseFragment decides where the view is attached.
        View inflate = inflater.inflate(R.layout.zjy_info, null);
        layout = inflate.findViewById(R.id.ll_parent);
        TextView showTip = inflate.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("ZijingCloud Info"));
        // The private overload sets the view fields before it queues any request, so the response
        // listeners that Volley delivers later can use them.
        initView(inflate);
        Button btnSave = inflate.findViewById(R.id.btn_save);
        btnSave.setText(MyApp.getString("Save"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlterZJY();
            }
        });
        return inflate;
    }

    private void initView(View view) {
        evUser = view.findViewById(R.id.user);
        evPwd = view.findViewById(R.id.pwd);
        zjy_tip = view.findViewById(R.id.zjy_tip);
        evUser.setInfo(MyApp.getString("Username") + ":");
        evPwd.setInfo(MyApp.getString("Site Password") + ":");
        zjy_tip.setInfo(MyApp.getString("Message") + ":");
        // Registers the username view in the shared MixUtils map under the key "user", where other
        // code can reach it by that key.
        MixUtils.mapAv.put("user", evUser);
        getSystemInfoQuery();
    }

    /**
     * Only a successful reply continues the chain; on error the fields keep their layout defaults
     * and no provisioning query is sent.
     */
    private void getSystemInfoQuery() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.VERSIONS_INFO,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                initInfo(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(request);
    }

    private void initInfo(JSONObject jsonObject) {
        // The provisioning step runs only when HttpParams reports "0" for this reply; any other
        // result silently ends the chain.
        String result = HttpParams.getJSONString(jsonObject.toString());
        if (result.equals("0")) {
            try {
                // "v" is a list of key/value pairs: for example
                // [{"k":"sn","v":"A1"},{"k":"mac","v":"M"}] sets serial to "A1" and mac to "M".
                // Other keys are ignored, and a repeated key keeps the last value.
                JSONArray jsonArray = jsonObject.getJSONArray("v");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json.getString("k").equals("sn")) {
                        serial = json.getString("v");
                    } else if (json.getString("k").equals("mac")) {
                        mac = json.getString("v");
                    } else if (json.getString("k").equals("sys-version")) {
                        version = json.getString("v");
                    }
                }
                // Runs once after the loop whether or not all three keys were found; a malformed
                // entry throws first and skips the query.
                getRegisterQuery(serial, mac, version);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getRegisterQuery(String serial, String mac, String version) {
        // Values are inserted by plain string concatenation: version "2.1" becomes
        // <softversion>2.1</softversion>, and a missing value appears as the text null.
        String params = "<provisioning action=\"status\"><protocolVersion>1.0</protocolVersion><softversion>" +
                version + "</softversion><mac>" + mac + "</mac><serial>" + serial + "</serial></provisioning>";
        // Any transport failure here is shown to the user the same way as an unregistered
        // terminal.
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, "http://127.0.0.1:88/api/provisioning",
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response carries the account password, so it is not logged
                Log.d(TAG, "provisioning response received");
                initParseXml(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                evUser.setText("");
                evPwd.setText("");
                zjy_tip.setVisibility(View.VISIBLE);
                zjy_tip.setText(MyApp.getString("Terminal don't have registered," +
                        "Please input username or password"));
                Log.d(TAG, error.toString() + "...");
            }
        });

        MyApp.get().getRequest().add(request);
    }

    private void initParseXml(String xmlString) {
        try {
            // XML.toJSONObject turns the root element into a key and its children into fields, so
            // <response><result>ok</result><status>none</status></response> becomes
            // {"response":{"result":"ok","status":"none"}}.
            JSONObject xmlJSONObj = XML.toJSONObject(xmlString);
            Log.d(TAG, "provisioning response parsed");
            JSONObject response = xmlJSONObj.getJSONObject("response");
            // There are four outcomes. A result other than ok, or ok with status none, clears the
            // fields and shows the prompt. Any other status fills both fields and hides the
            // prompt, but only when both username and password are present. Otherwise nothing
            // changes.
            if (response.getString("result").equals("ok")) {
                if (response.getString("status").equals("none")) {
                    evUser.setText("");
                    evPwd.setText("");
                    zjy_tip.setVisibility(View.VISIBLE);
                    zjy_tip.setText(MyApp.getString("Terminal don't have registered," +
                            "Please input username or password"));
                } else {
                    if (response.has("username") && response.has("password")) {
                        String username = response.getString("username");
                        String password = response.getString("password");
                        zjy_tip.setVisibility(View.GONE);
                        evUser.setText(username);
                        evPwd.setText(password);
                    }
                }
            } else {
                evUser.setText("");
                evPwd.setText("");
                zjy_tip.setVisibility(View.VISIBLE);
                zjy_tip.setText(MyApp.getString("Terminal don't have registered," +
                        "Please input username or password"));
            }
        } catch (JSONException e) {
            // A reply with no response, result or status element throws here and leaves the fields
            // as they were.
            e.printStackTrace();
        }
    }

    private void AlterZJY() {
        String user = evUser.getText();
        String pwd = evPwd.getText();
        // Username is checked before password, so at most one error toast appears per click.
        if (TextUtils.equals(user, "")) {
            ToastUtils.ToastError(getContext(), MyApp.getString("Username can not be empty") + "!");
        } else if (TextUtils.equals(pwd, "")) {
            ToastUtils.ToastError(getContext(), MyApp.getString("Password cannot be set to null") + "!");
        } else {
            // The body from HttpParams is rebuilt from its string form before being sent; a parse
            // failure only prints a stack trace, and no request is sent.
            JSONObject params = HttpParams.send_h323Zjyaccount(user, pwd);
            try {
                JSONObject jsonObject = new JSONObject(params.toString());
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.SETS_ZJY_GK,
                        jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // Any reply, whatever its content, counts as success; only a Volley error
                        // shows the failure toast.
                        ToastUtils.ToastNormal(getContext(), MyApp.getString("Save success") + "!");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "onErrorResponse: " + volleyError.toString());
                        ToastUtils.ToastError(getContext(), MyApp.getString("Invalid request") + " !");
                    }
                });

                MyApp.get().getRequest().add(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
