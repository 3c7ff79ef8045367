/*
 * Wraps code, msg and a data payload typed as ZsUploadBean, read through getters only.
 */
package com.lorleria.gartedex.mvp.model;

public class CardAndUrlsAndDeviceInfoBean {

    private int code;
    private String msg;
    private ZsUploadBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZsUploadBean getData() {
        return data;
    }
}
