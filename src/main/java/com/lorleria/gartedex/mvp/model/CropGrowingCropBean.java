/*
 * Holds a response whose data is a two-level list: each catalog, given by id and name, carries the
 * categories under it, each again an id and a name.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropGrowingCropBean {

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

        /**
         * Primitive, so an absent catalog id reads as 0.
         */
        private int catalogId;
        private String catalogName;
        /**
         * May be null or empty; walk it per catalog and null-check before iterating.
         */
        private List<CategroyDtosBean> categroyDtos;

        public int getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public List<CategroyDtosBean> getCategroyDtos() {
            return categroyDtos;
        }

        public static class CategroyDtosBean {

            private int categoryId;
            private String categoryName;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }
    }
}
