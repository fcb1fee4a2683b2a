/*
 * Plugs a listener of this class's own type into the SetVideoSpinner base through a method
 * reference, so the base's pick callback reaches onIvClick with the same name and int values.
 */
package cn.com.garvozo.gui.spinner;

import android.content.Context;

import cn.com.garvozo.gui.view.SetVideoSpinner;

import java.util.List;

/**
 * The H.323 gatekeeper mode drop-down (auto / manual): a SetVideoSpinner that reports picks to its
 * own listener type, so a page can take both this and AccountTypeSpinner picks.
 */
public class AccountModeSpinner<T> extends SetVideoSpinner<T> {

    public interface MyIvClickListener {
        void onIvClick(String name, int defaultSel);
    }

    public AccountModeSpinner(Context context, List<T> list, MyIvClickListener listener, int defaultSel) {
        super(context, list, listener::onIvClick, defaultSel);
    }
}
