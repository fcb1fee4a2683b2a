/*
 * Supplies the remote record page's title and its get, set and reset addresses to
 * SettingsPageFragment, which does the rest.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * Remote recording settings page (Record > Remote Record).
 */
public class RecordedFarFragment extends SettingsPageFragment {
    public RecordedFarFragment() {
        super("Remote Record", XtHttpUtil.GET_RECORDED_FAR, XtHttpUtil.SET_RECORDED_FAR, XtHttpUtil.RESET_RECORDED_FAR);
    }
}
