/*
 * Builds the video input settings screen on the shared settings layout. A GetRequestPage loads
 * GET_INPUTFORMAT values into ll_parent via getRequestInfo. Save sends the edits to
 * SET_INPUTFORMAT through SaveRequestPage.AlterQuest, and Default goes to RESET_INPUTFORMAT
 * through ResetRequestPage.OkhttpDialogTip. Unlike the upgrade and codec screens, the buttons stay
 * usable whatever the call state.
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

public class VideoInputFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView tv_tip = (TextView) view.findViewById(R.id.show_tip);
        tv_tip.setText(MyApp.getString("Video Input"));
        // Declared final so the key listener below can move focus to btnSave.
        final Button btnDefault = (Button) view.findViewById(R.id.btn_default);
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        GetRequestPage requestPage = new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_INPUTFORMAT);
        requestPage.getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveRequestPage requestPage = new SaveRequestPage(getActivity(), XtHttpUtil.SET_INPUTFORMAT);
                requestPage.AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetRequestPage resetRequestPage = new ResetRequestPage(getActivity(), XtHttpUtil.RESET_INPUTFORMAT);
                resetRequestPage.OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // D-pad LEFT from Default moves focus to Save and consumes the key. Only the key
                // code is checked, not the action, so both the down and up events match; other
                // keys return false.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

}
