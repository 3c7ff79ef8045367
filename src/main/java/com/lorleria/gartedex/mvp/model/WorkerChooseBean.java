/*
 * Response listing id and name pairs like WorkerBean, but the name field is called NAME, with
 * getNAME and setNAME as its accessors.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class WorkerChooseBean {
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
        /**
         * The upper-case field name is what any reflective mapping of this class sees, so it does
         * not line up with WorkerBean.DataBean's name field.
         */
        private String NAME;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
