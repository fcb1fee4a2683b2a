/*
 * Fragment that only inflates the blank_fragment layout and logs the call. It loads no data and
 * registers nothing.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

public class BlankFragment extends BaseFragment {

    private static final String TAG = "BlankFragment";
    private LinearLayout layout;

    @Override
    public View initView(LayoutInflater inflater) {
        Log.i(TAG, "initView: ");
        return inflater.inflate(R.layout.blank_fragment,null);
    }

    @Override
    public void initData() {

    }


}
