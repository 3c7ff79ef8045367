/*
 * Holds a response whose data groups pictures by date: each group has a date string and a list of
 * pictures, each with a name and picUrl.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class DataCollectionPhotosBean {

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

        private String date;
        /**
         * Pictures of this date group only; may be null, and the order is as received.
         */
        private List<PlantPicDtosBean> plantPicDtos;

        public String getDate() {
            return date;
        }

        public List<PlantPicDtosBean> getPlantPicDtos() {
            return plantPicDtos;
        }

        public static class PlantPicDtosBean {

            private String name;
            private String picUrl;

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
