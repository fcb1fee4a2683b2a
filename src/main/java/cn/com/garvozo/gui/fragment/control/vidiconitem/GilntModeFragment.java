package cn.com.garvozo.gui.fragment.control.vidiconitem;

/**
 * The "Flicker Mode" panel of the camera settings screen: GilntMode.
 */
public class GilntModeFragment extends GilntMode {
}
