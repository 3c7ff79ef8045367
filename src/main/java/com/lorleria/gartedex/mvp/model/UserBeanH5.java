package com.lorleria.gartedex.mvp.model;

/**
 * The logged-in user that WebJsBean.getUserInfo hands to the web pages as JSON.
 */
public class UserBeanH5 {
    private String token;
    private String userId;
    private String userName;
    private String companyName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
