/*
 * Two-button confirmation dialog built on a view binding from BaseDialogV2. The setters return
 * this, so callers can chain the notice text and the optional confirm and cancel actions before
 * show.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseDialogV2;
import cn.com.garvozo.gui.databinding.Dialog2ButtonBinding;

public class General2ButtonDialog extends BaseDialogV2<Dialog2ButtonBinding> {
    private Runnable confirmListener,cancelListener;
    public General2ButtonDialog(Context context) {
        super(context, R.style.background_transparent);
        // Each button runs its action, if one was set, before closing; a null action just closes
        // the dialog. Actions can be replaced at any time before the click, because they are read
        // only when the click happens.
        binding.confirm.setOnClickListener(v -> {
            if(confirmListener!=null)
                confirmListener.run();
            dismiss();
        });
        binding.cancel.setOnClickListener(v -> {
            if(cancelListener!=null)
                cancelListener.run();
            dismiss();
        });
    }

    public General2ButtonDialog setNotice(String str){
        binding.notice.setText(str);
        return this;
    }

    public General2ButtonDialog setNotice(int resid){
        binding.notice.setText(resid);
        return this;
    }

    public General2ButtonDialog setConfirmListener(Runnable run){
        this.confirmListener=run;
        return this;
    }

    public General2ButtonDialog setCancelListener(Runnable run){
        this.cancelListener=run;
        return this;
    }
}
