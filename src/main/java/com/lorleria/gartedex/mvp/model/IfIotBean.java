/*
 * Holds a response envelope whose data object has a status flag and a list of devices. Each device
 * has a code, name, numeric type, a cjsj string and a list of info entries, each made of name,
 * type, unit, value, mark and URL strings.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class IfIotBean {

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
         * Primitive boolean, so an absent flag reads as false.
         */
        private boolean iotStu;
        private List<IotsBean> iots;

        public boolean isIotStu() {
            return iotStu;
        }

        public List<IotsBean> getIots() {
            return iots;
        }

        public static class IotsBean {

            private String cjsj;
            private List<InfoBean> info;
            private String machCode;
            private String machName;
            /**
             * A numeric type code whose values are not defined here; it reads 0 when unset.
             */
            private int machType;

            public String getCjsj() {
                return cjsj;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public String getMachCode() {
                return machCode;
            }

            public String getMachName() {
                return machName;
            }

            public int getMachType() {
                return machType;
            }

            public static class InfoBean {

                /**
                 * All six fields are strings, value included, so a reading must be parsed before
                 * arithmetic, and Float.parseFloat throws on null or non-numeric text.
                 */
                private String mark;
                private String name;
                private String type;
                private String unit;
                private String url;
                private String value;

                public String getMark() {
                    return mark;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getUnit() {
                    return unit;
                }

                public String getUrl() {
                    return url;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
