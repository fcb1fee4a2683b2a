/*
 * Two entry points pick the reply format and then share one flow. dialogTip shows a yes/no dialog,
 * and Yes calls reset. reset GETs url and turns the rows into a ResetBean, and initData pushes
 * each value into the matching view in UtilsList's static maps. The url comes only from the
 * two-argument constructor; the one-argument form leaves it null, which fits calling initData
 * directly.
 */
package cn.com.garvozo.gui.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.ChoiceBean;
import cn.com.garvozo.gui.bean.ResetBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Default" button of the settings pages: after a confirmation it asks the engine to reset the
 * page's preference group and shows the returned values in the rows GetRequestPage registered in
 * UtilsList, matched by key.
 */
public class ResetRequestPage {
    private static final String TAG = "ResetRequestPage";
    /**
     * The context is an Activity because it both inflates the dialog and builds it with
     * AlertDialog.Builder.
     */
    private Activity mContext;
    private String url;

    public ResetRequestPage(Activity c) {
        this.mContext = c;
    }

    public ResetRequestPage(Activity c, String url) {
        this(c);
        this.url = url;
    }

    /**
     * For settings pages: the reply's "v" is a list of {"k","v"}.
     */
    public void OkhttpDialogTip() {
        dialogTip(false);
    }

    /**
     * For codec pages: the reply's "v"."v" is a list of {"n","d","a"}, "a" being the checkbox.
     */
    public void VolleyDialogTip() {
        dialogTip(true);
    }

    /**
     * The flag chosen by the public entry point is carried through the dialog into reset, which
     * uses it to pick the reply format.
     */
    private void dialogTip(final boolean codecs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.default_set_dialog, null);
        ((TextView) view.findViewById(R.id.show_tip)).setText(MyApp.getString("Restore default settings") + "?");
        Button yes = (Button) view.findViewById(R.id.default_yes);
        Button no = (Button) view.findViewById(R.id.default_no);
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        final Dialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
        // The request is sent before the dialog closes; the reply arrives later on the main thread
        // and updates the rows then.
        yes.setOnClickListener(v -> {
            reset(codecs);
            dialog.dismiss();
        });
        no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void reset(final boolean codecs) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            Log.d(TAG, response.toString());
            // Only a reply whose status, as read by XTHttpJSON.getJSONString, is "0" updates the
            // rows; any other reply is logged above and then ignored.
            if (!XTHttpJSON.getJSONString(response.toString()).equals("0")) {
                return;
            }
            try {
                // Settings replies hold the rows directly in "v", while codec replies nest them
                // one level deeper, as in {"v":{"v":[...]}}.
                JSONArray rows = codecs ? response.getJSONObject("v").getJSONArray("v") : response.getJSONArray("v");
                List<ResetBean.VBean> values = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ResetBean.VBean value = new ResetBean.VBean();
                    // Codec rows map "n" to the key and "a" to the value, so
                    // {"n":"A","d":"x","a":"1"} becomes key "A" with value "1".
                    value.setK(row.getString(codecs ? "n" : "k"));
                    value.setV(row.getString(codecs ? "a" : "v"));
                    values.add(value);
                }
                ResetBean bean = new ResetBean();
                bean.setV(values);
                initData(bean);
            } catch (JSONException e) {
                // A single row with a missing field aborts the whole display, because initData
                // runs only after the loop, so every row stays unchanged.
                e.printStackTrace();
            }
        }, error -> Log.d(TAG, error.toString() + "..."));
        MyApp.get().getRequest().add(request);
    }

    /**
     * Shows each value in the row registered under its key. A range value is split at its last
     * colon, as GetRequestPage does; a choice value shows its option's label.
     */
    public void initData(ResetBean bean) {
        // Keys with no registered row are skipped. A key is written only to the first map that
        // holds it, checked in the order mapCe, mapEv, mapSv, mapPv, mapRv, mapCv.
        for (ResetBean.VBean item : bean.getV()) {
            String k = item.getK();
            String v = item.getV();
            if (UtilsList.mapCe.containsKey(k)) {
                UtilsList.mapCe.get(k).setisCheck(v);
            } else if (UtilsList.mapEv.containsKey(k)) {
                UtilsList.mapEv.get(k).setText(v);
            } else if (UtilsList.mapSv.containsKey(k)) {
                UtilsList.mapSv.get(k).setText(v);
            } else if (UtilsList.mapPv.containsKey(k)) {
                UtilsList.mapPv.get(k).setColor(v);
            } else if (UtilsList.mapRv.containsKey(k) && v.contains(":")) {
                UtilsList.mapRv.get(k).setText(v.substring(0, v.lastIndexOf(":")), v.substring(v.lastIndexOf(":") + 1));
            } else if (UtilsList.mapCv.containsKey(k)) {
                UtilsList.mapCv.get(k).setText(choiceLabel(v));
            }
        }
    }

    /**
     * Searches the one shared option list and returns the label of the first entry whose option
     * matches; for example, option "2" with label "High" gives "High".
     */
    private String choiceLabel(String option) {
        for (ChoiceBean choice : UtilsList.mcbList) {
            if (choice.getO().equals(option)) {
                return choice.getL();
            }
        }
        // An unknown option is shown as its raw value rather than left blank.
        return option;
    }
}
