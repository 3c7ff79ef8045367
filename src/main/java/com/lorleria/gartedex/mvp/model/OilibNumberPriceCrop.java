/*
 * Holds a three-level tree read from a response: a top-level code and msg, then a list of DataBean
 * groups, each naming a crop and holding SubsBean entries, each of which lists its UnitsBean
 * choices. No class declares setters or a constructor, so the private fields can only be filled by
 * writing them directly, for example by reflection. A key missing from the source leaves its field
 * at the Java default: 0 for ints, null for strings and lists.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class OilibNumberPriceCrop {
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
     * One group in the tree; subs may be null rather than empty, so callers that loop over it need
     * a null check.
     */
    public static class DataBean {
        private String cropName;
        private List<SubsBean> subs;

        public String getCropName() {
            return cropName;
        }

        public List<SubsBean> getSubs() {
            return subs;
        }

        /**
         * Carries both an id and a name, so a selection can be shown by cropName and sent back by
         * cropId.
         */
        public static class SubsBean {
            private int cropId;
            private String cropName;
            private List<UnitsBean> units;

            public int getCropId() {
                return cropId;
            }

            public String getCropName() {
                return cropName;
            }

            public List<UnitsBean> getUnits() {
                return units;
            }

            /**
             * Same id-plus-name pairing one level down; unitId stays 0 when the key is absent.
             */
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
}
