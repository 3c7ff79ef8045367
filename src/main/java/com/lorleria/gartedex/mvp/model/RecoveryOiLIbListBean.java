/*
 * Holds a response whose data is a list of entries, each with ids, a harvest time, a numberPlate,
 * several names and two parallel sets of weight figures. One set is prefixed order and the other
 * is not; both hold the same four kinds of figure. All figures are strings, so any arithmetic
 * needs parsing outside this class.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class RecoveryOiLIbListBean {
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
         * id and typeId are primitive ints and read 0 when absent.
         */
        private int id;
        private int typeId;
        private String harvestTime;
        private String numberPlate;
        private String farmName;
        private String landName;
        private String catalogName;
        private String categoryName;
        private String levelName;
        private String typeName;
        private String unitName;
        /**
         * orderGrossWeight, orderTare, orderDecimationRate and orderHarvestQuatity mirror the
         * unprefixed fields below; the class keeps them separate and does not compare the two
         * sets.
         */
        private String orderGrossWeight;
        private String orderTare;
        private String orderDecimationRate;
        private String orderHarvestQuatity;
        /**
         * Strings, so an entry such as "1200" with tare "200" has to be parsed before any
         * difference is taken, and text that is not a number must be handled by the caller.
         */
        private String grossWeight;
        private String tare;
        private String decimationRate;
        private String harvestQuatity;

        public int getId() {
            return id;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getHarvestTime() {
            return harvestTime;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getFarmName() {
            return farmName;
        }

        public String getLandName() {
            return landName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getOrderGrossWeight() {
            return orderGrossWeight;
        }

        public String getOrderTare() {
            return orderTare;
        }

        public String getOrderDecimationRate() {
            return orderDecimationRate;
        }

        public String getOrderHarvestQuatity() {
            return orderHarvestQuatity;
        }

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
