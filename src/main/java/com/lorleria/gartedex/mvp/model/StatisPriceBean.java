/*
 * Holds price statistics: a code, a message and one DataBean with a top price, a low price and a
 * list of DetailsBean, one per day. Each DetailsBean has a day, a price and a nested list of
 * PriceDetailsBean, which adds a priceType to day and price. Prices stay Strings. topPrice and
 * lowPrice come as given and are not computed from the lists.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class StatisPriceBean {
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
        private String topPrice;
        private String lowPrice;
        private List<DetailsBean> details;

        public String getTopPrice() {
            return topPrice;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean {
            private String day;
            private String price;
            private List<PriceDetailsBean> priceDetails;

            public String getDay() {
                return day;
            }

            public String getPrice() {
                return price;
            }

            public List<PriceDetailsBean> getPriceDetails() {
                return priceDetails;
            }

            public static class PriceDetailsBean {
                private String day;
                private String price;
                /**
                 * priceType is a free String, and no set of allowed values is fixed here.
                 */
                private String priceType;

                public String getDay() {
                    return day;
                }

                public String getPrice() {
                    return price;
                }

                public String getPriceType() {
                    return priceType;
                }
            }
        }
    }
}
