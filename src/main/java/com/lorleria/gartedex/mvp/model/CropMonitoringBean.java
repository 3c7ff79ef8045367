/*
 * Holds a response whose data describes one monitored crop: its catalog and category, two timed
 * sets of averaged readings, growth stage info, a list of planned orders, a planting mode and the
 * current weather. Every field is private with only a getter, so values come in by reflection and
 * are read-only afterwards. The nested types mirror nested objects of the data, and any of them
 * may be null when that part is absent.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropMonitoringBean {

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

        private int catalogId;
        private String catalogName;
        private int categoryId;
        private String categoryName;
        /**
         * One timestamped set of averages; the same shape as eveOrder but with its own item type.
         */
        private DataOrderBean dataOrder;
        private EveOrderBean eveOrder;
        private GrowthInfoBean growthInfo;
        /**
         * Primitive int, so an absent value reads 0, the same as an explicit 0; what the values
         * mean is not decided here.
         */
        private int isOper;
        private List<PlanOrderBean> planOrder;
        /**
         * Like isOper, reads 0 when absent; no mode values are checked in this class.
         */
        private int plantingMode;
        private WeatherBean weather;

        public int getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public DataOrderBean getDataOrder() {
            return dataOrder;
        }

        public EveOrderBean getEveOrder() {
            return eveOrder;
        }

        public GrowthInfoBean getGrowthInfo() {
            return growthInfo;
        }

        public int getIsOper() {
            return isOper;
        }

        public List<PlanOrderBean> getPlanOrder() {
            return planOrder;
        }

        public int getPlantingMode() {
            return plantingMode;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        public static class DataOrderBean {

            /**
             * Kept as a string, unparsed; callers that sort or compare dates must parse it
             * themselves.
             */
            private String acqusitionDate;
            private List<AvgsBean> avgs;

            public String getAcqusitionDate() {
                return acqusitionDate;
            }

            public List<AvgsBean> getAvgs() {
                return avgs;
            }

            /**
             * Each average is a key, a unit and a value, all strings, so a value such as "12.5"
             * must be parsed before any arithmetic.
             */
            public static class AvgsBean {

                private String avgKey;
                private String avgUnit;
                private String avgValue;

                public String getAvgKey() {
                    return avgKey;
                }

                public String getAvgUnit() {
                    return avgUnit;
                }

                public String getAvgValue() {
                    return avgValue;
                }
            }
        }

        public static class EveOrderBean {

            private String acqusitionDate;
            private List<AvgsBeanX> avgs;

            public String getAcqusitionDate() {
                return acqusitionDate;
            }

            public List<AvgsBeanX> getAvgs() {
                return avgs;
            }

            /**
             * Same three string fields as AvgsBean but a separate type, so a list of one cannot be
             * assigned to a list of the other; shared display code has to read each field by hand.
             */
            public static class AvgsBeanX {

                private String avgKey;
                private String avgUnit;
                private String avgValue;

                public String getAvgKey() {
                    return avgKey;
                }

                public String getAvgUnit() {
                    return avgUnit;
                }

                public String getAvgValue() {
                    return avgValue;
                }
            }
        }

        public static class GrowthInfoBean {

            /**
             * Primitive, so 0 when absent; it is returned as received, with no date math in this
             * class.
             */
            private int diffDay;
            private String imgPath;
            private String periodName;

            public int getDiffDay() {
                return diffDay;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getPeriodName() {
                return periodName;
            }
        }

        public static class PlanOrderBean {

            /**
             * Amount and both dates are strings, kept as received; parse them before comparing or
             * adding.
             */
            private String amount;
            private String endDate;
            private String growStatus;
            private String name;
            private String photo;
            private String proName;
            private String startDate;
            private String type;
            private String unitName;

            public String getAmount() {
                return amount;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getGrowStatus() {
                return growStatus;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getProName() {
                return proName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getType() {
                return type;
            }

            public String getUnitName() {
                return unitName;
            }
        }

        public static class WeatherBean {

            /**
             * Humidity, temp and windLevel are doubles and read 0.0 when absent, so a missing
             * reading looks like a real zero; windSpeed, by contrast, is a string and reads null.
             */
            private String condition;
            private double humidity;
            private double temp;
            private String updatetime;
            private String url;
            private String windDir;
            private double windLevel;
            private String windSpeed;

            public String getCondition() {
                return condition;
            }

            public double getHumidity() {
                return humidity;
            }

            public double getTemp() {
                return temp;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getUrl() {
                return url;
            }

            public String getWindDir() {
                return windDir;
            }

            public double getWindLevel() {
                return windLevel;
            }

            public String getWindSpeed() {
                return windSpeed;
            }
        }
    }
}
