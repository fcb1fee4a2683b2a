/*
 * AccountManager, in the same package, writes straight into the package-private fields, and other
 * packages read them only through the getters, except reason, which is public. The tokens and
 * reason start as "", so readers see no null there before a login.
 */
package cn.com.garvozo.gui.account;

/**
 * The cloud conference account of this device as AccountManager last posted it. reason holds why
 * the last login failed, or "".
 */
public class AccountInfo {
    boolean login;
    String mobile;
    String password;
    String rhToken = "";
    String liveToken = "";
    String enterpriseId;
    public String reason = "";

    AccountInfo(String mobile, String password, String enterpriseId) {
        this.mobile = mobile;
        this.password = password;
        this.enterpriseId = enterpriseId;
    }

    public boolean isLogin() {
        return login;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getRhToken() {
        return rhToken;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public String getenterpriseId() {
        return enterpriseId;
    }
}
