/*
 * Groups company and user ids and names, an expire number, ip, loginUserType, reportH5Url and
 * token into one mutable holder. It has a plain getter and setter per field and no logic of its
 * own.
 */
package com.lorleria.gartedex.mvp.model;

public class LoginResult {

    /**
     * company_id and user_id are ints, so an absent value reads as 0 and cannot be told apart from
     * a real id of 0.
     */
    private int company_id;
    private String company_name;
    /**
     * A bare int with no unit stated; this class never compares it with the clock and never
     * rejects the token.
     */
    private int expire;
    private String ip;
    private String loginUserType;
    private String reportH5Url;
    private String token;
    private int user_id;
    private String user_name;

    public int getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getExpire() {
        return expire;
    }

    public String getIp() {
        return ip;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public String getReportH5Url() {
        return reportH5Url;
    }

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setReportH5Url(String reportH5Url) {
        this.reportH5Url = reportH5Url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
