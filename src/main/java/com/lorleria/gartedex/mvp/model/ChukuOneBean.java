/*
 * Carries a list of entries holding only an int id; an absent list reads null and an absent id
 * reads 0.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ChukuOneBean {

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

        public int getId() {
            return id;
        }
    }
}
