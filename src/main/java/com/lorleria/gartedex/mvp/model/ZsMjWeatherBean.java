/*
 * Read-only response pairing one data object (updatetime, temp, humidity, windLevel, windDir) with
 * six series of timed readings. ReadingBean is declared here but also used by ZsIotWeatherBean, so
 * changing it affects both responses.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ZsMjWeatherBean {
    private int code;
    private String msg;
    private DataBean data;
    private List<ReadingBean> airtemperature;
    private List<ReadingBean> soiltemperature;
    private List<ReadingBean> lightsensitive;
    /**
     * This humidity list is separate from DataBean's humidity double: getHumidity() on the outer
     * class returns the list, on DataBean a single number.
     */
    private List<ReadingBean> humidity;
    private List<ReadingBean> soilmoisture;
    private List<ReadingBean> atmospheric;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public List<ReadingBean> getAirtemperature() {
        return airtemperature;
    }

    public List<ReadingBean> getSoiltemperature() {
        return soiltemperature;
    }

    public List<ReadingBean> getLightsensitive() {
        return lightsensitive;
    }

    public List<ReadingBean> getHumidity() {
        return humidity;
    }

    public List<ReadingBean> getSoilmoisture() {
        return soilmoisture;
    }

    public List<ReadingBean> getAtmospheric() {
        return atmospheric;
    }

    public static class DataBean {
        private String updatetime;
        /**
         * temp, humidity and windLevel are doubles and read 0.0 when unset, which looks the same
         * as a real 0.0; updatetime and windDir stay null.
         */
        private double temp;
        private double humidity;
        private double windLevel;
        private String windDir;

        public String getUpdatetime() {
            return updatetime;
        }

        public double getTemp() {
            return temp;
        }

        public double getHumidity() {
            return humidity;
        }

        public double getWindLevel() {
            return windLevel;
        }

        public String getWindDir() {
            return windDir;
        }
    }

    /**
     * One timed reading of a series (its value as text); date is in seconds. ZsIotWeatherBean's series use this type
     * too, so one adapter can show both.
     */
    public static class ReadingBean {
        /**
         * Multiply date by 1000L to get the milliseconds java.util.Date expects, so 1 becomes
         * 1000; value is text and needs parsing for arithmetic.
         */
        private long date;
        private String value;

        public long getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }
    }
}
