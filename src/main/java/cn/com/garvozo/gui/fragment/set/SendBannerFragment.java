/*
 * Lets the user compose a banner (text, font colour, background colour, font size), preview it in
 * an EditText, and start or stop sending it through HTTP requests queued on the app's Volley
 * queue. initView builds the widgets, attaches their listeners and fetches the current banner, and
 * that response goes to initUI. A broadcast receiver, registered in onResume and removed in
 * onPause, also feeds initUI when a banner "info" event arrives. The save button's label acts as
 * state: "Stop" calls stopRequest, while "Send" first fetches the call list and sends only if that
 * list is non-empty. The Small/Mid/Big to 30/50/70 size mapping is repeated in three methods,
 * which must stay in step.
 */
package cn.com.garvozo.gui.fragment.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MaxLengthWatcher;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendBannerFragment extends BaseFragment {

    /**
     * ptv_ft's colour drives the preview's text colour and ptv_bg's colour drives its background;
     * their text is what sendMsg sends.
     */
    private PaletteView ptv_ft, ptv_bg;
    private EditText tev;
    private PopWindowView pv;
    private LinearLayout layout;
    private Button btnSave;
    /**
     * Holds the three size labels in the order Small, Mid, Big, and initUI reuses it to reselect
     * the popup's choice.
     */
    private List<String> list;
    private EventReceiver eventReceiver;
    private static final String TAG = "SendMsgFragment";


    /**
     * Creates a new receiver on every call, so it relies on onPause unregistering the previous one
     * to keep a single registration. Passing Constants.EVENT_PERMISSION means only broadcasters
     * holding that permission are delivered here.
     */
    private void receiveAdDownload() {
        eventReceiver = new EventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvozo.webservice.Event");
        getActivity().registerReceiver(eventReceiver, filter, Constants.EVENT_PERMISSION, null);
    }

    /**
     * Non-static inner class, so it can call the fragment's initUI directly.
     */
    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String jsonObject = bundle.getString("jsonObject");
            if (jsonObject == null) {
                return;
            }
            try {
                JSONObject j = new JSONObject(jsonObject);
                // getString throws JSONException when "e" or "service" is absent, and that
                // exception is caught below, so malformed events are only printed. Only banner
                // "info" events update the UI.
                if (j.getString("e").equals("info") && j.getString("service").equals("banner")) {
                    initUI(j);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        receiveAdDownload();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the instance created in the latest onResume, which keeps the registration paired
        // with the resume/pause cycle.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.send_banner_layout, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);


        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);

        show_tip.setText(MyApp.getString("Banner"));
        // Must run before initEvent, which attaches listeners to pv, ptv_ft and ptv_bg created
        // here. It must also run before getRequest, whose response reaches initUI and touches
        // those widgets. layout is assigned above because initView(View) adds pv to it.
        initView(view);
        initEvent();

        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setText(MyApp.getString("Send"));

        // Asynchronous, so btnSave is already assigned by the time initUI can set its label.
        getRequest();

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label is compared with the localized strings, and a label matching neither
                // string makes the click do nothing.
                if (btnSave.getText().toString().equals(MyApp.getString("Stop"))) {
                    stopRequest();
                } else if (btnSave.getText().toString().equals(MyApp.getString("Send"))) {

                    getCallList();
                }
            }
        });

        return view;
    }


    private void stopRequest() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.STOP_BANNER, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String jsonString = XTHttpJSON.getJSONString(response.toString());
                        // Only a status of "0" from XTHttpJSON.getJSONString counts as success;
                        // otherwise the response is ignored.
                        if (jsonString.equals("0")) {
                            Log.d(TAG, response.toString() + "....");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, error.toString() + "....");
                    }
                });

        MyApp.get().getRequest().add(request);
    }

    private void getCallList() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString() + "....");
                        String jsonString = XTHttpJSON.getJSONString(response.toString());
                        // On success the "v" array decides the outcome: an empty array shows the
                        // no-connection dialog, and any element leads to sendMsg.
                        if (jsonString.equals("0")) {

                            try {
                                JSONArray array = response.getJSONArray("v");
                                if (array.length() == 0) {
                                    MixUtils.showDia(MyApp.getString("No meeting connection established"));
                                } else {
                                    //建立了会议连接
                                    sendMsg();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures of this request are silently dropped, so nothing is sent and no
                    // dialog appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });

        MyApp.get().getRequest().add(request);

    }


    private void sendMsg() {

        // Falls back to 10 when the popup text matches none of the labels; for example, "Mid"
        // gives 50.
        int fontSize = 10;
        if (pv.getText().equals(MyApp.getString("Small"))) {
            fontSize = 30;
        } else if (pv.getText().equals(MyApp.getString("Mid"))) {
            fontSize = 50;
        } else if (pv.getText().equals(MyApp.getString("Big"))) {
            fontSize = 70;
        }

        // Sends the palettes' text rather than their int colours, together with the mapped size
        // and the typed text.
        JSONObject send_banner = XTHttpJSON.send_banner(ptv_ft.getText(), ptv_bg.getText(), fontSize, tev.getText().toString());

        Log.d(TAG, send_banner.toString() + "....");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SEND_BANNER, send_banner,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.toString());
            }
        });

        MyApp.get().getRequest().add(request);


    }

    private void initEvent() {

        ptv_ft.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {

            @Override
            public void onColorChange(int color) {
                tev.setTextColor(ptv_ft.getColor());
            }
        });

        ptv_bg.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {

            @Override
            public void onColorChange(int color) {
                tev.setBackgroundColor(ptv_bg.getColor());
            }
        });


        pv.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {

                if (pv.getText().equals(MyApp.getString("Small"))) {
                    // Uses the same sizes as sendMsg, so the preview matches what will be sent.
                    tev.setTextSize(30);
                } else if (pv.getText().equals(MyApp.getString("Mid"))) {
                    tev.setTextSize(50);
                } else if (pv.getText().equals(MyApp.getString("Big"))) {
                    tev.setTextSize(70);
                }
            }
        });


    }

    private void initView(View view) {
        // pv is built in code and appended to layout, so layout must already be set.
        pv = new PopWindowView(getActivity(), getActivity());

        list = new ArrayList<String>();
        list.add(MyApp.getString("Small"));
        list.add(MyApp.getString("Mid"));
        list.add(MyApp.getString("Big"));

        pv.setTextViewText(list, MyApp.getString("Font Size") + ":", MyApp.getString("Mid"));
        layout.addView(pv);

        ptv_ft = (PaletteView) view.findViewById(R.id.ptv_font);
        // Starts with black text on white in the "r:g:b" form that changeColor parses.
        ptv_ft.setInfo(MyApp.getString("Font Color") + ":", "0:0:0");

        ptv_bg = (PaletteView) view.findViewById(R.id.ptv_bg);
        ptv_bg.setInfo(MyApp.getString("Background") + ":", "255:255:255");
        tev = (EditText) view.findViewById(R.id.tev);
        tev.setBackgroundColor(ptv_bg.getColor());
        tev.setTextColor(ptv_ft.getColor());
        tev.setHeight((int) getResources().getDimension(R.dimen.px200));
        tev.setHint(MyApp.getString("Enter banner here(Maximum length is 60 characters)"));
        tev.setTextSize(50);
        // The limit of 60 matches the hint's stated maximum.
        tev.addTextChangedListener(new MaxLengthWatcher(60, tev, getActivity(), tev.getText().toString()));

    }

    // Parses an "r:g:b" string into a color
    private int changeColor(String str) {

        // Splits on the last two colons. For "12:34:56", lastColon is 5, so blue is "56" and the
        // remainder is "12:34", which gives red "12" and green "34", producing Color.rgb(12, 34,
        // 56). Input with an extra colon, such as "1:2:3:4", leaves red as "1:2" and parseInt
        // throws.
        int lastColon = str.lastIndexOf(":");
        if (lastColon < 0) {
            throw new IllegalArgumentException("Invalid color: " + str);
        }
        String substring = str.substring(0, lastColon);
        String blue = str.substring(lastColon + 1, str.length());//last

        int lastColon2 = substring.lastIndexOf(":");
        if (lastColon2 < 0) {
            throw new IllegalArgumentException("Invalid color: " + str);
        }
        String red = substring.substring(0, lastColon2);

        String green = substring.substring(lastColon2 + 1, substring.length());//second

        // A non-numeric part throws NumberFormatException, which is an IllegalArgumentException,
        // so initUI's second catch covers it as well as the missing-colon case.
        int color = Color.rgb(Integer.parseInt(red), Integer.parseInt(green), Integer.parseInt(blue));

        return color;
    }

    private void initUI(JSONObject response) {

        JSONObject j;
        try {
            j = response.getJSONObject("v");
            // Both colours are parsed before any widget changes, so a bad colour string leaves the
            // whole UI untouched. A failure at a later getInt, by contrast, leaves a partial
            // update.
            int textColor = changeColor(j.getString("textcolor"));
            int bgColor = changeColor(j.getString("bgcolor"));
            tev.setText(j.getString("text"));
            tev.setTextColor(textColor);
            tev.setTextSize(j.getInt("textsize"));
            tev.setBackgroundColor(bgColor);
            ptv_ft.setColor(j.getString("textcolor"));
            ptv_bg.setColor(j.getString("bgcolor"));
            // A textsize other than 30, 50 or 70 is still applied to the preview, but the popup
            // keeps its previous choice.
            if (j.getInt("textsize") == 30) {
                pv.setList(list, MyApp.getString("Small"));
            } else if (j.getInt("textsize") == 50) {
                pv.setList(list, MyApp.getString("Mid"));
            } else if (j.getInt("textsize") == 70) {
                pv.setList(list, MyApp.getString("Big"));
            }

            // The label set here decides whether the next click stops or sends.
            if (j.getBoolean("issending")) {
                btnSave.setText(MyApp.getString("Stop"));
            } else {
                btnSave.setText(MyApp.getString("Send"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    private void getRequest() {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_BANNER, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString() + "....");
                        String jsonString = XTHttpJSON.getJSONString(response.toString());
                        if (jsonString.equals("0")) {
                            initUI(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, error.toString() + "....");
                    }
                });

        MyApp.get().getRequest().add(request);
    }

    @Override
    public void initData() {

    }
}
