/*
 * Builds a control screen with a left column of nine labelled entries, where focusing or clicking
 * an entry shows the matching control fragment in the set_fl container. onFocusChange and click
 * both route through showFg, which records the chosen entry in mOldView and calls showFragment to
 * swap the fragment in one transaction. dispatchKeyEvent first passes every key-down to the
 * registered MyKeyEventListeners. It then steers D-pad focus between the left column and the
 * fragment pane. isAutoShow decides whether a focus change loads a fragment, and isDown limits
 * up/down moves in the left column to one per 500 ms.
 */
package cn.com.garvozo.gui.activity.module;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatEditText;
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
import cn.com.garvozo.gui.fragment.control.AssiVideoSouceFragment;
import cn.com.garvozo.gui.fragment.control.LockConferenceFragment;
import cn.com.garvozo.gui.fragment.control.MainVideoSouceFragment;
import cn.com.garvozo.gui.fragment.control.PushFlowFragment;
import cn.com.garvozo.gui.fragment.control.RebootFragment;
import cn.com.garvozo.gui.fragment.control.RecordControlFragment;
import cn.com.garvozo.gui.fragment.control.SecondVideoFragment;
import cn.com.garvozo.gui.fragment.control.VideoLayoutFragment;
import cn.com.garvozo.gui.fragment.control.VidiconControlFragment;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.view.ScaleLayout;

import java.util.ArrayList;
import java.util.List;

public class ControlActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Keys for the switch in showFragment, 0 to 8, one per left-column entry; showFg passes one of
     * them with the matching view id.
     */
    private static final int FRAGMENT_SECONDVIDEO = 0;//第二路视频
    private static final int FRAGMENT_VIDICONCONTROL = 1; //摄像机控制
    private static final int FRAGMENT_RECORDEDCONTROL = 2; //录制控制
    private static final int FRAGMENT_MAINVIDEOSOUCE = 3; //主视频
    private static final int FRAGMENT_ASSIVIDEOSOUCE = 4; //辅视频
    private static final int FRAGMENT_LOCKCONFERENCE = 5;//锁定会议
    private static final int FRAGMENT_VIDEOLAYOUT = 6; //视频布局
    private static final int FRAGMENT_REBOOT = 7;//重启界面
    private static final int FRAGMENT_PUSHFLOW = 8;//推流页面
    /**
     * Holds the nine left-column entries in the same order as the FRAGMENT_ constants, and is
     * passed whole to MixUtils.enableClick on each selection.
     */
    private List<View> mView;
    private FragmentManager fragmentManager;
    /**
     * Each field holds its fragment only while that fragment is the one in set_fl; after
     * showFragment at most one of the nine is non-null.
     */
    private VidiconControlFragment vidiconControlFragment;
    private RecordControlFragment recordControlFragment;
    private LockConferenceFragment lockConferenceFragment;
    private MainVideoSouceFragment mainVideoSouceFragment;
    private AssiVideoSouceFragment assiVideoSouceFragment;
    private VideoLayoutFragment videoLayoutFragment;
    private RebootFragment rebootFragment;
    private PushFlowFragment pushFlowFragment;
    private SecondVideoFragment secondVideoFragment;
    /**
     * Gates onFocusChange: while false, moving focus onto an entry does not load its fragment.
     * Up/down in the left column sets it true and a left press out of the fragment pane sets it
     * false.
     */
    private boolean isAutoShow = true;
    /**
     * The left-column entry whose fragment was shown last; a left press out of the fragment pane
     * sends focus back to it.
     */
    private View mOldView;
    /**
     * Key listeners called by dispatchKeyEvent; an ArrayList, so registering the same listener
     * twice makes it run twice per key.
     */
    private ArrayList<MyKeyEventListener> myKeyEventListeners = new ArrayList<>();

    /**
     * Returns this screen's layout resource through the BaseActivity override.
     */
    @Override
    protected int onLayoutView() {
        return R.layout.control_activity_layout;
    }

    /**
     * showFragment uses fragmentManager, so it must be set before any focus change or click
     * reaches showFg.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Its descendant focusability is switched by the left, right and up/down branches of
     * dispatchKeyEvent.
     */
    private ScrollView set_scroll;

    /**
     * Looks up the title and the nine entries, sets their labels from MyApp.getString with English
     * keys, collects the entries in mView, and makes this activity their focus listener.
     */
    protected void initView() {
        TextView textView = findViewById(R.id.control);
        set_scroll = findViewById(R.id.scroll);
        //获取
        TextView camera = findViewById(R.id.control_twoshipin_ll);
        TextView homeVideo = findViewById(R.id.control_vidicon_ll);
        TextView recordedVideo = findViewById(R.id.control_recorded_control_ll);
        TextView mainVideo = findViewById(R.id.control_main_video_source_ll);
        TextView assisVideo = findViewById(R.id.control_assi_video_source_ll);
        TextView lockConference = findViewById(R.id.lock_conference_ll);
        TextView videoLayout = findViewById(R.id.control_shipinbuju_ll);
        TextView reboot = findViewById(R.id.control_reboot_ll);
        TextView pushFlow = findViewById(R.id.control_pushflow_ll);

        //设置显示文字
        textView.setText(MyApp.getString("Control"));
        camera.setText(MyApp.getString("Presentation"));
        homeVideo.setText(MyApp.getString("Camera Control"));
        recordedVideo.setText(MyApp.getString("Record Control"));
        mainVideo.setText(MyApp.getString("Main Video Source"));
        assisVideo.setText(MyApp.getString("Secondary video source"));
        lockConference.setText(MyApp.getString("Conference Lock"));
        videoLayout.setText(MyApp.getString("Video Layout"));
        reboot.setText(MyApp.getString("Power Control"));
        pushFlow.setText(MyApp.getString("RTMP Control"));
        // The add order matches the FRAGMENT_ constants: the Presentation entry first (0), RTMP
        // Control last (8).
        mView = new ArrayList<>();
        mView.add(camera);
        mView.add(homeVideo);
        mView.add(recordedVideo);
        mView.add(mainVideo);
        mView.add(assisVideo);
        mView.add(lockConference);
        mView.add(videoLayout);
        mView.add(reboot);
        mView.add(pushFlow);
        // Setting each listener is what lets plain D-pad focus movement load a fragment, without a
        // click.
        camera.setOnFocusChangeListener(this);
        homeVideo.setOnFocusChangeListener(this);
        recordedVideo.setOnFocusChangeListener(this);
        mainVideo.setOnFocusChangeListener(this);
        assisVideo.setOnFocusChangeListener(this);
        lockConference.setOnFocusChangeListener(this);
        videoLayout.setOnFocusChangeListener(this);
        reboot.setOnFocusChangeListener(this);
        pushFlow.setOnFocusChangeListener(this);

    }

    /**
     * Only a gain of focus while isAutoShow is true loads a fragment, so losing focus, or focus
     * set by the left-key branch after it clears isAutoShow, changes nothing. Ids outside the nine
     * entries fall through the switch.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && isAutoShow) {
            switch (v.getId()) {
                case R.id.control_twoshipin_ll://第二路视频
                    showFg(mView, R.id.control_twoshipin_ll, FRAGMENT_SECONDVIDEO);
                    break;
                case R.id.control_vidicon_ll://摄像机控制
                    showFg(mView, R.id.control_vidicon_ll, FRAGMENT_VIDICONCONTROL);
                    break;
                case R.id.control_recorded_control_ll://录制控制
                    showFg(mView, R.id.control_recorded_control_ll, FRAGMENT_RECORDEDCONTROL);
                    break;
                case R.id.control_main_video_source_ll:
                    showFg(mView, R.id.control_main_video_source_ll, FRAGMENT_MAINVIDEOSOUCE);
                    break;
                case R.id.control_assi_video_source_ll:
                    showFg(mView, R.id.control_assi_video_source_ll, FRAGMENT_ASSIVIDEOSOUCE);
                    break;
                case R.id.lock_conference_ll:
                    showFg(mView, R.id.lock_conference_ll, FRAGMENT_LOCKCONFERENCE);
                    break;
                case R.id.control_shipinbuju_ll://视频布局
                    showFg(mView, R.id.control_shipinbuju_ll, FRAGMENT_VIDEOLAYOUT);
                    break;
                case R.id.control_reboot_ll://重启
                    showFg(mView, R.id.control_reboot_ll, FRAGMENT_REBOOT);
                    break;
                case R.id.control_pushflow_ll://推流
                    showFg(mView, R.id.control_pushflow_ll, FRAGMENT_PUSHFLOW);
                    break;
            }

        }
    }

    /**
     * Passes the entry list and the chosen view to MixUtils.enableClick, then records the view and
     * shows its fragment; the mView argument shadows the field of the same name.
     */
    private void showFg(List<View> mView, int id, int fragment) {
        MixUtils.enableClick(mView, findViewById(id));
        // Saved before the transaction so the left-key branch of dispatchKeyEvent can return focus
        // to this entry.
        mOldView = findViewById(id);
        showFragment(fragment);
    }


    /**
     * Builds one transaction that first hides and forgets the current fragment, then puts the
     * requested one into set_fl. An fgId outside 0 to 8 commits only the hide.
     */
    private void showFragment(int fgId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);
        switch (fgId) {
            case FRAGMENT_SECONDVIDEO:
                // Because hideFragment has just set every fragment field to null, this test holds
                // each time, so every selection creates a new fragment and replaces what set_fl
                // holds.
                if (null == this.secondVideoFragment) {
                    SecondVideoFragment fragment = new SecondVideoFragment();
                    this.secondVideoFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.secondVideoFragment);
                }
                break;
            case FRAGMENT_VIDICONCONTROL:
                if (null == this.vidiconControlFragment) {
                    VidiconControlFragment fragment = new VidiconControlFragment();
                    this.vidiconControlFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.vidiconControlFragment);
                }
                break;
            case FRAGMENT_RECORDEDCONTROL:
                if (null == this.recordControlFragment) {
                    RecordControlFragment fragment = new RecordControlFragment();
                    this.recordControlFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.recordControlFragment);
                }
                break;
            case FRAGMENT_MAINVIDEOSOUCE: //主视频
                if (null == this.mainVideoSouceFragment) {
                    MainVideoSouceFragment fragment = new MainVideoSouceFragment();
                    this.mainVideoSouceFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.mainVideoSouceFragment);
                }
                break;
            case FRAGMENT_ASSIVIDEOSOUCE: //辅视频
                if (null == this.assiVideoSouceFragment) {
                    AssiVideoSouceFragment fragment = new AssiVideoSouceFragment();
                    this.assiVideoSouceFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.assiVideoSouceFragment);
                }
                break;
            case FRAGMENT_LOCKCONFERENCE: //锁定
                if (null == this.lockConferenceFragment) {
                    LockConferenceFragment fragment = new LockConferenceFragment();
                    this.lockConferenceFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.lockConferenceFragment);
                }
                break;
            case FRAGMENT_VIDEOLAYOUT: //视频布局
                if (null == this.videoLayoutFragment) {
                    VideoLayoutFragment fragment = new VideoLayoutFragment();
                    this.videoLayoutFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.videoLayoutFragment);
                }
                break;
            case FRAGMENT_REBOOT: //重启
                if (null == this.rebootFragment) {
                    RebootFragment fragment = new RebootFragment();
                    this.rebootFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.rebootFragment);
                }
                break;
            case FRAGMENT_PUSHFLOW: //推流页面
                if (null == this.pushFlowFragment) {
                    PushFlowFragment fragment = new PushFlowFragment();
                    this.pushFlowFragment = fragment;
                    ft.replace(R.id.set_fl, fragment);
                } else {
                    ft.show(this.pushFlowFragment);
                }
                break;
        }

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; any exception is only logged, so the screen then keeps its old fragment.
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("ControlActivity", "Exception...." + e.toString());
        }

    }

    /**
     * Adds a hide for each fragment currently held and clears the field, leaving all nine null.
     * showFragment relies on this to know no fragment is still tracked.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != this.secondVideoFragment) {
            ft.hide(this.secondVideoFragment);
            this.secondVideoFragment = null;
        }
        if (null != this.vidiconControlFragment) {
            ft.hide(this.vidiconControlFragment);
            this.vidiconControlFragment = null;
        }
        if (null != this.recordControlFragment) {
            ft.hide(this.recordControlFragment);
            this.recordControlFragment = null;
        }
        if (null != this.mainVideoSouceFragment) {
            ft.hide(this.mainVideoSouceFragment);
            this.mainVideoSouceFragment = null;
        }
        if (null != this.assiVideoSouceFragment) {
            ft.hide(this.assiVideoSouceFragment);
            this.assiVideoSouceFragment = null;
        }
        if (null != this.lockConferenceFragment) {
            ft.hide(this.lockConferenceFragment);
            this.lockConferenceFragment = null;
        }
        if (null != this.videoLayoutFragment) {
            ft.hide(this.videoLayoutFragment);
            this.videoLayoutFragment = null;
        }
        if (null != this.rebootFragment) {
            ft.hide(this.rebootFragment);
            this.rebootFragment = null;
        }
        if (null != this.pushFlowFragment) {
            ft.hide(this.pushFlowFragment);
            this.pushFlowFragment = null;
        }
    }


    /**
     * Public View-taking entry point with the same routing as onFocusChange, but it always shows
     * the fragment, with no hasFocus or isAutoShow check.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.control_twoshipin_ll:
                showFg(mView, R.id.control_twoshipin_ll, FRAGMENT_SECONDVIDEO);
                break;
            case R.id.control_vidicon_ll:
                showFg(mView, R.id.control_vidicon_ll, FRAGMENT_VIDICONCONTROL);
                break;
            case R.id.control_recorded_control_ll:
                showFg(mView, R.id.control_recorded_control_ll, FRAGMENT_RECORDEDCONTROL);
                break;
            case R.id.control_main_video_source_ll:
                showFg(mView, R.id.control_main_video_source_ll, FRAGMENT_MAINVIDEOSOUCE);
                break;
            case R.id.control_assi_video_source_ll:
                showFg(mView, R.id.control_assi_video_source_ll, FRAGMENT_ASSIVIDEOSOUCE);
                break;
            case R.id.lock_conference_ll:
                showFg(mView, R.id.lock_conference_ll, FRAGMENT_LOCKCONFERENCE);
                break;
            case R.id.control_shipinbuju_ll://视频布局
                showFg(mView, R.id.control_shipinbuju_ll, FRAGMENT_VIDEOLAYOUT);
                break;
            case R.id.control_reboot_ll://重启
                showFg(mView, R.id.control_reboot_ll, FRAGMENT_REBOOT);
                break;
            case R.id.control_pushflow_ll://推流
                showFg(mView, R.id.control_pushflow_ll, FRAGMENT_PUSHFLOW);
                break;
        }
    }

    /**
     * Listeners stay until removed, so a fragment that registers must unregister to stop receiving
     * keys.
     */
    public void registerMyKeyEventListener(MyKeyEventListener myKeyEventListener) {
        myKeyEventListeners.add(myKeyEventListener);
    }

    /**
     * ArrayList.remove drops only the first matching entry; a listener added twice needs two
     * calls.
     */
    public void unRegisterMyKeyEventListener(MyKeyEventListener myKeyEventListener) {
        myKeyEventListeners.remove(myKeyEventListener);
    }

    /**
     * Set for 500 ms after an up/down move in the left column, during which further up/down
     * presses are consumed.
     */
    private boolean isDown = false;

    /**
     * Handles only key-down events itself; key-up and unhandled downs go to the default dispatch.
     * Returning true consumes the key so normal focus movement does not happen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every key-down reaches each listener before the navigation logic. The boolean from
            // onKeyEvent is ignored, so a listener cannot stop the event here.
            for (MyKeyEventListener myKeyEventListener : myKeyEventListeners) {
                myKeyEventListener.onKeyEvent(event);
            }
        }
        // Left press: only acts when focus is inside the fragment pane set_fl, deciding whether to
        // move within the pane or jump back to the left column.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            ViewGroup child = findViewById(R.id.set_fl);
            if (child.getFocusedChild() != null) {
                // The view that default left navigation would focus next, used below to see
                // whether the move would leave the pane.
                View array = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_LEFT);
                // In a text field with the cursor past the first character, left must move the
                // cursor, so the event goes to the default dispatch; at position 0 it can leave
                // the field.
                if (getCurrentFocus() instanceof AppCompatEditText) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) getCurrentFocus();
                    if (appCompatEditText.getSelectionStart() != 0) {
                        return super.dispatchKeyEvent(event);
                    }
                }
                if(PreferenceUtil.getBoolean("Mute",false)){
                }else{
                    // With the Mute preference false, a ScaleLayout holding focus keeps the left
                    // key for itself.
                    if(getCurrentFocus() instanceof ScaleLayout){
                        return super.dispatchKeyEvent(event);
                    }
                }
                if ( array == mOldView )
                    isAutoShow = true;
                // isAutoShow ends false here, so when mOldView regains focus below, onFocusChange
                // does not rebuild its fragment.
                isAutoShow = false;

                // If the next left target is a text view or RelativeLayout, focus goes straight
                // back to the entry last shown rather than to whichever entry is nearest.
                if ((array != null && array instanceof AppCompatTextView)
                        || (array != null && array instanceof RelativeLayout)) {
                    if (mOldView != null) {
                        mOldView.requestFocusFromTouch();
                        return true;
                    }
                }
            }

        } else if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                || (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

            // Up/down inside the fragment pane switches the scroll view to
            // FOCUS_BEFORE_DESCENDANTS, while the left and right branches restore
            // FOCUS_AFTER_DESCENDANTS.
            ViewGroup child = findViewById(R.id.set_fl);
            if (child.getFocusedChild() != null) {
                set_scroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
            // Up/down within the left column turns isAutoShow back on, so the next focused entry
            // loads its fragment.
            ViewGroup left = findViewById(R.id.left_ll);
            if (left.getFocusedChild() != null) {
                isAutoShow = true;

                //500ms内只响应一次上下移动
                if (isDown)
                    return true;

                // Example: presses at 0, 200 and 600 ms: the first moves focus and sets isDown,
                // the second is consumed, the third moves again once the Handler posted at 0 ms
                // has cleared the flag.
                isDown = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDown = false;
                    }
                }, 500);

            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //获取下一个焦点
            set_scroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // Right press while the scroll view holds focus: if any view lies to the right, focus
            // goes to the first child of set_fl and the key is consumed.
            ViewGroup child = findViewById(R.id.set_fl);
            if (set_scroll.getFocusedChild() != null) {
                View array = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), getCurrentFocus(), View.FOCUS_RIGHT);
                if (array != null) {
                    // Requires set_fl to have a child at index 0 whenever this branch runs.
                    child.getChildAt(0).requestFocusFromTouch();
                    return true;
                }
            }
        }

        // Every case not consumed above, including key-up events, goes through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Implemented by code that registers through registerMyKeyEventListener to observe key-down
     * events on this screen.
     */
    public interface MyKeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }
}
