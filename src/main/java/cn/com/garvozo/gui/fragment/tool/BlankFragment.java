/*
 * Supplies an empty placeholder page: initView only inflates blank_fragment with no parent, and
 * initData has nothing to set up.
 */
package cn.com.garvozo.gui.fragment.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

public class BlankFragment extends BaseFragment {
    private LinearLayout layout;
    private static final String TAG = "AudioLookBackFragment";
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.blank_fragment, null);
    }

    @Override
    public void initData() {

    }
}
