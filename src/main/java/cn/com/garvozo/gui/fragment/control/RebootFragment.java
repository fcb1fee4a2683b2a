/*
 * Offers power off, reboot and standby buttons, each opening a confirmation dialog that carries
 * the matching XtHttpUtil command. Standby is greyed out when the established_call preference is
 * true at view creation. It is also refused at click time whenever that preference is true at that
 * moment.
 */
package cn.com.garvozo.gui.fragment.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.utils.AlertDialogUtil;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class RebootFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Holds the dialog built by the most recent click; it is replaced on every click.
     */
    private AlertDialogUtil alert;
    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.reboot_fragment,null);
        view.findViewById(R.id.btn_shutdown).setOnClickListener(this);
        view.findViewById(R.id.btn_reboot).setOnClickListener(this);
        view.findViewById(R.id.btn_rouse).setOnClickListener(this);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        Button btn_shutdown = (Button) view.findViewById(R.id.btn_shutdown);
        Button btn_reboot = (Button) view.findViewById(R.id.btn_reboot);
        Button btn_rouse = (Button) view.findViewById(R.id.btn_rouse);
        tv_tip.setText(MyApp.getString("Power Control"));
        btn_shutdown.setText(MyApp.getString("Power Off"));
        btn_reboot.setText(MyApp.getString("Reboot"));
        btn_rouse.setText(MyApp.getString("Standby/Resume"));
        // This reads the preference once, when the view is built, and only changes focus and text
        // colour. setFocusable(false) does not block clicks, so onClick checks again.
        if(PreferenceUtil.getBoolean("established_call", false)){
            btn_rouse.setFocusableInTouchMode(false);
            btn_rouse.setFocusable(false);
            btn_rouse.setTextColor(getActivity().getResources().getColor(R.color.bg_count));
        } else {
            btn_rouse.setFocusableInTouchMode(true);
            btn_rouse.setFocusable(true);
            btn_rouse.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_shutdown:
                alert = new AlertDialogUtil(getActivity(),MyApp.getString("Power off the terminal") + "?", XtHttpUtil.POWEROFF);
                break;
            case R.id.btn_reboot:
                alert = new AlertDialogUtil(getActivity(),MyApp.getString("Reboot the terminal") + "?", XtHttpUtil.REBOOT);
                break;
            case R.id.btn_rouse:
                // Uses the current preference value, so standby is still refused for a call that
                // starts after the view was built. Returning here skips showing any dialog.
                if(PreferenceUtil.getBoolean("established_call", false)){
                    return;
                }
                alert = new AlertDialogUtil(getActivity(),MyApp.getString("Standby the terminal") + "?", XtHttpUtil.STANDBY);
                break;
            default:
                break;
        }
        // Shows the confirmation built in the chosen case, which carries that button's command
        // URL.
        alert.AlertTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
