/*
 * Shows the E1 settings page. GetRequestPage fills the shared layout's container from the E1
 * endpoint, and Save and Default hand off to SaveRequestPage and ResetRequestPage with their E1
 * URLs. While the "established_call" preference is true, both buttons and the bottom bar lose
 * focusability and are drawn in the bg_count color. The "UpGradeFragment" preference is then set
 * to true, and onDestroy always resets it to false.
 */
package cn.com.garvozo.gui.fragment.set;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.GetRequestPage;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class E1Fragment extends BaseFragment {

    private Button btnSave,btnDefault;
    private RelativeLayout rl_bottom;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.layout_all_fragment,null);
        LinearLayout ll_parant = (LinearLayout) mView.findViewById(R.id.ll_parent);
        TextView showTip = (TextView) mView.findViewById(R.id.show_tip);
        showTip.setText(MyApp.getString("E1"));

        btnDefault = (Button) mView.findViewById(R.id.btn_default);
        btnSave = (Button) mView.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout) mView.findViewById(R.id.rl_bottom);

        new GetRequestPage(ll_parant,getActivity(), XtHttpUtil.GET_E1_PREF).getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // The preference is read once, when the view is built, so a later change only takes effect
        // the next time this view is created.
        if (PreferenceUtil.getBoolean("established_call",false)){
            setFocus(false);
            // This flag is written on both branches and cleared in onDestroy, so it is true only
            // while this page exists with "established_call" set.
            PreferenceUtil.commitBoolean("UpGradeFragment",true);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        }else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment",false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only SaveRequestPage knows the fields to send; it gets just the activity and the
                // URL.
                new SaveRequestPage(getActivity(),XtHttpUtil.SET_E1_PREF).AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OkhttpDialogTip is called on ResetRequestPage, which handles any confirmation
                // before the reset URL is sent.
                new ResetRequestPage(getActivity(),XtHttpUtil.RESET_E1_PREF).OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == event.KEYCODE_DPAD_LEFT){
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return mView;
    }

    /**
     * Only focusability changes. The click listeners stay attached, so a touch click still runs
     * Save or Default.
     */
    private void setFocus(boolean focus){
        btnSave.setFocusable(focus);
        btnSave.setFocusableInTouchMode(focus);
        btnDefault.setFocusable(focus);
        btnDefault.setFocusableInTouchMode(focus);
        rl_bottom.setFocusable(focus);
        rl_bottom.setFocusableInTouchMode(focus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here stops it staying true after the page is gone.
        PreferenceUtil.commitBoolean("UpGradeFragment",false);
    }

}
