/*
 * Builds the upgrade settings screen on the shared settings layout. A GetRequestPage loads
 * GET_UPGRADE values into ll_parent; Save sends SET_UPGRADE through SaveRequestPage and Default
 * asks for RESET_UPGRADE through ResetRequestPage. The "established_call" preference decides
 * whether the bottom buttons are usable. During a call they lose focusability, are recoloured, and
 * the "UpGradeFragment" preference flag is set to true, which onDestroy puts back to false.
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

public class UpGradeFragment extends BaseFragment {

    private static final String TAG = "UpGradeFragment";
    /**
     * Kept as fields because setFocus and the key listener use them after initView returns.
     */
    private Button btnSave;
    private Button btnDefault;
    private RelativeLayout rl_bottom;

    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView tv_tip = (TextView) view.findViewById(R.id.show_tip);
        tv_tip.setText(MyApp.getString("Upgrade"));
        btnDefault = (Button) view.findViewById(R.id.btn_default);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        GetRequestPage requestPage = new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_UPGRADE);
        // Uses getRequest, unlike the getRequestInfo call in the TR069 and video input screens.
        requestPage.getRequest();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // Read once when the view is built, defaulting to false; a call starting or ending later
        // does not update these buttons.
        boolean established = PreferenceUtil.getBoolean("established_call", false);
        if (established) {
            setFocus(false);
            // Records the lock state under this key; VideoAbilityFragment writes the same key.
            PreferenceUtil.commitBoolean("UpGradeFragment", true);
            // Text uses bg_count while locked and white otherwise.
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        } else {
            setFocus(true);
            PreferenceUtil.commitBoolean("UpGradeFragment", false);
            btnSave.setTextColor(getActivity().getResources().getColor(R.color.white));
            btnDefault.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveRequestPage requestPage = new SaveRequestPage(getActivity(), XtHttpUtil.SET_UPGRADE);
                requestPage.AlterQuest();
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetRequestPage resetRequestPage = new ResetRequestPage(getActivity(), XtHttpUtil.RESET_UPGRADE);
                resetRequestPage.OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // D-pad LEFT from Default moves focus to Save and consumes the key; other keys
                // fall through.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Applies one value to both buttons and the rl_bottom container in normal and touch modes, so
     * with false D-pad navigation cannot land on any of them.
     */
    private void setFocus(boolean focus) {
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
        // Clears the flag on teardown, whatever value initView wrote.
        PreferenceUtil.commitBoolean("UpGradeFragment", false);
    }
}
