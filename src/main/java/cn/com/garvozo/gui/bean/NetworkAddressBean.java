/*
 * Mutable holder for a list of address entries, kept in the field v. Each entry is a VBean with
 * six string fields: displayname, extension, prefer, type, h323id and sipuri. There are only
 * getters and setters, with no parsing or validation, so every value is whatever was set, and null
 * until then.
 */
package cn.com.garvozo.gui.bean;

import java.util.List;

public class NetworkAddressBean {

    /**
     * getV returns the stored list itself, so changes made through it show up here.
     */
    private List<VBean> v;

    public List<VBean> getV() {
        return v;
    }

    public void setV(List<VBean> v) {
        this.v = v;
    }

    /**
     * Static, so an entry can be created without an outer instance.
     */
    public static class VBean {

        private String displayname;
        private String extension;
        private String prefer;
        private String type;
        private String h323id;
        private String sipuri;

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getPrefer() {
            return prefer;
        }

        public void setPrefer(String prefer) {
            this.prefer = prefer;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getH323id() {
            return h323id;
        }

        public void setH323id(String h323id) {
            this.h323id = h323id;
        }

        public String getSipuri() {
            return sipuri;
        }

        public void setSipuri(String sipuri) {
            this.sipuri = sipuri;
        }
    }
}
