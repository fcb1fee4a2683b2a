/*
 * Builds the H.323 settings page from the shared all-fragment layout, with the title and button
 * labels taken from MyApp.getString. When the view is built, GetRequestPage receives the ll_parent
 * container and the GET_H323_PREF endpoint. On each click, Save and Default create a fresh request
 * object against SET_H323_PREF or RESET_H323_PREF.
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

public class H323Fragment extends BaseFragment {
    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied here,
        // and the caller attaches the returned view.
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView show_tip = (TextView) view.findViewById(R.id.show_tip);
        show_tip.setText(MyApp.getString("H.323"));
        Button btnDefault = (Button) view.findViewById(R.id.btn_default);
        // Declared final so that the Default button's key listener below can move focus to it.
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        new GetRequestPage(ll_parent, getActivity(), XtHttpUtil.GET_H323_PREF).getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_H323_PREF).AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_H323_PREF).OkhttpDialogTip();
            }
        });
        // Pressing left on Default moves focus to Save and consumes the event. Only the key code
        // is checked, so both the down and the up event of that press are consumed, while every
        // other key falls through to default handling.
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Left empty because all loading for this page starts from initView.
     */
    @Override
    public void initData() {

    }
}
