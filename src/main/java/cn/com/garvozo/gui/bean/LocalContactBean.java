/*
 * Mutable contact record whose plain fields mirror LocalAddressBean, plus three independent
 * selection flags used by different lists, so one contact can sit in several selections at once.
 */
package cn.com.garvozo.gui.bean;

import java.util.List;

/**
 * A local address-book contact as the contact, conference and invite screens use it: oid, name,
 * uri (the number that is called), bandwidth and groups; enable_hd / enable_volte are the HD-video
 * and VoLTE selections of the invite lists, _Selected the tick in the "all selected" list.
 */
public class LocalContactBean {
    private String oid;
    private String name;
    private String uri;
    private int bw;
    /**
     * tags has a setter but no getter in this class.
     */
    private List<String> tags;
    /**
     * enable_hd and enable_volte both start false and are changed separately.
     */
    private boolean enable_hd;
    private boolean enable_volte;
    /**
     * checked is only read here: the class has no setter for it.
     */
    private boolean checked;

    public String getOid() { return oid; }
    public void setOid(String oid) { this.oid = oid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getBw() { return bw; }
    public void setBw(int bw) { this.bw = bw; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public boolean isEnable_hd() { return enable_hd; }
    public void setEnable_hd(boolean enable_hd) { this.enable_hd = enable_hd; }
    public boolean isEnable_volte() { return enable_volte; }
    public void setEnable_volte(boolean enable_volte) { this.enable_volte = enable_volte; }
    public boolean isChecked() { return checked; }
    /**
     * Declared among the methods, but it is an ordinary private field that also starts false.
     */
    private boolean _Selected;

    public boolean is_Selected() { return _Selected; }
    public void set_Selected(boolean selected) { _Selected = selected; }
}
