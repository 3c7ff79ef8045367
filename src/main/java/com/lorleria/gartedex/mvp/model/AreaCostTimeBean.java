/*
 * Carries one data object with startTime and endTime as plain strings; nothing parses or orders
 * them, so a start after the end passes through unchanged.
 */
package com.lorleria.gartedex.mvp.model;

public class AreaCostTimeBean {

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

        private String endTime;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
