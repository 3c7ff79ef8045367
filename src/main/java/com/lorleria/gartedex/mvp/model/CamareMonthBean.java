/*
 * Carries a list of day entries, each with a dayTime, a weekDay and an allLiveUrl string; nothing
 * links weekDay to dayTime, so they agree only if the sender's values do.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CamareMonthBean {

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

        private String allLiveUrl;
        private String dayTime;
        private String weekDay;

        public String getAllLiveUrl() {
            return allLiveUrl;
        }

        public String getDayTime() {
            return dayTime;
        }

        public String getWeekDay() {
            return weekDay;
        }
    }
}
