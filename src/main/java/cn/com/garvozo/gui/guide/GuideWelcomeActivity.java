/*
 * Runs the first page of the setup guide, greeting the user with the terminal model's name and
 * picture. Starting the activity sends a request that clears the device's first-run flag. On the
 * first run of the process, it also forces the 24-hour time format and requests focus on the
 * confirm button again after two seconds. Confirm goes on to the language step. The Back button
 * and back key return to SettingsActivity when the stored "extra" preference is
 * "SettingsActivity", and to MainActivity otherwise.
 */
package cn.com.garvozo.gui.guide;

import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.view.ScaleLayout;

import com.zalmezo.conf.request.Setup;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

public class GuideWelcomeActivity extends BaseActivity {
    private ImageView iv_terminal;
    /**
     * Static, so one Setup instance is shared by every instance of this activity.
     */
    private static Setup setup = new Setup();
    private ScaleLayout btn_confirm, btn_back;
    private TextView mTvWelcomeTitle, mTvWelcomeContent;

    @Override
    protected void initView() {
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_back = (ScaleLayout) $(R.id.btn_back);
        mTvWelcomeTitle = (TextView) $(R.id.tv_welcome_title);
        mTvWelcomeContent = (TextView) $(R.id.tv_welcome_content);
        iv_terminal = (ImageView) $(R.id.iv_terminal);
    }

    @Override
    protected void initData() {
        clearFirstRun();
    }

    @Override
    public void initTranslation() {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_back.setText(MyApp.getString("back"));

        // The title and image depend only on Constants.TERMINAL_INFO, so this runs again each time
        // translations are applied.
        init(Constants.TERMINAL_INFO);
        mTvWelcomeContent.setText(MyApp.getString("Follow the configuration wizard to complete the basic configuration of the device. For more configuration options, please enter the [Settings] menu"));
        btn_confirm.requestFocus();
        // Constants.FIRST_RUN is reset to false straight away, so the delayed focus and the
        // time-format write happen once per process, not on every translation pass.
        if (Constants.FIRST_RUN) {
            Log.i(TAG, "Delayed: 2000");
            Constants.FIRST_RUN = false;
            // A Handler created with no looper binds to the current thread's looper, here the UI
            // thread, so the runnable can touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed focus request covers a focus change that happens within two
                    // seconds of the first start.
                    if (btn_confirm.getContext() != null) {
                        btn_confirm.requestFocus();
                        Log.i(TAG, "run: 2000");
                    }
                }
            }, 2000L);
            // Writes the system-wide 12/24-hour setting, so the change applies outside this app.
            Settings.System.putString(getContentResolver(), Settings.System.TIME_12_24, "24");
            Log.i(TAG, "Set TIME_12_24: 24!");
        }
    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_welcome;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                MixUtils.StartActivity(this, GuideLanguageActivity.class);
                break;
            case R.id.btn_back:
                // Defaults to "", so when the preference is missing the null check passes and
                // MainActivity is opened.
                String stringExtra = Prefs.getStr("extra","");
                Log.d(TAG, "StringExtra： " + stringExtra);
                if (stringExtra!=null) {
                    if (stringExtra.equals("SettingsActivity")) {
                        MixUtils.StartActivity(this, SettingsActivity.class, "GuideWelcomeActivity");
                    }else {
                        MixUtils.StartActivity(this, MainActivity.class);
                    }
                }
               break;
            case R.id.ll_settings:
               MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
               break;
        }
    }
    /**
     * Back key returns to the page the guide was opened from.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so onBackPressed does not run and this
            // activity is not finished here.
            case KeyEvent.KEYCODE_BACK:
                String stringExtra = Prefs.getStr("extra","");
                Log.d(TAG, "StringExtra： " + stringExtra);
                if (stringExtra!=null) {
                    if (stringExtra.equals("SettingsActivity")) {
                        MixUtils.StartActivity(this, SettingsActivity.class, "GuideWelcomeActivity");
                    }else {
                        MixUtils.StartActivity(this, MainActivity.class);
                    }
                }
                return true;
        }
        // All keys other than back follow the base behaviour.
        return super.onKeyDown(keyCode, event);
    }
    /*
      Clears the device's first-run flag.
     */
    private void clearFirstRun() {
        // Both callbacks only log the result, so a failure does not change the page or keep the
        // guide from moving on.
        setup.clearFirstRun(false, new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                log.i(TAG, "firstRun清除：");
            }

            @Override
            public void onFail(RequestException e) {
                log.e(TAG, "setFirstRun!");
                e.printStackTrace();
            }
        });
    }

    private void init(String Terminal) {
        Log.d(TAG, "init: Terminal>> " + Terminal);

        // C3 and C9S take their titles from string resources, while CW10 uses a translated key.
        // Any other value matches no case and leaves the layout's default title and image.
        switch (Terminal){
            case "C3":
                mTvWelcomeTitle.setText(R.string.guide_welcome_c3);
                iv_terminal.setImageDrawable(getResources().getDrawable(R.mipmap.terminal_c3));
                break;
            case "C9S":
                mTvWelcomeTitle.setText(R.string.guide_welcome_c9s);
                iv_terminal.setImageDrawable(getResources().getDrawable(R.mipmap.terminal_c9s));
                break;
            case "CW10":
                mTvWelcomeTitle.setText(MyApp.getString("Welcome to cloud video CW10"));
                iv_terminal.setImageDrawable(getResources().getDrawable(R.mipmap.terminal_cw10));
                break;
        }
    }
}
