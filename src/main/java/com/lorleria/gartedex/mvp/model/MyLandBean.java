/*
 * Holds a status code, a message and one payload with a list of farms and two counts, farmNumber
 * and landNumber. Each farm carries address codes, a coordinate string and a list of land records.
 * Each land record points back to its farm through farmId and farmName. The counts are stored
 * values, not computed from the lists, so they can differ from the list sizes.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class MyLandBean {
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
        private List<FarmListBean> farmList;
        private int farmNumber;
        private int landNumber;

        public List<FarmListBean> getFarmList() {
            return farmList;
        }

        public int getFarmNumber() {
            return farmNumber;
        }

        public int getLandNumber() {
            return landNumber;
        }

        public static class FarmListBean {
            private int id;
            private String name;
            private String farmCityCode;
            private String farmCountyCode;
            private String farmAddress;
            /**
             * The coordinate is a single string, not a pair of doubles, so it must be parsed
             * before use as a position.
             */
            private String coordinate;
            private List<LanddtosBean> landdtos;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFarmCityCode() {
                return farmCityCode;
            }

            public String getFarmCountyCode() {
                return farmCountyCode;
            }

            public String getFarmAddress() {
                return farmAddress;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public List<LanddtosBean> getLanddtos() {
                return landdtos;
            }

            public static class LanddtosBean {
                private int id;
                private String name;
                private String url;
                private String farmName;
                /**
                 * landAreas is a double and reads 0.0 when absent.
                 */
                private double landAreas;
                /**
                 * farmId repeats the parent farm's id. Nothing here checks that the two match.
                 */
                private int farmId;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getFarmName() {
                    return farmName;
                }

                public double getLandAreas() {
                    return landAreas;
                }

                public int getFarmId() {
                    return farmId;
                }
            }
        }
    }
}
