/*
 * Reuses the HDMI-2 layout page; its constructor overwrites the inherited title and the three
 * addresses before any view is built.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * Settings page for the HDMI-1/SDI layout: the HDMI-2 layout page over the HDMI-1 endpoints.
 */
public class HDMI1LLFragment extends HDMI2LLFragment {
    public HDMI1LLFragment() {
        title = "HDMI-1/SDI Layout";
        getUrl = XtHttpUtil.GET_HDMI1LAY;
        setUrl = XtHttpUtil.SET_HDMI1LAY;
        resetUrl = XtHttpUtil.RESET_HDMI1LAY;
    }
}
