/*
 * Read-only response with a code, a boolean status that reads false unless set, and data as a
 * single string.
 */
package com.lorleria.gartedex.mvp.model;

public class UnitNoBean {
    private int code;
    private boolean status;
    private String data;

    public int getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
