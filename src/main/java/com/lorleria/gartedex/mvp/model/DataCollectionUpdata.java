/*
 * Built in code by calling setters; with no getters, the fields are read only by reflection. It
 * gathers the record's date and type, catalog, category, farm and land ids, location names,
 * coordinates, a model id, remarks, labelled points with their target values, and pictures.
 * Nothing is validated here: any field left unset keeps its default, null for every object field.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

/**
 * Request body of a data collection record, sent as JSON.
 */
public class DataCollectionUpdata {

    private String acquisitionDate;
    private String acquisitionType;
    /**
     * The ids are boxed Integer, so an id never set stays null and differs from 0.
     */
    private Integer catalogId;
    private Integer categoryId;
    private String cityName;
    private String countyName;
    private Integer farmId;
    private List<LabelListBean> labelList;
    private Integer lanId;
    /**
     * Coordinates are strings here, unlike the double coordinates in DataCollectionBeanBackBean's
     * labels; no format is checked.
     */
    private String latitude;
    private String longitude;
    private String modelId;
    private List<PicsBean> pics;
    private String provinceName;
    private String remarks;

    public void setAcquisitionDate(String acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public void setAcquisitionType(String acquisitionType) {
        this.acquisitionType = acquisitionType;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setFarmId(Integer farmId) {
        this.farmId = farmId;
    }

    /**
     * Stores the caller's list itself, not a copy, so items added to it later are still part of
     * this body.
     */
    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public void setLanId(Integer lanId) {
        this.lanId = lanId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * Like setLabelList, keeps the caller's list reference.
     */
    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public static class LabelListBean {

        private String label;
        private String latitude;
        private String longitude;
        private List<TargetListBean> targetList;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setTargetList(List<TargetListBean> targetList) {
            this.targetList = targetList;
        }

        public static class TargetListBean {

            /**
             * Primitive, so a target built without setComponentId carries 0.
             */
            private int componentId;
            private String targetKey;
            private String targetUnit;
            /**
             * The value is stored as a string, so numbers are formatted by the caller, for example
             * "12.5".
             */
            private String targetValue;

            public void setComponentId(int componentId) {
                this.componentId = componentId;
            }

            public void setTargetKey(String targetKey) {
                this.targetKey = targetKey;
            }

            public void setTargetUnit(String targetUnit) {
                this.targetUnit = targetUnit;
            }

            public void setTargetValue(String targetValue) {
                this.targetValue = targetValue;
            }
        }
    }

    public static class PicsBean {

        /**
         * All three picture fields are strings, null until set; picTime takes whatever time text
         * the caller formats.
         */
        private String picAddress;
        private String picTime;
        private String picUrl;

        public void setPicAddress(String picAddress) {
            this.picAddress = picAddress;
        }

        public void setPicTime(String picTime) {
            this.picTime = picTime;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
