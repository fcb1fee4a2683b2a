/*
 * Builds the log settings page: it inflates the shared settings layout, labels the title and the
 * two buttons through MyApp.getString, and hands the parent layout to GetRequestPage with the
 * GET_LOG address when the view is created. Save and Default each create a fresh request object on
 * every click, bound to SET_LOG and RESET_LOG, so no request state is kept between clicks.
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

public class LogFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        final LinearLayout layout = view.findViewById(R.id.ll_parent);
        TextView tv_last_student = view.findViewById(R.id.show_tip);
        tv_last_student.setText(MyApp.getString("Logging"));
        Button btn_default = view.findViewById(R.id.btn_default);
        // 要保存的按钮
        final Button btn_save = view.findViewById(R.id.btn_save);
        // The request is started before the buttons are labelled or wired; it only needs the
        // layout and the activity, which already exist here.
        new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_LOG).getRequestInfo();
        btn_save.setText(MyApp.getString("Save"));
        btn_default.setText(MyApp.getString("Default"));
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_LOG).AlterQuest();
            }
        });
        btn_default.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_LOG).OkhttpDialogTip();
            }
        });
        // Pressing left on Default moves focus to Save and consumes the event, so left navigation
        // from Default always lands on Save. Other keys fall through to the default handling.
        // Returning true covers both the down and the up event of the key.
        btn_default.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btn_save.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void initData() {
    }
}
