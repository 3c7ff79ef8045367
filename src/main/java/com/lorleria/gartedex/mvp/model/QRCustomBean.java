/*
 * Holds a response whose data is a list of entries, each with an id, a url, a name, catalog and
 * land names and a creation date string. Read-only; the date is not parsed here.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class QRCustomBean {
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
        private int id;
        /**
         * Stored as received; nothing here checks that it is a well-formed address.
         */
        private String url;
        private String name;
        private String catalogName;
        private String landName;
        private String createDate;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getLandName() {
            return landName;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
