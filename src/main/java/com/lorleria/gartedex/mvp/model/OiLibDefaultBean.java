/*
 * Holds a status code, a message and one payload of default values: names for category, catalog,
 * level and unit, their int ids, crop ids and a decimation rate. The ids are primitive ints, so an
 * absent id reads as 0, while the names and the rate read as null.
 */
package com.lorleria.gartedex.mvp.model;

public class OiLibDefaultBean {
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
        private String categoryName;
        private String catalogName;
        private int categoryLevelId;
        /**
         * categoryLevelName pairs with categoryLevelId. OiLibCommitMoudle has no field of that
         * name and carries levelName instead.
         */
        private String categoryLevelName;
        private int catalogId;
        private int categoryId;
        private int unitId;
        private int cropInfoId;
        private int cropTypeId;
        private String unitName;
        /**
         * decimationRate is a string, matching the string setDecimationRate in OiLibCommitMoudle,
         * so it can be passed across without parsing.
         */
        private String decimationRate;

        public String getCategoryName() {
            return categoryName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public int getCategoryLevelId() {
            return categoryLevelId;
        }

        public String getCategoryLevelName() {
            return categoryLevelName;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getUnitId() {
            return unitId;
        }

        public int getCropInfoId() {
            return cropInfoId;
        }

        public int getCropTypeId() {
            return cropTypeId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getDecimationRate() {
            return decimationRate;
        }
    }
}
