/*
 * Base dialog that builds its content from the ViewBinding class named as the subclass's first
 * type parameter. The constructor resolves that class by reflection through ReflectUtility,
 * inflates the binding with the dialog's context and sets its root as the content view. The
 * binding field is therefore filled before any subclass constructor body runs.
 */
package cn.com.garvozo.gui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.utility.ReflectUtility;
import cn.com.garvozo.gui.utility.ViewBindingUtility;

import com.zalmezo.utility.Logger;

/**
 * Base Dialog layout with Binding type parameter.
 */
public class BaseDialogV2<Binding extends ViewBinding> extends Dialog {
    protected final Logger log = Logger.get(this);
    protected Binding binding;

    protected BaseDialogV2(Context context) {
        // A theme of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public BaseDialogV2(Context context, int themeResId) {
        super(context, themeResId);

        // Inflate the binding class given as type parameter.
        final Class<Binding> bindingClass =
                ReflectUtility.getTypeParameterClass(getClass(), 0);
        // The binding's root becomes the whole content view, so subclasses reach their views
        // through binding.
        binding = ViewBindingUtility.createViewBinding(
                LayoutInflater.from(context), bindingClass);
        setContentView(binding.getRoot());
    }
}
