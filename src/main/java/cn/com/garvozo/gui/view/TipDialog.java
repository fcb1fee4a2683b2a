/*
 * Sets the title and then the content on the base dialog as soon as it is built, before anyone
 * shows it.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;

/**
 * dialog.TipDialog with its title and text given at once.
 */
public class TipDialog extends cn.com.garvozo.gui.dialog.TipDialog {
    public TipDialog(Context context, String title, String content) {
        super(context);
        setTitle(title);
        setContent(content);
    }
}
