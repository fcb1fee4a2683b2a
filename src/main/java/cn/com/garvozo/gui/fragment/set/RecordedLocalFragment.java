/*
 * Supplies the USB record page's title and its get, set and reset addresses to
 * SettingsPageFragment, which does the rest.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * USB recording settings page (Record > USB Record).
 */
public class RecordedLocalFragment extends SettingsPageFragment {
    public RecordedLocalFragment() {
        super("USB Record", XtHttpUtil.GET_RECORDED_LOCAL, XtHttpUtil.SET_RECORDED_LOCAL, XtHttpUtil.RESET_RECORDED_LOCAL);
    }
}
