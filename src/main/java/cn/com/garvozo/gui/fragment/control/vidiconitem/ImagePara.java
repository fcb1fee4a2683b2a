/*
 * Gives SettingsPageFragment the image panel's title and its get, set and reset engine addresses;
 * the parent class builds, saves and resets the rows.
 */
package cn.com.garvozo.gui.fragment.control.vidiconitem;

import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.fragment.set.SettingsPageFragment;

/**
 * Camera settings panel "Images", built from the engine's schema. Leaving the camera screen stores
 * the camera's settings (SAVE_CAMERA).
 */
public class ImagePara extends SettingsPageFragment {
    public ImagePara() {
        super("Images", XtHttpUtil.GET_CAMERA_IMAGE, XtHttpUtil.SET_CAMERA_IMAGE, XtHttpUtil.RESET_CAMERA_IMAGE);
    }
}
