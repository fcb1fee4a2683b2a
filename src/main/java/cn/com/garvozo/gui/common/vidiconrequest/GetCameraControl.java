/*
 * Passes the given state string unchanged to the CommonRequest singleton and keeps no state of its
 * own, so any instance does the same job.
 */
package cn.com.garvozo.gui.common.vidiconrequest;

import cn.com.garvozo.gui.request.common.CommonRequest;

/**
 * Camera control role for the old screens: "direct" while they steer the camera, "indirect"
 * when another screen takes over. The request is CommonRequest's.
 */
public class GetCameraControl {

    public void cameraControl(String state) {
        CommonRequest.getInstance().cameraControl(state);
    }
}
