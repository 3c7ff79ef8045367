/*
 * Read-only response with a list of timed records, each a cjsj string and a list of info entries,
 * plus six series of readings. The series reuse ZsMjWeatherBean.ReadingBean, so a change to that
 * class changes how these lists are read too. Each series is a separate list with no link to the
 * others or to data, so their lengths may differ.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ZsIotWeatherBean {
    private int code;
    private String msg;
    private List<DataBean> data;
    /**
     * A series never filled stays null rather than empty, so check each list before iterating.
     */
    private List<ZsMjWeatherBean.ReadingBean> airtemperature;
    private List<ZsMjWeatherBean.ReadingBean> soiltemperature;
    private List<ZsMjWeatherBean.ReadingBean> lightsensitive;
    private List<ZsMjWeatherBean.ReadingBean> humidity;
    private List<ZsMjWeatherBean.ReadingBean> soilmoisture;
    private List<ZsMjWeatherBean.ReadingBean> atmospheric;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<ZsMjWeatherBean.ReadingBean> getAirtemperature() {
        return airtemperature;
    }

    public List<ZsMjWeatherBean.ReadingBean> getSoiltemperature() {
        return soiltemperature;
    }

    public List<ZsMjWeatherBean.ReadingBean> getLightsensitive() {
        return lightsensitive;
    }

    public List<ZsMjWeatherBean.ReadingBean> getHumidity() {
        return humidity;
    }

    public List<ZsMjWeatherBean.ReadingBean> getSoilmoisture() {
        return soilmoisture;
    }

    public List<ZsMjWeatherBean.ReadingBean> getAtmospheric() {
        return atmospheric;
    }

    public static class DataBean {
        private String cjsj;
        private List<InfoBean> info;

        public String getCjsj() {
            return cjsj;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String type;
            private String name;
            /**
             * value is text even when numeric, and unit is a separate field, so showing a number
             * with its unit means the caller combines value and unit.
             */
            private String value;
            private String unit;
            private String url;
            private String mark;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }

            public String getUrl() {
                return url;
            }

            public String getMark() {
                return mark;
            }
        }
    }
}
