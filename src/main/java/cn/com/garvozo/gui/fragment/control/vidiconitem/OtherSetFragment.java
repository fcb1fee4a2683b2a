package cn.com.garvozo.gui.fragment.control.vidiconitem;

/**
 * The "Other" panel of the camera settings screen: OtherSet.
 */
public class OtherSetFragment extends OtherSet {
}
