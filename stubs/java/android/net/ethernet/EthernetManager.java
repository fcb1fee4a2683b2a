// Stand-in for the vendor framework's android.net.ethernet.EthernetManager (the "ethernet" system service).
package android.net.ethernet;

public class EthernetManager {
    private EthernetDevInfo saved = new EthernetDevInfo();

    /** A copy of the configuration last saved with updateDevInfo (DHCP until then). */
    public synchronized EthernetDevInfo getSavedConfig() {
        return copy(saved);
    }

    public synchronized void updateDevInfo(EthernetDevInfo info) {
        saved = copy(info);
    }

    private static EthernetDevInfo copy(EthernetDevInfo from) {
        EthernetDevInfo to = new EthernetDevInfo();
        to.setConnectMode(from.getConnectMode());
        to.setIpAddress(from.getIpAddress());
        to.setNetMask(from.getNetMask());
        to.setRouteAddr(from.getRouteAddr());
        to.setDnsAddr(from.getDnsAddr());
        return to;
    }
}
