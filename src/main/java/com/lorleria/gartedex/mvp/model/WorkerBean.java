/*
 * Response listing workers as id and name pairs; the outer class is read-only while DataBean also
 * has setters.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class WorkerBean {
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
     * With setters as well as getters, entries can be built or changed directly in code; one made
     * with the no-argument constructor has id 0 and name null until set.
     */
    public static class DataBean {
        private int id;
        private String name;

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
    }
}
