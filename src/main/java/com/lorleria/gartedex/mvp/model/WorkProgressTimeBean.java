/*
 * Read-only response carrying one data object with startDate and endDate strings. Both dates are
 * text, so comparing or ordering them needs the caller to parse them, and data is null when never
 * filled.
 */
package com.lorleria.gartedex.mvp.model;

public class WorkProgressTimeBean {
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
        private String startDate;
        private String endDate;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
