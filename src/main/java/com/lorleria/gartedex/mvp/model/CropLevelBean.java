/*
 * Holds a response carrying both an int code and msg and a boolean status, plus a list of entries
 * with id, name, description and unitName.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropLevelBean {

    private int code;
    private String msg;
    private boolean status;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike the other fields in these classes, id, name and unitName have setters, so entries can
     * be built or edited in code; description stays as received.
     */
    public static class DataBean {

        private String description;
        private int id;
        private String name;
        private String unitName;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
