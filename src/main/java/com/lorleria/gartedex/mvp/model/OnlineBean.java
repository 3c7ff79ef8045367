/*
 * Holds a count and a list of users, each with a latitude, longitude and name. The count and the
 * list are read separately, and nothing here derives onLineNum from the list size, so the two can
 * disagree.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class OnlineBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A separate int that is not checked against users; for example, it can read 5 while users
         * holds 3 entries or is null.
         */
        private int onLineNum;
        private List<UsersBean> users;

        public int getOnLineNum() {
            return onLineNum;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * Coordinates are primitive doubles, so a user with no position reads as 0.0, 0.0, which
         * is itself a valid point and can't be told apart from a missing one.
         */
        public static class UsersBean {
            private double latitude;
            private double longitude;
            private String name;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }
        }
    }
}
