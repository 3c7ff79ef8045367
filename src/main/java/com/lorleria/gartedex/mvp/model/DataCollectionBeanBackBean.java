/*
 * Holds a response whose data is one stored collection record: its date and type, farm, land,
 * catalog and category names, weather and remarks, averaged readings, labelled points with their
 * target values, and picture links. Everything is read-only through getters, and nested lists may
 * be null when absent.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DataCollectionBeanBackBean {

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

        private String acquisitionDate;
        private String acquisitionType;
        /**
         * Key/unit/value strings, the same shape as the averages in CropMonitoringBean but a
         * distinct type.
         */
        private List<AvgsBean> avgs;
        private String catalogName;
        private String categoryName;
        /**
         * Primitive, so an absent farm id reads 0.
         */
        private int farmId;
        private String farmName;
        private List<LabelListBean> labelList;
        private String landName;
        private List<PicsBean> pics;
        private String remarks;
        /**
         * A plain string here, not the structured weather object used in CropMonitoringBean.
         */
        private String weather;

        public String getAcquisitionDate() {
            return acquisitionDate;
        }

        public String getAcquisitionType() {
            return acquisitionType;
        }

        public List<AvgsBean> getAvgs() {
            return avgs;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public String getLandName() {
            return landName;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getWeather() {
            return weather;
        }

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

        /**
         * Serializable together with TargetListBean, so a label with its targets can be written
         * through Java serialization, provided the list held in targetList is itself serializable;
         * AvgsBean and PicsBean are not Serializable.
         */
        public static class LabelListBean implements Serializable {

            private String label;
            /**
             * Doubles here, reading 0.0 when absent, so a point at 0,0 and a missing point look
             * the same; DataCollectionUpdata sends coordinates as strings instead.
             */
            private double latitude;
            private double longitude;
            private List<TargetListBean> targetList;

            public String getLabel() {
                return label;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public List<TargetListBean> getTargetList() {
                return targetList;
            }

            public static class TargetListBean implements Serializable {

                private String targetKey;
                private String targetUnit;
                /**
                 * Key, unit and value are all strings; parse the value before arithmetic.
                 */
                private String targetValue;

                public String getTargetKey() {
                    return targetKey;
                }

                public String getTargetUnit() {
                    return targetUnit;
                }

                public String getTargetValue() {
                    return targetValue;
                }
            }
        }

        public static class PicsBean {

            /**
             * The only field of each picture entry; null when absent.
             */
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
