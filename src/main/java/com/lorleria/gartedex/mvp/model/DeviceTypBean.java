/*
 * Serves only as a container for DataBean, a Serializable id/typeName pair; the outer class has no
 * fields.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

public class DeviceTypBean {

    public static class DataBean implements Serializable {

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
