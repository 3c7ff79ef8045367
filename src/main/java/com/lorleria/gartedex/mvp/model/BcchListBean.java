/*
 * Carries a two-level list: each data entry names a farm and holds its own list of records, so
 * showing every record means iterating data and then each entry's list, with both levels possibly
 * null when absent. Records carry an int id, creator, executor and user fields, a grow-name list
 * and a time string.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class BcchListBean {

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

        private String farmName;
        private List<ListBean> list;

        public String getFarmName() {
            return farmName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String catalogName;
            private String categroyName;
            private String createBy;
            /**
             * Held as a String while id is an int, so matching an executor against a numeric id
             * needs a conversion.
             */
            private String executorId;
            private List<String> growNames;
            private int id;
            private String landName;
            /**
             * Free text; nothing here parses it into a date.
             */
            private String time;
            private String userName;

            public String getCatalogName() {
                return catalogName;
            }

            public String getCategroyName() {
                return categroyName;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getExecutorId() {
                return executorId;
            }

            public List<String> getGrowNames() {
                return growNames;
            }

            public int getId() {
                return id;
            }

            public String getLandName() {
                return landName;
            }

            public String getTime() {
                return time;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
