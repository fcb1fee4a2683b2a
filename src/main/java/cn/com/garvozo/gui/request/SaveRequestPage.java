/*
 * Collects the current values of the settings widgets held in UtilsList's static maps, turns each
 * into a JSON item through XTHttpJSON, and posts them as one JSON array to the URL given at
 * construction through the app's shared Volley queue. Before anything is sent, password fields are
 * checked against the services that are switched on, and the name of the first failing field is
 * returned, in which case no request is made. Responses arrive asynchronously: code "0" shows a
 * success dialog and clears the isAlert preference, and code "4" shows a failure dialog. Two
 * static helpers post a single video-source setting to fixed endpoints.
 */
package cn.com.garvozo.gui.request;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.EntryView;
import cn.com.garvozo.gui.view.PaletteView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.RangeView;
import cn.com.garvozo.gui.view.SpinView;
import cn.com.garvozo.gui.view.TimeRangeView;
import cn.com.garvozo.gui.view.ToggleStatusView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveRequestPage {
    /**
     * Each pattern is used with String.matches, which must match the whole string, so the leading
     * and trailing .* turn it into a "contains at least one" test.
     */
    public static final String REG_NUMBER = ".*\\d+.*";
    public static final String REG_UPPERCASE = ".*[A-Z]+.*";
    public static final String REG_LOWERCASE = ".*[a-z]+.*";
    /**
     * Only the listed punctuation counts as a symbol; characters such as '-', '=', a space or a
     * backslash fall in none of the four classes.
     */
    public static final String REG_SYMBOL = ".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*";
    /**
     * Target of the array posts in SaveQuest and CodesSaveQuest; the static helpers use fixed
     * endpoints instead.
     */
    private String url;
    private static final String TAG = "SaveRequestPage";

    public SaveRequestPage(Activity ctx, String url) {
        this.url = url;
    }
    // Returns true when the password does NOT satisfy the rule
    public boolean checkPasswordRule(String password){
        // Length must be 8 to 16 inclusive; null or out-of-range input fails before any pattern is
        // tried.
        if((password == null ) || (password.length() < 8 ) || (password.length() > 16) ){
            return true;
        }
        // Counts how many of the four character classes appear. Example: "abcdefg1" has lowercase
        // and a digit, total 2, so it fails; "Abcdefg1" adds uppercase, total 3, so it passes.
        int total = 0;
        if(password.matches(REG_NUMBER)){
            total = total + 1;
        }
        if(password.matches(REG_UPPERCASE)){
            total = total + 1;
        }
        if(password.matches(REG_LOWERCASE)){
            total = total + 1;
        }
        if(password.matches(REG_SYMBOL)){
            total = total + 1;
        }

        //失败
        if(total < 3){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Returns the name of the first password field that blocked the save, or an empty string when
     * the request was queued; the empty string says nothing about whether the server accepted it.
     */
    public String AlterQuest(){
        String flag = "";
        flag = SaveQuest();
        return flag;
}
    /**
     * Posts the main video source to a fixed endpoint; the response is only logged when its code
     * is "0", and nothing is returned or shown to the user.
     */
    public static void setMainSource(String strSource){

        JSONObject jsonObject = XTHttpJSON.main_video_source(strSource);
        JsonObjectRequest j2 = new JsonObjectRequest(
                Request.Method.POST,
                XtHttpUtil.SET_MAIN_SOURCE,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            Log.d(TAG, jsonObject.toString());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(j2);
    }
    /**
     * Same flow as setMainSource, built with assi_video_source and posted to SET_ASSI_SOURCE.
     */
    public static void setAssiSource(String strSource){

        JSONObject jsonObject = XTHttpJSON.assi_video_source(strSource);
        JsonObjectRequest j2 = new JsonObjectRequest(
                Request.Method.POST,
                XtHttpUtil.SET_ASSI_SOURCE,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            Log.d(TAG, jsonObject.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");
            }
        });
        MyApp.get().getRequest().add(j2);
    }

    /**
     * The widget loops run in a fixed order: the checkbox loop must run before the text-entry
     * loop, because the five flags it sets decide which password checks apply.
     */
    private String SaveQuest() {
        String strE = "";
        String strname = "";
        // 消息体
        List<Object> args = new ArrayList<Object>();
        // 发送si
        for (Map.Entry<String, SpinView> entry : UtilsList.mapSv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = "" + entry.getValue().getText();
                // Strips the unit suffix shown in the spinner so the rest parses as an int, e.g.
                // "80%" becomes "80" and "1024kbps" becomes "1024"; the second, minute and
                // millisecond units use the localized strings from MyApp.
                if (entry.getKey().equals("presentation-bandwidth")) {
                    strE = entry.getValue().getText().replaceAll("%", "");
                } else if(entry.getKey().equals("nat-keepalive-seconds")
                        || entry.getKey().equals("seconds-wait-for-media")){
                    strE = entry.getValue().getText().replaceAll(MyApp.getString("seconds"), "");
                } else if(entry.getKey().equals("call-rate")
                        || entry.getKey().equals("usb-record-bit-rate")
                        ||entry.getKey().equals("tx-bandwidth")
                        ||entry.getKey().equals("rx-bandwidth")
                        ||entry.getKey().equals("local-record-bit-rate")
                        ||entry.getKey().equals("rtmp-bit-rate")){
                    strE = entry.getValue().getText().replaceAll("kbps", "");
                }else if(entry.getKey().equals("auto-standby-timeout")){
                    strE = entry.getValue().getText().replaceAll(MyApp.getString("minutes"), "");
                }else if(entry.getKey().equals("rt60-ms")){
                    strE = entry.getValue().getText().replaceAll(MyApp.getString("ms"), "");
                }
                Log.d(TAG, strE);
            }
            // A value that is still not a whole number after stripping throws here and is logged;
            // that spinner is left out of the request while the save goes on.
            try {
                args.add(XTHttpJSON.send_si(strname, Integer.parseInt(strE)));
            } catch (Exception e) {
                Log.d("SaveQuest", "SaveQuest..." + e.toString());
            }
        }
        // 发送sb
        boolean flag0 = false;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        for (Map.Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                // Only the exact text "true" counts as checked; every checkbox is still sent with
                // its boolean via send_sb.
                boolean flag = entry.getValue().getText().equals("true");
                if (strname.equals("enable-http")) {
                    flag0 = flag;
                }
                if (strname.equals("enable-https")) {
                    flag1 = flag;
                }
                if (strname.equals("enable-ssh")) {
                    flag2 = flag;
                }
                if (strname.equals("enable-admin")) {
                    flag3 = flag;
                }
                if (strname.equals("auto-refuse")) {
                    flag4 = flag;
                }
                args.add(XTHttpJSON.send_sb(strname, flag));
            }
        }
        // 发送ss
        String leixinStr = "";
        for (Map.Entry<String, EntryView> entry : UtilsList.mapEv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = entry.getValue().getText();
            }
            // Aborts the save and returns "http-password" when HTTP or HTTPS is enabled and that
            // password fails checkPasswordRule; the literal value "admin" is exempt. Example:
            // enable-https checked and http-password "abc" (too short) returns "http-password",
            // and no request is sent.
            if (!(flag0 || flag1) || !checkPasswordRule(strE) || !strname.equals("http-password") || "admin".equals(strE)) {
                // The SSH and admin passwords are held to the same rule only when their service
                // checkbox is on, again exempting "admin"; incoming-call-password only has to be
                // non-empty when auto-refuse is on.
                if(flag2 && checkPasswordRule(strE) && strname.equals("ssh-password") && !"admin".equals(strE)){
                    leixinStr = strname;
                    return leixinStr;
                }
                if (flag3 && checkPasswordRule(strE) && strname.equals("admin-password") && !"admin".equals(strE)) {
                    leixinStr = strname;
                    return leixinStr;
                }
                if (flag4 && TextUtils.isEmpty(strE) && strname.equals("incoming-call-password")) {
                    leixinStr = strname;
                    return leixinStr;
                }
                // Fields that pass, or whose checks don't apply, are sent as plain strings.
                args.add(XTHttpJSON.send_ss(strname, strE));
            } else {
                leixinStr = strname;
                return leixinStr;
            }
        }
        String startTime;
        String endTime1;
        String endTime2;
        String id;
        for (Map.Entry<String, TimeRangeView> entry : UtilsList.mapTv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                // The array order is start, id, first end, second end, reordered here for
                // send_power; unlike the spinner loop, a non-numeric element is not caught, so a
                // NumberFormatException leaves SaveQuest before anything is posted.
                String[] timearray= entry.getValue().getText();
                startTime = timearray[0];
                endTime1 = timearray[2];
                id = timearray[1];
                endTime2 = timearray[3];
                args.add(XTHttpJSON.send_power(Integer.parseInt(startTime), Integer.parseInt(endTime1), strname, Integer.parseInt(id), Integer.parseInt(endTime2)));
            }
        }
        //发送pv
        for (Map.Entry<String, PaletteView> entry : UtilsList.mapPv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = entry.getValue().getText();
            }
            args.add(XTHttpJSON.send_ss(strname, strE));
        }
        //发送tsv
        for (Map.Entry<String, ToggleStatusView> entry : UtilsList.mapTsv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = entry.getValue().getText();
            }
            args.add(XTHttpJSON.send_ss(strname, strE));
        }
        //发送rv
        for (Map.Entry<String, RangeView> entry : UtilsList.mapRv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = entry.getValue().getText();
            }
            args.add(XTHttpJSON.send_ss(strname, strE));
        }
        //发送cv
        for (Map.Entry<String, PopWindowView> entry : UtilsList.mapCv.entrySet()) {
            if (entry.getKey() != null) {
                strname = entry.getKey();
                strE = entry.getValue().getText();
                // The converted text is replaced by the getO() value of the first mcbList item
                // whose getL() equals it; with no match, the converted text itself is sent.
                strE = MixUtils.strChange(strE);
                for (int i=0; i< UtilsList.mcbList.size(); i++){
                    if (strE.equals(UtilsList.mcbList.get(i).getL())) {
                        strE = UtilsList.mcbList.get(i).getO();
                        break;
                    }
                }
                args.add(XTHttpJSON.send_ss(strname, strE));
            }
        }
        // All collected items go in a single array request, so the server receives the whole page
        // at once.
        JSONArray jsonArray = new JSONArray(args);
        JsonArrayRequest j2 = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d(TAG, jsonObject.toString());
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        // Code "0" clears the isAlert preference, confirms, and unchecks the
                        // check-now checkbox if the page has one; code "4" shows a failure dialog;
                        // any other code shows nothing.
                        if (code.equals("0")) {
                            PreferenceUtil.commitBoolean("isAlert", false);
                            MixUtils.showDia(MyApp.getString("Save success")+"!");
                            if (UtilsList.mapCe.get("check-now") != null) {
                                UtilsList.mapCe.get("check-now").setCheck(false);
                            }
                        }else if(code.equals("4")){
                            MixUtils.showDia(MyApp.getString("Save Fail")+"!");
                        }

                    }
                }, new Response.ErrorListener() {

            // Transport errors are only logged; the caller has already received its return value,
            // and the user sees no dialog.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString() + "...");

            }
        });

        MyApp.get().getRequest().add(j2);
        // Reaching here means no password check failed, so this is still the empty string.
        return leixinStr;
    }

    /**
     * Sends every checkbox as a send_sa item to the stored URL, with no password checks and no
     * return value; the response dialogs match SaveQuest except that check-now is not reset.
     */
    public void CodesSaveQuest(){

        // 消息体
        List<Object> args = new ArrayList<Object>();
        String name;
        // 发送sa
        for (Map.Entry<String, CheckBoxEditView> entry : UtilsList.mapCe.entrySet()) {
            if (entry.getKey() != null) {
                name = entry.getKey();
                boolean flag = entry.getValue().getText().equals("true");
                args.add(XTHttpJSON.send_sa(flag, name));
            }
        }
        JSONArray jsonArray = new JSONArray(args);
        JsonArrayRequest j2 = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d(TAG, jsonObject.toString());
                        String code = XTHttpJSON.getJSONString(jsonObject.toString());
                        if (code.equals("0")) {
                            PreferenceUtil.commitBoolean("isAlert", false);
                            MixUtils.showDia(MyApp.getString("Save success")+"!");
                        }else if(code.equals("4")){
                            MixUtils.showDia(MyApp.getString("Save Fail")+"!");
                        }
                    }
                }, new Response.ErrorListener() {

            // Network errors are dropped without a log or a dialog.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        MyApp.get().getRequest().add(j2);
    }
}
