/*
 * Tip dialog with a title and a content line that consumes every key, so it stays up until code
 * dismisses it.
 */
package cn.com.garvozo.gui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.GlobalDialog;

public class TipDialog extends GlobalDialog {
    private final TextView title;
    private final TextView content;

    public TipDialog(Context context) {
        super(context, R.style.background_transparent);

        View rootView = LayoutInflater.from(context).inflate(R.layout.upgrad_tip_dialog, null);
        setContentView(rootView);
        title = findViewById(R.id.tv_titles);
        content = findViewById(R.id.tv_content1);
    }

    /**
     * Because it takes a String, this overloads Dialog.setTitle(CharSequence) rather than
     * overriding it. A String argument sets the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setContent(int res) {
        this.content.setText(res);
    }

    public void setContent(String text) {
        this.content.setText(text);
    }

    // every key is swallowed while the tip is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
