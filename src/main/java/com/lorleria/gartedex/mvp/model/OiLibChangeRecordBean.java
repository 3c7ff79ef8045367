/*
 * Holds a status code, a message and a payload of change rows. Each row pairs a stock value before
 * and after an update with the type, category, unit and grade it applies to.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class OiLibChangeRecordBean {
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
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String updateDate;
            private String typeName;
            private String categoryName;
            /**
             * beforeStock and afterStock are strings, and nothing here computes diff from them.
             * Getting after minus before, such as 30 minus 50 giving -20, needs both strings
             * parsed first.
             */
            private String beforeStock;
            private String afterStock;
            private String unitName;
            private String gradeName;
            /**
             * diff is a double and reads 0.0 when absent.
             */
            private double diff;
            /**
             * name is a separate field from typeName and categoryName.
             */
            private String name;

            public String getUpdateDate() {
                return updateDate;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getBeforeStock() {
                return beforeStock;
            }

            public String getAfterStock() {
                return afterStock;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public double getDiff() {
                return diff;
            }

            public String getName() {
                return name;
            }
        }
    }
}
