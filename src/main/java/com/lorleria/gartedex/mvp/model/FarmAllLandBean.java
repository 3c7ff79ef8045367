/*
 * Holds a response envelope of code, message and status flag wrapping a list of named, numbered
 * lands, each with a list of latitude and longitude points.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class FarmAllLandBean {

    private int code;
    private String msg;
    /**
     * The status flag and code are separate fields, and nothing here ties one to the other.
     */
    private boolean status;
    /**
     * Nothing here initialises this list, so it stays null until filled; callers should check
     * before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private List<LandCoordinatesBean> landCoordinates;
        private String name;

        public int getId() {
            return id;
        }

        public List<LandCoordinatesBean> getLandCoordinates() {
            return landCoordinates;
        }

        public String getName() {
            return name;
        }

        public static class LandCoordinatesBean {

            /**
             * A missing value reads as 0.0, not null, since the field is primitive, so a point at
             * (0, 0) can't be told apart from an absent one.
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
