/*
 * Network settings in JSON form; dhcp starts false, and gateway and the DHCP DNS fields are read
 * from shortened or hyphenated keys.
 */
package com.zalmezo.conf.data;

import com.google.gson.annotations.SerializedName;

public class NetworkConfig extends Data {
    public Boolean dhcp = false;

    public String ip;
    public String mask;
    @SerializedName("gw")
    public String gateway;
    public String dns;
    @SerializedName("dhcp-dns")
    public String dhcpDns;
    @SerializedName("dhcp-manual-dns")
    public String dhcpManualDns;
}
