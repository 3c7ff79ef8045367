/*
 * Holds a response whose data lists farms, each with an id, a name and the lands under it, each
 * land again an id and a name.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropGrowingLandBean {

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

        private int farmId;
        private String farmName;
        /**
         * Holds the lands of this farm only; may be null when none came with it, so check before
         * iterating.
         */
        private List<LandsBean> lands;

        public int getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public List<LandsBean> getLands() {
            return lands;
        }

        public static class LandsBean {

            private int landId;
            private String landName;

            public int getLandId() {
                return landId;
            }

            public String getLandName() {
                return landName;
            }
        }
    }
}
