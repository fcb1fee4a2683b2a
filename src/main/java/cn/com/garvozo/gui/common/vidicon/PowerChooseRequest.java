/*
 * Shows a full-screen power menu with three entries and, when one is clicked, hands the chosen
 * command to AlertDialogUtil for confirmation. ChooseDialogTip must run before any click can
 * arrive, since it creates the appCompatDialog field that each request helper dismisses; onClick
 * routes each click by view id. Before power off and reboot, an active conference recorded under
 * the isEstablish preference is cleared and closed. The standby entry is made unfocusable and
 * greyed out while the established_call preference is true.
 */
package cn.com.garvozo.gui.common.vidicon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.StandbyActivity;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.inter.CloudConference;
import cn.com.garvozo.gui.utils.AlertDialogUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class PowerChooseRequest implements View.OnClickListener {
    /**
     * Activity used to inflate the menu, look up colours, start StandbyActivity and build each
     * AlertDialogUtil.
     */
    private Activity context;
    /**
     * Holds the most recent confirmation helper; a new one replaces it on every power request.
     */
    private AlertDialogUtil alert;
    private static final String TAG = "PowerChooseRequest";
    /**
     * Stays null until ChooseDialogTip runs; the three request helpers below dismiss it.
     */
    private AppCompatDialog appCompatDialog;
    public PowerChooseRequest(Activity activity){
        context = activity;
    }
    public void ChooseDialogTip(){
        appCompatDialog = new AppCompatDialog(context, R.style.dialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_power_choose_layout, null);
        // The title feature is requested before setContentView, because window features must be
        // set before content is added.
        appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setContentView(customView);
        appCompatDialog.show();
        // MATCH_PARENT in both directions makes the dialog cover the whole screen behind the menu.
        appCompatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置灰色透明背景
        appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9f000000")));
        LinearLayout shutdown_ll = customView.findViewById(R.id.power_shutdown_ll);
        LinearLayout resume_ll = customView.findViewById(R.id.power_resume_ll);
        LinearLayout restart_ll = customView.findViewById(R.id.power_restart_ll);
        TextView power_shutdown = customView.findViewById(R.id.shutdown);
        TextView power_resume = customView.findViewById(R.id.resume);
        TextView power_restart = customView.findViewById(R.id.restart);

        power_shutdown.setText(MyApp.getString("Power off"));
        power_resume.setText(MyApp.getString("Standby"));
        power_restart.setText(MyApp.getString("Reboot"));

        // While established_call is true, the standby entry cannot take focus and its label uses
        // the bg_count colour, but it still gets the click listener below.
        boolean established_call = PreferenceUtil.getBoolean("established_call", false);
        if (established_call){
            resume_ll.setFocusableInTouchMode(false);
            resume_ll.setFocusable(false);
            power_resume.setTextColor(context.getResources().getColor(R.color.bg_count));
        }else{
            resume_ll.setFocusableInTouchMode(true);
            resume_ll.setFocusable(true);
            power_resume.setTextColor(context.getResources().getColor(R.color.white));
        }
        shutdown_ll.setOnClickListener(this);
        resume_ll.setOnClickListener(this);
        restart_ll.setOnClickListener(this);
        // Initial focus goes to power off, so key navigation starts from that entry.
        shutdown_ll.requestFocus();
    }
    @Override
    public void onClick(View view) {
        // Every branch ends by dismissing the menu and opening a confirmation for its XtHttpUtil
        // command.
        switch (view.getId()){
            case R.id.power_shutdown_ll:
                // If a conference is active, its preference flags are reset and CloudConference
                // closes it before the power-off confirmation opens.
                boolean isEstablased = PreferenceUtil.getBoolean("isEstablish", false);

                if (isEstablased) { //处于会议中
                    PreferenceUtil.commitBoolean("isEstablish", false);
                    PreferenceUtil.commitBoolean("isScaleMute", false);
                    CloudConference cloudConference = new CloudConference();
                    cloudConference.CloseConference();
                }
                GetShutDownRequest();
                break;
            case R.id.power_resume_ll:
                // StandbyActivity is started first; the menu is dismissed and the standby
                // confirmation shown afterwards.
                Intent intent = new Intent(context, StandbyActivity.class);
                context.startActivity(intent);
                Log.d(TAG, "PowerChooseRequest onClick: start StandbyActivity");
                GeStandbyRequest();
                break;
            case R.id.power_restart_ll:
                // Same conference teardown as power off, followed by the reboot confirmation.
                boolean isEstablase = PreferenceUtil.getBoolean("isEstablish", false);

                if (isEstablase) { //处于会议中
                    PreferenceUtil.commitBoolean("isEstablish", false);
                    PreferenceUtil.commitBoolean("isScaleMute", false);
                    CloudConference cloudConference = new CloudConference();
                    cloudConference.CloseConference();
                }
                GetRestartRequest();
                break;
        }
    }

    /**
     * Each helper dismisses the menu first, then builds a new AlertDialogUtil on the same activity
     * and asks it about one command.
     */
    private void GetRestartRequest() {
        appCompatDialog.dismiss();
        alert = new AlertDialogUtil(context);
        alert.AlertDialogQuest(XtHttpUtil.REBOOT);
    }

    private void GeStandbyRequest() {
        appCompatDialog.dismiss();
        alert = new AlertDialogUtil(context);
        // 待机
        alert.AlertDialogQuest(XtHttpUtil.STANDBY);
    }

    private void GetShutDownRequest() {
        appCompatDialog.dismiss();
        alert = new AlertDialogUtil(context);
        alert.AlertDialogQuest(XtHttpUtil.POWEROFF);
    }
}
