/*
 * Reports its outcome through a boolean status instead of an int code, so an absent status reads
 * false.
 */
package com.lorleria.gartedex.mvp.model;

public class CheckCropBean {

    private boolean status;
    private String msg;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
