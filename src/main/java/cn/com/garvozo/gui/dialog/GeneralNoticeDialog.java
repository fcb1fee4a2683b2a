/*
 * Plain notice dialog whose single text view is set through setText, using either a string or a
 * string resource.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;
import cn.com.garvozo.gui.databinding.DialogGeneralNoticeBinding;

public class GeneralNoticeDialog extends GlobalDialog {

    private final DialogGeneralNoticeBinding binding;

    public GeneralNoticeDialog(Context context) {
        super(context, R.style.background_transparent);
        // Inflated with no parent and not attached, then passed to setContentView, so the binding
        // exists from construction and setText works even before show.
        binding= DialogGeneralNoticeBinding.inflate(LayoutInflater.from(context),null,false);
        setContentView(binding.getRoot());
    }

    public void setText(String str){
        binding.notice.setText(str);
    }

    public void setText(int resid){
        binding.notice.setText(resid);
    }
}
