/*
 * A labelled selector row that shows one entry from a caller-supplied string list and steps to
 * another entry when either arrow button is pressed. setTextViewText loads the list, the caption
 * and the shown text. onClick then walks the list with currentIndex, wraps to the start past the
 * end, and reports the newly shown text to the registered OnChoiceChangeListener. key is a tag the
 * caller stores and reads back.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;

import java.util.ArrayList;
import java.util.List;

public class AccountChoiceView extends LinearLayout implements View.OnClickListener {
    /**
     * The options to cycle through. setTextViewText replaces this list by reference, so button
     * presses before that call work on an empty list.
     */
    List<String> list = new ArrayList<>();
    private static final String TAG = "AccountChoiceView";

    private Button btnBack;
    private TextView choice_info, choice_type;
    /**
     * Position of the entry to show on the next press. It can equal the list size, and the next
     * click then wraps it to 0.
     */
    private int currentIndex = 0;
    private OnChoiceChangeListener listener;

    public AccountChoiceView(Context context) {
        this(context, null);
    }

    public AccountChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.account_choiceview_layout,
                AccountChoiceView.this);
        choice_info = findViewById(R.id.choice_info);
        choice_type = findViewById(R.id.choice_type);
        btnBack = findViewById(R.id.btnBack);
        Button btnGo = findViewById(R.id.btnGo);
        btnBack.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    public void setInfo(String info) {
        choice_info.setText(info);
    }

    /**
     * Puts keyboard or remote focus on the back button, so directional navigation starts inside
     * this row.
     */
    public void getFocus() {
        btnBack.requestFocus();
    }

    /**
     * The list is stored as given, not copied. currentIndex is not reset, so the next press
     * continues from the old position.
     */
    public void setTextViewText(List<String> list, String info, String text) {
        Log.d(TAG, list.toString() + ">>>>>>>>>>>>>>>>>");
        this.list = list;
        choice_info.setText(info);
        choice_type.setText(text);
    }

    private String key;

    public String getK() {
        return key;
    }

    public void setK(String key) {
        this.key = key;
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
        public void onChoiceChangeSuccess(String str);
    }

    @Override
    public void onClick(View view) {
        // Both buttons run identical steps below, so either press moves forward through the list.
        // Example with [A, B, C], shown text A and currentIndex 0: the index matches A and moves
        // to 1, B is shown and the index becomes 2. The next press shows C and leaves the index at
        // 3, and the press after that resets it to 0 and shows A.
        String[] obj = list.toArray(new String[list.size()]);
        switch (view.getId()) {
            case R.id.btnBack:
                if (currentIndex >= obj.length) {
                    currentIndex = 0;
                } else {
                    // Skips the entry already on screen, so a press changes the text whenever
                    // there is more than one option. With a single option the same entry is shown
                    // again.
                    if (obj[currentIndex].equals(choice_type.getText().toString()) && obj.length > 1) {
                        currentIndex++;
                    }
                }
                try {
                    choice_type.setText(obj[currentIndex]);
                    Log.d("AAA", obj[currentIndex] + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                    choice_type.setText(obj[0]);
                }
                currentIndex++;

                break;
            case R.id.btnGo:
                if (currentIndex >= obj.length) {
                    currentIndex = 0;
                } else {
                    if (obj[currentIndex].equals(choice_type.getText().toString()) && obj.length > 1) {
                        currentIndex++;
                    }
                }
                try {
                    choice_type.setText(obj[currentIndex]);
                    Log.d("AAA", obj[currentIndex] + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                    choice_type.setText(obj[0]);
                }
                currentIndex++;
                break;
        }
        // Fires after every press, even when the shown text did not change.
        if (listener != null)
            listener.onChoiceChangeSuccess(choice_type.getText().toString());
    }
}
