/*
 * Carries a list of entries with an id and a name; unlike the outer fields, entries have setters,
 * so code can build or edit them locally.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class BaseLandBean {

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
         * Boxed Long, so a missing id stays null and unboxing it to long throws
         * NullPointerException.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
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
