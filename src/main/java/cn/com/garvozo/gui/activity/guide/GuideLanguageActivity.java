/*
 * Runs the language step of a setup guide. onCreate picks the title and button labels from the
 * current default locale, then initView adds a radio group of seven languages to the guide
 * container and checks the current one. Checking a button pushes the matching locale into the
 * system configuration through the activity manager and, on a pool thread, passes the same locale
 * to UpdateLanguageUtils. The Back key and finish(View) both go through startBack, which either
 * shows a first-run dialog or opens TestSetActivity. While the activity is resumed, a broadcast
 * receiver turns caption events into bitmaps drawn off-screen and saved to fixed paths.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.ActivityManagerNative;
import android.app.AlertDialog;
import android.app.IActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.Constant;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.SingleRequest;
import cn.com.garvozo.gui.utils.BitmapUtil;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.ThreadPoolManager;
import cn.com.garvozo.gui.utils.UpdateLanguageUtils;
import cn.com.garvozo.gui.view.MarqueeTTF;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideLanguageActivity extends AppCompatActivity {
    /**
     * Assigned in GuideDialog and read by that dialog's button listeners to dismiss it, so it is
     * always set before either button can be clicked.
     */
    private AlertDialog mAlertDialog;
    private static final String TAG = "GuideLanguageActivity";
    /**
     * Created once in onResume and kept until onDestroy, so later resumes do not register the
     * receiver again.
     */
    private EventReceiver mReceiver;
    /**
     * Holds the last caption view built by getHideMsg. Its scroll is stopped before a new one
     * replaces it, and it is never added to the screen.
     */
    MarqueeTTF marqueeText;
    /**
     * Filled by initView; the checked-change listener and its background runnable read their
     * checked state.
     */
    private RadioButton cn_2, en, tw, po, jp, ru, fr;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.guide_language_layout);

        layout = (LinearLayout) findViewById(R.id.guide_vp);

        TextView tittleLang = (TextView) findViewById(R.id.tittle_lang);
        TextView tittleGuide = (TextView) findViewById(R.id.terminal_guide);
        Button exit = (Button) findViewById(R.id.guide_btn_exit);
        Button next = (Button) findViewById(R.id.guide_btn_next);
        Button last = (Button) findViewById(R.id.guide_btn_before);
        // Locale.toString gives language_country, such as "ru_RU". Only exact matches with the
        // three listed locales pick a translated label; every other locale, including "en", gets
        // the English text.
        String local = Locale.getDefault().toString();
        if (local.equals("ru_RU")) {
            tittleGuide.setText(MyApp.getString("Руководство"));
        } else if (local.equals("fr_FR")) {
            tittleGuide.setText(MyApp.getString("guide"));
        } else if (local.equals("zh_CN")) {
            tittleGuide.setText("终端向导");
        } else {
            tittleGuide.setText(MyApp.getString("Guide"));
        }

        if (local.equals("ru_RU")) {
            tittleLang.setText(MyApp.getString("Язык"));
        } else if (local.equals("fr_FR")) {
            tittleLang.setText(MyApp.getString("Langue"));
        } else if (local.equals("zh_CN")) {
            tittleLang.setText("语言");
        } else {
            tittleLang.setText(MyApp.getString("Language"));
        }

        if (local.equals("ru_RU")) {
            exit.setText(MyApp.getString("Выход"));
        } else if (local.equals("fr_FR")) {
            exit.setText(MyApp.getString("Quitter"));
        } else if (local.equals("zh_CN")) {
            exit.setText("退 出");
        } else {
            exit.setText(MyApp.getString("Exit"));
        }

        // The button found as guide_btn_before receives the "Next" label.
        if (local.equals("ru_RU")) {
            last.setText(MyApp.getString("Далее"));
        } else if (local.equals("fr_FR")) {
            last.setText(MyApp.getString("Suivant"));
        } else if (local.equals("zh_CN")) {
            last.setText("下一步");
        } else {
            last.setText(MyApp.getString("Next"));
        }

        // The view found as guide_btn_next is hidden; next(View) is the only code here that starts
        // GuideNetWorkActivity.
        next.setVisibility(View.GONE);

        // Needs layout, which is assigned above, because initView adds the language list into it.
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged...");
        // Rather than relabelling views in place, this finishes and starts a fresh instance, so
        // onCreate and initText recompute every label. For example, after Russian is picked the
        // new instance shows "Язык".
        finish();
        Intent intent = new Intent(this, GuideLanguageActivity.class);
        startActivity(intent);
    }

    private void initView() {
        View swl = LayoutInflater.from(GuideLanguageActivity.this).inflate(R.layout.switch_language_layout, null);
        RadioGroup rg = (RadioGroup) swl.findViewById(R.id.rg);
        cn_2 = (RadioButton) swl.findViewById(R.id.sl_cn);
        tw = (RadioButton) swl.findViewById(R.id.sl_tw);
        po = (RadioButton) swl.findViewById(R.id.sl_po);
        en = (RadioButton) swl.findViewById(R.id.sl_en);
        jp = (RadioButton) swl.findViewById(R.id.sl_jp);
        ru = (RadioButton) swl.findViewById(R.id.sl_ru);
        fr = (RadioButton) swl.findViewById(R.id.sl_fr);
        layout.addView(swl);

        // initLocalLanguage must run before the listener is attached below. Otherwise checking the
        // current language at startup would fire the listener and send a locale update.
        initText();
        initLocalLanguage();
        // If getConfiguration throws RemoteException, no listener is attached, and picking a
        // language then does nothing.
        final IActivityManager am = ActivityManagerNative.getDefault();
        try {
            // One configuration snapshot is captured here and changed on each check, so every
            // update sends this snapshot with only its locale replaced.
            final Configuration finalConfig = am.getConfiguration();
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // An id not listed here leaves the locale unchanged, but the configuration is
                    // still sent below.
                    switch (checkedId) {
                        case R.id.sl_cn://中文简体
                            finalConfig.locale = Locale.SIMPLIFIED_CHINESE;
                            break;
                        case R.id.sl_en://英语
                            finalConfig.locale = Locale.US;
                            break;

                        case R.id.sl_fr://法语
                            finalConfig.locale = new Locale("fr", "FR");
                            break;
                        case R.id.sl_jp://日语
                            finalConfig.locale = Locale.JAPAN;

                            break;
                        case R.id.sl_po://波兰语
                            finalConfig.locale = new Locale("pl", "PL");
                            break;

                        case R.id.sl_ru://俄语
                            finalConfig.locale = new Locale("ru", "RU");
                            break;
                        case R.id.sl_tw://中文繁体
                            finalConfig.locale = Locale.TRADITIONAL_CHINESE;
                            break;
                    }
                    try {
                        am.updateConfiguration(finalConfig);
                        // The runnable checks the buttons again instead of using checkedId, so it
                        // acts on whichever button is checked when it runs on the pool thread.
                        ThreadPoolManager.getInstance().executeTask(new Runnable() {
                            @Override
                            public void run() {
                                if (en.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(Locale.US);
                                } else if (cn_2.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(Locale.SIMPLIFIED_CHINESE);
                                } else if (tw.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(Locale.TRADITIONAL_CHINESE);
                                } else if (po.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(new Locale("pl", "PL"));
                                } else if (jp.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(Locale.JAPAN);
                                } else if (ru.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(new Locale("ru", "RU"));
                                } else if (fr.isChecked()) {
                                    UpdateLanguageUtils.updateLanguage(new Locale("fr", "FR"));
                                }
                            }
                        });
                        MixUtils.showToast(MyApp.getString("Just a moment") + "...", 3000);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a yes/no prompt. Yes leaves the stored first-run state as it is; No calls
     * DataJsonUtil.clearFirstRun first. Both dismiss the dialog and then leave through
     * SkipActivity.
     */
    private void GuideDialog() {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(GuideLanguageActivity.this);
        View guideDialog = LayoutInflater.from(GuideLanguageActivity.this).inflate(R.layout.default_set_dialog, null);
        TextView textView = (TextView) guideDialog.findViewById(R.id.show_tip);
        Button button = (Button) guideDialog.findViewById(R.id.default_yes);
        Button button2 = (Button) guideDialog.findViewById(R.id.default_no);
        textView.setText(MyApp.getString("Do you want to run the wizard again after the restart?"));
        button.setText(MyApp.getString("Yes"));
        button2.setText(MyApp.getString("No"));
        button.setOnClickListener(new View.OnClickListener() { //Launch confirm
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                GuideLanguageActivity.this.SkipActivity();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                DataJsonUtil.clearFirstRun();
                GuideLanguageActivity.this.SkipActivity();
            }
        });
        mAlertDialogBuilder.setView(guideDialog);
        mAlertDialog = mAlertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void SkipActivity() {
        // The preference defaults to false, so when the key is missing OldMenuActivity starts;
        // only a stored true starts MenuActivity.
        Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
        Log.d(TAG, "isOldView   " + isOldView);
        if (isOldView) {
            startActivity(new Intent(GuideLanguageActivity.this, MenuActivity.class));
            android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
        } else {
            startActivity(new Intent(GuideLanguageActivity.this, OldMenuActivity.class));
            android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
        }
        // Finishing after the start keeps this guide screen off the back stack.
        finish();
    }

    /**
     * Uses the same exact toString matching as onCreate, but also accepts bare "en" for English.
     * Any other locale leaves no button checked, and because the listener is not attached yet,
     * nothing is sent.
     */
    private void initLocalLanguage() {
        String lang = Locale.getDefault().toString();
        switch (lang) {
            case "zh_CN":
                //中文简体
                cn_2.setChecked(true);
                break;

            case "pl_PL":
                //波兰语
                po.setChecked(true);
                break;
            case "ja_JP":
                //日语
                jp.setChecked(true);
                break;
            case "zh_TW":
                //中文繁体
                tw.setChecked(true);
                break;
            case "en":
            case "en_US":
                //英语
                en.setChecked(true);
                break;
            case "ru_RU":
                //俄语
                ru.setChecked(true);
                break;
            case "fr_FR":
                //法语
                fr.setChecked(true);
                break;
        }
        Log.d(TAG, lang);
    }

    private void initText() {
        // The language names are written in their own language so each can be read whatever the
        // current locale; only English goes through MyApp.getString.
        cn_2.setText("中文（简体）");
        tw.setText("中文（繁体）");
        po.setText("Polski");
        jp.setText("日本語");
        en.setText(MyApp.getString("English"));
        ru.setText("Pусский");
        fr.setText("Français");
        // Publishes the simplified-Chinese button in the shared static map UtilsList.mapRb under
        // "cn".
        UtilsList.mapRb.put("cn", cn_2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // device-specific keys are swallowed on this screen
            case 216:
            case 217:
                return true;
            // Back is consumed instead of being passed to super, so the default finish never runs;
            // startBack decides where to go.
            case KeyEvent.KEYCODE_BACK:
                startBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startBack() {
        // The null check comes first because the map holds Boolean values, and unboxing a missing
        // entry would throw.
        if (UtilsList.mapBoo.get("first_run") != null && UtilsList.mapBoo.get("first_run")) {
            // The flag is cleared before the dialog is shown, so any later call to startBack takes
            // the TestSetActivity branch.
            UtilsList.mapBoo.put("first_run", false);
            GuideDialog();
        } else {
            Intent intent = new Intent(GuideLanguageActivity.this, TestSetActivity.class);
            intent.putExtra("language", "language");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Has the single-View signature used for layout click handlers. It routes through startBack
     * exactly like the Back key, not through Activity.finish.
     */
    public void finish(View view) {

        startBack();
    }

    public void next(View view) {
        Intent intent = new Intent(GuideLanguageActivity.this, GuideNetWorkActivity.class);
        startActivity(intent);
        // Called right after startActivity so the animation pair applies to this transition.
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_up);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The null check keeps a single registration across resumes; the receiver stays registered
        // while paused, until onDestroy.
        if(mReceiver == null) {
            mReceiver = new EventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garvozo.webservice.Event");
            // The permission argument limits senders to apps that hold Constants.EVENT_PERMISSION.
            registerReceiver(mReceiver, filter, Constants.EVENT_PERMISSION, null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
    /**
     * Draws the caption into a view that is never attached, captures it as a bitmap, and saves it
     * to a path chosen by caption.
     */
    private void getHideMsg(float size, String msg, int bgColor, int color, String alpha, String caption, String font, int captionTextColor) {
        Log.d(TAG, "getHideMsg: "+msg +"   textColor："+color+"outline：   "+captionTextColor);
        if (marqueeText != null) {
            marqueeText.stopScroll();
        }
        // An empty message returns after the old scroll is stopped, so nothing is drawn or saved.
        if (msg.equals("")) {
            return;
        }
        marqueeText = new MarqueeTTF(this, font, captionTextColor);
        marqueeText.setText(msg);
        marqueeText.setTextColor(color);
        marqueeText.setTextSize(size);
        marqueeText.setBackgroundColor(bgColor);
        // Stroke and shadow are applied only when an outline colour other than
        // Constant.NO_STROKE_COLOR is given.
        if (captionTextColor != Constant.NO_STROKE_COLOR) {
            marqueeText.setStyle(captionTextColor, color, color, 3.0f, 10);
            marqueeText.setShadowLayer(2.0f, 0f, 2.0f, MixUtils.getIntColor("255:255:255"));
        }
        marqueeText.setSingleLine(true);
        // Height is 1.5 times the text size, truncated; for example, a size of 70 px gives 105.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (size * 1.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.px60));
        marqueeText.setLayoutParams(params);
        marqueeText.setVisibility(View.GONE);
        marqueeText.setDrawingCacheEnabled(true);
        // Because the view is detached, it is measured with UNSPECIFIED specs to get its natural
        // size, and layout applies that size so the drawing cache has content.
        marqueeText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());
        // The cache can be null, for example when the view measures to zero size; in that case
        // nothing is saved.
        if (marqueeText.getDrawingCache() == null) {
            return;
        }
        // The bitmap is taken before destroyDrawingCache releases the cache.
        Bitmap bm = Bitmap.createBitmap(marqueeText.getDrawingCache());
        marqueeText.destroyDrawingCache();
        // A caption of "name" or "banner" picks the file and request path; any other type is drawn
        // but never saved.
        if(caption.equals("name")){
            BitmapUtil.saveBitmap(bm, "/c9root/tmp/name.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/name.bmp", msg, caption, XtHttpUtil.SAVE_NAME_PATH);
            Log.e(TAG, "Name-");
        }
        if(caption.equals("banner")){
            BitmapUtil.saveBitmap(bm, "/c9root/tmp/bar.bmp");
            SingleRequest.saveBmpPath("/c9root/tmp/bar.bmp", msg, caption, XtHttpUtil.SAVE_BANNER_PATH);
            Log.e(TAG, "Banner-");
        }
    }

    class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads a single JSON string from the extras under "jsonObject".
            Bundle extras = intent.getExtras();
            String jsonObject = extras.getString( "jsonObject");
            try {
                JSONObject object = new JSONObject(jsonObject);
                // Only caption create events are handled; any other event is parsed and then only
                // logged.
                if(object.getString("e").equals("create") && object.getString("service").equals("caption")){
                    JSONObject v = object.getJSONObject("v");
                    // The size starts as px50. A textsize of 30 keeps px50, 50 gives px70 and 70
                    // gives px90; any other value keeps px50.
                    float size = getResources().getDimension(R.dimen.px50);
                    if (v.getInt("textsize") == 30) {
                        size = getResources().getDimension(R.dimen.px50);
                    } else if (v.getInt("textsize") == 50) {
                        size = getResources().getDimension(R.dimen.px70);
                    } else if (v.getInt("textsize") == 70) {
                        size = getResources().getDimension(R.dimen.px90);
                    }
                    // Any missing key makes the JSON getters throw a JSONException, which is
                    // caught below, so that caption is skipped.
                    getHideMsg(size,
                            v.getString("text"),
                            MixUtils.getIntColor(v.getString("bgcolor")),
                            MixUtils.getIntColor(v.getString("textcolor")),
                            v.getString("alpha"),
                            v.getString("type"),
                            v.getString("font-lib"),
                            MixUtils.getIntColor(v.getString("outline-color")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw payload is logged whether or not parsing succeeded.
            Log.d(TAG, jsonObject);
        }
    }
}
