/*
 * Holds a response envelope whose data is a list of per-farm progress entries, each with planned
 * and actual amounts and a nested list of per-land rows carrying the same two amounts.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class FarmProgressBean {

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

        private String excuteUnitName;
        private String farmName;
        private List<ListBean> list;
        /**
         * Primitive doubles default to 0.0, so a plan of zero and a missing plan look the same; a
         * ratio such as realAmount / planAmount gives Infinity when planAmount is 0 (3.0 / 0.0),
         * or NaN when both are 0.
         */
        private double planAmount;
        private double realAmount;

        public String getExcuteUnitName() {
            return excuteUnitName;
        }

        public String getFarmName() {
            return farmName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public double getPlanAmount() {
            return planAmount;
        }

        public double getRealAmount() {
            return realAmount;
        }

        /**
         * Has the same amount fields as the outer entry, one row per land; nothing here checks
         * that the rows add up to the outer totals.
         */
        public static class ListBean {

            private String excuteUnitName;
            private String landName;
            private double planAmount;
            private double realAmount;

            public String getExcuteUnitName() {
                return excuteUnitName;
            }

            public String getLandName() {
                return landName;
            }

            public double getPlanAmount() {
                return planAmount;
            }

            public double getRealAmount() {
                return realAmount;
            }
        }
    }
}
