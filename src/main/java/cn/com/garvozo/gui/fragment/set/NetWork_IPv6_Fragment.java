/*
 * Supplies the IPv6 page's title and engine addresses to SettingsPageFragment, which does the
 * rest.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * IPv6 settings page (Network > IPv6).
 */
public class NetWork_IPv6_Fragment extends SettingsPageFragment {
    public NetWork_IPv6_Fragment() {
        super("IPv6", XtHttpUtil.GET_IPV6, XtHttpUtil.SET_IPV6, XtHttpUtil.RESET_IPV6);
    }
}
