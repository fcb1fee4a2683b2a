/*
 * Plain holder of one account's type, outbound proxy, user name and status, all as strings, plus a
 * selection flag.
 */
package cn.com.garvozo.gui.bean;

/**
 * One row of the registered-accounts list (account type, proxy, user name, register status),
 * filled from the account status reply; checked marks the row chosen in the list.
 */
public class AccountStatusBean {
    private String acc_type;
    private String outbound_proxy;
    private String username;
    /**
     * Kept as the raw status string; nothing in this class interprets it.
     */
    private String status;
    /**
     * Starts false for every new bean; only setChecked changes it.
     */
    private boolean checked;

    public String getAcc_type() { return acc_type; }
    public void setAcc_type(String acc_type) { this.acc_type = acc_type; }
    public String getOutbound_proxy() { return outbound_proxy; }
    public void setOutbound_proxy(String outbound_proxy) { this.outbound_proxy = outbound_proxy; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
