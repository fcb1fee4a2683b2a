/*
 * System security settings page. GetRequestPage loads from GET_SYSSOFT, Save submits through
 * SaveRequestPage.AlterQuest to SET_SYSSOFT, and Default resets through RESET_SYSSOFT.
 * AlterQuest's result string is matched against three password field names to show that field's
 * password-rule hint. DPAD-left on Default moves focus to Save.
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

public class SystemSoftFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView text = (TextView) view.findViewById(R.id.show_tip);
        text.setText(MyApp.getString("System Security"));
        Button btnDefault = (Button) view.findViewById(R.id.btn_default);
        // Declared final so the Default key listener can move focus to it.
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        // Loading starts while the view is built, and the results go into layout.
        new GetRequestPage(layout, getActivity(), XtHttpUtil.GET_SYSSOFT).getRequestInfo();
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save's outcome comes back as a string that names a password field or carries
                // some other value.
                String quest = new SaveRequestPage(getActivity(), XtHttpUtil.SET_SYSSOFT)
                        .AlterQuest();
                // "admin-password", "ssh-password" or "http-password" each show that field's
                // localized rule text with " !" appended, passing 5000 to showToast. Any other
                // value shows nothing here.
                switch (quest){
                    case "admin-password":
                        MixUtils.showToast(MyApp.getString("admin-password: The password must contain three of the upper and lower letters, numbers, and special characters, at least 8 characters")+" !",5000);
                        break;
                    case "ssh-password":
                        MixUtils.showToast(MyApp.getString("ssh-password: The password must contain three of the upper and lower letters, numbers, and special characters, at least 8 characters")+" !",5000);
                        break;
                    case "http-password":
                        MixUtils.showToast(MyApp.getString("http-password: The password must contain three of the upper and lower letters, numbers, and special characters, at least 8 characters")+" !",5000);
                        break;
                    default:
                        break;
                }
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ResetRequestPage(getActivity(), XtHttpUtil.RESET_SYSSOFT).OkhttpDialogTip();
            }
        });
        btnDefault.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DPAD-left on Default always moves focus to Save and consumes the key; this
                // matches both press and release events.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                    btnSave.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
