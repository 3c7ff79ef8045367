/*
 * Holds a response envelope whose single data object has an id, monitor id, planting mode code,
 * start date and a list of info entries, each a named span with start and end date strings.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class GetPeriodBean {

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

        private int id;
        private List<InfosBean> infos;
        private int monitorId;
        /**
         * A numeric code whose values are not defined here; it reads 0 when unset.
         */
        private int plantingMode;
        private String startDate;

        public int getId() {
            return id;
        }

        public List<InfosBean> getInfos() {
            return infos;
        }

        public int getMonitorId() {
            return monitorId;
        }

        public int getPlantingMode() {
            return plantingMode;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Only startDate and endDate have setters, so callers can rewrite an entry's dates in
         * place without copying it, while its name, id and continueEnd stay as received.
         */
        public static class InfosBean {

            /**
             * An int that reads 0 when unset, so a missing value looks like a real zero.
             */
            private int continueEnd;
            private String endDate;
            private String growthName;
            private int id;
            private String startDate;

            public int getContinueEnd() {
                return continueEnd;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getGrowthName() {
                return growthName;
            }

            public int getId() {
                return id;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }
    }
}
