/*
 * Wraps the settings list from the reset reply; each VBean is one key and its new value, both
 * strings.
 */
package cn.com.garvozo.gui.bean;

import java.util.List;

/**
 * Reply of a settings reset: "v" is the list of {"k","v"} settings after the reset.
 */
public class ResetBean {
    /**
     * Null until setV, which stores the list as passed without copying it.
     */
    private List<VBean> v;

    public List<VBean> getV() { return v; }
    public void setV(List<VBean> v) { this.v = v; }

    public static class VBean {
        private String k;
        private String v;

        public String getK() { return k; }
        public void setK(String k) { this.k = k; }
        public String getV() { return v; }
        public void setV(String v) { this.v = v; }
    }
}
