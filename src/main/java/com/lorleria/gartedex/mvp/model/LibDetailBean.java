/*
 * Holds a status code, a message and a list of entries, each naming a type, a category and a unit
 * and carrying a list of per-grade rows. Every nested level is reached only through getters that
 * hand back the stored reference, so a list read here is the same object any other reader sees.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class LibDetailBean {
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
        private String typeName;
        private String categoryName;
        private String unitName;
        private List<HarvestGradeDtosBean> harvestGradeDtos;

        public String getTypeName() {
            return typeName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getUnitName() {
            return unitName;
        }

        public List<HarvestGradeDtosBean> getHarvestGradeDtos() {
            return harvestGradeDtos;
        }

        public static class HarvestGradeDtosBean {
            private int id;
            private String gradeName;
            /**
             * Stock is kept as text, not a number, so any arithmetic on it needs parsing first.
             */
            private String stock;

            public int getId() {
                return id;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getStock() {
                return stock;
            }
        }
    }
}
