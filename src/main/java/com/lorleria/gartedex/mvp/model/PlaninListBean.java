/*
 * Holds a response whose data is a list of named entries, each tied to a farm, catalog and
 * category by id and name and holding a list of SysLandsBean records. Each land record carries its
 * area and a ProgreessBean with two counts. Getters only; ids default to 0 and lists to null when
 * their keys are absent.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class PlaninListBean {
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

    /**
     * Ids and their names come as pairs (catalogId with catalogName, categoryId with
     * categoryName); the class keeps them side by side and does nothing to check that they match.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int farmId;
        private int catalogId;
        private int categoryId;
        private String catalogName;
        private String categoryName;
        private List<SysLandsBean> sysLands;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getFarmId() {
            return farmId;
        }

        public int getCatalogId() {
            return catalogId;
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

        public List<SysLandsBean> getSysLands() {
            return sysLands;
        }

        /**
         * One land record; landAreas is a double, so a missing area reads as 0.0.
         */
        public static class SysLandsBean {
            private int id;
            private String name;
            private double landAreas;
            /**
             * May be null when the source has no such object, in which case getProgreess returns
             * null and its counts can't be read.
             */
            private ProgreessBean progreess;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getLandAreas() {
                return landAreas;
            }

            public ProgreessBean getProgreess() {
                return progreess;
            }

            /**
             * Two plain counts; no ratio is computed here, so a caller dividing realCount by
             * planCount (say 3 by 5) must itself handle planCount being 0.
             */
            public static class ProgreessBean {
                private int realCount;
                private int planCount;

                public int getRealCount() {
                    return realCount;
                }

                public int getPlanCount() {
                    return planCount;
                }
            }
        }
    }
}
