/*
 * Wraps only a nested Serializable DataBean pairing an id with a unitName; the outer class has no
 * state, and UnitNo.DataBean is a separate type with the same two fields.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

public class UnitBean {

    public static class DataBean implements Serializable {
        private int id;
        private String unitName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
