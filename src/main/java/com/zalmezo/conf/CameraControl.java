/*
 * Drives a camera's pan/tilt and zoom through two Action objects that share one background
 * HandlerThread. Each public direction or zoom method logs and hands a short command string to the
 * matching Action. That Action's repeatAction converts the string into a camera action name and
 * passes it to Camera.rotate or Camera.zoom, and its stopAction sends the matching stop name.
 * Pan/tilt and zoom are separate Actions, so stopping one leaves the other untouched. getInstance
 * keeps one shared object in a static field.
 */
package com.zalmezo.conf;

import android.os.HandlerThread;

import com.zalmezo.conf.request.Camera;
import com.zalmezo.conf.tool.Action;
import com.zalmezo.utility.Logger;

public class CameraControl {

    public static CameraControl getInstance() {
        if (cameraControl == null) {
            cameraControl = new CameraControl();
        }

        return cameraControl;
    }

    /**
     * Field initializers run before this body, so thread, cameraInterface and log already exist
     * here, and the thread is started before either Action receives it.
     */
    public CameraControl() {
        thread.start();

        panTiltAction = new Action(thread) {
            @Override
            protected void repeatAction(String command) {
                // Converts the short command into the camera's name before rotating, e.g. "up"
                // becomes "set_pantilt_up".
                cameraInterface.rotate(PanTileCommand.convertToCameraAction(command));
            }

            @Override
            protected void stopAction() {
                cameraInterface.rotate("set_pantilt_stop");
            }
        };

        zoomAction = new Action(thread) {
            @Override
            protected void repeatAction(String command) {
                cameraInterface.zoom(ZoomCommand.convertToCameraAction(command));
            }

            @Override
            protected void stopAction() {
                cameraInterface.zoom("set_zoom_stop");
            }
        };
    }

    public void up() {
        log.d("up");
        panTiltAction.start(PanTileCommand.UP);
    }

    public void down() {
        log.d("down");
        panTiltAction.start(PanTileCommand.DOWN);
    }

    public void left() {
        log.d("left");
        panTiltAction.start(PanTileCommand.LEFT);
    }

    public void right() {
        log.d("right");
        panTiltAction.start(PanTileCommand.RIGHT);
    }

    public void stopPanTilt() {
        log.d("stopPanTilt");
        panTiltAction.stop();
    }

    public void in() {
        log.d("in");
        zoomAction.start(ZoomCommand.IN);
    }

    public void out() {
        log.d("out");
        zoomAction.start(ZoomCommand.OUT);
    }

    public void stopZoom() {
        log.d("stopZoom");
        zoomAction.stop();
    }

    private final Logger log = Logger.get(this);
    private final Camera cameraInterface = new Camera();
    private final HandlerThread thread = new HandlerThread("CameraControl");
    private final Action panTiltAction;
    private final Action zoomAction;


    /**
     * Holds the shared instance created on the first getInstance call; being public, it can also
     * be read or replaced directly.
     */
    public static CameraControl cameraControl;

    public static class PanTileCommand {
        public static final String UP = "up";
        public static final String DOWN = "down";
        public static final String LEFT = "left";
        public static final String RIGHT = "right";

        /**
         * Maps a short direction to the camera's pan/tilt action name. Any other string throws
         * IllegalStateException, and a null command throws NullPointerException because a switch
         * on a String dereferences it.
         */
        public static String convertToCameraAction(String command) {
            switch (command) {
                case UP:
                    return "set_pantilt_up";
                case DOWN:
                    return "set_pantilt_down";
                case LEFT:
                    return "set_pantilt_left";
                case RIGHT:
                    return "set_pantilt_right";
                default:
                    throw new IllegalStateException("Unknown command: " + command + ".");
            }
        }
    }

    public static class ZoomCommand {
        public static final String IN = "in";
        public static final String OUT = "out";

        /**
         * Same mapping for zoom: "in" gives "set_zoom_tele" and "out" gives "set_zoom_wide"; other
         * strings throw as above.
         */
        public static String convertToCameraAction(String command) {
            switch (command) {
                case IN:
                    return "set_zoom_tele";
                case OUT:
                    return "set_zoom_wide";
                default:
                    throw new IllegalStateException("Unknown command: " + command + ".");
            }
        }
    }
}
