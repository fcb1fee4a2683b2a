/*
 * Builds a stereo and channel-assignment settings screen from the server's description and sends
 * the user's edits back. initView starts a GET whose reply goes to initData. initData turns each
 * item in the reply's "v" array into an entry, toggle or choice view, registers it by key in the
 * shared UtilsList maps, and adds it to the layout. Save reads those maps back into a JSON array,
 * turning choice texts back into Tag1, Tag2 or TagAny, and POSTs it. Default asks for confirmation
 * and then GETs reset values. Both save and reset replies refresh the existing views through
 * initUI(JSONObject), and the "enable-stereo" toggle shows or hides the channel views.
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
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonArrayRequest;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.XTHttpJSON;
import cn.com.garvozo.gui.view.CheckBoxEditView;
import cn.com.garvozo.gui.view.EntryView;
import cn.com.garvozo.gui.view.PopWindowView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are not kept in fields here. They are reached through the static UtilsList maps (mapEv for
 * entries, mapCe for toggles, mapCv for choices), keyed by each item's "k", so every method
 * depends on initData having filled those maps first.
 */
public class AudioPosFragment extends BaseFragment {

    private static final String TAG = "AudioPosFragment";
    private LinearLayout layout;
    /**
     * Holds the most recently created dialog, whether confirmation, success or failure. The
     * buttons and delayed runnables dismiss whatever dialog this field holds when they run, not
     * the one they were created with.
     */
    private AlertDialog downloadDialog;
    /**
     * The channel aliases the choices' texts were last built with. saveRequest maps a choice's text
     * back to its tag with these, not with what the alias entries hold after an edit.
     */
    private String leftAlias = "", rightAlias = "";

    /**
     * Inflates the shared settings layout, whose ll_parent container receives the views built by
     * initData, and wires the Save and Default buttons. The returned view starts with no settings
     * rows, because they are added only when the GET reply arrives.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment,null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView showTip = (TextView)view.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("Stereo"));
        Button btnDefault = (Button)view.findViewById(R.id.btn_default);
        final Button btnSave = (Button)view.findViewById(R.id.btn_save);

        // The request is asynchronous, so the rows are added to layout later. This works because
        // layout is assigned just above, before any reply can arrive.
        getRequest();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The save result arrives later through the request listeners, so the preference
                // below is written before the server has answered.
                saveRequest();
                PreferenceUtil.commitBoolean("isAlert",false);
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is rebuilt on every click. It is stored in
                // downloadDialog only after create(), so the Yes and No handlers below dismiss
                // this dialog as long as no other dialog has replaced the field in the meantime.
                AlertDialog.Builder downloadDialogBuilder = new AlertDialog.Builder(getContext());
                View dialogView = null;
                LayoutInflater inflater = LayoutInflater.from(getContext());
                dialogView = inflater.inflate(R.layout.default_set_dialog, null);
                TextView showTip = (TextView)dialogView.findViewById(R.id.show_tip);
                showTip.setText(MyApp.getString("Restore default settings")+"?");
                Button yesBtn = (Button)dialogView.findViewById(R.id.default_yes);
                yesBtn.setText(MyApp.getString("Yes"));
                Button noBtn = (Button)dialogView.findViewById(R.id.default_no);
                noBtn.setText(MyApp.getString("No"));
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceUtil.commitBoolean("isAlert",false);
                        // Reset values come back asynchronously and only update views that already
                        // exist. The dialog is dismissed right away, without waiting for the
                        // reply.
                        resetRequest();
                        downloadDialog.dismiss();
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceUtil.commitBoolean("isAlert",false);
                        downloadDialog.dismiss();
                    }
                });
                downloadDialogBuilder.setView(dialogView);
                downloadDialog = downloadDialogBuilder.create();
                downloadDialog.show();
            }
        });
        // No key action is checked, so both the down and up events of DPAD_LEFT move focus to Save
        // and are consumed. Every other key returns false and keeps its default handling.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * GETs the reset values and applies them to the existing views. The reply's status code is not
     * checked here, and a reply without a "v" array ends in the JSONException caught inside
     * initUI(JSONObject). Network errors are only logged.
     */
    private void resetRequest() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,XtHttpUtil.RESET_AUDIO_POS,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("AudioPosFragment", response.toString());
                // Updates existing views in place instead of calling initData, which would create
                // and add a second set of rows.
                initUI(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AudioPosFragment", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Collects one JSON object per registered view, in map iteration order: all entries first,
     * then toggles, then choices. Everything is posted as one array, and the reply decides whether
     * success or failure is shown.
     */
    private void saveRequest(){
        String key="";
        String text="";
        List<JSONObject> jsonObjectList = new ArrayList<>();
        // Each entry's current text is sent as a string pair through send_ss. This includes the
        // two channel-alias entries, so edited aliases are saved alongside the choices.
        for (Map.Entry<String, EntryView> entryEntry : UtilsList.mapEv.entrySet()){
            if (entryEntry.getKey()!=null){
                key = entryEntry.getKey();
                text = entryEntry.getValue().getText();
            }
            JSONObject object = XTHttpJSON.send_ss(key,text);
            jsonObjectList.add(object);
        }
        for (Map.Entry<String, CheckBoxEditView> cehckBoxEntry : UtilsList.mapCe.entrySet()){
            if (cehckBoxEntry.getKey()!=null){
                // The toggle's state is read back as text, and only the exact string "true"
                // becomes true. Any other text, including "TRUE", is sent as false.
                JSONObject object = XTHttpJSON.send_sb(cehckBoxEntry.getKey(),(cehckBoxEntry.getValue().getText().equals("true")?true:false));
                jsonObjectList.add(object);
            }

        }

        // This reverses the tag-to-text mapping in initData. The text may be a localized name, an
        // alias, or a "left + right" pair in either order, and each form maps back to Tag1, Tag2
        // or TagAny. The aliases are the ones the texts were built with, so a choice still maps back
        // after its alias entry is edited or cleared. Text that matches none of them is sent
        // unchanged.
        for (Map.Entry<String, PopWindowView> choiceViewEntry : UtilsList.mapCv.entrySet()){
            if (choiceViewEntry.getKey()!=null){
                String k = choiceViewEntry.getKey();
                String v = choiceViewEntry.getValue().getText();
                // Example: if the texts were built with leftAlias "Mic" and an empty rightAlias,
                // the text "Mic" gives Tag1. "Mic + " followed by the localized "Right channel"
                // fails the first three tests and matches the last one, giving TagAny. The
                // localized texts are tested before the aliases in each branch, so an alias equal
                // to a localized channel name still maps to that name's tag.
                if (v.equals(MyApp.getString("Left channel"))||v.equals(leftAlias)){
                    v = "Tag1";
                }else if (v.equals(MyApp.getString("Right channel"))||v.equals(rightAlias)){
                    v = "Tag2";
                }else if (v.equals(MyApp.getString("Both channels"))||v.equals(leftAlias+" + "
                        +rightAlias)||v.equals(rightAlias+" + "
                        +leftAlias)){
                    v = "TagAny";
                }else if (v.equals(MyApp.getString("Left channel")+" + "
                        +rightAlias)||v.equals(leftAlias+" + "
                        +MyApp.getString("Right channel"))){
                    v = "TagAny";
                }
                JSONObject object = XTHttpJSON.send_ss(k,v);
                Log.d("AudioPosFragment","choice: "+object.toString());
                jsonObjectList.add(object);
            }
        }
        // Volley sends this array as the POST body. The listener type is JSONObject, so the reply
        // is expected to be a single object.
        JSONArray jsonArray = new JSONArray(jsonObjectList);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, XtHttpUtil.SET_AUDIO_POS, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("AudioPosFragment", response.toString());
                // Only statuses "0" and "4" lead to a visible result. Any other code is only
                // logged and leaves the screen as it is.
                String statusCode = XTHttpJSON.getJSONString(response.toString());
                if (statusCode.equals("0")){
                    // The success reply is treated like a reset reply: its "v" items overwrite the
                    // views and the aliases used for the next save.
                    initUI(response);
                    SaveSuccDialog();
                }else if (statusCode.equals("4"))
                {
                    SaveFailDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AudioPosFragment", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonArrayRequest);
    }

    /**
     * Applies a reply's values to views created earlier by initData, looking each one up by its
     * "k". It must not run before initData has registered those keys. It ends by reapplying the
     * stereo visibility. A JSONException stops processing at the failing item, so items before it
     * remain updated.
     */
    private void initUI(JSONObject response) {
        try {
            JSONArray dataJsonArray = response.getJSONArray("v");
            for (int i = 0;i<dataJsonArray.length();i++){
                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                String type = dataJsonObject.getString("t");
                switch (type){
                    case "entry":
                        String textEntry = dataJsonObject.getString("v");
                        int maxLen = Integer.parseInt(dataJsonObject.getString("max"));
                        // Entries are refreshed with both text and length limit. A non-numeric
                        // "max" throws NumberFormatException from parseInt, which the
                        // JSONException handler below does not catch.
                        UtilsList.mapEv.get(dataJsonObject.getString("k")).setText(textEntry,maxLen);
                        break;
                    case "toggle":
                        UtilsList.mapCe.get(dataJsonObject.getString("k")).setCheck(dataJsonObject.getBoolean("v"));
                        break;
                    case "choice":
                        String choiceText = dataJsonObject.getString("v");
                        // The aliases are read from the entry views at this point in the loop. If
                        // the reply lists the alias entries before the choice, the choice texts
                        // below use the new alias values.
                        leftAlias = UtilsList.mapEv.get("left-channel-alias").getText();
                        rightAlias = UtilsList.mapEv.get("right-channel-alias").getText();
                        // Same tag-to-text rules as initData. An empty alias falls back to the
                        // localized channel name, and TagAny joins both sides with " + ". Example:
                        // with an empty left alias and right alias "Spk", TagAny shows the
                        // localized "Left channel + Spk". Any other tag value is shown as it
                        // arrives.
                        if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                            if (dataJsonObject.getString("v").equals("Tag1")){
                                choiceText = MyApp.getString("Left channel");
                            }else if (dataJsonObject.getString("v").equals("Tag2")){
                                choiceText = MyApp.getString("Right channel");
                            }else if (dataJsonObject.getString("v").equals("TagAny")){
                                choiceText = MyApp.getString("Both channels");
                            }
                        }else if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&!UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                            if (dataJsonObject.getString("v").equals("Tag1")){
                                choiceText = MyApp.getString("Left channel");
                            }else if (dataJsonObject.getString("v").equals("Tag2")){
                                choiceText = UtilsList.mapEv.get("right-channel-alias").getText();
                            }else if (dataJsonObject.getString("v").equals("TagAny")){
                                choiceText = MyApp.getString("Left channel")+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                            }
                        }else if (!UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                            if (dataJsonObject.getString("v").equals("Tag1")){
                                choiceText = UtilsList.mapEv.get("left-channel-alias").getText();
                            }else if (dataJsonObject.getString("v").equals("Tag2")){
                                choiceText = MyApp.getString("Right channel");
                            }else if (dataJsonObject.getString("v").equals("TagAny")){
                                choiceText = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+MyApp.getString("Right channel");
                            }
                        }else{
                            choiceText = dataJsonObject.getString("v");
                            if (dataJsonObject.getString("v").equals("Tag1")){
                                choiceText = UtilsList.mapEv.get("left-channel-alias").getText();
                            }else if (dataJsonObject.getString("v").equals("Tag2")){
                                choiceText = UtilsList.mapEv.get("right-channel-alias").getText();
                            }else if (dataJsonObject.getString("v").equals("TagAny")){
                                choiceText = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                            }
                        }
                        // The option list is rebuilt from the reply's "c" array with the same
                        // label rules initData uses. This keeps the option texts consistent with
                        // the selected text just derived.
                        JSONArray choiceJsonArray = dataJsonObject.getJSONArray("c");
                        List<String> dataList = new ArrayList<>();
                        for (int j=0;j<choiceJsonArray.length();j++){
                            JSONObject choiceJsonObject = choiceJsonArray.getJSONObject(j);
                            String choiceData = choiceJsonObject.getString("l");
                            if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                            }else if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&!UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                if (choiceData.equals("Left channel")){
                                    choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                                }else if (choiceData.equals("Left channel + "+UtilsList.mapEv.get("right-channel-alias").getText())){
                                    choiceData = MyApp.getString("Left channel")+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                                }
                            }else if (!UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                if (choiceData.equals("Right channel")){
                                    choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                                }else if (choiceData.equals(UtilsList.mapEv.get("left-channel-alias").getText()+" + Right channel")){
                                    choiceData = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+MyApp.getString("Right channel");
                                }
                            }else{
                                choiceData = choiceJsonObject.getString("l");
                            }
                            dataList.add(choiceData);
                        }
                        // setList replaces the options and the selection on the existing choice
                        // view. Its label is kept as initData set it.
                        UtilsList.mapCv.get(dataJsonObject.getString("k")).setList(dataList, choiceText);
                        break;
                    default:
                        break;
                }
            }
            // Entry and toggle values may have just changed, so the channel views' visibility is
            // recomputed from the refreshed "enable-stereo" state.
            initUI();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the setting descriptions that initData turns into rows. A network error is only
     * logged, and then no rows, visibility handling or toggle listener are set up.
     */
    private void getRequest() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,XtHttpUtil.GET_AUDIO_POS,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("AudioPosFragment", response.toString());
                initData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AudioPosFragment", error.toString()+"...");
            }
        });
        MyApp.get().getRequest().add(jsonObjectRequest);
    }

    /**
     * Left empty, because the data is loaded from the network instead: initView calls getRequest,
     * and its reply goes to the private initData(JSONObject) overload.
     */
    @Override
    public void initData() {
    }

    /**
     * Builds one view per item in the reply's "v" array, in array order, then sets the initial
     * visibility and attaches the stereo listener. Those last two steps run even when the status
     * is not "0" or parsing stops early, so they act on whatever views were registered by then.
     */
    private void initData(JSONObject response) {

        // XTHttpJSON.getJSONString extracts the status code from the reply text. Only "0" leads to
        // building views; any other code shows the toast below.
        String statusCode = XTHttpJSON.getJSONString(response.toString());
        if (statusCode.equals("0")){
            String type="";
            String label="";
            try {
                JSONArray dataJsonArray = response.getJSONArray("v");
                for (int i = 0;i<dataJsonArray.length();i++){
                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                    type = dataJsonObject.getString("t");
                    // Every item's "l" is localized and given a trailing colon for use as a row
                    // label. Toggles use the localized text without the colon.
                    label = MyApp.getString(dataJsonObject.getString("l"))+":";
                        switch (type){
                            case "entry":
                                String textEntry = dataJsonObject.getString("v");
                                // "max" arrives as a string and is parsed with parseInt, so a
                                // non-numeric value throws NumberFormatException, which this try
                                // block does not catch.
                                int maxLen = Integer.parseInt(dataJsonObject.getString("max"));
                                EntryView entryView = new EntryView(getContext());
                                entryView.setText(label,textEntry,maxLen);
                                entryView.setK(dataJsonObject.getString("k"));
                                entryView.setInfo(label);
                                // Registering under "k" is what lets saveRequest, initUI and
                                // initEvent find this view later. A repeated key replaces the
                                // earlier map entry, but both views stay in the layout.
                                UtilsList.mapEv.put(dataJsonObject.getString("k"),entryView);
                                layout.addView(entryView);
                                break;
                            case "toggle":
                                CheckBoxEditView checkBoxEditView = new CheckBoxEditView(getContext());
                                checkBoxEditView.setK(dataJsonObject.getString("k"));
                                checkBoxEditView.setInfo(MyApp.getString(dataJsonObject.getString("l")));
                                checkBoxEditView.setCheck(dataJsonObject.getBoolean("v"));
                                UtilsList.mapCe.put(dataJsonObject.getString("k"),checkBoxEditView);
                                layout.addView(checkBoxEditView);
                                break;
                            case "choice":
                                String choiceText = dataJsonObject.getString("v");
                                // Precondition: the "left-channel-alias" and "right-channel-alias"
                                // entries must appear earlier in the "v" array than any choice.
                                // Otherwise mapEv.get returns null here and the choice cannot be
                                // built. The values captured here are the ones saveRequest later
                                // maps back.
                                leftAlias = UtilsList.mapEv.get("left-channel-alias").getText();
                                rightAlias = UtilsList.mapEv.get("right-channel-alias").getText();
                                // The selected text depends on which aliases are set. Example:
                                // left alias "Mic", right alias "Spk": Tag1 shows "Mic", Tag2
                                // shows "Spk" and TagAny shows "Mic + Spk". With both empty, the
                                // tags show the localized "Left channel", "Right channel" and
                                // "Both channels". Unknown tags are shown unchanged.
                                if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                    if (dataJsonObject.getString("v").equals("Tag1")){
                                        choiceText = MyApp.getString("Left channel");
                                    }else if (dataJsonObject.getString("v").equals("Tag2")){
                                        choiceText = MyApp.getString("Right channel");
                                    }else if (dataJsonObject.getString("v").equals("TagAny")){
                                        choiceText = MyApp.getString("Both channels");
                                    }
                                }else if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&!UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                    if (dataJsonObject.getString("v").equals("Tag1")){
                                        choiceText = MyApp.getString("Left channel");
                                    }else if (dataJsonObject.getString("v").equals("Tag2")){
                                        choiceText = UtilsList.mapEv.get("right-channel-alias").getText();
                                    }else if (dataJsonObject.getString("v").equals("TagAny")){
                                        choiceText = MyApp.getString("Left channel")+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                                    }
                                }else if (!UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                    if (dataJsonObject.getString("v").equals("Tag1")){
                                        choiceText = UtilsList.mapEv.get("left-channel-alias").getText();
                                    }else if (dataJsonObject.getString("v").equals("Tag2")){
                                        choiceText = MyApp.getString("Right channel");
                                    }else if (dataJsonObject.getString("v").equals("TagAny")){
                                        choiceText = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+MyApp.getString("Right channel");
                                    }
                                }else{
                                    if (dataJsonObject.getString("v").equals("Tag1")){
                                        choiceText = UtilsList.mapEv.get("left-channel-alias").getText();
                                    }else if (dataJsonObject.getString("v").equals("Tag2")){
                                        choiceText = UtilsList.mapEv.get("right-channel-alias").getText();
                                    }else if (dataJsonObject.getString("v").equals("TagAny")){
                                        choiceText = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                                    }
                                }
                                JSONArray choiceJsonArray = dataJsonObject.getJSONArray("c");
                                PopWindowView popWindowView = new PopWindowView(getContext(),getActivity());
                                popWindowView.setK(dataJsonObject.getString("k"));
                                List<String> dataList = new ArrayList<>();
                                for (int j=0;j<choiceJsonArray.length();j++){
                                    JSONObject choiceJsonObject = choiceJsonArray.getJSONObject(j);
                                    String choiceData = choiceJsonObject.getString("l");
                                    // Option labels are localized only where they still use the
                                    // built-in channel words. With both aliases empty, every label
                                    // goes through MyApp.getString. With one alias set, only the
                                    // plain built-in channel name and its " + " combination with
                                    // the other alias are localized, and other labels stay as
                                    // sent. With both set, labels stay as sent.
                                    if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                        choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                                    }else if (UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&!UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                        if (choiceData.equals("Left channel")){
                                            choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                                        }else if (choiceData.equals("Left channel + "+UtilsList.mapEv.get("right-channel-alias").getText())){
                                            choiceData = MyApp.getString("Left channel")+" + "+UtilsList.mapEv.get("right-channel-alias").getText();
                                        }
                                    }else if (!UtilsList.mapEv.get("left-channel-alias").getText().equals("")&&UtilsList.mapEv.get("right-channel-alias").getText().equals("")){
                                        if (choiceData.equals("Right channel")){
                                            choiceData = MyApp.getString(choiceJsonObject.getString("l"));
                                        }else if (choiceData.equals(UtilsList.mapEv.get("left-channel-alias").getText()+" + Right channel")){
                                            choiceData = UtilsList.mapEv.get("left-channel-alias").getText()+" + "+MyApp.getString("Right channel");
                                        }
                                    }else{
                                        choiceData = choiceJsonObject.getString("l");
                                    }
                                    dataList.add(choiceData);
                                }
                                // The label with its colon, the option list and the selected text
                                // are set together on the new choice view.
                                popWindowView.setTextViewText(dataList,label,choiceText);
                                UtilsList.mapCv.put(dataJsonObject.getString("k"),popWindowView);
                                layout.addView(popWindowView);
                                break;
                            default:
                                break;

                        }
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // The reply can arrive after the fragment is detached, and then getActivity() is null.
            // The toast is skipped in that case.
            if (getActivity() != null) {
                Toast.makeText(getActivity(),"Request Wrong！",Toast.LENGTH_LONG).show();
            }
        }
        // Sets the initial visibility from the toggle state just loaded, before the listener below
        // takes over for later changes.
        initUI();
        initEvent();
    }

    /**
     * Attaches a listener only if an "enable-stereo" toggle was registered. While that toggle is
     * on, the channel-tag choices and both alias entries are shown; when it is off, they are
     * hidden.
     */
    private void initEvent() {
        if (UtilsList.mapCe.get("enable-stereo")!=null){
            UtilsList.mapCe.get("enable-stereo").setOnCheckedChangeListener(new CheckBoxEditView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged() {
                    // The state is read back from the toggle's text, and only "true" counts as on.
                    // All eight named tag choices and both alias entries must be registered,
                    // because they are looked up without a null check.
                    if (UtilsList.mapCe.get("enable-stereo").getText().equals("true")){
                        UtilsList.mapCv.get("mic-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("mic2-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("hdmi1-left-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("hdmi1-right-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("linein-left-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("linein-right-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("lineout-left-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapCv.get("lineout-right-tag").setVisibility(View.VISIBLE);
                        UtilsList.mapEv.get("left-channel-alias").setVisibility(View.VISIBLE);
                        UtilsList.mapEv.get("right-channel-alias").setVisibility(View.VISIBLE);
                        // "dmic-tag" is the one channel view that may be absent, so it is
                        // null-checked before use.
                        if (UtilsList.mapCv.get("dmic-tag")!=null){
                            UtilsList.mapCv.get("dmic-tag").setVisibility(View.VISIBLE);
                        }
                    }else{
                        UtilsList.mapCv.get("mic-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("mic2-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("hdmi1-left-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("hdmi1-right-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("linein-left-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("linein-right-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("lineout-left-tag").setVisibility(View.GONE);
                        UtilsList.mapCv.get("lineout-right-tag").setVisibility(View.GONE);
                        UtilsList.mapEv.get("left-channel-alias").setVisibility(View.GONE);
                        UtilsList.mapEv.get("right-channel-alias").setVisibility(View.GONE);
                        if (UtilsList.mapCv.get("dmic-tag")!=null){
                            UtilsList.mapCv.get("dmic-tag").setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Applies the same show or hide rule as the listener in initEvent, using the current toggle
     * state. It scans all toggles for the "enable-stereo" key, so it does nothing when that toggle
     * is absent. It is called after building the views and after every refresh.
     */
    private void initUI() {
        for (Map.Entry<String, CheckBoxEditView> checkBoxEntry : UtilsList.mapCe.entrySet()){
            // When the toggle is present, the same eight choices and two alias entries must exist
            // in the maps, with "dmic-tag" again optional.
            if (checkBoxEntry.getKey().equals("enable-stereo")){
                if (checkBoxEntry.getValue().getText().equals("true")){
                    UtilsList.mapCv.get("mic-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("mic2-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapEv.get("left-channel-alias").setVisibility(View.VISIBLE);
                    UtilsList.mapEv.get("right-channel-alias").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("hdmi1-left-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("hdmi1-right-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("linein-left-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("linein-right-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("lineout-left-tag").setVisibility(View.VISIBLE);
                    UtilsList.mapCv.get("lineout-right-tag").setVisibility(View.VISIBLE);
                    if (UtilsList.mapCv.get("dmic-tag")!=null){
                        UtilsList.mapCv.get("dmic-tag").setVisibility(View.VISIBLE);
                    }
                }else{
                    UtilsList.mapCv.get("mic-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("mic2-tag").setVisibility(View.GONE);
                    UtilsList.mapEv.get("left-channel-alias").setVisibility(View.GONE);
                    UtilsList.mapEv.get("right-channel-alias").setVisibility(View.GONE);
                    UtilsList.mapCv.get("hdmi1-left-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("hdmi1-right-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("linein-left-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("linein-right-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("lineout-left-tag").setVisibility(View.GONE);
                    UtilsList.mapCv.get("lineout-right-tag").setVisibility(View.GONE);
                    if (UtilsList.mapCv.get("dmic-tag")!=null){
                        UtilsList.mapCv.get("dmic-tag").setVisibility(View.GONE);
                    }
                }
            }

        }
    }


    /**
     * Shows a failure notice that closes itself after 2000 ms, using the same layout as the
     * success dialog with a different message and delay.
     */
    private void SaveFailDialog() {
        AlertDialog.Builder downloadDialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogView = inflater.inflate(R.layout.save_dialog_layout, null);
        TextView tv_name =  dialogView.findViewById(R.id.save_tv);
        tv_name.setText(MyApp.getString("Save Fail")+"!");
        //创建 AlertDialog
        downloadDialogBuilder.setView(dialogView);
        // The Handler is bound to the looper of the calling thread, and the runnable dismisses
        // whatever downloadDialog holds when it runs. It is posted before create(), but the field
        // is set long before the delay ends.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        };
        handler.postDelayed(r, 2000);
        // Overwrites downloadDialog, so any earlier dialog is no longer reachable through the
        // field.
        downloadDialog = downloadDialogBuilder.create();
        downloadDialog.show();
    }

    /**
     * Shows a success notice that closes itself, built the same way as SaveFailDialog.
     */
    private void SaveSuccDialog() {
        AlertDialog.Builder downloadDialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogView = inflater.inflate(R.layout.save_dialog_layout, null);
        TextView tv_name =  dialogView.findViewById(R.id.save_tv);
        tv_name.setText(MyApp.getString("Save success")+"!");
        //创建 AlertDialog
        downloadDialogBuilder.setView(dialogView);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        };
        // The success notice closes after 1000 ms, half the failure notice's delay.
        handler.postDelayed(r, 1000);
        downloadDialog = downloadDialogBuilder.create();
        downloadDialog.show();
    }
}
