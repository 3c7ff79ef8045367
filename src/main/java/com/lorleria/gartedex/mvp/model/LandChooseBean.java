/*
 * Holds a response envelope with a list of farms, each with an id, a name, a list of lands and one
 * firstFarm object that repeats the farm shape. Every land has an id, a name and a list of
 * coordinate points. DataBean.LandsBean and FirstFarm.LandsBean share names and fields but are
 * distinct classes, so lands from one cannot be put in a list of the other.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class LandChooseBean {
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
        private int id;
        private String name;
        /**
         * A single nested farm holder that stays null unless filled, so check getFirstFarm()
         * before reading its lands.
         */
        private FirstFarm firstFarm;
        private List<LandsBean> lands;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public FirstFarm getFirstFarm() {
            return firstFarm;
        }

        public List<LandsBean> getLands() {
            return lands;
        }

        /**
         * Shares its simple name with FirstFarm.LandsBean, so code outside must qualify it, as in
         * LandChooseBean.DataBean.LandsBean.
         */
        public static class LandsBean {
            private int id;
            private String name;
            private List<LandCoordinates> landCoordinates;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<LandCoordinates> getLandCoordinates() {
                return landCoordinates;
            }

            public static class LandCoordinates {
                /**
                 * Primitive doubles read 0.0 when unset, so an absent point looks like (0, 0).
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

        public static class FirstFarm {
            private int id;
            private String name;
            /**
             * Inside FirstFarm, LandsBean means FirstFarm.LandsBean, which shadows
             * DataBean.LandsBean; this list cannot hold the outer land type.
             */
            private List<LandsBean> lands;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<LandsBean> getLands() {
                return lands;
            }

            public static class LandsBean {
                private int id;
                private String name;
                private List<LandCoordinatesBean> landCoordinates;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<LandCoordinatesBean> getLandCoordinates() {
                    return landCoordinates;
                }

                public static class LandCoordinatesBean {
                    /**
                     * Same shape as LandCoordinates above but a separate class; unset values read
                     * 0.0.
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
    }
}
