/*
 * Builds the message from the live's name through CommonDialog's constructor, then puts one shared
 * listener on both buttons.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.view.View;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.live.LiveActivity;
import cn.com.garvozo.gui.fragment.conferenceList.request.live.LiveGetLiveInfo;

/**
 * Offers to enter a live that is running; confirming opens LiveActivity as a viewer.
 */
public class LiveEnterDialog extends CommonDialog {
    public LiveEnterDialog(Context context, LiveGetLiveInfo.LiveGetLiveInfoResponse liveInfo) {
        super(context, MyApp.getString("Tip"),
                MyApp.getString("To live") + " " + liveInfo.getLive_name() + "？", null);
        // Either button dismisses the dialog first; only the confirm button then opens the live,
        // so cancel just closes.
        View.OnClickListener listener = v -> {
            dismiss();
            if (v.getId() == R.id.btn_confirm) {
                LiveActivity.forward(context, liveInfo);
            }
        };
        // setOnClickListener replaces any listener these buttons already had.
        findViewById(R.id.btn_confirm).setOnClickListener(listener);
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }
}
