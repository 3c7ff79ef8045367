/*
 * Holds a response envelope with a list of name and status string pairs.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class FieldTagBean {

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

    /**
     * Serializable with only String fields; growName alone has a setter, so growStatus can only be
     * filled reflectively and callers can rename an entry in place.
     */
    public static class DataBean implements Serializable {

        private String growName;
        private String growStatus;

        public String getGrowName() {
            return growName;
        }

        public void setGrowName(String growName) {
            this.growName = growName;
        }

        public String getGrowStatus() {
            return growStatus;
        }
    }
}
