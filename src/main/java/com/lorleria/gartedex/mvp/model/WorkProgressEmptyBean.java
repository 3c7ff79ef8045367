/*
 * Read-only response whose data is a plain int rather than an object or list, reading 0 when
 * unset.
 */
package com.lorleria.gartedex.mvp.model;

public class WorkProgressEmptyBean {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
