/*
 * Read-only response listing entries with ids, a name, an execution unit given both as an int and
 * as a name, start and end dates as strings, and planned and real amounts as doubles.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class WorkProgressPocessBean {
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
        private int id;
        private int plantOrderType;
        private String proName;
        private String excuteUnitName;
        /**
         * excuteUnit is the numeric form and excuteUnitName the text form; they are filled
         * independently, so nothing here keeps them consistent.
         */
        private int excuteUnit;
        private String startDate;
        private String endDate;
        /**
         * The amounts are doubles, so a ratio such as realAmount / planAmount gives NaN or
         * Infinity instead of throwing when planAmount is 0: 0.0 / 0.0 is NaN and 5.0 / 0.0 is
         * Infinity.
         */
        private double planAmount;
        private double realAmount;

        public int getId() {
            return id;
        }

        public int getPlantOrderType() {
            return plantOrderType;
        }

        public String getProName() {
            return proName;
        }

        public String getExcuteUnitName() {
            return excuteUnitName;
        }

        public int getExcuteUnit() {
            return excuteUnit;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public double getPlanAmount() {
            return planAmount;
        }

        public double getRealAmount() {
            return realAmount;
        }
    }
}
