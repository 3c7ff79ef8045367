/*
 * Carries a list of time and url string pairs; nothing here sorts the list by time or checks the
 * url text.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CamarePhotoBean {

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

        private String time;
        private String url;

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
