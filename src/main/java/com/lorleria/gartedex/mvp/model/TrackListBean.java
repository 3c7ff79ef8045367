/*
 * Holds track rows: a code, a message and one DataBean whose rows list has, per row, an int id, a
 * farmId, a name, a date, start and end times, start and end addresses, a minute value and a
 * mileage. Every field but the id is a String, so minute and mileage must be parsed before use.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class TrackListBean {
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
         * rows is the only content of this DataBean. It carries no total or page count, so how
         * many rows exist overall cannot be known from this object.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private String farmId;
            private String name;
            private String date;
            private String startTime;
            private String endTime;
            private String startAddress;
            private String endAddress;
            private String minute;
            private String mileage;

            public int getId() {
                return id;
            }

            public String getFarmId() {
                return farmId;
            }

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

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

            public String getMinute() {
                return minute;
            }

            public String getMileage() {
                return mileage;
            }
        }
    }
}
