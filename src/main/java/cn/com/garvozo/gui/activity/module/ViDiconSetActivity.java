/*
 * Shows a camera settings screen: five menu entries (white balance, image parameters, backlight,
 * flicker mode, other) and a frame, R.id.set_fl, that holds one settings fragment at a time. Focus
 * changes and clicks on a menu entry both go through showFg. showFg marks the entry with
 * MixUtils.enableClick, remembers it in mOldView and calls showFragment, which swaps the page in
 * one transaction. onCreate sends an "indirect" camera control call before opening the image
 * parameter page, and the back key posts a save request. dispatchKeyEvent steers D-pad focus
 * between the menu and the page, using isAutoShow so that sending focus back to the menu does not
 * reload the page.
 */
package cn.com.garvozo.gui.activity.module;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.common.vidiconrequest.GetCameraControl;
import cn.com.garvozo.gui.fragment.control.vidiconitem.BackSetFragment;
import cn.com.garvozo.gui.fragment.control.vidiconitem.GilntModeFragment;
import cn.com.garvozo.gui.fragment.control.vidiconitem.ImageParaFragment;
import cn.com.garvozo.gui.fragment.control.vidiconitem.OtherSetFragment;
import cn.com.garvozo.gui.fragment.control.vidiconitem.WhiteBanlanceFragment;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViDiconSetActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Holds the five menu entries, filled in initView; showFg passes the list to
     * MixUtils.enableClick together with the chosen entry.
     */
    private List<View> mView;
    public FragmentManager fragmentManager;
    /**
     * Menu entry of the page now shown; D-pad left from inside the page sends focus back here.
     */
    private View mOldView;
    /**
     * Bundle key under which the current page index is saved and restored.
     */
    public static final String POSITION = "position";
    /**
     * Page indices 0 to 4 used by showFragment and the menu handlers; any other value matches no
     * case, so showFragment only hides the current page and commits.
     */
    public static final int FRAGMENT_WHITEBANLANCE = 0;
    public static final int FRAGMENT_IMAGEPARA = 1;
    public static final int FRAGMENT_BACKSET = 2;
    public static final int FRAGMENT_GILNTMODE = 3;
    public static final int FRAGMENT_OTHERSET = 4;
    private WhiteBanlanceFragment whiteBanlanceFragment;
    private ImageParaFragment imageParaFragment;
    private GilntModeFragment gilntModeFragment;
    private BackSetFragment backSetFragment;
    private OtherSetFragment otherSetFragment;

    /**
     * Index last passed to showFragment, written out by onSaveInstanceState.
     */
    private int position;
    private ScrollView set_scroll;
    /**
     * While false, a menu entry gaining focus does not switch the page; dispatchKeyEvent clears it
     * on D-pad left and sets it again on up or down inside the menu.
     */
    private boolean isAutoShow = true;

    @Override
    protected int onLayoutView() {
        return R.layout.vidicon_set_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera control request is sent before any page is shown.
        cameraControl("indirect");
        // Must be assigned before showFragment, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        showFragment(FRAGMENT_IMAGEPARA);
        // Puts D-pad focus on the menu entry that matches the page just opened.
        findViewById(R.id.vidicon_image_parameter).requestFocus();
    }

    /**
     * Fills the menu labels from MyApp.getString and registers this activity as focus listener on
     * each entry.
     */
    protected void initView() {
        set_scroll = findViewById(R.id.scroll);
        TextView title = findViewById(R.id.vidicon_title);
        TextView balance = findViewById(R.id.vidicon_white_balance);
        TextView imagepara = findViewById(R.id.vidicon_image_parameter);
        TextView bgset = findViewById(R.id.vidicon_bg_set);
        TextView glintmode = findViewById(R.id.vidicon_glint_mode);
        TextView otherset = findViewById(R.id.vidicon_other_set);


        balance.setText(MyApp.getString("White Balance"));
        imagepara.setText(MyApp.getString("Images"));
        bgset.setText(MyApp.getString("BackLight"));
        glintmode.setText(MyApp.getString("Flicker Mode"));
        otherset.setText(MyApp.getString("Other"));
        title.setText(MyApp.getString("set"));
        // Up from the image parameter entry jumps to the other entry, and down from the other
        // entry jumps back, so vertical focus wraps between these two.
        imagepara.setNextFocusUpId(R.id.vidicon_other_set);
        otherset.setNextFocusDownId(R.id.vidicon_image_parameter);
        // Order matches the page indices: white balance is 0, image parameters 1, backlight 2,
        // flicker mode 3, other 4.
        mView = new ArrayList<>();
        mView.add(balance);
        mView.add(imagepara);
        mView.add(bgset);
        mView.add(glintmode);
        mView.add(otherset);

        balance.setOnFocusChangeListener(this);
        imagepara.setOnFocusChangeListener(this);
        bgset.setOnFocusChangeListener(this);
        glintmode.setOnFocusChangeListener(this);
        otherset.setOnFocusChangeListener(this);

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters; losing focus is ignored, and nothing happens while
        // isAutoShow is false.
        if (hasFocus && isAutoShow) {
            switch (v.getId()) {
                case R.id.vidicon_white_balance:
                    showFg(mView, R.id.vidicon_white_balance, FRAGMENT_WHITEBANLANCE);
                    break;
                case R.id.vidicon_image_parameter:
                    showFg(mView, R.id.vidicon_image_parameter, FRAGMENT_IMAGEPARA);
                    break;
                case R.id.vidicon_bg_set:
                    showFg(mView, R.id.vidicon_bg_set, FRAGMENT_BACKSET);
                    break;
                case R.id.vidicon_glint_mode:
                    showFg(mView, R.id.vidicon_glint_mode, FRAGMENT_GILNTMODE);
                    break;
                case R.id.vidicon_other_set:
                    showFg(mView, R.id.vidicon_other_set, FRAGMENT_OTHERSET);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * fragment_imagepara holds the menu entry's view id and imagepara the page index, as the
     * callers pass them.
     */
    private void showFg(List<View> mView, int fragment_imagepara, int imagepara) {
        MixUtils.enableClick(mView, findViewById(fragment_imagepara));
        // Kept so dispatchKeyEvent can return focus to this entry on D-pad left.
        mOldView = findViewById(fragment_imagepara);
        showFragment(imagepara);
    }

    @Override
    public void onBackPressed() {
        // Only closes the screen; the save request is posted from onKeyDown when the back key goes
        // down.
        finish();
    }

    private void cameraControl(String method) {
        new GetCameraControl().cameraControl(method);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds the page saved under POSITION; getInt gives 0, the white balance page, if the
        // key is absent.
        showFragment(savedInstanceState.getInt(POSITION));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the page index is stored.
        outState.putInt(POSITION, position);
    }

    /**
     * Clears the current page, then creates the page for the given index and places it in
     * R.id.set_fl with replace. hideFragment sets every field to null first, so each case finds
     * its field null and takes the replace branch. Example: showFragment(2) hides the image
     * parameter page, sets position to 2, creates a BackSetFragment and replaces the frame content
     * with it.
     */
    private void showFragment(int position) {
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs before the switch so the hides and the new page go into the same commit.
        hideFragment(transaction);
        this.position = position;
        switch (position) {
            case FRAGMENT_WHITEBANLANCE:
                if (whiteBanlanceFragment == null) {
                    whiteBanlanceFragment = new WhiteBanlanceFragment();
                    transaction.replace(R.id.set_fl, whiteBanlanceFragment);
                } else {
                    transaction.show(whiteBanlanceFragment);
                }
                break;
            case FRAGMENT_IMAGEPARA:
                if (imageParaFragment == null) {
                    imageParaFragment = new ImageParaFragment();
                    transaction.replace(R.id.set_fl, imageParaFragment);
                } else {
                    transaction.show(imageParaFragment);
                }
                break;
            case FRAGMENT_BACKSET:
                if (backSetFragment == null) {
                    backSetFragment = new BackSetFragment();
                    transaction.replace(R.id.set_fl, backSetFragment);
                } else {
                    transaction.show(backSetFragment);
                }
                break;
            case FRAGMENT_GILNTMODE:
                if (gilntModeFragment == null) {
                    gilntModeFragment = new GilntModeFragment();
                    transaction.replace(R.id.set_fl, gilntModeFragment);
                } else {
                    transaction.show(gilntModeFragment);
                }
                break;
            case FRAGMENT_OTHERSET:
                if (otherSetFragment == null) {
                    otherSetFragment = new OtherSetFragment();
                    transaction.replace(R.id.set_fl, otherSetFragment);
                } else {
                    transaction.show(otherSetFragment);
                }
                break;
            default:
                break;
        }
        // commit throws IllegalStateException once the state has been saved; the exception is only
        // logged, and the page stays as it was.
        try {
            transaction.commit();
        } catch (Exception e) {
            Log.d("ViDiconSetActivity", "Exception...." + e.toString());
        }

    }

    /**
     * Queues a hide for each existing page and clears its field, so the next showFragment creates
     * a fresh instance.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (whiteBanlanceFragment != null) {
            transaction.hide(whiteBanlanceFragment);
            whiteBanlanceFragment = null;
        }
        if (imageParaFragment != null) {
            transaction.hide(imageParaFragment);
            imageParaFragment = null;
        }
        if (backSetFragment != null) {
            transaction.hide(backSetFragment);
            backSetFragment = null;
        }
        if (gilntModeFragment != null) {
            transaction.hide(gilntModeFragment);
            gilntModeFragment = null;
        }
        if (otherSetFragment != null) {
            transaction.hide(otherSetFragment);
            otherSetFragment = null;
        }
    }

    /**
     * Same mapping from entry id to page as onFocusChange, but it does not check isAutoShow.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.vidicon_white_balance:
                showFg(mView, R.id.vidicon_white_balance, FRAGMENT_WHITEBANLANCE);
                break;
            case R.id.vidicon_image_parameter:
                showFg(mView, R.id.vidicon_image_parameter, FRAGMENT_IMAGEPARA);
                break;
            case R.id.vidicon_bg_set:
                showFg(mView, R.id.vidicon_bg_set, FRAGMENT_BACKSET);
                break;
            case R.id.vidicon_glint_mode:
                showFg(mView, R.id.vidicon_glint_mode, FRAGMENT_GILNTMODE);
                break;
            case R.id.vidicon_other_set:
                showFg(mView, R.id.vidicon_other_set, FRAGMENT_OTHERSET);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The save request is posted before the default back handling runs.
            saveVidicon();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Posts a POST with no body to XtHttpUtil.SAVE_CAMERA on the app's Volley queue; the reply and
     * any error are only logged, and nothing waits for them.
     */
    private void saveVidicon() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                XtHttpUtil.SAVE_CAMERA, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", error.toString());
            }
        });
        MyApp.get().getRequest().add(request);
    }

    /**
     * True for 500 ms after an up or down press inside the menu; presses in that window are
     * consumed.
     */
    private boolean isDown = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Lets the scroll view's children take focus again, undoing the block set on up or
            // down.
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            ViewGroup rootView = findViewById(R.id.set_fl);
            // Acts only while focus is inside the page area.
            if (rootView.getFocusedChild() != null) {
                View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
                if (nextFocus == mOldView) {
                    isAutoShow = true;
                }
                isAutoShow = false;
                // If the next focus to the left is a text view or relative layout, focus goes to
                // mOldView instead and the key is consumed; isAutoShow is false at that point, so
                // the entry's focus change does not reload the page.
                if ((nextFocus instanceof AppCompatTextView && nextFocus != null || nextFocus instanceof RelativeLayout && nextFocus != null) && mOldView != null) {
                    mOldView.requestFocusFromTouch();
                    return true;
                }

            }

        } else if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) || (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // With focus inside the page, the scroll view's children are blocked from taking focus
            // for this move.
            ViewGroup rootView = findViewById(R.id.set_fl);
            if (rootView.getFocusedChild() != null) {
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            ViewGroup leftView = findViewById(R.id.left_ll);
            // Throttles moves inside the menu. Example: two presses 200 ms apart; the first goes
            // through and starts the 500 ms window, the second returns true and is dropped.
            if (leftView.getFocusedChild() != null) {
                isAutoShow = true;
                if (isDown) {
                    return true;
                }
                isDown = true;
                // The Handler binds to the looper of the thread dispatching keys, here the main
                // thread, so isDown is cleared on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDown = false;
                    }
                }, 500);
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // On D-pad right, if a child of the scroll view holds focus and some view lies to the
            // right, focus goes to the first child of R.id.set_fl and the key is consumed.
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            ViewGroup rootView = findViewById(R.id.set_fl);
            View view = set_scroll.getFocusedChild();
            if (view != null) {
                View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_RIGHT);
                if (nextFocus != null) {
                    rootView.getChildAt(0).requestFocusFromTouch();
                    return true;
                }
            }
        }
        // All other keys, and cases not consumed above, get the default dispatch.
        return super.dispatchKeyEvent(event);
    }
}
