/*
 * Holds a prepay response: a top-level int code and msg, then a data object with its own String
 * code and an info object of signing fields. All classes are read-only, and Gson's SerializedName
 * maps the JSON key onto a field with another name.
 */
package com.lorleria.gartedex.mvp.model;

import com.google.gson.annotations.SerializedName;

public class PrepayBean {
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
        /**
         * A String, unlike the outer int code; the two are separate fields and must not be
         * confused.
         */
        private String code;
        private InfoBean info;

        public String getCode() {
            return code;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Every value is kept as a string, including timestamp, so it reaches callers exactly as
         * received with no number formatting.
         */
        public static class InfoBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;
            /**
             * The key is "package", which is a Java keyword, so the field carries another name.
             */
            @SerializedName("package")
            private String packageValue;
            private String msg;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            /**
             * The getter keeps the JSON key's name even though the field has another, so callers
             * see getPackage.
             */
            public String getPackage() {
                return packageValue;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
