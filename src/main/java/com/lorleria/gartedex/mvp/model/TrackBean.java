/*
 * Response with a code, a message and a list of tracks. Each track has an int stu and a list of
 * point lists, where every point is a latitude and longitude pair of doubles. Points therefore
 * come grouped into separate inner lists rather than one flat sequence.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class TrackBean {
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
        private int stu;
        private List<List<PointsBean>> points;

        public int getStu() {
            return stu;
        }

        public List<List<PointsBean>> getPoints() {
            return points;
        }

        public static class PointsBean {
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
