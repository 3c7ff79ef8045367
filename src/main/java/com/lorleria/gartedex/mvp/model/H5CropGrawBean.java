/*
 * Builds a query of farm, land and category ids, a start and end date and two lists of id and name
 * pairs. Every field has a setter and none has a getter, so the values can be read back only
 * through reflection or serialization.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

/**
 * Chart query handed to the crop growth web page as JSON.
 */
public class H5CropGrawBean {

    /**
     * Ids are held as strings here while the nested component ids are ints, so numeric ids must be
     * converted to text before setting.
     */
    private String categoryId;
    private List<CropComponentIdsBean> cropComponentIds;
    /**
     * Dates are free text; no format or start-before-end order is checked here.
     */
    private String endDate;
    private List<EnvironmentComponentIdsBean> environmentComponentIds;
    private String farmId;
    private String landId;
    private String startDate;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCropComponentIds(List<CropComponentIdsBean> cropComponentIds) {
        this.cropComponentIds = cropComponentIds;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnvironmentComponentIds(List<EnvironmentComponentIdsBean> environmentComponentIds) {
        this.environmentComponentIds = environmentComponentIds;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Same shape as EnvironmentComponentIdsBean but a distinct type, so a list of one cannot be
     * passed where the other is expected.
     */
    public static class CropComponentIdsBean {

        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class EnvironmentComponentIdsBean {

        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
