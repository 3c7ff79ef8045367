/*
 * Carries one resource record in data: an int id, name, unit and kinds strings, and cost and
 * effect groups that each pair string fields with a double value. All members are getters, so
 * fields come only from whatever writes them directly, and absent ones read null or 0.
 */
package com.lorleria.gartedex.mvp.model;

public class CheckResourceFromIDBean {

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

        private int id;
        /**
         * The flags are Strings, not booleans, so callers test them by text comparison, and a null
         * flag must be handled separately.
         */
        private String resCostFlag;
        private double resCostVal;
        private String resEffFlag;
        private String resEffMum;
        private String resEffSon;
        private double resEffVal;
        private String resKinds;
        private String resName;
        private String resUnit;

        public int getId() {
            return id;
        }

        public String getResCostFlag() {
            return resCostFlag;
        }

        public double getResCostVal() {
            return resCostVal;
        }

        public String getResEffFlag() {
            return resEffFlag;
        }

        public String getResEffMum() {
            return resEffMum;
        }

        public String getResEffSon() {
            return resEffSon;
        }

        public double getResEffVal() {
            return resEffVal;
        }

        public String getResKinds() {
            return resKinds;
        }

        public String getResName() {
            return resName;
        }

        public String getResUnit() {
            return resUnit;
        }
    }
}
