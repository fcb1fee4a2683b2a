/*
 * Builds the call options settings page on the shared settings layout. GetRequestPage loads the
 * list container from GET_CALLCHOOSE. Save passes SET_CALLCHOOSE to SaveRequestPage.AlterQuest and
 * checks the String it returns, and Default passes RESET_CALLCHOOSE to ResetRequestPage's dialog
 * tip. Unlike the other audio pages, this page reacts to the save result by prompting for a
 * missing incoming-call password.
 */
package cn.com.garvozo.gui.fragment.set;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.GetRequestPage;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.MixUtils;

public class CallChooseFragment extends BaseFragment {
    /**
     * Left empty: the page loads from initView.
     */
    @Override
    public void initData() {

    }


    @Override
    public View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_parent);
        TextView tv = (TextView) v.findViewById(R.id.show_tip);
        tv.setText(MyApp.getString("Call Options"));
        final Button btnDefault = (Button) v.findViewById(R.id.btn_default);
        final Button btnSave = (Button) v.findViewById(R.id.btn_save);
        // The fetch starts once the container is bound, before the buttons are wired.
        GetRequestPage getRequestPage = new GetRequestPage(linearLayout, getActivity(), XtHttpUtil.GET_CALLCHOOSE);
        getRequestPage.getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveRequestPage saveRequestPage = new SaveRequestPage(getActivity(), XtHttpUtil.SET_CALLCHOOSE);
                // The returned String chooses the follow-up. An empty string does nothing,
                // "incoming-call-password" shows a dialog asking for that password, and any other
                // value matches no case, so nothing is shown.
                String s = saveRequestPage.AlterQuest();
                switch(s){
                    case "":
                        break;
                    case "incoming-call-password":
                        MixUtils.showDia(MyApp.getString("Please Enter your Incoming call password") + " !");
                        break;
                }
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetRequestPage resetRequestPage = new ResetRequestPage(getActivity(), XtHttpUtil.RESET_CALLCHOOSE);
                resetRequestPage.OkhttpDialogTip();
            }
        });
        // Left on Default moves focus to Save and consumes the key, so the default focus search is
        // not used.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return v;
    }
}
