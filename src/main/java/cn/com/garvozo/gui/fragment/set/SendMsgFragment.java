/*
 * Builds a screen for composing a text message with a chosen font size, font colour and background
 * colour, then posts it over HTTP through Volley. Pressing Send first fetches the call list.
 * sendMsg runs only when the reply code is "0" and the reply's "v" array is non-empty; it then
 * checks the weighted length and posts the text. isCharacters adds each character's weight into
 * two counter fields, which sendMsg resets on every path out. initView(View) must create the
 * widgets before initEvent attaches listeners to them.
 */
package cn.com.garvozo.gui.fragment.set;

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
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgFragment extends BaseFragment {
    private static final String TAG = "SendMsgFragment";
    private PaletteView ptv_font, ptv_bg;
    private PopWindowView pv;
    private EditText tev;
    private LinearLayout layout;
    /**
     * Running weights for the text being checked: flag_char counts one per other character and
     * flag_Ch_char counts three per CJK character. sendMsg zeroes both on every exit so that
     * counts do not build up across presses.
     */
    int flag_char = 0;
    int flag_Ch_char = 0;

    @Override
    public View initView(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.send_msg_layout, null);
        layout = view.findViewById(R.id.ll_parent);
        TextView tv = view.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Message"));
        // Order matters: the private initView fills pv, ptv_font, ptv_bg and tev, and initEvent
        // then dereferences them.
        initView(view);
        initEvent();
        Button okhttp_send = view.findViewById(R.id.btn_save);
        okhttp_send.setText(MyApp.getString("Send"));
        okhttp_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallList();
            }
        });
        return view;
    }

    /**
     * Sends a GET for the call list and continues to sendMsg only when a call is in progress. If
     * the array is empty, it shows a "no meeting" dialog instead. A reply code other than "0" and
     * a network error both end silently.
     */
    private void getCallList() {
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_CALLLIST, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString() + "....");
                String call = XTHttpJSON.getJSONString(response.toString());
                if (call.equals("0")) {
                    JSONArray array = null;
                    try {
                        array = response.getJSONArray("v");
                        // An empty "v" array means no connection is established, so nothing is
                        // sent.
                        if (array.length() == 0) {
                            MixUtils.showDia(MyApp.getString("No meeting connection established"), getActivity());
                        } else {
                            sendMsg();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request is queued on the app-wide Volley queue, and the listener above runs later
        // with the response.
        MyApp.get().getRequest().add(request);

    }

    /**
     * Weighs one character. A match against the range U+4E00 to U+9FA5 adds 3 to flag_Ch_char, and
     * anything else adds 1 to flag_char. matches() needs the whole input to match, so callers pass
     * one character at a time.
     */
    private void isCharacters(String input) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        boolean result = pattern.matcher(input).matches();//result为true则为中文
        if (result) {
            flag_Ch_char += 3;
        } else {
            flag_char++;
        }
    }

    /**
     * Checks the text, picks a numeric size, builds the JSON body with XTHttpJSON.send_msg and
     * POSTs it. The server's reply is only logged.
     */
    private void sendMsg() {
        int textSize;
        String s = tev.getText().toString();
        if ("".equals(s)) {
            MixUtils.showDia(MyApp.getString("Message cannot be null") + "!");
        } else {
            // Each UTF-16 unit is weighed on its own, so a character outside the BMP counts as two
            // non-CJK units. For example, "ab中" gives flag_char 2 and flag_Ch_char 3, a total of
            // 5.
            for (int i = 0; i < s.length(); i++) {
                String zi = String.valueOf(s.charAt(i));
                isCharacters(zi);
            }
            Log.d(TAG, "---> flag_char = " + flag_char + " flag_Ch_char = " + flag_Ch_char);
            // The limit is on the weighted total. 70 CJK characters make 210 and pass, while 71
            // make 213 and are rejected.
            if (flag_char + flag_Ch_char > 210) {
                MixUtils.showDia(MyApp.getString("The maximum length of the input box has been exceeded") + "!");
                // Reset here because the return skips the reset at the end of the method.
                flag_char = 0;
                flag_Ch_char = 0;
                return;
            }
            // Maps the chosen label to the size sent to the server: Small is 30, Mid is 50 and Big
            // is 70. A label that matches none of them falls back to 10.
            if (pv.getText().equals(MyApp.getString("Small"))) {
                textSize = 30;
            } else if (pv.getText().equals(MyApp.getString("Mid"))) {
                textSize = 50;
            } else if (pv.getText().equals(MyApp.getString("Big"))) {
                textSize = 70;
            } else {
                textSize = 10;
            }
            // The two zero arguments are passed as fixed values. The colours come from the
            // palettes' getText and are not recomputed from tev.
            JSONObject j = XTHttpJSON.send_msg(ptv_font.getText(), ptv_bg.getText(), textSize, 0, 0, s);
            Log.d(TAG, j.toString() + "....");
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, XtHttpUtil.SEND_SMS, j, new Response.Listener<JSONObject>() {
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
        // Shared reset for the empty-text path and the sent path.
        flag_char = 0;
        flag_Ch_char = 0;
    }

    /**
     * Keeps the preview box in step with the controls. Palette changes recolour tev's text or
     * background, and a size choice resizes tev.
     */
    private void initEvent() {
        ptv_font.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            public void onColorChange(int color) {
                tev.setTextColor(ptv_font.getColor());
            }
        });
        ptv_bg.setOnColorChangeListener(new PaletteView.OnColorChangeListener() {
            public void onColorChange(int color) {
                tev.setBackgroundColor(ptv_bg.getColor());
            }
        });
        pv.setOnChoiceChangeListener(new PopWindowView.OnChoiceChangeListener() {
            @Override
            public void onChoiceChangeSuccess() {
                // An unmatched label leaves the current size as it is, unlike sendMsg, which falls
                // back to 10.
                if (pv.getText().equals(MyApp.getString("Small"))) {
                    tev.setTextSize(30);
                } else if (pv.getText().equals(MyApp.getString("Mid"))) {
                    tev.setTextSize(50);
                } else if (pv.getText().equals(MyApp.getString("Big"))) {
                    tev.setTextSize(70);
                }

            }
        });

    }

    /**
     * Creates the size chooser in code and adds it to the parent layout. It looks up the two
     * palettes and the edit box, and seeds them with default values.
     */
    private void initView(View view) {
        pv = new PopWindowView(getActivity(), getActivity());
        List<String> list = new ArrayList<>();
        list.add(MyApp.getString("Small"));
        list.add(MyApp.getString("Mid"));
        list.add(MyApp.getString("Big"));
        // Mid is the initial choice, which matches the size of 50 set on tev below.
        pv.setTextViewText(list, MyApp.getString("Font Size") + ":", MyApp.getString("Mid"));
        layout.addView(pv);
        ptv_font = view.findViewById(R.id.ptv_font);
        ptv_font.setInfo(MyApp.getString("Font Color") + ":", "0:0:0");
        ptv_bg = view.findViewById(R.id.ptv_bg);
        ptv_bg.setInfo(MyApp.getString("Background") + ":", "255:255:255");
        tev = view.findViewById(R.id.tev);
        // Colours the box from the palettes' starting values so the preview matches before any
        // change.
        tev.setBackgroundColor(ptv_bg.getColor());
        tev.setTextColor(ptv_font.getColor());
        tev.setHeight((int) getResources().getDimension(R.dimen.px200));
        tev.setHint(MyApp.getString("Enter font here(Maximum length is 210 characters)"));
        tev.setTextSize(50);
    }


    @Override
    public void initData() {

    }

}
