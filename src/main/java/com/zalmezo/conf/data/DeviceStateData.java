/*
 * Holds two on/off device flags, both false until set, behind plain getters and setters.
 */
package com.zalmezo.conf.data;

public class DeviceStateData extends Data {
    private boolean isUbuntuOn = false;
    private boolean isMCUOn = false;

    public boolean isUbuntuOn() {
        return isUbuntuOn;
    }

    public void setUbuntuOn(boolean ubuntuOn) {
        isUbuntuOn = ubuntuOn;
    }

    public boolean isMCUOn() {
        return isMCUOn;
    }

    public void setMCUOn(boolean MCUOn) {
        isMCUOn = MCUOn;
    }
}
