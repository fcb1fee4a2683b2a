/*
 * Passes the administrator page's title and its get, set and reset engine addresses to
 * SettingsPageFragment, which does all the work.
 */
package cn.com.garvozo.gui.fragment.set;

import cn.com.garvozo.gui.common.XtHttpUtil;

/**
 * Administrator account page (Account > administrator): the user and password that open these settings.
 */
public class AdminUserFragment extends SettingsPageFragment {
    public AdminUserFragment() {
        super("Administrator", XtHttpUtil.GET_ADMIN_USER, XtHttpUtil.SET_ADMIN_USER, XtHttpUtil.RESET_ADMIN_USER);
    }
}
