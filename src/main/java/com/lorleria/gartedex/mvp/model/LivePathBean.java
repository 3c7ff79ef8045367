/*
 * Holds a status code, a message and one payload with a date string and a url string. There are no
 * setters, so all values start as null or 0.
 */
package com.lorleria.gartedex.mvp.model;

public class LivePathBean {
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
        private String date;
        private String url;

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }
}
