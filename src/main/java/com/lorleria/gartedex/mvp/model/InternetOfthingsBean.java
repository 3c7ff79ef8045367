/*
 * Holds a response envelope whose one data object bundles five groups: a list of lists of farm
 * entries, a list of device groups, one peak holder, a list of period entries and a list of
 * weather days. Device groups nest a list of IotBean rows of string readings, and the farm and
 * period entries share a shape of name, start date, end date and flag. Nearly every reading is a
 * String that the caller must parse; the only numeric fields are machType and maxGz.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class InternetOfthingsBean {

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

        /**
         * A list of lists: each inner list is its own group of FarmBean entries, and either level
         * can be empty or null, so callers need two checks before reading farm.get(0).get(0).
         */
        private List<List<FarmBean>> farm;
        private List<IotsBean> iots;
        /**
         * A single object, not a list; getPeak() returns null if it was never filled, so
         * getPeak().getMaxGz() can throw NullPointerException.
         */
        private PeakBean peak;
        private List<PeriodBean> period;
        private List<WeatherBean> weather;

        public List<List<FarmBean>> getFarm() {
            return farm;
        }

        public List<IotsBean> getIots() {
            return iots;
        }

        public PeakBean getPeak() {
            return peak;
        }

        public List<PeriodBean> getPeriod() {
            return period;
        }

        public List<WeatherBean> getWeather() {
            return weather;
        }

        /**
         * Same fields as PeriodBean except proName in place of growthName, yet a separate type, so
         * the two cannot share one list.
         */
        public static class FarmBean {

            private String endDate;
            /**
             * Primitive boolean, so an absent flag reads as false; what true means is not defined
             * here.
             */
            private boolean flag;
            private String proName;
            private String startDate;

            public String getEndDate() {
                return endDate;
            }

            public boolean isFlag() {
                return flag;
            }

            public String getProName() {
                return proName;
            }

            public String getStartDate() {
                return startDate;
            }
        }

        /**
         * Each group pairs a name string and a numeric type with a list of IotBean rows and two
         * extra strings, one and two, whose meaning this type doesn't define.
         */
        public static class IotsBean {

            private List<IotBean> iot;
            private String machCodeName;
            /**
             * Reads 0 when unset because the field is primitive.
             */
            private int machType;
            private String one;
            private String two;

            public List<IotBean> getIot() {
                return iot;
            }

            public String getMachCodeName() {
                return machCodeName;
            }

            public int getMachType() {
                return machType;
            }

            public String getOne() {
                return one;
            }

            public String getTwo() {
                return two;
            }

            /**
             * Fifteen string readings per row; htrwd, ltrwd and trsd each come in 10 and 30
             * variants, and both trsd fields have a Relative counterpart. A number must be parsed
             * before use: Double.parseDouble("12.5") gives 12.5, while null throws
             * NullPointerException.
             */
            public static class IotBean {

                private String fj;
                private String gz;
                private String htemp;
                private String htrwd10;
                private String htrwd30;
                /**
                 * A string, not a boolean, so it has to be compared as text; the values it takes
                 * are not defined here.
                 */
                private String ifForecast;
                private String jyl;
                private String kqsd;
                private String ltemp;
                private String ltrwd10;
                private String ltrwd30;
                private String trsd10;
                private String trsd10Relative;
                private String trsd30;
                private String trsd30Relative;

                public String getFj() {
                    return fj;
                }

                public String getGz() {
                    return gz;
                }

                public String getHtemp() {
                    return htemp;
                }

                public String getHtrwd10() {
                    return htrwd10;
                }

                public String getHtrwd30() {
                    return htrwd30;
                }

                public String getIfForecast() {
                    return ifForecast;
                }

                public String getJyl() {
                    return jyl;
                }

                public String getKqsd() {
                    return kqsd;
                }

                public String getLtemp() {
                    return ltemp;
                }

                public String getLtrwd10() {
                    return ltrwd10;
                }

                public String getLtrwd30() {
                    return ltrwd30;
                }

                public String getTrsd10() {
                    return trsd10;
                }

                public String getTrsd10Relative() {
                    return trsd10Relative;
                }

                public String getTrsd30() {
                    return trsd30;
                }

                public String getTrsd30Relative() {
                    return trsd30Relative;
                }
            }
        }

        /**
         * A single int holder; an unset maxGz reads 0, which can't be told apart from a real zero.
         */
        public static class PeakBean {

            private int maxGz;

            public int getMaxGz() {
                return maxGz;
            }
        }

        /**
         * Start and end are raw strings, so comparing or ordering spans as dates needs parsing
         * first.
         */
        public static class PeriodBean {

            private String endDate;
            private boolean flag;
            private String growthName;
            private String startDate;

            public String getEndDate() {
                return endDate;
            }

            public boolean isFlag() {
                return flag;
            }

            public String getGrowthName() {
                return growthName;
            }

            public String getStartDate() {
                return startDate;
            }
        }

        /**
         * One day of weather as ten strings; numeric ones such as htemp, ltemp, humidity and
         * accTemp must be parsed before comparing, since as strings "9" sorts after "10".
         */
        public static class WeatherBean {

            private String accTemp;
            private String date;
            private String desc;
            private String growName;
            private String htemp;
            private String humidity;
            private String ifForecast;
            private String ltemp;
            /**
             * A per-day URL string; nothing here checks that it is well formed.
             */
            private String url;
            private String windCN;

            public String getAccTemp() {
                return accTemp;
            }

            public String getDate() {
                return date;
            }

            public String getDesc() {
                return desc;
            }

            public String getGrowName() {
                return growName;
            }

            public String getHtemp() {
                return htemp;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getIfForecast() {
                return ifForecast;
            }

            public String getLtemp() {
                return ltemp;
            }

            public String getUrl() {
                return url;
            }

            public String getWindCN() {
                return windCN;
            }
        }
    }
}
