/*
 * Shows a tip screen as an activity, configured entirely from the launching intent. The "Key"
 * extra picks which of two panels becomes visible, and the Constants.TIPS and Constants.CONTENT
 * extras supply the title and body. Both buttons just finish the activity.
 */
package cn.com.garvozo.gui.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.Constants;

public class DialogActivity extends Activity {
    private static final String TAG = "Dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_video_dialog);
        LinearLayout lil = findViewById(R.id.ll_interface_tip);
        LinearLayout llInput = findViewById(R.id.ll_input_center);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_titles = findViewById(R.id.tv_titles);
        // These labels are fixed English strings rather than ones looked up through
        // MyApp.getString.
        btnCancel.setText("Cancel");
        btnConfirm.setText("Sure");

        String StringExtra = getIntent().getStringExtra("Key");
        // The intent has to carry a "Key" string, since equals is called on it. Any value other
        // than the two checked here leaves both panels as the layout defines them.
        if (StringExtra.equals("INTERFACE_TIP")) {
            lil.setVisibility(View.VISIBLE);
        } else if (StringExtra.equals("INPUT_TIP")) {
            llInput.setVisibility(View.VISIBLE);
        }
        tv_titles.setText(getIntent().getStringExtra(Constants.TIPS));
        String tip = getIntent().getStringExtra(Constants.CONTENT);
        tv_content.setText(tip);

        Log.e(TAG, "StringExtra：" + StringExtra + ">>>tip： " + tip);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    public void onClick(View v) {
        int id = v.getId();

        // Confirm only logs before finishing, so both buttons close the screen without returning a
        // result.
        if (id == R.id.btn_cancel) {
            finish();

        } else if (id == R.id.btn_confirm) {
            Log.e(TAG, "更新数据列表>>>");
            finish();
        }

    }

}
