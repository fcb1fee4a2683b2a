/*
 * Holds one online device's id and name, which can only be read, plus a selection flag that
 * callers can change.
 */
package cn.com.garvozo.gui.bean;

/**
 * An online device of the enterprise (getMultiScreenOnlineDevices); field names are the JSON
 * keys. enable_hd marks the device as selected in the invite list.
 */
public class OnLineMeetingDevicesBean {
    private String device_id;
    private String device_name;
    /**
     * Starts false; setEnable_hd is the only way this class changes any field.
     */
    private boolean enable_hd;

    public String getDevice_id() { return device_id; }
    public String getDevice_name() { return device_name; }
    public boolean isEnable_hd() { return enable_hd; }
    public void setEnable_hd(boolean enable_hd) { this.enable_hd = enable_hd; }
}
