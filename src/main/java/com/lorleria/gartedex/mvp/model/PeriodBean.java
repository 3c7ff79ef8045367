/*
 * Carries only a numeric code and a message, with getters and no setters.
 */
package com.lorleria.gartedex.mvp.model;

public class PeriodBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
