/*
 * Carries one detailed record in data: names, status and times as strings plus two nested lists,
 * one of grow names and one of pictures with address, time and URL. Nothing here parses the time
 * strings or checks the status, so any format the sender uses reaches callers unchanged; absent
 * fields read null, both lists included, so callers must test them before iterating.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class BcchDetailBean {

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

        private String createDate;
        private String cropName;
        private String executorName;
        private String landName;
        private List<PatrolGrowDicsBean> patrolGrowDics;
        /**
         * A String, not an enum or number, so comparisons against it are exact text matches.
         */
        private String patrolOrderStatus;
        private List<PicsBean> pics;
        private String realExcuteTime;
        private String remarks;
        private String requiredExcuteTime;
        private String weather;

        public String getCreateDate() {
            return createDate;
        }

        public String getCropName() {
            return cropName;
        }

        public String getExecutorName() {
            return executorName;
        }

        public String getLandName() {
            return landName;
        }

        public List<PatrolGrowDicsBean> getPatrolGrowDics() {
            return patrolGrowDics;
        }

        public String getPatrolOrderStatus() {
            return patrolOrderStatus;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public String getRealExcuteTime() {
            return realExcuteTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRequiredExcuteTime() {
            return requiredExcuteTime;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * Wraps a single name, so each list element maps to an object with one growName field.
         */
        public static class PatrolGrowDicsBean {

            private String growName;

            public String getGrowName() {
                return growName;
            }
        }

        public static class PicsBean {

            private String picAddress;
            /**
             * A raw string, so ordering pictures by it sorts text, not instants, unless callers
             * parse it.
             */
            private String picTime;
            private String picUrl;

            public String getPicAddress() {
                return picAddress;
            }

            public String getPicTime() {
                return picTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
