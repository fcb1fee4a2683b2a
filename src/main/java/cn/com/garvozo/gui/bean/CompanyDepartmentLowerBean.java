/*
 * Same shape as CompanyDepartmentBean, one level further down the directory tree.
 */
package cn.com.garvozo.gui.bean;

/**
 * A sub-department of the company directory.
 */
public class CompanyDepartmentLowerBean {
    private String id;
    private String name;
    /**
     * enterpriseId can be set but has no getter in this class.
     */
    private String enterpriseId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setEnterpriseId(String enterpriseId) { this.enterpriseId = enterpriseId; }
}
