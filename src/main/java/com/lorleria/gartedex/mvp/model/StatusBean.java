/*
 * Response with a message and a DataBean of two ints, stu and id. Unlike most replies here, it has
 * no code field.
 */
package com.lorleria.gartedex.mvp.model;

public class StatusBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stu;
        private int id;

        public int getStu() {
            return stu;
        }

        public int getId() {
            return id;
        }
    }
}
