/*
 * Holds a response with an int code, a msg and a list of entries that each carry only a name
 * string.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CommonPermissionBean {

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

        public String getName() {
            return name;
        }
    }
}
