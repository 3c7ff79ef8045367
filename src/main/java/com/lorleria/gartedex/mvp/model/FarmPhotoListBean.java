/*
 * Holds one farm's header values plus a flat list of photo entries, each entry repeating its own
 * farm id and name alongside land, work and submit details. Both the outer class and PicListBean
 * implement Serializable, so an instance can go through Java serialization together with its
 * picture list. All accessors are direct field reads and writes with no checks.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class FarmPhotoListBean implements Serializable {

    private int farmId;
    private String farmName;
    private String realWeather;
    /**
     * Kept apart from picList; no code here ties it to picList.size().
     */
    private int totalNum;
    private List<PicListBean> picList;
    /**
     * Typed List<?> and, unlike picList, not tied to a Serializable element class. Serializing
     * this object succeeds only if the list stored here and its elements are serializable
     * themselves; otherwise writeObject throws NotSerializableException.
     */
    private List<?> workList;

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getRealWeather() {
        return realWeather;
    }

    public void setRealWeather(String realWeather) {
        this.realWeather = realWeather;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<?> getWorkList() {
        return workList;
    }

    public void setWorkList(List<?> workList) {
        this.workList = workList;
    }

    /**
     * Must stay Serializable because instances sit inside picList of the serializable outer class.
     * No serialVersionUID is declared, so one is computed from the class shape, and adding or
     * removing fields makes earlier serialized data unreadable.
     */
    public static class PicListBean implements Serializable {

        private String excuteTime;
        private int farmId;
        private String farmName;
        private String landName;
        private String picUrl;
        private String proName;
        private String submitTime;
        private int type;
        private String userName;
        /**
         * workId and farmId are ints that default to 0 when absent, so 0 cannot be told apart from
         * an unset value.
         */
        private int workId;

        public String getExcuteTime() {
            return excuteTime;
        }

        public void setExcuteTime(String excuteTime) {
            this.excuteTime = excuteTime;
        }

        public int getFarmId() {
            return farmId;
        }

        public void setFarmId(int farmId) {
            this.farmId = farmId;
        }

        public String getFarmName() {
            return farmName;
        }

        public void setFarmName(String farmName) {
            this.farmName = farmName;
        }

        public String getLandName() {
            return landName;
        }

        public void setLandName(String landName) {
            this.landName = landName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getWorkId() {
            return workId;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }
    }
}
