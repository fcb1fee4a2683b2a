/*
 * Fixes the backlight panel's title and its engine get, set and reset addresses;
 * SettingsPageFragment loads, saves and resets the panel with them.
 */
package cn.com.garvozo.gui.fragment.control.vidiconitem;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * Camera settings panel "BackLight", built from the engine's schema. Leaving the camera screen stores
 * the camera's settings (SAVE_CAMERA).
 */
public class BackSet extends SettingsPageFragment {
    public BackSet() {
        super("BackLight", XtHttpUtil.GET_CAMERA_BACKLIGHT, XtHttpUtil.SET_CAMERA_BACKLIGHT, XtHttpUtil.RESET_CAMERA_BACKLIGHT);
    }
}
