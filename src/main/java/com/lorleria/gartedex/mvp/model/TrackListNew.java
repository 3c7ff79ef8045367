/*
 * Holds a three-level response: a code and msg, a data object whose rows each describe one entry
 * with name, minute, mileage and date, and under each row a list of start and end segments. Every
 * class here has only getters, so values reach the private fields only reflectively; fields that
 * are never filled stay null, and code stays 0.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class TrackListNew {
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

    /**
     * Any nested level can be null if its field was never filled, so callers walk data, then rows,
     * then startEndDtos with a null check at each step.
     */
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String name;
            /**
             * minute, mileage and date are strings, not numbers, so any arithmetic on them needs
             * the caller to parse them first.
             */
            private String minute;
            private String mileage;
            private String date;
            private List<StartEndDtosBean> startEndDtos;

            public String getName() {
                return name;
            }

            public String getMinute() {
                return minute;
            }

            public String getMileage() {
                return mileage;
            }

            public String getDate() {
                return date;
            }

            public List<StartEndDtosBean> getStartEndDtos() {
                return startEndDtos;
            }

            public static class StartEndDtosBean {
                private String startTime;
                private String endTime;
                private String startAddress;
                private String endAddress;

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getStartAddress() {
                    return startAddress;
                }

                public String getEndAddress() {
                    return endAddress;
                }
            }
        }
    }
}
