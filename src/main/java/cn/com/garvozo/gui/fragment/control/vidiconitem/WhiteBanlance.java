/*
 * Binds the white balance panel's title and its get, set and reset engine addresses to
 * SettingsPageFragment, which loads, saves and resets the rows with them.
 */
package cn.com.garvozo.gui.fragment.control.vidiconitem;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * Camera settings panel "White Balance", built from the engine's schema. Leaving the camera screen stores
 * the camera's settings (SAVE_CAMERA).
 */
public class WhiteBanlance extends SettingsPageFragment {
    public WhiteBanlance() {
        super("White Balance", XtHttpUtil.GET_CAMERA_WHITE_BALANCE, XtHttpUtil.SET_CAMERA_WHITE_BALANCE, XtHttpUtil.RESET_CAMERA_WHITE_BALANCE);
    }
}
