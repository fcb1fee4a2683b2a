// Stand-in for the vendor framework's android.net.ethernet.EthernetDevInfo (an Ethernet configuration).
package android.net.ethernet;

public class EthernetDevInfo {
    private String connectMode = "dhcp";
    private String ipAddress = "";
    private String netMask = "";
    private String routeAddr = "";
    private String dnsAddr = "";

    /** "dhcp" or "manual". */
    public String getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(String connectMode) {
        this.connectMode = connectMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public String getRouteAddr() {
        return routeAddr;
    }

    public void setRouteAddr(String routeAddr) {
        this.routeAddr = routeAddr;
    }

    public String getDnsAddr() {
        return dnsAddr;
    }

    public void setDnsAddr(String dnsAddr) {
        this.dnsAddr = dnsAddr;
    }
}
