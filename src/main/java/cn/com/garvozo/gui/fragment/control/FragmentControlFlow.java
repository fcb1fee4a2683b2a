/*
 * Shows an empty layout and, only while visible to the user, handles Back: during a meeting Back
 * is reported unhandled, otherwise it opens the main activity.
 */
package cn.com.garvozo.gui.fragment.control;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;

/**
 * 流程控制界面
 */
public class FragmentControlFlow extends BaseFragment  {

    String mString;

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.empty_fragment, null);
    }

    public void setTextView(String str) {
        this.mString = str;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    //显示时注册按键监听，隐藏时注销
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            // The host activity must be a ConferenceControlActivity, or the cast throws.
            if (mKeyEventListener != null && getActivity() != null) {
                ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
            }
        } else {
            if (mKeyEventListener != null && getActivity() != null) {
                ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }

    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown:FragmentConferenceControl" + event.getKeyCode());
            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // Returning false reports Back as unhandled while a meeting is running, so
                        // this fragment does not act on it.
                        if (MeetingStateProvider.getInstance().getValue().isInMeeting()){
                            return false;
                        }else {
                            // Outside a meeting, Back opens the main activity, and the event falls
                            // through to return true as handled.
                            MixUtils.StartActivity(getActivity(), MainActivity.class);
                            Log.d(TAG, "onKeyDown: FragmentConferenceControl" + event.getKeyCode());
                            break;
                        }
                }
            }
            // Every event other than Back during a meeting is reported as handled.
            return true;
        }
    };
}
