/*
 * Binds the packet dump title and its get, set and reset engine addresses to SettingsPageFragment,
 * which builds, saves and resets the page with them.
 */
package cn.com.garvozo.gui.fragment.diagnose;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * The diagnostics "Packets dump" page: the engine's packet capture settings.
 */
public class InterceptFragment extends SettingsPageFragment {
    public InterceptFragment() {
        super("Packets dump", XtHttpUtil.GET_PACKET_DUMP, XtHttpUtil.SET_PACKET_DUMP, XtHttpUtil.RESET_PACKET_DUMP);
    }
}
