/*
 * Shows the last page of the setup guide: a completion title, a welcome text chosen by terminal
 * type, and a restart notice that is visible only while Constants.CHANGE is set. Confirm reads the
 * same flag; when it is set, Confirm clears it and relaunches the app through restartApplication,
 * and otherwise it opens the settings screen. Back, whether the key or the button, returns to the
 * remote-control page.
 */
package cn.com.garvozo.gui.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

public class GuideCompleteActivity extends BaseActivity {

    private TextView tv_welcome_title;
    private TextView tv_welcome_content;
    private TextView tv_title;
    private ScaleLayout btn_confirm;
    private ScaleLayout btn_back_previous;

    @Override
    protected int onLayoutView() {
        return R.layout.guide_comple_activity;
    }

    @Override
    protected void initView() {
        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Complete setup"));
        tv_welcome_content = (TextView) $(R.id.tv_welcome_content);
        tv_title = (TextView) $(R.id.tv_title);
        tv_title.setText(MyApp.getString("The current locale has changed and the GUI will be restarted immediately"));

        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_back_previous.setText(MyApp.getString("Back"));
        $(R.id.btn_confirm).requestFocus();

        // init must follow the lookup of tv_welcome_content above; the notice's visibility is
        // fixed here from the value the flag has when the page is built.
        init(Constants.TERMINAL_INFO);
        if (Constants.CHANGE){
            tv_title.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MixUtils.StartActivity(this, GuideRemoteActivity.class);
    }

    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideRemoteActivity.class);
                break;
            case R.id.btn_confirm:
                //如果改变的界面语种,重新下一次重新打开应用
                if (Constants.CHANGE){
                    Constants.CHANGE = false;
                    restartApplication(this);
                }else{
                    MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                }
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }


    /**
     * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the current
     * process; the start request is issued first so that the relaunch is already requested when
     * the process ends.
     */
    public void restartApplication(Context context) {
        Log.i(TAG, "restartApplication: ");
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Sets the welcome text for the terminal type; any other type leaves the layout's text
     * unchanged.
     */
    private void init( String Terminal) {
        Log.d(TAG, "init: Terminal>> "+Terminal);
        switch (Terminal)
        {

            case "C9S":
                tv_welcome_content.setText(R.string.guide_start_c9s);
                break;
            case "CW10":
                tv_welcome_content.setText(MyApp.getString("Start using Cloud Video CW10"));
                break;
            case "C3":
                tv_welcome_content.setText(R.string.guide_start_c3);
                break;
        }
    }

}
