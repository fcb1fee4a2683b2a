/*
 * Lets the user pick one of seven UI languages and applies it device-wide. initView inflates the
 * radio group, labels it and checks the button matching the current default locale; later changes
 * set the "isAlert" preference. saveLanguage runs on Save or on a "sendAlertSave" broadcast
 * carrying "switchlanguage". It writes the chosen locale into the global configuration through the
 * activity manager, passes it to UpdateLanguageUtils on a pool thread, shows a short notice, then
 * starts a menu activity and finishes the current one.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.ActivityManagerNative;
import android.app.AlertDialog;
import android.app.IActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.utils.ThreadPoolManager;
import cn.com.garvozo.gui.utils.UpdateLanguageUtils;

import java.util.Locale;

public class SwitchLanguageFragment extends BaseFragment {
    private LinearLayout layout;
    /**
     * Which of these is checked decides the locale in saveLanguage. In one RadioGroup at most one
     * is checked.
     */
    private RadioButton cn_2, ru, fr, en, jp, tw, po;
    private RadioGroup rg;
    /**
     * Static, so it is shared by all instances: onDestroy and the delayed dismiss act on the
     * dialog shown last.
     */
    private static AlertDialog showDia;


    private static final String TAG = "SwitchLanguageFragment";

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_match_activity, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView text = (TextView) view.findViewById(R.id.show_tip);
        text.setText(MyApp.getString("Language"));
        Button btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setText(MyApp.getString("Save"));
        // Must come after layout is assigned, because initView() adds the radio group into it.
        initView();
        receiveAdDownload();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLanguage();
            }
        });
        return view;
    }

    private void receiveAdDownload() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendAlertSave");
        // Registered each time the view is built and removed once in onDestroy.
        getActivity().registerReceiver(mAlertSaveReceiver, intentFilter);
    }


    private void saveLanguage() {
        IActivityManager iActMag = ActivityManagerNative.getDefault();
        try {
            // Reads the current global configuration and changes only its locale. Updating it
            // requires the CHANGE_CONFIGURATION permission.
            Configuration configuration = iActMag.getConfiguration();
            // The first checked button wins. If none is checked, the locale is left as it was and
            // updateConfiguration just reapplies the current settings.
            if (en.isChecked()) {
                configuration.locale = Locale.US;
            } else if (cn_2.isChecked()) {
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
            } else if (tw.isChecked()) {
                configuration.locale = Locale.TRADITIONAL_CHINESE;
            } else if (po.isChecked()) {
                configuration.locale = new Locale("pl", "PL");
            } else if (jp.isChecked()) {
                configuration.locale = Locale.JAPAN;
            } else if (ru.isChecked()) {
                configuration.locale = new Locale("ru", "RU");
            } else if (fr.isChecked()) {
                configuration.locale = new Locale("fr", "FR");
            }
            iActMag.updateConfiguration(configuration);
            // Runs after the configuration update on a pooled thread. It re-reads the radio
            // buttons, so the locale comes from the same check chain as above.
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

            showDia(MyApp.getString("Save success"));


            // The notice is created before the activity finishes below. If the fragment is already
            // detached, the restart is skipped.
            if (getActivity() != null) {
                Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);

                Log.d(TAG, "isOldView   " + isOldView);

                // True starts MenuActivity and false starts OldMenuActivity. Either way the
                // current activity finishes, so the new screen is built under the new locale.
                if (isOldView) {
                    getActivity().startActivity(new Intent(getActivity(), MenuActivity.class));
                    getActivity().finish();
                    android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
                } else {
                    getActivity().startActivity(new Intent(getActivity(), OldMenuActivity.class));
                    getActivity().finish();
                    android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private void showDia(final String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.save_dialog_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.save_tv);
        tv1.setText(info);

        builder.setView(view);
        // Close the save notice automatically after one second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDia.dismiss();
            }
        }, 1000);
        showDia = builder.create();
        showDia.show();
    }


    private void initView() {
        // The radio group comes from its own layout and is appended into ll_parent.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.switch_language_layout, null);
        rg = inflate.findViewById(R.id.rg);
        cn_2 = inflate.findViewById(R.id.sl_cn);
        tw = inflate.findViewById(R.id.sl_tw);
        po = inflate.findViewById(R.id.sl_po);
        en = inflate.findViewById(R.id.sl_en);
        jp = inflate.findViewById(R.id.sl_jp);
        ru = inflate.findViewById(R.id.sl_ru);
        fr = inflate.findViewById(R.id.sl_fr);

        layout.addView(inflate);
        // The check listener is attached after initLocalLanguage, so the initial setChecked does
        // not set "isAlert". Only a user change does.
        initText();
        initLocalLanguage();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PreferenceUtil.commitBoolean("isAlert", true);
            }
        });
    }

    private void initLocalLanguage() {
        // English may be reported as en_US, en_CN or just en
        String language = String.valueOf(Locale.getDefault());
        // Matches Locale.toString output. For example, Locale.SIMPLIFIED_CHINESE gives "zh_CN" and
        // checks cn_2. Any unlisted form, such as one with a script or variant, leaves every
        // button unchecked.
        switch (language) {
            case "zh_CN":
                cn_2.setChecked(true);
                break;
            case "en":
            case "en_US":
            case "en_CN":
                en.setChecked(true);
                break;
            case "ja_JP":
                jp.setChecked(true);
                break;
            case "zh_TW":
                tw.setChecked(true);
                break;
            case "pl_PL":
                po.setChecked(true);
                break;
            case "ru_RU":
                ru.setChecked(true);
                break;
            case "fr":
            case "fr_FR":
                fr.setChecked(true);
                break;
        }
        Log.d(TAG, language);
    }

    BroadcastReceiver mAlertSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry the "sendAlertSave" extra. Only the value "switchlanguage"
            // triggers a save.
            String substring = intent.getExtras().getString("sendAlertSave");
            if (substring.equals("switchlanguage")) {
                saveLanguage();
            }
        }
    };

    private void initText() {
        cn_2.setText("中文（简体）");
        tw.setText("中文（繁体）");
        po.setText("Polski");
        jp.setText("日本語");
        en.setText("English");
        ru.setText("P\u0443\u0441\u0441\u043a\u0438\u0439");
        fr.setText("Français");
        // Only the simplified Chinese button is published to the shared UtilsList.mapRb, under
        // "cn".
        UtilsList.mapRb.put("cn", cn_2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the fragment being destroyed inside the one-second window while the notice is
        // still up.
        if (showDia != null && showDia.isShowing()) {
            showDia.dismiss();
        }
        getActivity().unregisterReceiver(mAlertSaveReceiver);
    }
}
