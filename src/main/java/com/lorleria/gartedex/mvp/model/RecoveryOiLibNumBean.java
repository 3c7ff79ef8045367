/*
 * Holds a response whose data object carries a single count.
 */
package com.lorleria.gartedex.mvp.model;

public class RecoveryOiLibNumBean {
    private int code;
    private String msg;
    /**
     * Null when the data key is absent, so reading getCount needs a null check on getData first.
     */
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
        /**
         * Reads 0 when the key is absent, the same as a real count of zero.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
