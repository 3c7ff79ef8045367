/*
 * Holds a status code, a message and a list of categories, each with its own list of units, so a
 * reader goes from data to a category's units. Only getters exist, so unset fields keep their Java
 * defaults, with null for every list.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class LibCropBean {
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
         * Spelled categroyId as it stands, and getCategroyId keeps the same spelling.
         */
        private int categroyId;
        private String categoryName;
        private List<UnitsBean> units;

        public int getCategroyId() {
            return categroyId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<UnitsBean> getUnits() {
            return units;
        }

        public static class UnitsBean {
            private int unitId;
            private String unitName;

            public int getUnitId() {
                return unitId;
            }

            public String getUnitName() {
                return unitName;
            }
        }
    }
}
