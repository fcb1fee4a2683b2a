/*
 * Registers a back-key listener with the hosting ConferenceControlActivity while its view exists,
 * and inflates only an empty layout. Back outside a meeting starts MainActivity; during a meeting
 * the listener returns false for back.
 */
package cn.com.garvozo.gui.fragment.control;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.state.MeetingStateProvider;
import cn.com.garvozo.gui.utils.MixUtils;

public class FragmentControlRecord extends BaseFragment {
    String mString;
    /**
     * Returns true for every event except back while in a meeting; back on ACTION_DOWN outside a
     * meeting opens MainActivity.
     */
    private ConferenceControlActivity.KeyEventListener mKeyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown:FragmentConferenceControl" + event.getKeyCode());
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (MeetingStateProvider.getInstance().getValue().isInMeeting()) {
                    return false;
                } else {
                    MixUtils.StartActivity(getActivity(), MainActivity.class);
                    Log.d(TAG, "onKeyDown: FragmentConferenceControl" + event.getKeyCode());
                }
            }

            return true;
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.empty_fragment, null);
    }

    public void setTextView(String text) {
        mString = text;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cast has no instanceof check, so the host must be a ConferenceControlActivity; this
        // removes the listener added in initData.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
        }

    }

    @Override
    public void initData() {
        // Registration happens here and is undone in onDestroyView.
        if (mKeyEventListener != null && getActivity() != null) {
            ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
        }
    }
}
