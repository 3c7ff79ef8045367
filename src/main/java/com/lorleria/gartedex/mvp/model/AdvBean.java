/*
 * Carries a code, a message and a list of entries, each with a name and two address strings; no
 * member writes a field, so missing values read as null or 0.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class AdvBean {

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

        private String name;
        private String picUrl;
        private String url;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
