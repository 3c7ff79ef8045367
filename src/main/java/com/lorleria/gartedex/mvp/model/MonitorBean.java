/*
 * Holds a status code, a message and one payload grouping three lists (land entries, iot entries
 * and cameras) plus an ifCamera string. Each land entry is a name with a list of coordinate
 * points. Each iot entry carries identity, state, position and a list of info rows. Only getters
 * exist, so nothing in these classes fills a field: a missing list reads as null and a missing
 * number as 0. Of all the types here, only CameraBean is marked Serializable.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class MonitorBean {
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
        private List<LandBean> land;
        private List<IotBean> iot;
        /**
         * ifCamera is a string, not a boolean, and is a separate field from the camera list, so
         * the list can still be null or empty whatever this string holds.
         */
        private String ifCamera;
        private List<CameraBean> camera;

        public List<LandBean> getLand() {
            return land;
        }

        public List<IotBean> getIot() {
            return iot;
        }

        public String getIfCamera() {
            return ifCamera;
        }

        public List<CameraBean> getCamera() {
            return camera;
        }

        public static class LandBean {
            private String name;
            private List<LandCoordinatesBean> landCoordinates;

            public String getName() {
                return name;
            }

            public List<LandCoordinatesBean> getLandCoordinates() {
                return landCoordinates;
            }

            public static class LandCoordinatesBean {
                /**
                 * Latitude and longitude are doubles, so an absent value reads as 0.0 rather than
                 * null.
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

        public static class IotBean {
            /**
             * id is a long while the other counters here are int, so it can hold values past
             * 2147483647.
             */
            private long id;
            private String machCode;
            private String machName;
            private String machType;
            private int machRate;
            /**
             * Both soil depth values are strings, not numbers, so any comparison or maths needs
             * parsing first.
             */
            private String soilSensorDepthOne;
            private String soilSensorDepthTwo;
            private String dcdl1;
            private int usedType;
            private String usedEndDate;
            private String serviceStateCN;
            /**
             * serviceState is the numeric form and serviceStateCN a text form. Nothing in this
             * class keeps the two in step.
             */
            private int serviceState;
            private String machStateCN;
            private int num;
            private String userBalance;
            /**
             * The device's own position, separate from the land coordinates. It reads 0.0 when
             * absent.
             */
            private double latitude;
            private double longitude;
            private String cjsj;
            private String warnName;
            private String warnValue;
            /**
             * Each info row has a type, name, value, unit, url, mark and tab flag. The value is
             * text, and the unit sits in its own field.
             */
            private List<InfoBean> info;

            public long getId() {
                return id;
            }

            public String getMachCode() {
                return machCode;
            }

            public String getMachName() {
                return machName;
            }

            public String getMachType() {
                return machType;
            }

            public int getMachRate() {
                return machRate;
            }

            public String getSoilSensorDepthOne() {
                return soilSensorDepthOne;
            }

            public String getSoilSensorDepthTwo() {
                return soilSensorDepthTwo;
            }

            public String getDcdl1() {
                return dcdl1;
            }

            public int getUsedType() {
                return usedType;
            }

            public String getUsedEndDate() {
                return usedEndDate;
            }

            public String getServiceStateCN() {
                return serviceStateCN;
            }

            public int getServiceState() {
                return serviceState;
            }

            public String getMachStateCN() {
                return machStateCN;
            }

            public int getNum() {
                return num;
            }

            public String getUserBalance() {
                return userBalance;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getCjsj() {
                return cjsj;
            }

            public String getWarnName() {
                return warnName;
            }

            public String getWarnValue() {
                return warnValue;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public static class InfoBean {
                private String type;
                private String name;
                private String value;
                private String unit;
                private String url;
                private String mark;
                /**
                 * tab is a primitive boolean read through isTab, so it is false when absent.
                 */
                private boolean tab;

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

                public String getUnit() {
                    return unit;
                }

                public String getUrl() {
                    return url;
                }

                public String getMark() {
                    return mark;
                }

                public boolean isTab() {
                    return tab;
                }
            }
        }

        /**
         * Being Serializable requires its fields to be serializable too. A long and a String both
         * are, so an instance can be written whole.
         */
        public static class CameraBean implements Serializable {
            private long id;
            private String machCode;

            public long getId() {
                return id;
            }

            public String getMachCode() {
                return machCode;
            }
        }
    }
}
