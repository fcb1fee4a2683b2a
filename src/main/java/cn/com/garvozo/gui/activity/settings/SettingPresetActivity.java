/*
 * Shows nine camera preset slots, each holding a stored picture or a placeholder, and lets the
 * user recall, re-record or delete a slot's preset. Each time the screen starts, and whenever
 * PresetDialog calls back through refreshPriorityUI, refreshPresetPos fetches a bit mask of stored
 * presets from the server. MyLoadingTask turns the set bits 1 to 9 into rounded bitmaps read from
 * local JPEG files. setBitmap then records in mBitmapStatus_N whether each slot has a picture, and
 * onClick and onFocusChange read that flag: a filled slot opens its center menu of choose, edit
 * and delete buttons, while an empty one opens ConferenceControlActivity for that slot. The
 * preset_N flags are set on click and cleared by the handler 100 ms later, and they keep a menu
 * open while focus moves into it.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.BtimapUtils;
import cn.com.garvozo.gui.utils.LocalCacheUtils;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.LoadDialog;
import cn.com.garvozo.gui.view.PresetDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own focus listener for every slot container and button, and the PresetDialog
 * callback target. initListener wires the focus side, and the iv_delete cases of onClick hand the
 * activity to the dialog.
 */
public class SettingPresetActivity extends BaseActivity implements View.OnFocusChangeListener, PresetDialog.PriorityListener {
    public static final String SETTING_PRESET_ACTIVITY = "SettingPresetActivity";
    public static final String Settings = "Settings";
    /**
     * Holds the last value passed to refreshPriorityUI.
     */
    private boolean isRefresh = false;

    /**
     * Placeholder images for empty slots; setBitmap hides them once a picture loads and shows them
     * again when a slot comes back empty.
     */
    private ImageView preset_default_1, preset_default_2, preset_default_3, preset_default_4, preset_default_5, preset_default_6, preset_default_7, preset_default_8, preset_default_9;

    private ImageView preset_default_choose_1, preset_default_choose_2, preset_default_choose_3, preset_default_choose_4, preset_default_choose_5, preset_default_choose_6, preset_default_choose_7, preset_default_choose_8, preset_default_choose_9;
    /**
     * Per-slot center menus. A filled slot shows its menu on focus or after a click, and the menu
     * is hidden when focus leaves both the slot and its three buttons while no click is pending.
     */
    private LinearLayout preset_center_menu_1, preset_center_menu_2, preset_center_menu_3, preset_center_menu_4, preset_center_menu_5, preset_center_menu_6, preset_center_menu_7, preset_center_menu_8, preset_center_menu_9;
    /**
     * Containers whose background carries the slot picture; setBackgroundParams shrinks them on
     * focus and restores them on focus loss.
     */
    private LinearLayout ll_background_1, ll_background_2, ll_background_3, ll_background_4, ll_background_5, ll_background_6, ll_background_7, ll_background_8, ll_background_9;
    /**
     * Focusable slot containers; their view id picks the branch taken in onClick and
     * onFocusChange.
     */
    private LinearLayout ll_preset_1, ll_preset_2, ll_preset_3, ll_preset_4, ll_preset_5, ll_preset_6, ll_preset_7, ll_preset_8, ll_preset_9;
    private ImageView iv_delete_1, iv_delete_2, iv_delete_3, iv_delete_4, iv_delete_5, iv_delete_6, iv_delete_7, iv_delete_8, iv_delete_9;
    private ImageView iv_choose_1, iv_choose_2, iv_choose_3, iv_choose_4, iv_choose_5, iv_choose_6, iv_choose_7, iv_choose_8, iv_choose_9;
    private ImageView iv_edit_1, iv_edit_2, iv_edit_3, iv_edit_4, iv_edit_5, iv_edit_6, iv_edit_7, iv_edit_8, iv_edit_9;
    /**
     * Slot labels; setLayoutParams changes their margins and swaps their shape drawable as focus
     * moves.
     */
    private TextView tv_current_1, tv_current_2, tv_current_3, tv_current_4, tv_current_5, tv_current_6, tv_current_7, tv_current_8, tv_current_9;
    private TextView tv_welcome_title;
    /**
     * Created lazily in onStart or refreshPriorityUI and reused across restarts. It is dismissed
     * when loading finishes or the request fails, and released in onDestroy.
     */
    LoadDialog tipLoadDialog;
    /**
     * Both texts for PresetDialog are looked up through MyApp.getString when the activity instance
     * is built; the tip ends in a full-width question mark.
     */
    private String dialogTitle = MyApp.getString("Delete CameraPos");
    private String dialogTip = MyApp.getString("Are you sure you want to delete the selected preset position") + "？";
    private int currentPosition;
    /**
     * Per-slot pending-click flags. Java gives every boolean field false by default, so all nine
     * start false, not only preset_9. A flag is true only between a click on a filled slot and the
     * handler message that opens that slot's menu, and while it is true, focus loss does not hide
     * that menu.
     */
    private boolean preset_1, preset_2, preset_3, preset_4, preset_5, preset_6, preset_7, preset_8, preset_9 = false;

    /**
     * Built with no looper argument while the activity is constructed on the main thread, so doMsg
     * runs there and may touch views.
     */
    private SettingPresetActivity.MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity weakly so a delayed message queued by onClick does not keep a finished
     * activity alive. A message that arrives after the activity has been collected is dropped.
     */
    private class MyHandler extends Handler {
        private final WeakReference<SettingPresetActivity> mActivity;

        private MyHandler(SettingPresetActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingPresetActivity activity = this.mActivity.get();
            if (activity != null) {
                // doMsg runs on the enclosing instance; the weak reference serves only as the
                // liveness check.
                doMsg(msg);
            }
        }
    }

    /**
     * Codes 21 to 29 stand for slots 1 to 9, as sent by onClick 100 ms after a click on a filled
     * slot. For code 23, slot 3's menu is shown, iv_choose_3 takes focus and preset_3 is cleared.
     * Clearing must come after requestFocus: the focus move makes ll_preset_3 lose focus, and
     * onFocusChange must still see preset_3 as true then, or it would hide the menu just shown.
     */
    private void doMsg(Message msg) {
        switch (msg.what) {
            case 21:
                preset_center_menu_1.setVisibility(View.VISIBLE);
                iv_choose_1.requestFocus();
                preset_1 = false;
                break;
            case 22:
                preset_center_menu_2.setVisibility(View.VISIBLE);
                iv_choose_2.requestFocus();
                preset_2 = false;
                break;
            case 23:
                preset_center_menu_3.setVisibility(View.VISIBLE);
                iv_choose_3.requestFocus();
                preset_3 = false;
                break;
            case 24:
                preset_center_menu_4.setVisibility(View.VISIBLE);
                iv_choose_4.requestFocus();
                preset_4 = false;
                break;
            case 25:
                preset_center_menu_5.setVisibility(View.VISIBLE);
                iv_choose_5.requestFocus();
                preset_5 = false;
                break;
            case 26:
                preset_center_menu_6.setVisibility(View.VISIBLE);
                iv_choose_6.requestFocus();
                preset_6 = false;
                break;
            case 27:
                preset_center_menu_7.setVisibility(View.VISIBLE);
                iv_choose_7.requestFocus();
                preset_7 = false;
                break;
            case 28:
                preset_center_menu_8.setVisibility(View.VISIBLE);
                iv_choose_8.requestFocus();
                preset_8 = false;
                break;
            case 29:
                preset_center_menu_9.setVisibility(View.VISIBLE);
                iv_choose_9.requestFocus();
                preset_9 = false;
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

    @Override
    protected int onLayoutView() {
        // Layout resource handed to BaseActivity for this screen.
        return R.layout.activity_preset;
    }

    @Override
    protected void initListener() {
        // Registers this activity as focus listener for all nine containers and all 27 buttons, 36
        // views in total. The menu logic in onFocusChange depends on every one of them reporting
        // gain and loss.
        setOnFocusChangeListener(ll_preset_1, ll_preset_2, ll_preset_3, ll_preset_4, ll_preset_5, ll_preset_6, ll_preset_7, ll_preset_8, ll_preset_9,
                iv_delete_1, iv_choose_1, iv_edit_1, iv_delete_2, iv_choose_2, iv_edit_2, iv_delete_3, iv_choose_3, iv_edit_3, iv_delete_4, iv_choose_4, iv_edit_4, iv_delete_5, iv_choose_5, iv_edit_5, iv_delete_6, iv_choose_6, iv_edit_6, iv_delete_7, iv_choose_7, iv_edit_7, iv_delete_8, iv_choose_8, iv_edit_8, iv_delete_9, iv_choose_9, iv_edit_9);
        // The settings row is routed to the shared onClick dispatcher.
        $(R.id.ll_settings).setOnClickListener(this::onClick);
    }

    @Override
    protected void initView() {
        // Fills every view field. initListener and the click and focus handlers dereference these
        // fields, so they need this lookup to have run first.
        findViewById();
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData: ");
    }

    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible, including on return from
        // ConferenceControlActivity, so slot pictures and flags are reloaded from a fresh mask.
        super.onStart();
        // Reuses one dialog across restarts; onDestroy nulls the field, so a new dialog is built
        // after that.
        if (tipLoadDialog == null) {
            tipLoadDialog = new LoadDialog(this);
        }
        // The dialog stays up until MyLoadingTask finishes or the request fails.
        tipLoadDialog.setNoShadowTheme().setMsgAndType(MyApp.getString("Initializes the preset background"), 5).show();
        Log.i(TAG, "onStart: Initializes the preset background");
        // The fetch starts one second later. It is posted on the decor view, so it runs on the
        // main thread after the dialog has been shown.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPresetPos();
            }
        }, 1000);
    }

    /**
     * Called only from the delayed runnables in onStart and refreshPriorityUI. Volley delivers
     * both listeners on the main thread, so starting the AsyncTask from the response listener
     * happens on the thread AsyncTask requires.
     */
    private void refreshPresetPos() {
        // Fetches the preset mask and loads the slot pictures in the background. The mask is the
        // int at v.v of the response. It is read only when MixUtils.isEquals(response) is true.
        // The error listener only dismisses the loading dialog, so a failed request leaves the
        // slots as they were.
        final JsonObjectRequest presetRequest = new JsonObjectRequest(Request.Method.GET, API.GET_PRESET, null,
                response -> {
                    Log.d(TAG, "API.GET_PRESET:" + response.toString());
                    if (MixUtils.isEquals(response)) {
                        try {
                            // A missing or non-object v, or a non-int inner v, throws
                            // JSONException. The exception is only printed, so no task runs and
                            // the loading dialog stays up.
                            JSONObject jsonObject = response.getJSONObject("v");
                            int v = jsonObject.getInt("v");
                            // A new task is created for each response; the field lets onDestroy
                            // and onBackPressed cancel it.
                            myLoadingTask = new MyLoadingTask();
                            myLoadingTask.execute(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "API.GET_PRESET error: " + volleyError);
                // Only the dialog is touched here; slot flags and pictures keep the state of the
                // previous load.
                if (tipLoadDialog != null && tipLoadDialog.isShowing()) {
                    tipLoadDialog.dismiss();
                }
            }
        });
        // Queued on the shared request queue held by MyApp.
        MyApp.get().getRequest().add(presetRequest);
    }

    /**
     * Callback from PresetDialog, which receives this activity as its listener in the iv_delete
     * cases of onClick. It repeats the onStart loading sequence with a shorter 500 ms delay, so
     * the grid is rebuilt from a fresh mask. The currentPosition argument is only logged; the
     * field of the same name is left untouched.
     */
    @Override
    public void refreshPriorityUI(boolean isRefresh, int currentPosition) {
        this.isRefresh = isRefresh;
        if (tipLoadDialog == null) {
            tipLoadDialog = new LoadDialog(this);
        }
        tipLoadDialog.setNoShadowTheme().setMsgAndType(MyApp.getString("Initializes the preset background"), 5).show();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPresetPos();
            }
        }, 500);
        Log.e(TAG, "refreshPriorityUI: " + isRefresh + "//position:" + currentPosition);
    }

    @Override
    protected void onDestroy() {
        // Cancelling with true interrupts the background decode, and AsyncTask then skips
        // onPostExecute, so no view of the destroyed activity is updated.
        MyLoadingTask tempTask = myLoadingTask;
        if (tempTask != null) {
            tempTask.cancel(true);
        }
        super.onDestroy();
        // Drops any pending 21 to 29 message so doMsg cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null);
        tipLoadDialog.dismiss();
        tipLoadDialog = null;
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and the code below then opens a screen
        // chosen by the string extra named extra.
        super.onBackPressed();
        Intent intent = getIntent();
        String extra = intent.getStringExtra("extra");
        // The task is cancelled and forgotten before leaving, so a late result does not update
        // this screen.
        if (myLoadingTask != null) {
            myLoadingTask.cancel(true);
            myLoadingTask = null;
        }
        // With no extra, the screen only finishes. The value SettingVideoActivity returns to that
        // screen and passes the same string on; any other value opens SettingsActivity.
        if (extra != null) {
            if (extra.equals("SettingVideoActivity")) {
                MixUtils.StartActivity(this, SettingVideoActivity.class, "SettingVideoActivity");
            } else {
                MixUtils.StartActivity(this, SettingsActivity.class);
            }
        }

        Log.e(TAG, "onBackPressed");
    }


    /**
     * Dispatches by view id. A container click depends on mBitmapStatus_N: an empty slot N opens
     * ConferenceControlActivity with the caller name and N as a string, while a filled one sets
     * preset_N and posts message 20+N after 100 ms so doMsg opens the menu. For example, a click
     * on filled slot 4 sets preset_4 and sends 24.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class, "SettingVideoActivity");
                break;
            case R.id.ll_preset_1:
                // mBitmapStatus_1 comes from the last finished load, so before the first load ends
                // every slot counts as empty here.
                if (!mBitmapStatus_1) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "1");
                } else {
                    // Setting preset_1 before the message is sent keeps the focus loss that doMsg
                    // later causes on ll_preset_1 from hiding the menu.
                    preset_1 = true;
                    handler.sendEmptyMessageDelayed(21, 100);
                }
                break;
            case R.id.ll_preset_2:
                if (!mBitmapStatus_2) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "2");
                } else {
                    preset_2 = true;
                    handler.sendEmptyMessageDelayed(22, 100);
                }
                break;
            case R.id.ll_preset_3:
                if (!mBitmapStatus_3) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "3");
                } else {
                    preset_3 = true;
                    handler.sendEmptyMessageDelayed(23, 100);
                }
                break;
            case R.id.ll_preset_4:
                if (!mBitmapStatus_4) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "4");
                } else {
                    preset_4 = true;
                    handler.sendEmptyMessageDelayed(24, 100);
                }
                break;
            case R.id.ll_preset_5:
                if (!mBitmapStatus_5) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "5");
                } else {
                    preset_5 = true;
                    handler.sendEmptyMessageDelayed(25, 100);
                }
                break;
            case R.id.ll_preset_6:
                if (!mBitmapStatus_6) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "6");
                } else {
                    preset_6 = true;
                    handler.sendEmptyMessageDelayed(26, 100);
                }
                break;
            case R.id.ll_preset_7:
                if (!mBitmapStatus_7) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "7");
                } else {
                    preset_7 = true;
                    handler.sendEmptyMessageDelayed(27, 100);
                }
                break;
            case R.id.ll_preset_8:
                if (!mBitmapStatus_8) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "8");
                } else {
                    preset_8 = true;
                    handler.sendEmptyMessageDelayed(28, 100);
                }
                break;
            case R.id.ll_preset_9:
                if (!mBitmapStatus_9) {
                    MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "9");
                } else {
                    preset_9 = true;
                    handler.sendEmptyMessageDelayed(29, 100);
                }
                break;
            // Choose buttons act only through MixUtils.PresentSet with the INVOKE action string
            // and the slot number; this screen changes none of its own state for them.
            case R.id.iv_choose_1:
                MixUtils.PresentSet(this, INVOKE, 1);
                break;
            case R.id.iv_choose_2:
                MixUtils.PresentSet(this, INVOKE, 2);
                break;
            case R.id.iv_choose_3:
                MixUtils.PresentSet(this, INVOKE, 3);
                break;
            case R.id.iv_choose_4:
                MixUtils.PresentSet(this, INVOKE, 4);
                break;
            case R.id.iv_choose_5:
                MixUtils.PresentSet(this, INVOKE, 5);
                break;
            case R.id.iv_choose_6:
                MixUtils.PresentSet(this, INVOKE, 6);
                break;
            case R.id.iv_choose_7:
                MixUtils.PresentSet(this, INVOKE, 7);
                break;
            case R.id.iv_choose_8:
                MixUtils.PresentSet(this, INVOKE, 8);
                break;
            case R.id.iv_choose_9:
                MixUtils.PresentSet(this, INVOKE, 9);
                break;
            // Edit buttons take the same ConferenceControlActivity path as a click on an empty
            // slot, whatever the slot's picture state.
            case R.id.iv_edit_1:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "1");
                break;
            case R.id.iv_edit_2:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "2");
                break;
            case R.id.iv_edit_3:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "3");
                break;
            case R.id.iv_edit_4:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "4");
                break;
            case R.id.iv_edit_5:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "5");
                break;
            case R.id.iv_edit_6:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "6");
                break;
            case R.id.iv_edit_7:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "7");
                break;
            case R.id.iv_edit_8:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "8");
                break;
            case R.id.iv_edit_9:
                MixUtils.StartActivity(this, ConferenceControlActivity.class, "SettingPresetActivity", "9");
                break;
            // Delete buttons only open the confirmation dialog with the slot number. The dialog
            // gets this activity as listener, and its refreshPriorityUI reloads the grid.
            case R.id.iv_delete_1:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 1, this);
                break;
            case R.id.iv_delete_2:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 2, this);
                break;
            case R.id.iv_delete_3:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 3, this);
                break;
            case R.id.iv_delete_4:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 4, this);
                break;
            case R.id.iv_delete_5:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 5, this);
                break;
            case R.id.iv_delete_6:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 6, this);
                break;
            case R.id.iv_delete_7:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 7, this);
                break;
            case R.id.iv_delete_8:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 8, this);
                break;
            case R.id.iv_delete_9:
                PresetDialog.showDialog(this, dialogTitle, dialogTip, 9, this);
                break;
        }
    }

    /**
     * 调取
     */
    public static final String INVOKE = "memory_recall";

    /**
     * Called for both gain and loss on the 36 registered views. Container branches restyle the
     * slot, and button branches only decide whether to hide the slot's menu.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {

            case R.id.ll_preset_1:
                // Gaining focus on a filled slot shrinks its picture container from 266x152 with
                // no margins to 253x138 inset by 6, moves the label to margin 1 and opens the
                // menu. An empty slot only moves its label to margin 8.
                if (hasFocus) {
                    if (mBitmapStatus_1) {
                        setBackgroundParams(ll_background_1, 253, 138, 6, 6);
                        setLayoutParams(tv_current_1, 1, 1, false);
                        preset_center_menu_1.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_1, 8, 8, false);
                    }
                    // Set for filled and empty slots alike, replacing whichever unfocused
                    // background the slot had.
                    ll_preset_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    // Losing focus reverses the gain branch. A filled slot gets a transparent
                    // color, and an empty slot gets the preset_default drawable back.
                    if (mBitmapStatus_1) {
                        // preset_1 is still true when doMsg moves focus to iv_choose_1, so this
                        // check keeps the menu that doMsg has just opened.
                        if (!preset_1) {
                            preset_center_menu_1.setVisibility(View.GONE);
                        }
                        // Back to the full 266x152 size MyLoadingTask renders pictures at, with
                        // margins cleared.
                        setBackgroundParams(ll_background_1, 266, 152, 0, 0);
                        ll_preset_1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        Log.e(TAG, "ll_preset_1 selected  preset 1");
                    } else {
                        ll_preset_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                        Log.e(TAG, "ll_preset_1 selected  preset 2");
                    }
                    // The label returns to margin 0 with the default shape whether or not the slot
                    // has a picture.
                    setLayoutParams(tv_current_1, 0, 0, true);
                }

                break;
            // Slots 2 to 9 repeat slot 1 with their own views and flags, so a change to one branch
            // must be copied to all nine.
            case R.id.ll_preset_2:
                if (hasFocus) {
                    if (mBitmapStatus_2) {
                        setBackgroundParams(ll_background_2, 253, 138, 6, 6);
                        setLayoutParams(tv_current_2, 1, 1, false);
                        preset_center_menu_2.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_2, 8, 8, false);
                    }
                    ll_preset_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_2) {
                        Log.e(TAG, "ll_preset_2 selected  preset 1");
                        if (!preset_2) {
                            preset_center_menu_2.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_2, 266, 152, 0, 0);
                        ll_preset_2.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        Log.e(TAG, "ll_preset_2 selected  preset 2");
                        ll_preset_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_2, 0, 0, true);
                }
                break;
            case R.id.ll_preset_3:
                if (hasFocus) {
                    if (mBitmapStatus_3) {
                        setBackgroundParams(ll_background_3, 253, 138, 6, 6);
                        setLayoutParams(tv_current_3, 1, 1, false);
                        preset_center_menu_3.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_3, 8, 8, false);
                    }
                    ll_preset_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_3) {
                        if (!preset_3) {
                            preset_center_menu_3.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_3, 266, 152, 0, 0);
                        ll_preset_3.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_3, 0, 0, true);
                }
                break;
            case R.id.ll_preset_4:
                if (hasFocus) {
                    if (mBitmapStatus_4) {
                        setBackgroundParams(ll_background_4, 253, 138, 6, 6);
                        setLayoutParams(tv_current_4, 1, 1, false);
                        preset_center_menu_4.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_4, 8, 8, false);
                    }
                    ll_preset_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_4) {
                        if (!preset_4) {
                            preset_center_menu_4.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_4, 266, 152, 0, 0);
                        ll_preset_4.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_4, 0, 0, true);
                }
                Log.e(TAG, "ll_preset_4::" + hasFocus);
                break;
            case R.id.ll_preset_5:
                if (hasFocus) {
                    if (mBitmapStatus_5) {
                        setBackgroundParams(ll_background_5, 253, 138, 6, 6);
                        setLayoutParams(tv_current_5, 1, 1, false);
                        preset_center_menu_5.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_5, 8, 8, false);
                    }
                    ll_preset_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_5) {
                        if (!preset_5) {
                            preset_center_menu_5.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_5, 266, 152, 0, 0);
                        ll_preset_5.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_5, 0, 0, true);
                }
                Log.e(TAG, "ll_preset_5::" + hasFocus);
                break;
            case R.id.ll_preset_6:
                if (hasFocus) {
                    if (mBitmapStatus_6) {
                        setBackgroundParams(ll_background_6, 253, 138, 6, 6);
                        setLayoutParams(tv_current_6, 1, 1, false);
                        preset_center_menu_6.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_6, 8, 8, false);
                    }
                    ll_preset_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_6) {
                        if (!preset_6) {
                            preset_center_menu_6.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_6, 266, 152, 0, 0);
                        ll_preset_6.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_6, 0, 0, true);
                }
                break;
            case R.id.ll_preset_7:
                if (hasFocus) {
                    if (mBitmapStatus_7) {
                        setBackgroundParams(ll_background_7, 253, 138, 6, 6);
                        setLayoutParams(tv_current_7, 1, 1, false);
                        preset_center_menu_7.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_7, 8, 8, false);
                    }
                    ll_preset_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_7) {
                        if (!preset_7) {
                            preset_center_menu_7.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_7, 266, 152, 0, 0);
                        ll_preset_7.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_7, 0, 0, true);
                }
                break;
            case R.id.ll_preset_8:
                if (hasFocus) {
                    if (mBitmapStatus_8) {
                        setBackgroundParams(ll_background_8, 253, 138, 6, 6);
                        setLayoutParams(tv_current_8, 1, 1, false);
                        preset_center_menu_8.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_8, 8, 8, false);
                    }
                    ll_preset_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_8) {
                        if (!preset_8) {
                            preset_center_menu_8.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_8, 266, 152, 0, 0);
                        ll_preset_8.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_8, 0, 0, true);
                }
                Log.e(TAG, "ll_preset_8::" + hasFocus);
                break;
            case R.id.ll_preset_9:
                if (hasFocus) {
                    if (mBitmapStatus_9) {
                        setBackgroundParams(ll_background_9, 253, 138, 6, 6);
                        setLayoutParams(tv_current_9, 1, 1, false);
                        preset_center_menu_9.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutParams(tv_current_9, 8, 8, false);
                    }
                    ll_preset_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_transparent));
                } else {
                    if (mBitmapStatus_9) {
                        if (!preset_9) {
                            preset_center_menu_9.setVisibility(View.GONE);
                        }
                        setBackgroundParams(ll_background_9, 266, 152, 0, 0);
                        ll_preset_9.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        ll_preset_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    }
                    setLayoutParams(tv_current_9, 0, 0, true);
                }
                Log.e(TAG, "ll_preset_9::" + hasFocus);
                break;

            // Button branches run on both gain and loss. They hide the menu only when none of the
            // slot's three buttons reports focus and preset_1 is false, so the menu closes once
            // focus has left all three buttons and no click is pending.
            case R.id.iv_edit_1:
                if (!iv_edit_1.hasFocus() && !iv_delete_1.hasFocus() && !iv_choose_1.hasFocus() && !preset_1) {
                    preset_center_menu_1.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_2:
                if (!iv_edit_2.hasFocus() && !iv_delete_2.hasFocus() && !iv_choose_2.hasFocus() && !preset_2) {
                    preset_center_menu_2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_3:
                if (!iv_edit_3.hasFocus() && !iv_delete_3.hasFocus() && !iv_choose_3.hasFocus() && !preset_3) {
                    preset_center_menu_3.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_4:
                if (!iv_edit_4.hasFocus() && !iv_delete_4.hasFocus() && !iv_choose_4.hasFocus() && !preset_4) {
                    preset_center_menu_4.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_5:
                if (!iv_edit_5.hasFocus() && !iv_delete_5.hasFocus() && !iv_choose_5.hasFocus() && !preset_5) {
                    preset_center_menu_5.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_6:
                if (!iv_edit_6.hasFocus() && !iv_delete_6.hasFocus() && !iv_choose_6.hasFocus() && !preset_6) {
                    preset_center_menu_6.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_7:
                if (!iv_edit_7.hasFocus() && !iv_delete_7.hasFocus() && !iv_choose_7.hasFocus() && !preset_7) {
                    preset_center_menu_7.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_8:
                if (!iv_edit_8.hasFocus() && !iv_delete_8.hasFocus() && !iv_choose_8.hasFocus() && !preset_8) {
                    preset_center_menu_8.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_edit_9:
                if (!iv_edit_9.hasFocus() && !iv_delete_9.hasFocus() && !iv_choose_9.hasFocus() && !preset_9) {
                    preset_center_menu_9.setVisibility(View.GONE);
                }
                break;
            // Choose buttons use the same test as the edit buttons.
            case R.id.iv_choose_1:
                if (!iv_edit_1.hasFocus() && !iv_delete_1.hasFocus() && !iv_choose_1.hasFocus() && !preset_1) {
                    preset_center_menu_1.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_2:
                if (!iv_edit_2.hasFocus() && !iv_delete_2.hasFocus() && !iv_choose_2.hasFocus() && !preset_2) {
                    preset_center_menu_2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_3:
                if (!iv_edit_3.hasFocus() && !iv_delete_3.hasFocus() && !iv_choose_3.hasFocus() && !preset_3) {
                    preset_center_menu_3.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_4:
                if (!iv_edit_4.hasFocus() && !iv_delete_4.hasFocus() && !iv_choose_4.hasFocus() && !preset_4) {
                    preset_center_menu_4.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_5:
                if (!iv_edit_5.hasFocus() && !iv_delete_5.hasFocus() && !iv_choose_5.hasFocus() && !preset_5) {
                    preset_center_menu_5.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_6:
                if (!iv_edit_6.hasFocus() && !iv_delete_6.hasFocus() && !iv_choose_6.hasFocus() && !preset_6) {
                    preset_center_menu_6.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_7:
                if (!iv_edit_7.hasFocus() && !iv_delete_7.hasFocus() && !iv_choose_7.hasFocus() && !preset_7) {
                    preset_center_menu_7.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_8:
                if (!iv_edit_8.hasFocus() && !iv_delete_8.hasFocus() && !iv_choose_8.hasFocus() && !preset_8) {
                    preset_center_menu_8.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_choose_9:
                if (!iv_edit_9.hasFocus() && !iv_delete_9.hasFocus() && !iv_choose_9.hasFocus() && !preset_9) {
                    preset_center_menu_9.setVisibility(View.GONE);
                }
                break;
            // Delete buttons use the same test as the edit and choose buttons.
            case R.id.iv_delete_1:
                if (!iv_edit_1.hasFocus() && !iv_delete_1.hasFocus() && !iv_choose_1.hasFocus() && !preset_1) {
                    preset_center_menu_1.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_2:
                if (!iv_edit_2.hasFocus() && !iv_delete_2.hasFocus() && !iv_choose_2.hasFocus() && !preset_2) {
                    preset_center_menu_2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_3:
                if (!iv_edit_3.hasFocus() && !iv_delete_3.hasFocus() && !iv_choose_3.hasFocus() && !preset_3) {
                    preset_center_menu_3.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_4:
                if (!iv_edit_4.hasFocus() && !iv_delete_4.hasFocus() && !iv_choose_4.hasFocus() && !preset_4) {
                    preset_center_menu_4.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_5:
                if (!iv_edit_5.hasFocus() && !iv_delete_5.hasFocus() && !iv_choose_5.hasFocus() && !preset_5) {
                    preset_center_menu_5.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_6:
                if (!iv_edit_6.hasFocus() && !iv_delete_6.hasFocus() && !iv_choose_6.hasFocus() && !preset_6) {
                    preset_center_menu_6.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_7:
                if (!iv_edit_7.hasFocus() && !iv_delete_7.hasFocus() && !iv_choose_7.hasFocus() && !preset_7) {
                    preset_center_menu_7.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_8:
                if (!iv_edit_8.hasFocus() && !iv_delete_8.hasFocus() && !iv_choose_8.hasFocus() && !preset_8) {
                    preset_center_menu_8.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_delete_9:
                if (!iv_edit_9.hasFocus() && !iv_delete_9.hasFocus() && !iv_choose_9.hasFocus() && !preset_9) {
                    preset_center_menu_9.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Writes size and margins in pixels into the view's existing params. The cast requires v to
     * sit in a LinearLayout, or it throws ClassCastException. onFocusChange calls it with 253,
     * 138, 6, 6 on gain and 266, 152, 0, 0 on loss; the second size matches the one MyLoadingTask
     * renders pictures at.
     */
    public void setBackgroundParams(View v, int width, int height, int leftMargin, int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        v.setLayoutParams(params);
    }

    /**
     * Sets only the margins of a slot label, keeping its size, and swaps its shape. True gives
     * preset_position_shape_default for the unfocused look, and false gives
     * preset_position_shape_sel for the focused one. It has the same LinearLayout parent
     * requirement as setBackgroundParams.
     */
    public void setLayoutParams(View v, int leftMargin, int topMargin, boolean isTranslucent) {
        LinearLayout.LayoutParams params_1 = (LinearLayout.LayoutParams) v.getLayoutParams();
        params_1.leftMargin = leftMargin;
        params_1.topMargin = topMargin;
        v.setLayoutParams(params_1);
        if (isTranslucent) {
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_position_shape_default));
        } else {
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_position_shape_sel));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so MixUtils.cameraControl receives indirect each time the screen
        // returns to the foreground.
        MixUtils.cameraControl("indirect");
        Log.e(TAG, "onResume: ");
    }

    /**
     * Registers this activity on each view passed in. A null entry throws NullPointerException, so
     * the view lookup must already have filled the fields.
     */
    public void setOnFocusChangeListener(View... views) {
        for (View v : views) {
            v.setOnFocusChangeListener(this);
        }
    }

    /**
     * Looks up every slot view by id through BaseActivity's $ helper and sets the localized title.
     * It takes no arguments, so it is an overload and does not replace the framework's
     * findViewById(int).
     */
    private void findViewById() {
        tv_current_9 = (TextView) $(R.id.tv_current_9);
        tv_current_8 = (TextView) $(R.id.tv_current_8);
        tv_current_7 = (TextView) $(R.id.tv_current_7);
        tv_current_6 = (TextView) $(R.id.tv_current_6);
        tv_current_5 = (TextView) $(R.id.tv_current_5);
        tv_current_4 = (TextView) $(R.id.tv_current_4);
        tv_current_3 = (TextView) $(R.id.tv_current_3);
        tv_current_2 = (TextView) $(R.id.tv_current_2);
        tv_current_1 = (TextView) $(R.id.tv_current_1);
        ll_preset_1 = (LinearLayout) $(R.id.ll_preset_1);
        ll_preset_2 = (LinearLayout) $(R.id.ll_preset_2);
        ll_preset_3 = (LinearLayout) $(R.id.ll_preset_3);
        ll_preset_4 = (LinearLayout) $(R.id.ll_preset_4);
        ll_preset_5 = (LinearLayout) $(R.id.ll_preset_5);
        ll_preset_6 = (LinearLayout) $(R.id.ll_preset_6);
        ll_preset_7 = (LinearLayout) $(R.id.ll_preset_7);
        ll_preset_8 = (LinearLayout) $(R.id.ll_preset_8);
        ll_preset_9 = (LinearLayout) $(R.id.ll_preset_9);
        ll_background_1 = (LinearLayout) $(R.id.ll_background_1);
        iv_delete_1 = (ImageView) $(R.id.iv_delete_1);
        iv_choose_1 = (ImageView) $(R.id.iv_choose_1);
        iv_edit_1 = (ImageView) $(R.id.iv_edit_1);
        ll_background_2 = (LinearLayout) $(R.id.ll_background_2);
        iv_delete_2 = (ImageView) $(R.id.iv_delete_2);
        iv_choose_2 = (ImageView) $(R.id.iv_choose_2);
        iv_edit_2 = (ImageView) $(R.id.iv_edit_2);
        ll_background_3 = (LinearLayout) $(R.id.ll_background_3);
        iv_delete_3 = (ImageView) $(R.id.iv_delete_3);
        iv_choose_3 = (ImageView) $(R.id.iv_choose_3);
        iv_edit_3 = (ImageView) $(R.id.iv_edit_3);
        ll_background_4 = (LinearLayout) $(R.id.ll_background_4);
        iv_delete_4 = (ImageView) $(R.id.iv_delete_4);
        iv_choose_4 = (ImageView) $(R.id.iv_choose_4);
        iv_edit_4 = (ImageView) $(R.id.iv_edit_4);
        ll_background_5 = (LinearLayout) $(R.id.ll_background_5);
        iv_delete_5 = (ImageView) $(R.id.iv_delete_5);
        iv_choose_5 = (ImageView) $(R.id.iv_choose_5);
        iv_edit_5 = (ImageView) $(R.id.iv_edit_5);
        ll_background_6 = (LinearLayout) $(R.id.ll_background_6);
        iv_delete_6 = (ImageView) $(R.id.iv_delete_6);
        iv_choose_6 = (ImageView) $(R.id.iv_choose_6);
        iv_edit_6 = (ImageView) $(R.id.iv_edit_6);
        ll_background_7 = (LinearLayout) $(R.id.ll_background_7);
        iv_delete_7 = (ImageView) $(R.id.iv_delete_7);
        iv_choose_7 = (ImageView) $(R.id.iv_choose_7);
        iv_edit_7 = (ImageView) $(R.id.iv_edit_7);
        ll_background_8 = (LinearLayout) $(R.id.ll_background_8);
        iv_delete_8 = (ImageView) $(R.id.iv_delete_8);
        iv_choose_8 = (ImageView) $(R.id.iv_choose_8);
        iv_edit_8 = (ImageView) $(R.id.iv_edit_8);
        ll_background_9 = (LinearLayout) $(R.id.ll_background_9);
        iv_delete_9 = (ImageView) $(R.id.iv_delete_9);
        iv_choose_9 = (ImageView) $(R.id.iv_choose_9);
        iv_edit_9 = (ImageView) $(R.id.iv_edit_9);
        preset_default_choose_1 = (ImageView) $(R.id.preset_default_choose_1);
        preset_default_1 = (ImageView) $(R.id.preset_default_1);
        preset_center_menu_1 = (LinearLayout) $(R.id.preset_center_menu_1);
        preset_default_choose_2 = (ImageView) $(R.id.preset_default_choose_2);
        preset_default_2 = (ImageView) $(R.id.preset_default_2);
        preset_center_menu_2 = (LinearLayout) $(R.id.preset_center_menu_2);
        preset_default_choose_3 = (ImageView) $(R.id.preset_default_choose_3);
        preset_default_3 = (ImageView) $(R.id.preset_default_3);
        preset_center_menu_3 = (LinearLayout) $(R.id.preset_center_menu_3);
        preset_default_choose_4 = (ImageView) $(R.id.preset_default_choose_4);
        preset_default_4 = (ImageView) $(R.id.preset_default_4);
        preset_center_menu_4 = (LinearLayout) $(R.id.preset_center_menu_4);
        preset_default_choose_5 = (ImageView) $(R.id.preset_default_choose_5);
        preset_default_5 = (ImageView) $(R.id.preset_default_5);
        preset_center_menu_5 = (LinearLayout) $(R.id.preset_center_menu_5);
        preset_default_choose_6 = (ImageView) $(R.id.preset_default_choose_6);
        preset_default_6 = (ImageView) $(R.id.preset_default_6);
        preset_center_menu_6 = (LinearLayout) $(R.id.preset_center_menu_6);
        preset_default_choose_7 = (ImageView) $(R.id.preset_default_choose_7);
        preset_default_7 = (ImageView) $(R.id.preset_default_7);
        preset_center_menu_7 = (LinearLayout) $(R.id.preset_center_menu_7);
        preset_default_choose_8 = (ImageView) $(R.id.preset_default_choose_8);
        preset_default_8 = (ImageView) $(R.id.preset_default_8);
        preset_center_menu_8 = (LinearLayout) $(R.id.preset_center_menu_8);
        preset_default_choose_9 = (ImageView) $(R.id.preset_default_choose_9);
        preset_default_9 = (ImageView) $(R.id.preset_default_9);
        preset_center_menu_9 = (LinearLayout) $(R.id.preset_center_menu_9);
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Preset Position"));
        Log.e(TAG, "initView: ");
    }

    /**
     * Task currently loading pictures, or null. The response listener sets it, and onPostExecute
     * or onBackPressed clears it.
     */
    MyLoadingTask myLoadingTask;
    /**
     * Result of the last load for each slot: true when a picture was shown. onClick and
     * onFocusChange read these flags to choose between filled and empty behaviour, and all are
     * false until the first load ends.
     */
    private boolean mBitmapStatus_1, mBitmapStatus_2, mBitmapStatus_3, mBitmapStatus_4, mBitmapStatus_5, mBitmapStatus_6, mBitmapStatus_7, mBitmapStatus_8, mBitmapStatus_9;

    /**
     * Takes the mask as its single parameter and decodes and rounds up to nine pictures off the
     * main thread. It then hands an array indexed by slot number to setBitmap on the main thread.
     */
    class MyLoadingTask extends AsyncTask<Integer, Integer, Bitmap[]> {

        @Override
        protected Bitmap[] doInBackground(Integer... integers) {
            int v = 0;
            v = integers[0];
            Log.d(TAG, "doInBackground: " + v);
            // each set bit in the mask marks a stored preset position
            ArrayList<Integer> posList = new ArrayList<>();
            // Collects the index of every set bit from 0 to 31. For example, mask 10 (binary 1010)
            // gives [1, 3]. A negative mask works too, because each shifted value is masked down
            // to its lowest bit.
            for (int i = 0; i < 32; i++) {
                // Shift binds tighter than &, so this reads as (v >> i) & 1.
                int k = v >> i & 1;
                if (k == 1) {
                    posList.add(i);
                }
            }
            Log.d(TAG, "getBitmapFromLocal posList: " + posList.toString());
            // Index 0 stays null and slots use indexes 1 to 9, so bits 0 and 10 to 31 have no
            // effect.
            Bitmap[] bitmaps = new Bitmap[10];
            for (int pos = 1; pos < 10; pos++) {
                Bitmap d = null;
                // For mask 10, slots 1 and 3 try their file, and every other slot keeps d null.
                if (posList.contains(pos)) {
                    // File names follow the slot number, so slot 3 reads 3.jpeg under
                    // /data/preset-position.
                    String saveBitmapPos = pos + ".jpeg";
                    try {
                        File file = new File("/data/preset-position", saveBitmapPos);
                        Log.d(TAG, "getBitmapFromLocal path: " + file.getAbsolutePath());
                        // A missing or empty file leaves d null, as does any exception, which is
                        // only printed.
                        if (file.exists() && file.length() > 0) {
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions into op, so the
                            // sample factor can be chosen before any pixels are decoded.
                            op.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), op);

                            // LocalCacheUtils.calculateInSampleSize picks the factor from the
                            // measured bounds and the 266x152 target.
                            op.inSampleSize = LocalCacheUtils.calculateInSampleSize(op, 266, 152);
                            op.inJustDecodeBounds = false;
                            // inPurgeable and inInputShareable are old BitmapFactory options that
                            // newer Android versions ignore.
                            op.inPurgeable = true;
                            op.inInputShareable = true;
                            // The second pass decodes the pixels with that factor; BitmapFactory
                            // returns null for data it cannot decode.
                            d = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every slot goes through the rounding call, including those whose d is null;
                // setBitmap treats a null result as an empty slot.
                bitmaps[pos] = BtimapUtils.getRoundBitmapByShader(d, 266, 152, 6, 1);
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmap) {
            // A cancelled task touches no view and only clears its own reference.
            if (isCancelled()) {
                myLoadingTask = null;
                return;
            }
            // Starts at 1 because index 0 is never filled. Every slot, filled or not, passes
            // through setBitmap, so a slot whose bit is gone from the mask returns to the
            // placeholder.
            for (int i = 1, size = bitmap.length; i < size; i++) {
                Bitmap bitmap1 = bitmap[i];
                Log.d(TAG, "onPostExecute() called with: i " + i + ", bitmap = [" + bitmap1 + "]");
                setBitmap(i, bitmap1);
            }
            // Dismisses the loading dialog shown by onStart or refreshPriorityUI. A failed request
            // dismisses it in the error listener instead. If the response check in
            // refreshPresetPos rejects a response, no task runs and the dialog stays up.
            if (tipLoadDialog != null && tipLoadDialog.isShowing()) {
                tipLoadDialog.dismiss();
            }
            // Clearing the reference leaves nothing for onDestroy or onBackPressed to cancel.
            myLoadingTask = null;
        }

    }


    /**
     * Applies one slot's load result. A bitmap sets mBitmapStatus_N, hides the placeholder and
     * paints the picture. A null clears the flag, shows the placeholder, hides the menu, restores
     * the preset_default drawable and removes the picture. Values of i outside 1 to 9 are ignored.
     */
    private void setBitmap(int i, Bitmap bitmap) {
        switch (i) {
            case 1:
                if (bitmap != null) {
                    mBitmapStatus_1 = true;
                    preset_default_1.setVisibility(View.GONE);
                    // The picture goes on ll_background_1, not ll_preset_1, so the container's own
                    // background stays free for the focus drawables set in onFocusChange.
                    ll_background_1.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_1 = false;
                    preset_default_1.setVisibility(View.VISIBLE);
                    // The menu must be hidden here, because onFocusChange hides menus only in its
                    // filled-slot branch; a slot that just became empty would otherwise keep its
                    // menu.
                    preset_center_menu_1.setVisibility(View.GONE);
                    // This is the drawable onFocusChange gives an unfocused empty slot, so the
                    // slot looks unfocused until focus next reaches it.
                    ll_preset_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_1.setBackgroundDrawable(null);
                }
                break;
            // Slots 2 to 9 repeat slot 1, so keep all nine branches alike when changing one.
            case 2:
                if (bitmap != null) {
                    mBitmapStatus_2 = true;
                    preset_default_2.setVisibility(View.GONE);
                    ll_background_2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_2 = false;
                    preset_default_2.setVisibility(View.VISIBLE);
                    preset_center_menu_2.setVisibility(View.GONE);
                    ll_preset_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_2.setBackgroundDrawable(null);

                }
                break;
            case 3:
                if (bitmap != null) {
                    mBitmapStatus_3 = true;
                    preset_default_3.setVisibility(View.GONE);
                    ll_background_3.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_3 = false;
                    preset_default_3.setVisibility(View.VISIBLE);
                    preset_center_menu_3.setVisibility(View.GONE);
                    ll_preset_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_3.setBackgroundDrawable(null);

                }
                break;
            case 4:
                if (bitmap != null) {
                    mBitmapStatus_4 = true;
                    preset_default_4.setVisibility(View.GONE);
                    ll_background_4.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_4 = false;
                    preset_default_4.setVisibility(View.VISIBLE);
                    preset_center_menu_4.setVisibility(View.GONE);
                    ll_preset_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_4.setBackgroundDrawable(null);

                }

                break;
            case 5:
                if (bitmap != null) {
                    mBitmapStatus_5 = true;
                    preset_default_5.setVisibility(View.GONE);
                    ll_background_5.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_5 = false;
                    preset_default_5.setVisibility(View.VISIBLE);
                    preset_center_menu_5.setVisibility(View.GONE);
                    ll_preset_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_5.setBackgroundDrawable(null);

                }
                break;
            case 6:
                if (bitmap != null) {
                    mBitmapStatus_6 = true;
                    preset_default_6.setVisibility(View.GONE);
                    ll_background_6.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_6 = false;
                    preset_default_6.setVisibility(View.VISIBLE);
                    preset_center_menu_6.setVisibility(View.GONE);
                    ll_preset_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_6.setBackgroundDrawable(null);

                }
                break;
            case 7:
                if (bitmap != null) {
                    mBitmapStatus_7 = true;
                    preset_default_7.setVisibility(View.GONE);
                    ll_background_7.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_7 = false;
                    preset_default_7.setVisibility(View.VISIBLE);
                    preset_center_menu_7.setVisibility(View.GONE);
                    ll_preset_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_7.setBackgroundDrawable(null);

                }
                break;
            case 8:
                if (bitmap != null) {
                    mBitmapStatus_8 = true;
                    preset_default_8.setVisibility(View.GONE);
                    ll_background_8.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_8 = false;
                    preset_default_8.setVisibility(View.VISIBLE);
                    preset_center_menu_8.setVisibility(View.GONE);
                    ll_preset_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_8.setBackgroundDrawable(null);

                }
                break;
            case 9:
                if (bitmap != null) {
                    mBitmapStatus_9 = true;
                    preset_default_9.setVisibility(View.GONE);
                    ll_background_9.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    mBitmapStatus_9 = false;
                    preset_default_9.setVisibility(View.VISIBLE);
                    preset_center_menu_9.setVisibility(View.GONE);
                    ll_preset_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.preset_default));
                    ll_background_9.setBackgroundDrawable(null);

                }
                break;
        }

    }
}
