/*
 * Holds the result of a login as a mutable bean: user and company ids and names, login user type,
 * a token, an expiry value, an ip and a report URL. Getters and setters only store and return each
 * value, and nothing here checks the token or acts on the expiry. The user id is an int while the
 * company id is a string, so the two are compared in different ways.
 */
package com.lorleria.gartedex.mvp.model;

public class CodeLoginBean {

    /**
     * loginUserType : 2
     * user_id : 381
     * company_id : 111
     * expire : 86400
     */

    private String ip;
    private String loginUserType;
    private String reportH5Url;
    private String company_name;
    private int user_id;
    private String company_id;
    private String token;
    /**
     * Primitive int, so an unset expiry reads 0 rather than null.
     */
    private int expire;
    private String user_name;

    public String getCompany_id() {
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

    public void setCompany_id(String company_id) {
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
