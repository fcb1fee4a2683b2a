/*
 * Page built on the shared settings layout, with Save hidden and the Default button relabelled as
 * the reset trigger. confirm() builds a yes/no dialog, and only its Yes button sends the reset
 * broadcast. The dialog lives in a field so that the button listeners can close it.
 */
package cn.com.garvozo.gui.fragment.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

/**
 * Factory reset page (System > Reset): one button that, once confirmed, asks the device for a
 * factory reset (MASTER_CLEAR), as the About screen does.
 */
public class RecoveryFragment extends BaseFragment {
    private AlertDialog dialog;

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        ((TextView) view.findViewById(R.id.show_tip)).setText(MyApp.getString("Reset"));
        // The shared settings layout is reused, so the unused Save button is hidden rather than
        // removed.
        view.findViewById(R.id.btn_save).setVisibility(View.GONE);
        Button btnReset = view.findViewById(R.id.btn_default);
        btnReset.setText(MyApp.getString("Reset to factory settings"));
        btnReset.setOnClickListener(v -> confirm());
        return view;
    }

    private void confirm() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.default_set_dialog, null);
        ((TextView) v.findViewById(R.id.show_tip)).setText(
                MyApp.getString("Click OK and the terminal will immediately resume factory Settings") + " !");
        Button yes = v.findViewById(R.id.default_yes);
        Button no = v.findViewById(R.id.default_no);
        yes.setText(MyApp.getString("Yes"));
        no.setText(MyApp.getString("No"));
        yes.setOnClickListener(view -> {
            // The dialog field is assigned below, before show(), so it is already set by the time
            // either button can be pressed.
            dialog.dismiss();
            // The dialog is dismissed before the broadcast goes out, so nothing is left open if
            // the reset starts right away.
            getActivity().sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
        });
        no.setOnClickListener(view -> dialog.dismiss());
        // Each confirm() call creates a new dialog and stores it in the field that both button
        // listeners read when clicked.
        dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
        dialog.show();
    }
}
