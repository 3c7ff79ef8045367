/*
 * Response holding a code, a message, a boolean status and an int data value. These default to 0,
 * null, false and 0.
 */
package com.lorleria.gartedex.mvp.model;

public class SaveSuccessBean {
    private int code;
    private String msg;
    private boolean status;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
