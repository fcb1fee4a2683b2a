/*
 * Runs the last guide step: a "Save Settings" button and next() both open a confirmation dialog,
 * where Yes leaves the guide through startBack and No just closes the dialog. startBack uses the
 * same first_run routing as the network page, and back() returns to GuideZJYActivity. The dialog
 * writes no settings itself.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class GuideSave2Activity extends AppCompatActivity {

    private static final String TAG = "GuideSave2Activity";
    /**
     * Holds the most recent dialog; the button listeners dismiss it through this field, and each
     * call to AlertDialogTip replaces it.
     */
    private AlertDialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_save2_layout);
        TextView terminal_guide = (TextView) findViewById(R.id.terminal_guide);
        TextView save = (TextView) findViewById(R.id.save);
        Button guide_btn_exit = (Button) findViewById(R.id.guide_btn_exit);
        Button guide_btn_next = (Button) findViewById(R.id.guide_btn_next);
        Button guide_btn_before = (Button) findViewById(R.id.guide_btn_before);
        terminal_guide.setText(MyApp.getString("Guide"));
        guide_btn_exit.setText(MyApp.getString("Exit"));
        guide_btn_next.setText(MyApp.getString("Back"));
        guide_btn_before.setText(MyApp.getString("Next"));
        save.setText(MyApp.getString("Save"));
        initView();
    }

    private void initView() {
        TextView save = (TextView) findViewById(R.id.save);
        TextView save_btn = (TextView) findViewById(R.id.save_btn);
        save.setText(MyApp.getString("Save"));
        save_btn.setText(MyApp.getString("Save Settings"));
        // The save button and next() share AlertDialogTip.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogTip();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 216 and 217 are swallowed with no action; Back leaves the guide the same way as
        // exit.
        switch (keyCode) {
            case 216:
            case 217:
                return true;
            case KeyEvent.KEYCODE_BACK:
                startBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A true first_run is cleared both persistently and in memory, then routes to MenuActivity or
     * OldMenuActivity according to IS_SHOW_OLD_VIEW. A missing or false flag routes to
     * TestSetActivity with a "language" extra.
     */
    private void startBack() {
        if (UtilsList.mapBoo.get("first_run") != null && UtilsList.mapBoo.get("first_run")) {
            DataJsonUtil.clearFirstRun();
            UtilsList.mapBoo.put("first_run", false);
            Boolean isShowOld = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW", false);
            Log.d(TAG, "isOldView   " + isShowOld);
            android.util.Log.e(TAG, "startActivity > TestSetActivity.class ");
            if (isShowOld) {
                startActivity(new Intent(this, MenuActivity.class));
                android.util.Log.e(TAG, "startActivity > MenuActivity.class ");
                finish();
            } else {
                startActivity(new Intent(this, OldMenuActivity.class));
                android.util.Log.e(TAG, "startActivity > OldMenuActivity.class ");
                finish();
            }
        } else {
            Intent intent = new Intent(this, TestSetActivity.class);
            intent.putExtra("language", "language");
            startActivity(intent);
        }
        finish();
    }

    public void finish(View v) {
        startBack();
    }

    public void next(View v) {
        AlertDialogTip();
    }

    public void back(View v) {
        startActivity(new Intent(this, GuideZJYActivity.class));
        overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
        finish();
    }

    /**
     * Builds a new dialog from guide_savetip on each call. The tip joins two localized strings as
     * "Save success,Exit Guide?".
     */
    private void AlertDialogTip() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View inflate     = LayoutInflater.from(this).inflate(R.layout.guide_savetip, null);
        Button default_yes = (Button) inflate.findViewById(R.id.default_yes);
        Button default_no = (Button) inflate.findViewById(R.id.default_no);
        TextView show_tip = (TextView) inflate.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("Save success") + "," + MyApp.getString("Exit Guide") + "?");
        default_yes.setText(MyApp.getString("Yes"));
        default_no.setText(MyApp.getString("No"));
        default_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before startBack finishes the activity, so its window is
                // not left attached.
                downloadDialog.dismiss();
                startBack();
                finish();
            }
        });
        default_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        alertDialog.setView(inflate);
        downloadDialog = alertDialog.create();
        downloadDialog.show();
    }
}
