/*
 * Mutable holder for three strings, id, issuerBy and issuerTo, whose getters and setters store and
 * return values unchanged, null until set.
 */
package cn.com.garvozo.gui.bean;

public class TLSBean {

    private String id;
    private String issuerBy;
    private String issuerTo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssuerBy() {
        return issuerBy;
    }

    public void setIssuerBy(String issuerBy) {
        this.issuerBy = issuerBy;
    }

    public String getIssuerTo() {
        return issuerTo;
    }

    public void setIssuerTo(String issuerTo) {
        this.issuerTo = issuerTo;
    }
}
