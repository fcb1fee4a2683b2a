/*
 * Set and clear touch the same four system properties, the bare proxyHost/proxyPort pair and the
 * http.-prefixed pair, so a clear fully undoes a set for the whole process.
 */
package cn.com.garvozo.gui.utils;

/**
 * HTTP proxy of this process, through the system properties the Java network stack reads.
 */
public class ProxyUtils {

    /**
     * Sets host:port as the proxy, or with clear true removes the proxy again.
     */
    public static void setProxyICS(String host, String port, boolean clear) {
        if (clear) {
            System.clearProperty("proxyHost");
            System.clearProperty("proxyPort");
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            // When clear is false, host and port must be non-null, because System.setProperty
            // throws NullPointerException on a null value; the port is not checked to be a number.
            System.setProperty("proxyHost", host);
            System.setProperty("proxyPort", port);
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
        }
    }
}
