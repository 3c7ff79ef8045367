/*
 * Holds one response whose data object describes a single entry: names for farm, land, unit,
 * level, catalog and category, a set of ids, crop names, a harvest time and a list of unit
 * choices. It keeps both an int code and a boolean status, which are read separately. Most ids are
 * Integer rather than int, so a missing id reads as null instead of 0.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class RecoveryBean {
    private int code;
    private String msg;
    /**
     * Read separately from code; the class does not tie the two together.
     */
    private boolean status;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String farmName;
        private String landName;
        private String unitName;
        private String levelName;
        private String catalogName;
        private String categoryName;
        /**
         * Integer, so an absent id is null; unboxing it into an int, for example passing it where
         * an int is expected, throws NullPointerException.
         */
        private Integer farmId;
        private Integer cropinfoId;
        private Integer cropBigId;
        private Integer cropSmallId;
        private Integer cropCategoryId;
        private String bigCropName;
        private String smallCropName;
        private String cropCategoryName;
        /**
         * A raw string; it is not parsed into a date here.
         */
        private String harvestTime;
        /**
         * The choices for the unit, while unitId and unitName hold the current one; nothing here
         * checks that unitId appears in this list.
         */
        private List<UnitsBean> units;
        private Integer bciId;
        private Integer catalogId;
        private Integer categoryId;
        private Integer landId;
        private Integer levelId;
        /**
         * The one primitive id in this class, so an absent value reads as 0, not null, and can't
         * be told apart from a real 0.
         */
        private int cropTypeId;
        private Integer unitId;

        public String getFarmName() {
            return farmName;
        }

        public String getLandName() {
            return landName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Integer getFarmId() {
            return farmId;
        }

        public Integer getCropinfoId() {
            return cropinfoId;
        }

        public Integer getCropBigId() {
            return cropBigId;
        }

        public Integer getCropSmallId() {
            return cropSmallId;
        }

        public Integer getCropCategoryId() {
            return cropCategoryId;
        }

        public String getBigCropName() {
            return bigCropName;
        }

        public String getSmallCropName() {
            return smallCropName;
        }

        public String getCropCategoryName() {
            return cropCategoryName;
        }

        public String getHarvestTime() {
            return harvestTime;
        }

        public List<UnitsBean> getUnits() {
            return units;
        }

        public Integer getBciId() {
            return bciId;
        }

        public Integer getCatalogId() {
            return catalogId;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public Integer getLandId() {
            return landId;
        }

        public Integer getLevelId() {
            return levelId;
        }

        public int getCropTypeId() {
            return cropTypeId;
        }

        public Integer getUnitId() {
            return unitId;
        }

        public static class UnitsBean {
            private int id;
            private String unitName;

            public int getId() {
                return id;
            }

            public String getUnitName() {
                return unitName;
            }
        }
    }
}
