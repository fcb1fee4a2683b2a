/*
 * Shows a fragment whose layout holds one name text view; a string stored through setTextView
 * before the view is inflated replaces that view's layout text.
 */
package cn.com.garvozo.gui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    String mString;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.empty_fragment, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        // Null or empty text keeps the layout's own text, and a later setTextView call does not
        // touch a view that is already built.
        if (mString != null&&!mString.equals(""))
            name.setText(mString);
        return view;
    }

    public void setTextView(String string) {
        mString = string;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
