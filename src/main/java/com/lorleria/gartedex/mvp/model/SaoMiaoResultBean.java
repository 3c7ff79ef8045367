/*
 * Holds a response with a code, a message and one DataBean of four String values: grossWeight,
 * tare, decimationRate and harvestQuatity. The values stay Strings, so any arithmetic between them
 * needs parsing first. Each may be null.
 */
package com.lorleria.gartedex.mvp.model;

public class SaoMiaoResultBean {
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
        private String grossWeight;
        private String tare;
        private String decimationRate;
        private String harvestQuatity;

        public String getGrossWeight() {
            return grossWeight;
        }

        public String getTare() {
            return tare;
        }

        public String getDecimationRate() {
            return decimationRate;
        }

        public String getHarvestQuatity() {
            return harvestQuatity;
        }
    }
}
