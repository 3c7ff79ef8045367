/*
 * Holds a response whose data is a record id plus a list of component descriptions, each with a
 * hint, label, required flag, text type and unit name.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class DataCollectionBean {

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
         * May be null; the order is kept as received, since it is returned without copying or
         * sorting.
         */
        private List<SysModelComponentListBean> sysModelComponentList;

        public int getId() {
            return id;
        }

        public List<SysModelComponentListBean> getSysModelComponentList() {
            return sysModelComponentList;
        }

        public static class SysModelComponentListBean {

            private String hint;
            private int id;
            private String label;
            /**
             * A string rather than a boolean, so callers compare its text; its allowed values are
             * not fixed here.
             */
            private String required;
            private String textType;
            private String unitName;

            public String getHint() {
                return hint;
            }

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getRequired() {
                return required;
            }

            public String getTextType() {
                return textType;
            }

            public String getUnitName() {
                return unitName;
            }
        }
    }
}
