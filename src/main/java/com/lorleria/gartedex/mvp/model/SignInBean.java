/*
 * Response whose DataBean holds a flag, an id and its own msg. That msg is separate from the outer
 * msg, so one reply can carry two messages.
 */
package com.lorleria.gartedex.mvp.model;

public class SignInBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean flag;
        private int id;
        private String msg;

        public boolean isFlag() {
            return flag;
        }

        public int getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }
    }
}
