/*
 * Read-only response listing entries that each pair an int type and categoryId with a catalogName
 * and categoryName.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class WorkProgressCropBean {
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
         * type and categoryId are primitive ints and read 0 when unset; categoryName here and
         * categroyName in UnExecutedBean are different field names, so code handling both must use
         * the matching getter.
         */
        private int type;
        private int categoryId;
        private String catalogName;
        private String categoryName;

        public int getType() {
            return type;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
