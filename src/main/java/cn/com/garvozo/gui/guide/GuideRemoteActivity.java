/*
 * Shows a remote-control key guide image that matches the device's default locale, titled with a
 * translated label. Confirm moves on to GuideCompleteActivity, while the Back button and the back
 * key both return to GuideCommonActivity.
 */
package cn.com.garvozo.gui.guide;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.settings.SettingsActivity;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.ScaleLayout;

import java.util.Locale;

public class GuideRemoteActivity extends BaseActivity {

    private ScaleLayout btn_confirm, btn_back_previous;
    private TextView tv_welcome_title;
    private ImageView iv_key;

    @Override
    protected void initView() {
        // Locale.toString() gives strings such as "zh_CN" or "en_US". Any locale not listed below,
        // such as "fr_FR" or one with a script suffix, matches no case and keeps the layout's own
        // image.
        String lan = Locale.getDefault().toString();
        iv_key = (ImageView) $(R.id.iv_key);
        switch (lan){
            case "zh_CN":
                iv_key.setImageDrawable(getResources().getDrawable( R.mipmap.key_chinese));
                break;
            case "zh_TW":
                iv_key.setImageDrawable(getResources().getDrawable( R.mipmap.key_zh_tw));
                break;
            case "en":
            case "en_US":
                iv_key.setImageDrawable(getResources().getDrawable( R.mipmap.key_english));
                break;
        }

        tv_welcome_title = (TextView) $(R.id.tv_welcome_title);
        tv_welcome_title.setText(MyApp.getString("Remote Control Guide"));
        btn_back_previous = (ScaleLayout) $(R.id.btn_back_previous);
        btn_confirm = (ScaleLayout) $(R.id.btn_confirm);

        btn_back_previous.setText(MyApp.getString("Back"));
        btn_confirm.setText(MyApp.getString("Sure"));

        // Focus starts on confirm, so a remote-control OK press moves forward.
        $(R.id.btn_confirm).requestFocus();
    }

    @Override
    protected int onLayoutView() {
        return R.layout.guide_remote_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so the back key reaches onBackPressed below as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts the previous guide step after super.onBackPressed() has begun finishing this
        // activity.
        MixUtils.StartActivity(this, GuideCommonActivity.class);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                MixUtils.StartActivity(this, GuideCompleteActivity.class);
                break;
            case R.id.btn_back_previous:
                MixUtils.StartActivity(this, GuideCommonActivity.class);
                break;
            case R.id.ll_settings:
                MixUtils.StartActivity(this, SettingsActivity.class,"GuideWelcomeActivity");
                break;
        }
    }
}
