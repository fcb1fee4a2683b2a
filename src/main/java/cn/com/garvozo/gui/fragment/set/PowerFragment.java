/*
 * Supplies the power page's title and its get, set and reset addresses to SettingsPageFragment,
 * which does the rest.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * Power settings page (Other > Power): standby and power-off timers.
 */
public class PowerFragment extends SettingsPageFragment {
    public PowerFragment() {
        super("Power", XtHttpUtil.GET_POWER, XtHttpUtil.SET_POWER, XtHttpUtil.RESET_POWER);
    }
}
