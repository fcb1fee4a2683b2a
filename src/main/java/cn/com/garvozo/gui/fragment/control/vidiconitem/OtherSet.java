/*
 * Gives SettingsPageFragment the "Other" panel's title and its get, set and reset engine
 * addresses; the parent class builds, saves and resets the rows.
 */
package cn.com.garvozo.gui.fragment.control.vidiconitem;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * Camera settings panel "Other", built from the engine's schema. Leaving the camera screen stores
 * the camera's settings (SAVE_CAMERA).
 */
public class OtherSet extends SettingsPageFragment {
    public OtherSet() {
        super("Other", XtHttpUtil.GET_CAMERA_OTHER, XtHttpUtil.SET_CAMERA_OTHER, XtHttpUtil.RESET_CAMERA_OTHER);
    }
}
