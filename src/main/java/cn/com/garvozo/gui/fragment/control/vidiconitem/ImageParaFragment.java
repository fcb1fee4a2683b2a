package cn.com.garvozo.gui.fragment.control.vidiconitem;

/**
 * The "Images" panel of the camera settings screen: ImagePara.
 */
public class ImageParaFragment extends ImagePara {
}
