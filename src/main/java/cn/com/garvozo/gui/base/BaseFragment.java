/*
 * Splits fragment setup into two steps: onCreateView hands view building to initView, and initData
 * runs from onActivityCreated, after the view exists. Subclasses also get a log tag named after
 * the class and the shared VilinViewModel, fetched when the fragment object is constructed.
 */
package cn.com.garvozo.gui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.VilinViewModel;

/**
 * Base of the screens' fragments: the subclass builds its view in initView and fills it in
 * initData, which runs once the view and the activity exist.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Resolves to the runtime subclass name, so each screen logs under its own class name.
     */
    protected String TAG = getClass().getSimpleName();
    /** App-wide cloud platform settings (shared with the settings screens). */
    protected final VilinViewModel vilinViewModel = GlobalViewModelProvider.get().get(VilinViewModel.class);

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Neither the container nor the saved state is passed on, so initView must inflate its
        // layout without a parent.
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * view.findViewById(id).
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }
}
