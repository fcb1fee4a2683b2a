package cn.com.garvozo.gui.fragment.diagnose;

import cn.com.garvozo.gui.fragment.set.LogFragment;

/**
 * The diagnostics "Log information" page: the settings screen's logging page.
 */
public class LogInfoFragment extends LogFragment {
}
