/*
 * Builds the dialog from its binding, fills every text through MyApp.getString so the labels
 * follow the app's translations, and wires the two buttons. The constructor is private, so
 * showDialog is the only way in, and each call builds and shows a new instance.
 */
package cn.com.garvozo.gui.view;

import android.app.Activity;
import android.view.LayoutInflater;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.databinding.TipsDialogBinding;
import cn.com.garvozo.gui.guide.GuideNetworkActivity;
import cn.com.garvozo.gui.utils.MixUtils;

/**
 * The wizard's interface-detection notice: an interface is not connected, skip the check anyway?
 * Sure goes on to the network step, Cancel stays on the page.
 */
public class TipsDialog extends GlobalDialog {

    private TipsDialog(Activity activity) {
        super(activity, R.style.background_transparent);
        TipsDialogBinding binding = TipsDialogBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.tvTitles.setText(MyApp.getString("Interface detection"));
        binding.tvContent1.setText(MyApp.getString("Abnormal connection of terminal interface") + ","
                + MyApp.getString("It is recommended to follow the instructions to complete the connection"));
        binding.tvContent2.setText(MyApp.getString("Whether to ignore and skip") + " ?");
        binding.btnCancel.setText(MyApp.getString("Cancel"));
        binding.btnConfirm.setText(MyApp.getString("Sure"));
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            // Dismiss runs first, so the dialog is closed before the network step activity starts.
            dismiss();
            MixUtils.StartActivity(activity, GuideNetworkActivity.class);
        });
        // Focus starts on Sure, so a remote's OK key confirms without moving focus first.
        binding.btnConfirm.requestFocus();
    }

    /**
     * Each call creates a new dialog, and nothing here stops two from being shown at once.
     */
    public static void showDialog(Activity activity) {
        new TipsDialog(activity).show();
    }
}
