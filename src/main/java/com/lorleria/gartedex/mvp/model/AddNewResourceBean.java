/*
 * Carries a code, a message and a list of id and unitName entries; nothing in the class assigns a
 * field, so unset ones read 0 or null.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class AddNewResourceBean {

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

    /**
     * Only this element type is Serializable, so an entry can be serialized on its own while the
     * wrapper cannot.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String unitName;

        public int getId() {
            return id;
        }

        public String getUnitName() {
            return unitName;
        }
    }
}
