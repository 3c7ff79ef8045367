/*
 * Carries one data object with planCost and realCost doubles; if data is absent getData returns
 * null, so reading a cost must check it first.
 */
package com.lorleria.gartedex.mvp.model;

public class AreaInputMoudle {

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

        private double planCost;
        private double realCost;

        public double getPlanCost() {
            return planCost;
        }

        public double getRealCost() {
            return realCost;
        }
    }
}
