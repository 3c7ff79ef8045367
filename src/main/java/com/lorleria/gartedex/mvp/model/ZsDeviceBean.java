/*
 * Read-only response whose data holds a boolean ifIot, a farmId, an mj string and a list of
 * devices, each with a name, state, code, a numeric machType and a deviceType string.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ZsDeviceBean {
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
         * ifIot is a primitive boolean and reads false when unset, while farmId is an Integer and
         * stays null when unset, so unboxing it straight into an int throws NullPointerException.
         */
        private boolean ifIot;
        private Integer farmId;
        private String mj;
        private List<IotListBean> iotList;

        public boolean isIfIot() {
            return ifIot;
        }

        public Integer getFarmId() {
            return farmId;
        }

        public String getMj() {
            return mj;
        }

        public List<IotListBean> getIotList() {
            return iotList;
        }

        public static class IotListBean {
            private String machName;
            private String machState;
            private String machCode;
            /**
             * machType is an int, 0 when unset, and deviceType a separate string; nothing here
             * keeps the two consistent.
             */
            private int machType;
            private String deviceType;

            public String getMachName() {
                return machName;
            }

            public String getMachState() {
                return machState;
            }

            public String getMachCode() {
                return machCode;
            }

            public int getMachType() {
                return machType;
            }

            public String getDeviceType() {
                return deviceType;
            }
        }
    }
}
