/*
 * Holds a list of crop records under a boolean status rather than a code and msg. Each record
 * names its catalog, category, big and small crop and farm, keeps a harvest time string, and lists
 * the units available for it as id/name pairs.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropBean {

    /**
     * False by default, so a missing status reads the same as a false one.
     */
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bigCropName;
        private String catalogName;
        private String categoryName;
        /**
         * The id fields from here on are boxed Integer, so each is null when absent; unbox only
         * after a null check.
         */
        private Integer cropBigId;
        private Integer cropCategoryId;
        private String cropCategoryName;
        private Integer cropId;
        private Integer cropSmallId;
        private Integer farmId;
        private String farmName;
        private String harvestTime;
        private String smallCropName;
        /**
         * Each unit pairs a primitive id, 0 when absent, with a unitName; the list may be null.
         */
        private List<UnitsBean> units;

        public String getBigCropName() {
            return bigCropName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Integer getCropBigId() {
            return cropBigId;
        }

        public Integer getCropCategoryId() {
            return cropCategoryId;
        }

        public String getCropCategoryName() {
            return cropCategoryName;
        }

        public Integer getCropId() {
            return cropId;
        }

        public Integer getCropSmallId() {
            return cropSmallId;
        }

        public Integer getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public String getHarvestTime() {
            return harvestTime;
        }

        public String getSmallCropName() {
            return smallCropName;
        }

        public List<UnitsBean> getUnits() {
            return units;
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
