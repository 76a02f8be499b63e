/*
 * Mutable record of one saved account. Fields default to empty strings, and AccountManager stores
 * them under JSON keys of the same names.
 */
package com.zalrinex.sdk.framework.user;

/**
 * 本机保存的一个账号: uname 账号, vname 显示名(手机号登录时为手机号), pwd 密码(手机号登录时为空).
 */
public class UserInfoBean {
    private String uname = "";
    private String vname = "";
    private String pwd = "";

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
