/*
 * Response with a boolean status and one DataBean of String values: count, numberPlate,
 * grossWeight, tare and harvestQuatity. Unlike most replies here it has no code or message, so
 * status is its only outcome flag.
 */
package com.lorleria.gartedex.mvp.model;

public class ScanResultBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private String numberPlate;
        private String grossWeight;
        private String tare;
        private String harvestQuatity;

        public String getCount() {
            return count;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getGrossWeight() {
            return grossWeight;
        }

        public String getTare() {
            return tare;
        }

        public String getHarvestQuatity() {
            return harvestQuatity;
        }
    }
}
