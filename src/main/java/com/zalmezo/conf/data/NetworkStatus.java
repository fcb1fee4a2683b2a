/*
 * Snapshot of the network interface state decoded from JSON, covering link, address conflict and
 * IPv4 and IPv6 addressing. Unannotated fields use their own names as keys, while the IPv6 fields
 * map to hyphenated keys; enableIpv6 is a Boolean, so it stays null when its key is absent.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class NetworkStatus extends Data {
    public boolean connected;
    public boolean isWifi;
    public boolean conflict;
    public String conflictMac;
    public String iFace;
    public String ip;
    public String netmask;
    public String gateway;
    public String dns;
    public String dns2;
    public String mac;
    @SerializedName("enable-ipv6")
    public Boolean enableIpv6;
    @SerializedName("ipv6-ip")
    public String ipv6Ip;
    @SerializedName("ipv6-netmask")
    public String ipv6Netmask;
    @SerializedName("ipv6-gateway")
    public String ipv6Gateway;
    @SerializedName("ipv6-dns")
    public String ipv6Dns;
    @SerializedName("ipv6-dns2")
    public String ipv6Dns2;
}
