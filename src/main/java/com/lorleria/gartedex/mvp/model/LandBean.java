/*
 * Holds a response envelope with a status flag and a list of farms, each with an id, a name and a
 * list of lands carrying id, name and area.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class LandBean {
    private int code;
    private String msg;
    private boolean status;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable along with its nested LandsBean, and id and name have setters, so an entry can
     * be changed and passed on as one object; lands has no setter.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private List<LandsBean> lands;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<LandsBean> getLands() {
            return lands;
        }

        public static class LandsBean implements Serializable {
            private int id;
            private String name;
            /**
             * Area as a primitive double, 0.0 when unset; its unit is not given here.
             */
            private double landAreas;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getLandAreas() {
                return landAreas;
            }
        }
    }
}
