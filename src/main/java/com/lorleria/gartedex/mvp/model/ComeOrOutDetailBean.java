/*
 * Carries a response whose data is one detailed record: crop, grade and unit names, a date,
 * several weight and price figures, a remark, a type id and a list of image links. The figures
 * arrive as strings, so callers parse them before doing any arithmetic.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ComeOrOutDetailBean {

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
         * Boxed, so an absent crop id reads as null rather than 0; unboxing it without a check
         * throws NullPointerException.
         */
        private Integer cropId;
        private String cropName;
        private String date;
        private String decimationRate;
        private String gradeName;
        private String grossWeight;
        private String harvestQuatity;
        private String numberPlate;
        private String price;
        private String remark;
        private String tare;
        /**
         * Primitive, so an absent type id reads as 0 and cannot be told apart from a real 0.
         */
        private int typeId;
        private String unitName;
        /**
         * Each entry wraps a single url string; the list itself may be null.
         */
        private List<UrlsBean> urls;

        public Integer getCropId() {
            return cropId;
        }

        public String getCropName() {
            return cropName;
        }

        public String getDate() {
            return date;
        }

        public String getDecimationRate() {
            return decimationRate;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getGrossWeight() {
            return grossWeight;
        }

        public String getHarvestQuatity() {
            return harvestQuatity;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getTare() {
            return tare;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUnitName() {
            return unitName;
        }

        public List<UrlsBean> getUrls() {
            return urls;
        }

        public static class UrlsBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
