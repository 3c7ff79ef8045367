/*
 * Holds a response envelope whose single data object is one land with its id, name, area, farm id
 * and name, a tag and a list of coordinate points.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class LandPointsBean {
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
        private int id;
        private String name;
        /**
         * Area is a string here, unlike the double landAreas in LandBean, so it must be parsed
         * before any sum: Double.parseDouble("2.5") gives 2.5.
         */
        private String landAreas;
        private int farmId;
        private String farmName;
        /**
         * An int tag whose values are not defined here; it reads 0 when unset.
         */
        private int tag;
        private List<LandCoordinatesBean> landCoordinates;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLandAreas() {
            return landAreas;
        }

        public int getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public int getTag() {
            return tag;
        }

        public List<LandCoordinatesBean> getLandCoordinates() {
            return landCoordinates;
        }

        public static class LandCoordinatesBean {
            /**
             * Primitive doubles read 0.0 when unset, so a missing coordinate can't be told apart
             * from zero.
             */
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
