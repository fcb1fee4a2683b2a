package cn.com.garvozo.gui.fragment.control.vidiconitem;

/**
 * The "BackLight" panel of the camera settings screen: BackSet.
 */
public class BackSetFragment extends BackSet {
}
