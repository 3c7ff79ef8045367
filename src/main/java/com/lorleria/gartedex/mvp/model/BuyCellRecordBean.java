/*
 * Carries data wrapping a rows list, each row a date string, details and a money amount; reaching
 * the rows means getData().getRows(), and either step can return null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class BuyCellRecordBean {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String create_date;
            private String details;
            /**
             * A double, so sums of amounts can show binary rounding, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double money;

            public String getCreate_date() {
                return create_date;
            }

            public String getDetails() {
                return details;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
