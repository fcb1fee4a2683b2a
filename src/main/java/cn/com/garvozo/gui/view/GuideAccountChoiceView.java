/*
 * A labelled selector row that cycles a caller-supplied string list on either arrow button. It
 * reports the new choice together with the view itself, so one listener can serve several rows.
 * setTextViewText loads the list and the shown text, and onClick walks the list with currentIndex,
 * wrapping past the end. key, label and type are plain tags the caller stores and reads back.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class GuideAccountChoiceView extends LinearLayout implements View.OnClickListener {
    /**
     * Replaced, not copied, by setTextViewText. The list must be non-empty before any button is
     * pressed.
     */
    List<String> list = new ArrayList<>();

    private TextView choice_info, choice_type;
    /**
     * Index of the next entry to show. It can reach the list length, and the next press then
     * resets it to 0.
     */
    private int currentIndex = 0;
    private OnChoiceChangeListener listener;

    public GuideAccountChoiceView(Context context) {
        this(context, null);
    }

    public GuideAccountChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.guide_account_choiceview_layout,
                GuideAccountChoiceView.this);
        choice_info = findViewById(R.id.choice_info);
        choice_type = findViewById(R.id.choice_type);
        Button btnBack = findViewById(R.id.btnBack);
        Button btnGo = findViewById(R.id.btnGo);
        btnBack.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    public void setInfo(String info) {
        choice_info.setText(info);
    }

    /**
     * currentIndex is kept, so after a new list is loaded the next press continues from the old
     * position, wrapping if that position lies past the new end.
     */
    public void setTextViewText(List<String> list, String info, String text) {
        Log.d("TAG", list.toString() + ">>>>>>>>>>>>>>>>>");
        this.list = list;
        choice_info.setText(info);
        choice_type.setText(text);
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String key;

    public String getK() {
        return key;
    }

    public void setK(String key) {
        this.key = key;
    }

    private String label;

    public String getL() {
        return label;
    }

    public void setL(String label) {
        this.label = label;
    }

    public void setText(String text) {
        choice_type.setText(text);
    }

    public void setOnChoiceChangeListener(OnChoiceChangeListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return choice_type.getText().toString();
    }

    public interface OnChoiceChangeListener {
        public void onChoiceChangeSuccess(View view, String str);
    }

    @Override
    public void onClick(View view) {
        // Each press works on an array snapshot of the list. Example with [X, Y], shown text X and
        // index 0: the index matches X and moves to 1, Y is shown and the index becomes 2. The
        // next press resets the index to 0, shows X and leaves the index at 1.
        String[] list2 = list.toArray(new String[list.size()]);
        switch (view.getId()) {
            case R.id.btnBack:
                if (currentIndex >= list2.length) {
                    currentIndex = 0;
                } else {
                    // Skips the entry already on screen, so the text changes whenever there are
                    // two or more options.
                    if (list2[currentIndex].equals(choice_type.getText().toString()) && list2.length > 1) {
                        currentIndex++;
                    }
                }
                try {
                    choice_type.setText(list2[currentIndex]);
                    Log.d("AAA", list2[currentIndex] + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                    choice_type.setText(list2[0]);
                }
                currentIndex++;

                break;
            // Runs the same steps as btnBack, so both buttons move forward through the list.
            case R.id.btnGo:
                if (currentIndex >= list2.length) {
                    currentIndex = 0;
                } else {
                    if (list2[currentIndex].equals(choice_type.getText().toString()) && list2.length > 1) {
                        currentIndex++;
                    }
                }
                try {
                    choice_type.setText(list2[currentIndex]);
                    Log.d("AAA", list2[currentIndex] + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                    choice_type.setText(list2[0]);
                }
                currentIndex++;
                break;
        }
        // Called after every press, even when a single-entry list leaves the text unchanged.
        if (listener != null)
            listener.onChoiceChangeSuccess(this, choice_type.getText().toString());
    }
}
