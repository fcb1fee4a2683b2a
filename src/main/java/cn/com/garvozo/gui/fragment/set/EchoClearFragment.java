/*
 * Shows the echo cancel settings page on the shared all-fields layout. GetRequestPage fills the
 * container from the ACE endpoint when the view is built. Save and Default hand the matching URLs
 * to SaveRequestPage and ResetRequestPage, which do the request work.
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

public class EchoClearFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.layout_all_fragment,null);
        LinearLayout ll_parent = (LinearLayout) mView.findViewById(R.id.ll_parent);
        TextView showTip = (TextView) mView.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("Echo Cancel"));
        Button btnDefault = (Button) mView.findViewById(R.id.btn_default);
        Button btnSave = (Button) mView.findViewById(R.id.btn_save);

        // The load is queued while the view is built, so the container fills once the reply
        // arrives.
        new GetRequestPage(ll_parent,getActivity(),XtHttpUtil.GET_ACE).getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveRequestPage(getActivity(),XtHttpUtil.SET_ACE).AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default goes through ResetRequestPage's dialog method and never calls the reset
                // URL directly.
                new ResetRequestPage(getActivity(),XtHttpUtil.RESET_ACE).OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing left on Default moves focus to Save and consumes the key. Every other
                // key keeps its normal handling.
                if (event.getKeyCode() == event.KEYCODE_DPAD_LEFT){
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return mView;
    }


}
