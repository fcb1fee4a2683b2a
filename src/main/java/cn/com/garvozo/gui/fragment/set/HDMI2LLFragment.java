/*
 * Fetches a JSON description of the HDMI-2 layout settings, turns each item into a toggle, spin,
 * entry or choice widget in the page's LinearLayout, and posts edited values back. initView starts
 * the GET, and its reply builds the widgets and fills four per-type maps keyed by "k", which every
 * later step reads. Save serializes all four maps into one POST. A toggle change posts only
 * choices and toggles, then re-fetches to refresh the choice lists. Default asks for confirmation
 * before a reset POST whose returned key/value pairs are written back into matching widgets.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.ResetBean;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.EntryView;
import cn.com.garvozo.gui.view.PopWindowView;
import cn.com.garvozo.gui.view.SpinView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings page for the HDMI-2 layout, built at runtime from the getUrl response. Each
 * widget is stored under its "k" key in the map for its type and also in the matching UtilsList
 * map, so a repeated key replaces the earlier map entry while both views stay in the layout.
 */
public class HDMI2LLFragment extends BaseFragment {
    private static final String TAG = "HDMI2LLFragment";
    /**
     * Holds the most recently created dialog, either the reset confirmation or a save result
     * popup; each dialog's handlers dismiss whatever this field refers to at the moment they run.
     */
    private AlertDialog downloadDialog;
    /**
     * Container that initData appends widgets to; it is assigned in initView before the GET is
     * queued, so the asynchronous response finds it set.
     */
    private LinearLayout layout;
    /**
     * Filled only by initData and read by the save, change and reset paths; the same keys and
     * widgets are also put into the UtilsList maps.
     */
    private Map<String, SpinView> mapSv = new HashMap<>();
    private Map<String, CheckBoxEditView> mapCe = new HashMap<>();
    private Map<String, PopWindowView> mapCv = new HashMap<>();
    private Map<String, EntryView> mapEv = new HashMap<>();
    // The HDMI-2 page; HDMI1LLFragment sets these to the HDMI-1 ones.
    protected String title = "HDMI-2 Layout";
    /**
     * getUrl serves both the initial build and the refresh after a toggle change, setUrl serves
     * both save paths, and resetUrl is used only by the OkHttp reset.
     */
    protected String getUrl = XtHttpUtil.GET_HDMI2LAY;
    protected String setUrl = XtHttpUtil.SET_HDMI2LAY;
    protected String resetUrl = XtHttpUtil.RESET_HDMI2LAY;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated layout supplies a title TextView, a container for generated rows, and the
        // Default and Save buttons.
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout LL = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView showTip = (TextView) view.findViewById(R.id.show_tip);
        layout = LL;
        showTip.setText(MyApp.getString(title));
        final Button btnDefault = (Button) view.findViewById(R.id.btn_default);
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        // The request completes asynchronously, so the rows appear after initView has returned the
        // view; until then the maps are empty and Save would post an empty array.
        getRequset();
        btnSave.setText(MyApp.getString("Save"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert",false);
                AlterQuest();
            }
        });
        btnDefault.setText(MyApp.getString("Default"));
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.commitBoolean("isAlert",false);
                AlertDialogTip();
            }
        });
        // Pressing D-pad left on Default moves focus to Save and consumes the key; every other key
        // returns false so normal focus handling still applies. The check fires for both the down
        // and the up event of the key.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }else {
                    return false;
                }
            }
        });
        return view;
    }
    /**
     * Queues a Volley GET of getUrl on the app's shared request queue; a successful reply builds
     * the page through initData, while a failure is only logged.
     */
    private void getRequset() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG,response.toString());
                        initData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(request);

    }
    /**
     * Same GET as getRequset, but the reply goes to initUI, which only refreshes existing choice
     * widgets instead of adding rows; errors are ignored. It runs after a toggle change has been
     * accepted.
     */
    private void onRunUI() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrl,null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                initUI(response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(request);
    }
    /**
     * Walks the "v" array and, for each "choice" item, rebuilds its option labels and reselects
     * the current value on the widget already stored under its "k"; other item types are skipped.
     * Nothing happens unless the status extracted by XTHttpJSON.getJSONString is "0".
     */
    private void initUI(JSONObject response) {
        String result = XTHttpJSON.getJSONString(response.toString());
        if (result.equals("0")){
            try {
                JSONArray v=response.getJSONArray("v");
                for (int i=0;i<v.length();i++){
                    JSONObject jsonObj=v.getJSONObject(i);
                    String t=jsonObj.getString("t");
                    if (t.equals("choice")){
                        String value=MixUtils.langChange(jsonObj.getString("v"));
                        JSONArray c=jsonObj.getJSONArray("c");
                        List<String> listArr = new ArrayList<>();
                        for(int j=0;j<c.length();j++){
                            JSONObject listChild=c.getJSONObject(j);
                            String l=MyApp.getString(listChild.getString("l"));
                            // An option whose "o" is "nothing" gets the "Show nothing" label
                            // instead of its own "l", the same labelling initData uses for the
                            // same option.
                            if(listChild.getString("o").equals("nothing")){
                                l=MyApp.getString("Show nothing");
                            }
                            listArr.add(l);
                        }
                        Log.d(TAG,listArr.toString()+"...."+value);
                        if (!listArr.isEmpty()){
                            // select the matching option, falling back to the first one
                            String selected=listArr.get(0);
                            // Example: with options ["Off", "On"], a value of "On" selects "On",
                            // while "Auto" matches neither and keeps "Off". The match is exact and
                            // compares translated labels with the value after MixUtils.langChange.
                            for (int j=0;j<listArr.size();j++){
                                if (value.equals(listArr.get(j))){
                                    selected=listArr.get(j);
                                    break;
                                }
                            }
                            mapCv.get(jsonObj.getString("k")).setList(listArr,selected);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one widget per element of the response's "v" array, choosing the widget kind by the
     * element's "t"; an unknown type adds nothing. Widgets are appended in array order, so the
     * on-screen order follows the server's order.
     */
    private void initData(JSONObject response){
        // The reply can arrive after the fragment has left its Activity; every widget is
        // constructed with that Activity, so the response is dropped instead.
        if (getActivity() == null) {
            return;
        }
        String result = XTHttpJSON.getJSONString(response.toString());
        if (result.equals("0")){
            try {
                JSONArray v=response.getJSONArray("v");
                for (int i=0;i<v.length();i++){
                    JSONObject jsonObj=v.getJSONObject(i);
                    String t=jsonObj.getString("t");
                    // Label for spin, entry and choice rows, formed as the translated "l" plus
                    // ":"; toggle rows pass the translated label without the colon.
                    String mLabel = MyApp.getString(jsonObj.getString("l"))+":";
                    switch (t){
                        case "toggle":
                            String checkValue=jsonObj.getString("v");
                            final CheckBoxEditView CE=new CheckBoxEditView(getActivity());
                            CE.setK(jsonObj.getString("k"));
                            CE.setText(MyApp.getString(jsonObj.getString("l")),checkValue);
                            // Every check change immediately posts the current choice and toggle
                            // values through ChangeQuest, without waiting for Save.
                            CE.setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged() {
                                    ChangeQuest();
                                }


                            });
                            UtilsList.mapCe.put(jsonObj.getString("k"), CE);
                            mapCe.put(jsonObj.getString("k"), CE);
                            layout.addView(CE);
                            break;
                        case "spin":
                            String monValue=jsonObj.getString("v");
                            // max, min and step arrive as strings and are handed to SpinView
                            // unparsed, together with an empty last argument.
                            String max=jsonObj.getString("max");
                            String min=jsonObj.getString("min");
                            String step=jsonObj.getString("s");
                            SpinView sv=new SpinView(getActivity());
                            Log.d("TEST",">>>>>>>>>>>>>>>>>");
                            sv.setK(jsonObj.getString("k"));
                            sv.setTextViewText(mLabel,monValue,step,max,min,"");
                            UtilsList.mapSv.put(jsonObj.getString("k"), sv);
                            mapSv.put(jsonObj.getString("k"), sv);
                            layout.addView(sv);
                            break;
                        case "entry":
                            String entryValue=jsonObj.getString("v");
                            // The entry's maximum is parsed here, so a non-numeric "max" throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            int genMax=Integer.parseInt(jsonObj.getString("max"));
                            final EntryView EV=new EntryView(getActivity());
                            EV.setK(jsonObj.getString("k"));
                            EV.setText(mLabel, entryValue,genMax);
                            UtilsList.mapEv.put(jsonObj.getString("k"), EV);
                            mapEv.put(jsonObj.getString("k"), EV);
                            layout.addView(EV);
                            break;
                        case "choice":
                            String popValue=MixUtils.langChange(jsonObj.getString("v"));
                            JSONArray c=jsonObj.getJSONArray("c");
                            List<String> listArr = new ArrayList<>();
                            for(int j=0;j<c.length();j++){
                                JSONObject listChild=c.getJSONObject(j);
                                String l=MyApp.getString(listChild.getString("l"));
                                if(listChild.getString("o").equals("nothing")){
                                    l=MyApp.getString("Show nothing");
                                }
                                listArr.add(l);
                            }
                            PopWindowView cv=new PopWindowView(getActivity(),getActivity());
                            cv.setTextViewText(listArr, mLabel, popValue);
                            cv.setK(jsonObj.getString("k"));
                            mapCv.put(jsonObj.getString("k"), cv);
                            UtilsList.mapCv.put(jsonObj.getString("k"), cv);
                            layout.addView(cv);
                            break;

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Any status other than "0" builds nothing and only shows a long toast.
            Toast.makeText(getActivity(),"Request Wrong！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a partial update of choice and toggle values only. Each choice text goes through
     * MixUtils.strChange, and each toggle is true exactly when its text equals "true". Spin and
     * entry values are not sent here. On a "0" reply, onRunUI re-fetches getUrl so the choice
     * lists reflect the new settings; errors are ignored.
     */
    private void ChangeQuest() {
        List<JSONObject> send_ss=new ArrayList<>();
        for (Map.Entry<String , PopWindowView> entry : mapCv.entrySet()) {
            if (entry.getKey()!=null){
                final JSONObject if_jsonObject = XTHttpJSON.send_ss(entry.getKey(), MixUtils.strChange(entry.getValue().getText()));
                send_ss.add(if_jsonObject);
            }
        }
        for (Map.Entry<String , CheckBoxEditView> entry : mapCe.entrySet()) {
            if (entry.getKey()!=null){
                final JSONObject if_jsonObject = XTHttpJSON.send_sb(entry.getKey(), entry.getValue().getText().equals("true"));
                send_ss.add(if_jsonObject);
            }
        }
        // The maps are HashMaps, so entries go into the array in hash order rather than screen
        // order.
        JSONArray jsonTemp=new JSONArray(send_ss);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, setUrl,jsonTemp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG",response.toString());
                String result = XTHttpJSON.getJSONString(response.toString());
                if (result.equals("0")) {
                    if (!mapCv.isEmpty()){
                        mapCv.isEmpty();
                    }
                    onRunUI();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }
    /**
     * Confirmation for Default: Yes starts the reset and then dismisses, while No only dismisses.
     * The dialog is stored in downloadDialog before it is shown, so the button handlers, which run
     * later, find it there.
     */
    private void AlertDialogTip(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.dialog);
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View tipTextView = inflaterDl.inflate(R.layout.default_set_dialog, null);
        Button defaultYes=(Button)tipTextView.findViewById(R.id.default_yes);
        Button defaultNo=(Button)tipTextView.findViewById(R.id.default_no);
        defaultYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetQuest();
                downloadDialog.dismiss();
            }
        });
        defaultNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        builder.setView(tipTextView);
        downloadDialog = builder.create();
        downloadDialog.show();

    }
    /**
     * Posts all four widget types in one array to setUrl.
     */
    private void AlterQuest() {
        String keyInt = "";
        String sValue="";
        List<JSONObject> send_s = new ArrayList<>();
        for (Map.Entry<String , SpinView> entry : mapSv.entrySet()) {
            if (entry.getKey()!=null){
                keyInt=entry.getKey();
                sValue=entry.getValue().getText();
            }
            // Spin text is parsed to an int, so "12" is sent as the number 12; text that is not an
            // integer throws NumberFormatException before anything is posted.
            final JSONObject if_in=XTHttpJSON.send_si(keyInt,Integer.parseInt(sValue));
            send_s.add(if_in);
        }
        for (Map.Entry<String , EntryView> entry : mapEv.entrySet()) {
            if (entry.getKey()!=null){
                keyInt=entry.getKey();
                sValue=entry.getValue().getText();
            }
            // Entry text is sent as a string, unchanged.
            final JSONObject if_in=XTHttpJSON.send_ss(keyInt,sValue);
            send_s.add(if_in);
        }

        for (Map.Entry<String , CheckBoxEditView> entry : mapCe.entrySet()) {
            if (entry.getKey()!=null){
                final JSONObject if_string = XTHttpJSON.send_sb(entry.getKey(), entry.getValue().getText().equals("true"));
                send_s.add(if_string);
            }
        }
        for (Map.Entry<String , PopWindowView> entry : mapCv.entrySet()) {
            if (entry.getKey()!=null){
                final JSONObject if_string = XTHttpJSON.send_ss(entry.getKey(), MixUtils.strChange(entry.getValue().getText()));
                send_s.add(if_string);
            }
        }
        // All entries go into one array, so two spins and one toggle give three objects; if no
        // widgets have been built yet, the array is empty.
        JSONArray jsonTemp=new JSONArray(send_s);
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, setUrl,jsonTemp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,response.toString());
                String result = XTHttpJSON.getJSONString(response.toString());
                // Status "0" shows the success popup and "4" the failure popup; any other status
                // shows nothing, and network errors are only logged.
                if (result.equals("0")) {
                    SaveSuccDialog();
                }else if(result.equals("4")){
                    SaveFailDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }
    /**
     * Posts to resetUrl with OkHttp rather than Volley and parses the reply into a ResetBean. For
     * each returned k/v pair it scans all four maps and updates every widget whose key matches, so
     * pairs with unknown keys change nothing. Choice values pass through MixUtils.langChange
     * first, and toggles are set through setisCheck. Errors are ignored.
     */
    private void ResetQuest() {
        OkHttpUtils.post()
                .url(resetUrl)
                .build()
                .execute(new resetCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ResetBean response, int id) {
                        for (int i=0;i<response.getV().size();i++){
                            Log.d("TAG", response.getV().get(i).getV()+">>");

                            for (Map.Entry<String , SpinView> entry : mapSv.entrySet()) {
                                if (response.getV().get(i).getK().equals(entry.getKey())){
                                    entry.getValue().setText(response.getV().get(i).getV());
                                }
                            }
                            for (Map.Entry<String , CheckBoxEditView> entry : mapCe.entrySet()) {
                                if (response.getV().get(i).getK().equals(entry.getKey())){
                                    entry.getValue().setisCheck(response.getV().get(i).getV());
                                }
                            }
                            for (Map.Entry<String , EntryView> entry : mapEv.entrySet()) {
                                if (response.getV().get(i).getK().equals(entry.getKey())){
                                    entry.getValue().setText(response.getV().get(i).getV());
                                }
                            }
                            for (Map.Entry<String , PopWindowView> entry : mapCv.entrySet()) {
                                if (response.getV().get(i).getK().equals(entry.getKey())){
                                    entry.getValue().setText(MixUtils.langChange(response.getV().get(i).getV()));
                                }
                            }
                        }
                    }
                });

    }
    /**
     * Parsing step for reset replies: reads the whole body as a string and maps it with Gson onto
     * ResetBean, so each use only has to supply onError and onResponse.
     */
    private abstract class resetCallback extends Callback<ResetBean>
    {
        @Override
        public ResetBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
            String str = response.body().string();
            Gson gson = new Gson();
            return gson.fromJson(str,ResetBean.class);
        }
    }
    /**
     * Failure popup that closes itself after one second. The Runnable reads downloadDialog when it
     * fires, and by then the assignment below has already run, so it dismisses this popup.
     */
    private void SaveFailDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View tipTextView = inflaterDl.inflate(R.layout.save_dialog_layout, null);
        TextView tvSave = (TextView) tipTextView.findViewById(R.id.save_tv);
        tvSave.setText(MyApp.getString("Save Fail")+"!");
        builder.setView(tipTextView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        }, 1000);

        downloadDialog = builder.create();
        downloadDialog.show();
    }
    /**
     * Success counterpart of SaveFailDialog, with the same one-second self-dismissal through
     * downloadDialog.
     */
    private void SaveSuccDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View tipTextView = inflaterDl.inflate(R.layout.save_dialog_layout, null);
        TextView tvSave = (TextView) tipTextView.findViewById(R.id.save_tv);
        tvSave.setText(MyApp.getString("Save success")+"!");
        builder.setView(tipTextView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        }, 1000);
        downloadDialog = builder.create();
        downloadDialog.show();
    }
}
