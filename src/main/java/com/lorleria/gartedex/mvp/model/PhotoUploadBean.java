/*
 * Carries a boolean status and a string data value, both read-only.
 */
package com.lorleria.gartedex.mvp.model;

public class PhotoUploadBean {
    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false.
     */
    private boolean status;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
