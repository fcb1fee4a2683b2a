/*
 * Builds a right-hand choice popup over the held activity. It inflates pop_layout, fills the list
 * from the given strings, ticks the row matching the target's current text and writes the chosen
 * row back into that text view. The activity supplies the inflater, the window that is dimmed and
 * the decor view the popup is anchored to.
 */
package cn.com.garvozo.gui.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

import java.util.List;

/**
 * The choice popup of the settings and call screens (protocol, rate, layout, date format, ...).
 */
public class PopWindowUtil {
    private final Activity activity;

    public PopWindowUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the list on the right, titled title, with the entry equal to target's text ticked and
     * focused. Choosing an entry writes it into target and closes the popup (BACK closes it too).
     * The screen behind is dimmed while the popup is open.
     */
    public void initPopupWindow(final List<String> list, String title, final TextView target) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_layout, null);
        // The popup is 800 px wide and full height. Focusable true lets it take key focus, so the
        // D-pad moves through the list and BACK reaches the popup.
        final PopupWindow popupWindow = new PopupWindow(contentView, 800, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x331C22));
        ((TextView) contentView.findViewById(R.id.show_tip)).setText(title);

        // The text is read once, and the ticks compare against this value, so they do not follow
        // later changes to target while the popup is open.
        final String current = target.getText().toString();
        MyListView listView = contentView.findViewById(R.id.pop_lv);
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.pop_item_layout, R.id.cb_getname, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((CheckBox) row.findViewById(R.id.cb_getname)).setChecked(current.equals(list.get(position)));
                return row;
            }
        });
        // indexOf gives -1 when the current text is not in the list, e.g. an empty target; max
        // turns that into row 0, so the first row gets focus.
        listView.itemSel(Math.max(list.indexOf(current), 0));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            target.setText(list.get(position));
            popupWindow.dismiss();
        });

        setWindowAlpha(0.5f);
        // Dimming is restored in the dismiss listener, so closing by a click and closing by BACK
        // both bring the screen back to full alpha.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 500);
    }

    /**
     * The attributes must be written back with setAttributes; changing the returned object alone
     * does not update the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
