/*
 * Fixes the flicker panel's title and its engine get, set and reset addresses;
 * SettingsPageFragment does the loading, saving and resetting with them.
 */
package cn.com.garvozo.gui.fragment.control.vidiconitem;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * Camera settings panel "Flicker Mode", built from the engine's schema. Leaving the camera screen stores
 * the camera's settings (SAVE_CAMERA).
 */
public class GilntMode extends SettingsPageFragment {
    public GilntMode() {
        super("Flicker Mode", XtHttpUtil.GET_CAMERA_FLICKER, XtHttpUtil.SET_CAMERA_FLICKER, XtHttpUtil.RESET_CAMERA_FLICKER);
    }
}
