/*
 * Supplies the digital mic page's title and engine addresses to SettingsPageFragment, which does
 * the rest.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * Digital microphone settings page (Audio > Digital Mic).
 */
public class NumMicFragment extends SettingsPageFragment {
    public NumMicFragment() {
        super("Digital Mic", XtHttpUtil.GET_NUM_MIC, XtHttpUtil.SET_NUM_MIC, XtHttpUtil.RESET_NUM_MIC);
    }
}
