/*
 * Holds a response envelope whose data is a list of entries, each pairing a date and weather text
 * with a list of photo details: content, date, executor name, land name, picture URL and type, all
 * as strings.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class FieldPhotoBean {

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
         * Both the entry and each photo carry their own date string, and nothing here keeps the
         * two equal.
         */
        private String date;
        private List<FieldPicDetailsDtosBean> fieldPicDetailsDtos;
        private String weather;

        public String getDate() {
            return date;
        }

        public List<FieldPicDetailsDtosBean> getFieldPicDetailsDtos() {
            return fieldPicDetailsDtos;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * Only this innermost class is Serializable, and all its fields are Strings, so a single
         * photo entry can be written by Java serialization on its own while the enclosing types
         * cannot.
         */
        public static class FieldPicDetailsDtosBean implements Serializable {

            private String content;
            private String date;
            private String executorName;
            private String farmLandName;
            private String picUrl;
            private String type;

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public String getExecutorName() {
                return executorName;
            }

            public String getFarmLandName() {
                return farmLandName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getType() {
                return type;
            }
        }
    }
}
