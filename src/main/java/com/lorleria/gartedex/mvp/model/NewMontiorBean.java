/*
 * Holds a status code, a message and one payload with a device list and a land list. Devices carry
 * identity, type, state text, rates, charge, balance and position. Each land is a name with a list
 * of coordinate points. Only getters exist, so unset numbers read as 0 and unset strings and lists
 * as null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class NewMontiorBean {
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
        private List<ListBean> list;
        private List<LandListBean> landList;

        public List<ListBean> getList() {
            return list;
        }

        public List<LandListBean> getLandList() {
            return landList;
        }

        public static class ListBean {
            private long id;
            private String machCode;
            private String machName;
            /**
             * machType is held as an int, so an absent type reads as 0 and cannot be told apart
             * from a real type 0.
             */
            private int machType;
            private String machState;
            private String machStateStu;
            private int machRate;
            /**
             * dcdl and charge are ints while balance is a string, so only the first two can be
             * used in arithmetic without parsing.
             */
            private int dcdl;
            private int charge;
            private String balance;
            /**
             * Position is stored as two doubles, so an unset device reads 0.0, 0.0.
             */
            private double latitude;
            private double longitude;

            public long getId() {
                return id;
            }

            public String getMachCode() {
                return machCode;
            }

            public String getMachName() {
                return machName;
            }

            public int getMachType() {
                return machType;
            }

            public String getMachState() {
                return machState;
            }

            public String getMachStateStu() {
                return machStateStu;
            }

            public int getMachRate() {
                return machRate;
            }

            public int getDcdl() {
                return dcdl;
            }

            public int getCharge() {
                return charge;
            }

            public String getBalance() {
                return balance;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }

        public static class LandListBean {
            private String name;
            /**
             * Coordinate points are kept in list order. getLandCoordinates returns the stored list
             * itself, not a copy.
             */
            private List<LandCoordinatesBean> landCoordinates;

            public String getName() {
                return name;
            }

            public List<LandCoordinatesBean> getLandCoordinates() {
                return landCoordinates;
            }

            public static class LandCoordinatesBean {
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
}
