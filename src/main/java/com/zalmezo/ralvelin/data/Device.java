/*
 * Holds five identity values set once by the constructor, in public mutable fields. manufacturer
 * is numeric and the rest are strings.
 */
package com.zalmezo.ralvelin.data;

/**
 * The device's identity; its fields become the query of the registration QR code.
 */
public class Device {
    public String account;
    public int manufacturer;
    public String model;
    public String mac;
    public String sn;

    public Device(String account, int manufacturer, String model, String mac, String sn) {
        this.account = account;
        this.manufacturer = manufacturer;
        this.model = model;
        this.mac = mac;
        this.sn = sn;
    }
}
