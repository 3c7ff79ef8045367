/*
 * Carries fields at two levels: image, livePath and updateTime sit beside code and msg, while data
 * nests its own date, pic and url strings, so a picture reference can come from either place.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * The camera's latest picture (data). livePath, updateTime (milliseconds) and image are read
 * directly by the device-state screen.
 */
public class CamareWeatherBean {

    private int code;
    private String msg;
    private DataBean data;
    private String image;
    private String livePath;
    /**
     * A primitive long, so an absent value reads 0 rather than null and cannot be told apart from
     * an explicit zero.
     */
    private long updateTime;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public String getLivePath() {
        return livePath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public static class DataBean {

        private String date;
        private String pic;
        private String url;

        public String getDate() {
            return date;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
