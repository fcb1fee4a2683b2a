package cn.com.garvozo.gui.fragment.diagnose;

import cn.com.garvozo.gui.fragment.tools.VersionInfoFragment;

/**
 * The diagnostics "System information" page: the tool screen's version page.
 */
public class SystemInfoFragment extends VersionInfoFragment {
}
