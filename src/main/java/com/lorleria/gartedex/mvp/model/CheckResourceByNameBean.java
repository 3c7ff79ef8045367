/*
 * Carries a list of id and resName entries; entries have setters, so code can create or rename
 * them locally, while the response fields have getters only.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CheckResourceByNameBean {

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

        /**
         * An int, so a missing id reads 0.
         */
        private int id;
        private String resName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }
    }
}
