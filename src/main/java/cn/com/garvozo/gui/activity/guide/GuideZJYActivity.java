/*
 * Builds its layout in code: a page area that takes all free height above a row of Back and Next
 * buttons. ZjyInfoFragment fills the page. Back, Next and the back key each start the neighbouring
 * step and finish this one, so only one guide step stays on the stack.
 */
package cn.com.garvozo.gui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.fragment.tools.ZjyInfoFragment;

/**
 * Setup guide step shown when the OEM settings enable a cloud provisioning account (ZijingCloud,
 * meetime or drpeng): the tool screen's cloud account page, between the network step (Back) and
 * the terminal name step (Next).
 */
public class GuideZJYActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout page = new FrameLayout(this);
        // A generated id lets the fragment manager find the container again when it restores the
        // fragment after recreation.
        page.setId(View.generateViewId());
        // Height 0 with weight 1 lets the page fill whatever the button row leaves.
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("Back", GuideNetWorkActivity.class));
        buttons.addView(button("Next", GuideTerNameActivity.class));
        root.addView(buttons);
        setContentView(root);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(page.getId(), new ZjyInfoFragment()).commit();
        }
    }

    private Button button(String text, Class<?> step) {
        Button button = new Button(this);
        // The label is looked up through MyApp.getString with the literal as key.
        button.setText(MyApp.getString(text));
        button.setOnClickListener(v -> go(step));
        return button;
    }

    private void go(Class<?> step) {
        startActivity(new Intent(this, step));
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_up);
        // Finishing right after starting the next step keeps the guide from stacking activities.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the network step like the Back button, instead of only closing
            // this screen.
            go(GuideNetWorkActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
