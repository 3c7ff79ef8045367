/*
 * Holds a two-level list: groups with a catName, each holding SubCategorysBean entries with an id
 * and catName.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ProfitCropBean {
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
        private String catName;
        /**
         * May be null for a group with no key, so loops need a null check.
         */
        private List<SubCategorysBean> subCategorys;

        public String getCatName() {
            return catName;
        }

        public List<SubCategorysBean> getSubCategorys() {
            return subCategorys;
        }

        /**
         * The id is what identifies a choice; catName is the text for showing it.
         */
        public static class SubCategorysBean {
            private int id;
            private String catName;

            public int getId() {
                return id;
            }

            public String getCatName() {
                return catName;
            }
        }
    }
}
