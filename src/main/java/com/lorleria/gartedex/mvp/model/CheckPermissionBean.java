/*
 * Carries data as a list of strings; an absent list reads null, not empty.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CheckPermissionBean {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
