/*
 * Holds a response with a list of entries, each giving a componentId and a nested component with
 * its name and unit.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ContentsBean {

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
         * Nothing links this to componentId: the object may be null while componentId holds a
         * value, and componentId reads 0 when absent.
         */
        private ComponentBean component;
        private int componentId;

        public ComponentBean getComponent() {
            return component;
        }

        public int getComponentId() {
            return componentId;
        }

        public static class ComponentBean {

            private String componentName;
            private String unit;

            public String getComponentName() {
                return componentName;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
