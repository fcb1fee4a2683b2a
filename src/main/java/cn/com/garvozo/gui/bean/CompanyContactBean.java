/*
 * Holds one directory user's text fields and two independent selection flags, so a contact can be
 * ticked for HD video, for VoLTE, for both or for neither.
 */
package cn.com.garvozo.gui.bean;

/**
 * A company directory user: name, mobile number (the number that is called) and department.
 * checked / checkedVoLTE are the HD-video and VoLTE selections made in the invite lists.
 */
public class CompanyContactBean {
    private String name;
    /**
     * Kept as a string, so every character of the number is preserved as given.
     */
    private String mobile;
    private String departmentName;
    /**
     * Both flags start false and change only through their own setters.
     */
    private boolean checked;
    private boolean checkedVoLTE;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isCheckedVoLTE() { return checkedVoLTE; }
    public void setCheckedVoLTE(boolean checkedVoLTE) { this.checkedVoLTE = checkedVoLTE; }
}
