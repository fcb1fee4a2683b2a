/*
 * Plain mutable record of one address-book entry; every field has a getter and a setter, and no
 * setter checks or copies its value.
 */
package cn.com.garvozo.gui.bean;

import java.util.List;

/**
 * A local address-book entry (old address book screens): oid, name, uri, bandwidth, groups.
 */
public class LocalAddressBean {
    private String oid;
    private String name;
    private String uri;
    /**
     * bw is an int, so it reads 0 when never set.
     */
    private int bw;
    /**
     * The entry's group names are held here; the field stays null until setTags.
     */
    private List<String> tags;

    public String getOid() { return oid; }
    public void setOid(String oid) { this.oid = oid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getBw() { return bw; }
    public void setBw(int bw) { this.bw = bw; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
}
