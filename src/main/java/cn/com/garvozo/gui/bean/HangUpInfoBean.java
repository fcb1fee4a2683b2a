/*
 * Feeds HangOnListAdapter, which shows the name and passes the id to the hangup request.
 */
package cn.com.garvozo.gui.bean;

/**
 * One call of the call list offered for hang-up: call id, remote name and address.
 */
public class HangUpInfoBean {
    private String id;
    private String name;
    /**
     * uri has a setter only; no getter here reads it back.
     */
    private String uri;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setUri(String uri) { this.uri = uri; }
}
