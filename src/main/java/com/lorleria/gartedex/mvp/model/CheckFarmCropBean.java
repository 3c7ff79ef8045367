/*
 * Carries two boolean flags, crop and land, inside data; both read false when absent, and getData
 * returns null if data itself is missing.
 */
package com.lorleria.gartedex.mvp.model;

public class CheckFarmCropBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean crop;
        private boolean land;

        public boolean isCrop() {
            return crop;
        }

        public boolean isLand() {
            return land;
        }
    }
}
