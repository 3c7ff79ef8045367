/*
 * Holds a response whose data carries three doubles: cost, totalAmount and price. They are stored
 * as received; no value is derived from another here.
 */
package com.lorleria.gartedex.mvp.model;

public class ProfitBackBean {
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
        /**
         * Each double reads 0.0 when absent, so a missing cost can't be told apart from a zero
         * cost.
         */
        private double cost;
        private double totalAmount;
        private double price;

        public double getCost() {
            return cost;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getPrice() {
            return price;
        }
    }
}
