package cn.com.garvozo.gui.fragment.control.vidiconitem;

/**
 * The "White Balance" panel of the camera settings screen: WhiteBanlance.
 */
public class WhiteBanlanceFragment extends WhiteBanlance {
}
