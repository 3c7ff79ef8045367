/*
 * Holds a response whose data is a list of farms, each with an int id and a name, read-only.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ProfitLandBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the key is absent.
         */
        private int farmId;
        private String farmName;

        public int getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }
    }
}
