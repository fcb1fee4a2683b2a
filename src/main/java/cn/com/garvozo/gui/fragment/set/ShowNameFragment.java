/*
 * Shows the display-name settings page. A GetRequestPage loads the current values for the name
 * endpoint into the shared layout. Save and Default each build a new request page for the matching
 * set and reset endpoints. Pressing the left key on the Default button moves focus to Save.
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

public class ShowNameFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout layout = view.findViewById(R.id.ll_parent);
        TextView tipTv = view.findViewById(R.id.show_tip);
        tipTv.setText(MyApp.getString("Display Name"));
        final Button resetBtn = view.findViewById(R.id.btn_default);
        final Button saveBtn = view.findViewById(R.id.btn_save);
        // Starts the GET while the view is being built. The returned fields are placed into
        // ll_parent.
        new GetRequestPage(layout,getActivity(), XtHttpUtil.GET_SHOWNAME).getRequestInfo();
        saveBtn.setText(MyApp.getString("Save"));
        resetBtn.setText(MyApp.getString("Default"));
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SaveRequestPage on each click submits to SET_SHOWNAME. It keeps no link to
                // the loader above.
                new SaveRequestPage(getActivity(), XtHttpUtil.SET_SHOWNAME).AlterQuest();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ResetRequestPage on each click runs the reset flow for RESET_SHOWNAME
                // through OkhttpDialogTip.
                new ResetRequestPage(getActivity(),XtHttpUtil.RESET_SHOWNAME).OkhttpDialogTip();
            }
        });
        resetBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == 21) { //左键切换焦点
                    saveBtn.requestFocus();
                    // Consuming the key here stops default handling. Every other key falls through
                    // with false.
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
