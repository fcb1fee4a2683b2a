/*
 * Shows the details of one conference live broadcast as pairs of label and value text views.
 * initView inflates the layout and finds every view. initData then fills the labels through
 * MyApp.getString and sends a GET request for the details. The response callback writes each value
 * view from the nested "v" object, blanks them all when the reply carries a non-zero code, and
 * saves the main stream's publish status under the "Status" preference key. Network failures are
 * only logged, and the views keep what they held.
 */
package cn.com.garvozo.gui.fragment.Live;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * |-------------------------------------------------
 * | 描述：会议直播
 * |-------------------------------------------------
 */
public class FragmentQueryLiveDetails extends BaseFragment {
    private static final String TAG = "QueryLiveDetailsFragmen";
    String mString;
    /**
     * Each pair below follows one pattern: the _k view holds a fixed label set in initTextView,
     * and the _v view holds the value from the server reply.
     */
    private TextView show_tip;
    private TextView tv_live_accesskey_k;
    private TextView tv_live_accesskey_v;
    private TextView tv_live_createtime_k;
    private TextView tv_live_createtime_v;
    private TextView tv_live_starttime_k;
    private TextView tv_live_starttime_v;
    private TextView tv_live_endtime_k;
    private TextView tv_live_endtime_v;
    private TextView tv_live_id_k;
    private TextView tv_live_id_v;
    private TextView tv_live_name_k;
    private TextView tv_live_name_v;
    private TextView tv_live_operatorid_k;
    private TextView tv_live_operatorid_v;
    private TextView tv_live_status_k;
    private TextView tv_live_status_v;
    private TextView tv_live_pc_url_k;
    private TextView tv_live_pc_url_v;

    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_live_details, null);

        show_tip = (TextView) view.findViewById(R.id.show_tip);//会议直播

        // These references are kept in fields because initTextView and the response callback write
        // to them later, so both depend on initView having run first.
        tv_live_accesskey_k = (TextView) view.findViewById(R.id.tv_live_accesskey_k);//私钥
        tv_live_accesskey_v = (TextView) view.findViewById(R.id.tv_live_accesskey_v);
        tv_live_createtime_k = (TextView) view.findViewById(R.id.tv_live_createtime_k);//直播创建时间
        tv_live_createtime_v = (TextView) view.findViewById(R.id.tv_live_createtime_v);
        tv_live_starttime_k = (TextView) view.findViewById(R.id.tv_live_starttime_k);//直播开始时间

        tv_live_starttime_v = (TextView) view.findViewById(R.id.tv_live_starttime_v);
        tv_live_endtime_k = (TextView) view.findViewById(R.id.tv_live_endtime_k);//直播结束时间
        tv_live_endtime_v = (TextView) view.findViewById(R.id.tv_live_endtime_v);

        tv_live_id_k = (TextView) view.findViewById(R.id.tv_live_id_k);  //直播id
        tv_live_id_v = (TextView) view.findViewById(R.id.tv_live_id_v);

        tv_live_name_k = (TextView) view.findViewById(R.id.tv_live_name_k);  //直播名称
        tv_live_name_v = (TextView) view.findViewById(R.id.tv_live_name_v);

        tv_live_operatorid_k = (TextView) view.findViewById(R.id.tv_live_operatorid_k); //直播创建人
        tv_live_operatorid_v = (TextView) view.findViewById(R.id.tv_live_operatorid_v); //直播创建人

        tv_live_status_k = (TextView) view.findViewById(R.id.tv_live_status_k);//会议直播状态
        tv_live_status_v = (TextView) view.findViewById(R.id.tv_live_status_v);
        tv_live_pc_url_k = (TextView) view.findViewById(R.id.tv_live_pc_url_k);//web直播地址
        tv_live_pc_url_v = (TextView) view.findViewById(R.id.tv_live_pc_url_v);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {
        // Labels are set before the request goes out, so the screen shows its keys even if the
        // reply never arrives or fails.
        initTextView();

        getLiveDetails();

    }

    private void getLiveDetails() {
        JsonObjectRequest request_live = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.QUERY_LIVE_DETAIL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        Log.d(TAG, "QUERY_LIVE_DETAIL: " + s);
                        JSONObject object = null;
                        try {
                            // "v" is read before "code" is checked, so a reply without a "v"
                            // object throws here, and the catch below leaves every view untouched
                            // whatever the code is.
                            object = s.getJSONObject("v");
                            int code = s.getInt("code");
                            if (code == 0) {
                                Log.e(TAG, "onResponse: live_createtime：>>" + object.getString("live_createtime"));

                                JSONObject mainStream=object.getJSONObject("main_stream_info");

                                // publish_status comes from the nested main_stream_info object.
                                // Because it is read and stored before any text is set, a missing
                                // main_stream_info or publish_status aborts all the value updates
                                // below.
                                boolean publishStatus = mainStream.getBoolean("publish_status");
                                PreferenceUtil.commitBoolean("Status", publishStatus);
                                String liveAccessKey = object.getString("live_accesskey");
                                // An access key of "0" is shown as an empty value rather than the
                                // literal digit; any other string is shown as it is.
                                if (liveAccessKey.equals("0")) {
                                    tv_live_accesskey_v.setText(""); //私钥
                                } else {
                                    tv_live_accesskey_v.setText(liveAccessKey);
                                }

                                tv_live_createtime_v.setText(object.getString("live_createtime"));
                                tv_live_starttime_v.setText(object.getString("live_starttime"));
                                tv_live_endtime_v.setText(object.getString("live_endtime"));
                                tv_live_id_v.setText(object.getString("live_id"));
                                tv_live_name_v.setText(object.getString("live_name"));
                                tv_live_operatorid_v.setText(object.getString("live_operatorid"));
                                // The status string is passed through MyApp.getString, like the
                                // labels, instead of being shown raw.
                                tv_live_status_v.setText(MyApp.getString(object.getString("live_status")));  //直播状态
                                tv_live_pc_url_v.setText(object.getString("live_pc_url"));//web直播地址
                            } else {
                                // On a non-zero code the message is read from inside the "v"
                                // object, not the top level. The values are then blanked so
                                // details from an earlier load do not remain, but if "msg" is
                                // missing, the JSONException skips the blanking.
                                MixUtils.showDia(MyApp.getString(object.getString("msg")));
                                tv_live_accesskey_v.setText(""); //私钥
                                tv_live_createtime_v.setText("");
                                tv_live_starttime_v.setText("");
                                tv_live_endtime_v.setText("");
                                tv_live_id_v.setText("");
                                tv_live_name_v.setText("");
                                tv_live_operatorid_v.setText("");
                                tv_live_status_v.setText("");  //直播状态
                                tv_live_pc_url_v.setText("");//web直播地址
                            }

                        } catch (JSONException e) {
                            // A missing or mistyped field ends processing here. Views set before
                            // the failing field keep their new values, and later ones keep their
                            // old values.
                            e.printStackTrace();
                        }
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only logged: no dialog is shown and the views keep whatever they held.
                Log.e(TAG, "QUERY_LIVE_DETAIL...VolleyError" + volleyError.toString());
            }
        });
        // The request goes onto the request queue obtained from MyApp, and the listeners above run
        // when it completes.
        MyApp.get().getRequest().add(request_live);
    }

    /**
     * Sets only the label views; each key passed in is an English phrase looked up through
     * MyApp.getString.
     */
    private void initTextView() {
        show_tip.setText(MyApp.getString("Query live"));//会议直播
        tv_live_accesskey_k.setText(MyApp.getString("Private key"));//私钥
        tv_live_createtime_k.setText(MyApp.getString("Broadcast creation time"));//广播创建时间
        tv_live_starttime_k.setText(MyApp.getString("Live start time"));//直播开始时间
        tv_live_endtime_k.setText(MyApp.getString("Live end time"));//直播结束时间
        tv_live_id_k.setText(MyApp.getString("Live id"));//直播id
        tv_live_name_k.setText(MyApp.getString("Live name"));//直播名称
        tv_live_operatorid_k.setText(MyApp.getString("Broadcast Creator"));//广播创建人
        tv_live_status_k.setText(MyApp.getString("Conference Live Status"));//会议直播状态
        tv_live_pc_url_k.setText(MyApp.getString("web viewing address"));//web查看地址

    }
}
