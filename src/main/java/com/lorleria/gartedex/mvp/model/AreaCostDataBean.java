/*
 * Carries a list of named cost rows with double-valued figures, read through getters only; absent
 * numbers read 0.0 and an absent list reads null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class AreaCostDataBean {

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

        private double big;
        /**
         * Kept as received: nothing here derives it from planCost and realCost, so it agrees with
         * them only if the sender's values do.
         */
        private double diffCost;
        private String name;
        private double planCost;
        private double realCost;

        public double getBig() {
            return big;
        }

        public double getDiffCost() {
            return diffCost;
        }

        public String getName() {
            return name;
        }

        public double getPlanCost() {
            return planCost;
        }

        public double getRealCost() {
            return realCost;
        }
    }
}
