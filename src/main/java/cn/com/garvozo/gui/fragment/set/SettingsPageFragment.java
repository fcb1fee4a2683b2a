/*
 * Base for the one-group settings pages. A subclass passes a title and three engine addresses to
 * the constructor. initView then inflates the shared layout, starts loading the rows, and wires
 * Save and Default to the set and reset addresses. initData is empty because loading starts from
 * initView instead.
 */
package cn.com.garvozo.gui.fragment.set;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.request.GetRequestPage;
import cn.com.garvozo.gui.request.ResetRequestPage;
import cn.com.garvozo.gui.request.SaveRequestPage;

/**
 * Settings page of one preference group, like E1Fragment: GetRequestPage builds the rows from
 * getUrl into ll_parent, Save sends them to setUrl and Default asks before restoring resetUrl.
 * The rows also sit in UtilsList, so the settings screen can save them to setUrl on the way out.
 */
public abstract class SettingsPageFragment extends BaseFragment {
    private final String title;
    private final String getUrl;
    private final String setUrl;
    private final String resetUrl;

    /**
     * The constructor is protected, so only subclasses create pages; the title goes through
     * MyApp.getString before it is displayed.
     */
    protected SettingsPageFragment(String title, String getUrl, String setUrl, String resetUrl) {
        this.title = title;
        this.getUrl = getUrl;
        this.setUrl = setUrl;
        this.resetUrl = resetUrl;
    }

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_all_fragment, null);
        ((TextView) view.findViewById(R.id.show_tip)).setText(MyApp.getString(title));
        final Button btnSave = view.findViewById(R.id.btn_save);
        Button btnDefault = view.findViewById(R.id.btn_default);
        btnSave.setText(MyApp.getString("Save"));
        btnDefault.setText(MyApp.getString("Default"));
        // The load starts whenever the view is created, so the rows are fetched again each time
        // the page's view is rebuilt.
        new GetRequestPage((LinearLayout) view.findViewById(R.id.ll_parent), getActivity(), getUrl).getRequestInfo();
        // Each click builds a new request object, so nothing is carried over between saves.
        btnSave.setOnClickListener(v -> new SaveRequestPage(getActivity(), setUrl).AlterQuest());
        btnDefault.setOnClickListener(v -> new ResetRequestPage(getActivity(), resetUrl).OkhttpDialogTip());
        // D-pad left on Default goes to Save.
        btnDefault.setOnKeyListener((v, keyCode, event) -> {
            // The key action is not checked, so both the press and the release of D-pad left are
            // consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                btnSave.requestFocus();
                return true;
            }
            // All other keys, including the presses that click Default, keep their default
            // handling.
            return false;
        });
        return view;
    }
}
