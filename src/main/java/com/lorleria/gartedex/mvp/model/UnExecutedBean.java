/*
 * Carries a farmName and a list of entries, each with ids, names, an amount and a start date, read
 * through getters only; with no setters, contents arrive only reflectively.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class UnExecutedBean {
    private String farmName;
    private List<ListBean> list;

    public String getFarmName() {
        return farmName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id, execId and sendId are primitive ints, so a missing value reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int id;
        private String type;
        private int execId;
        private int sendId;
        private String catalogName;
        /**
         * categroyName and excuteAmount are the exact field names any reflective mapping sees, so
         * renaming a field changes what it maps to; excuteAmount is a string and needs parsing for
         * arithmetic.
         */
        private String categroyName;
        private String excuteAmount;
        private String execName;
        private String sendName;
        private String landName;
        private String name;
        private String startDate;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getExecId() {
            return execId;
        }

        public int getSendId() {
            return sendId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategroyName() {
            return categroyName;
        }

        public String getExcuteAmount() {
            return excuteAmount;
        }

        public String getExecName() {
            return execName;
        }

        public String getSendName() {
            return sendName;
        }

        public String getLandName() {
            return landName;
        }

        public String getName() {
            return name;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
