/*
 * Carries a list of entries, each with details text, a double price and an int productId; an
 * absent productId reads 0, the same as an explicit zero.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CellBean {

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

        private String details;
        private double price;
        private int productId;

        public String getDetails() {
            return details;
        }

        public double getPrice() {
            return price;
        }

        public int getProductId() {
            return productId;
        }
    }
}
