/*
 * Shows a placeholder page whose label is set from a string given through setTextView before the
 * view is built.
 */
package cn.com.garvozo.gui.fragment.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    String mString;
    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflated) {
        View mView = inflated.inflate(R.layout.empty_fragment,null);
        TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
        // A null or empty string leaves the label text from the layout unchanged.
        if(mString != null && !mString.equals("")){
            tv_name.setText(mString);
        }

        return mView;
    }

    /**
     * Only initView reads this value, so a call made after the view exists does not update the
     * label on screen.
     */
    public void setTextView(String TvString){
        mString = TvString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
