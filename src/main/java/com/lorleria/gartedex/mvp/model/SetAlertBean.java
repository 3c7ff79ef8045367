/*
 * Response with a code, a message and a list of alert settings. Each setting has ids, a name, a
 * time window, an isOpen flag, current and default bounds, a size and a unit. Its fields overlap
 * those of SaveAlertMoudle, which lacks the defaults, size and unit.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class SetAlertBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int warningTargetId;
        private String name;
        private String startTime;
        private String endTime;
        private String isOpen;
        /**
         * Bounds are Integer, not int, so an absent value stays null. Unboxing null into an int
         * throws NullPointerException, so test for null before doing arithmetic.
         */
        private Integer defaultMin;
        private Integer defaultMax;
        private Integer min;
        private Integer max;
        private int size;
        private String unit;

        public int getId() {
            return id;
        }

        public int getWarningTargetId() {
            return warningTargetId;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public Integer getDefaultMin() {
            return defaultMin;
        }

        public Integer getDefaultMax() {
            return defaultMax;
        }

        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }

        public int getSize() {
            return size;
        }

        public String getUnit() {
            return unit;
        }
    }
}
