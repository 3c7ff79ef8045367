/*
 * Builds a write-only price series: a unit name and a list of day entries, each with a price and a
 * list of typed price details.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

/**
 * Price statistics handed to the storage statistics web page as JSON.
 */
public class H5OILibStaticsPriceBean {

    private List<DataBean> data;
    private String unitName;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public static class DataBean {

        private String day;
        /**
         * Prices are strings, so any number formatting must be done before setting them.
         */
        private String price;
        private List<PriceDetailsBean> priceDetails;

        public void setDay(String day) {
            this.day = day;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceDetails(List<PriceDetailsBean> priceDetails) {
            this.priceDetails = priceDetails;
        }

        /**
         * Each detail carries its own day as well as the enclosing entry's day; nothing here keeps
         * the two equal.
         */
        public static class PriceDetailsBean {

            private String day;
            private String price;
            private String priceType;

            public void setDay(String day) {
                this.day = day;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }
        }
    }
}
