/*
 * Holds a response made of an int code, a message and a list of DataBean records, where every
 * record value is a String, coordinates included. No field has a setter or a constructor. Every
 * value therefore stays at its default (0 or null) unless it is written from outside, for example
 * by a reflective JSON reader.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class RedFlagBean {
    private int code;
    private String msg;
    /**
     * This stays null until it is filled, so check it before iterating. A null list and an empty
     * list are separate cases.
     */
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
        private String type;
        private String growNames;
        private String acquisitionType;
        private String harvestQuatity;
        private String unitName;
        private String proName;
        private String excuteAmount;
        private String excuteUnitName;
        private String date;
        /**
         * Latitude and longitude are kept as Strings, so they must be parsed before any numeric
         * use, and either may be null.
         */
        private String latitude;
        private String longitude;

        public String getType() {
            return type;
        }

        public String getGrowNames() {
            return growNames;
        }

        public String getAcquisitionType() {
            return acquisitionType;
        }

        public String getHarvestQuatity() {
            return harvestQuatity;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getProName() {
            return proName;
        }

        public String getExcuteAmount() {
            return excuteAmount;
        }

        public String getExcuteUnitName() {
            return excuteUnitName;
        }

        public String getDate() {
            return date;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
