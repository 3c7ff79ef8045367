/*
 * Setter-only holder for saving growth periods. It carries ids for the record, growth period,
 * farm, land, catalog and category, a String companyId and a start date. It also holds a list of
 * DetailDtosBean ranges, and each range links a periodInfoId to its own start and end date.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class SavePeriodBean {
    private int id;
    private int growthPeriodId;
    private int farmId;
    private int landId;
    /**
     * companyId is a String, while the other ids are ints.
     */
    private String companyId;
    private int catalogId;
    private int categoryId;
    /**
     * Dates are plain Strings, so no format or order check is made here. An end date that falls
     * before its start date is kept as given.
     */
    private String startDate;
    private List<DetailDtosBean> detailDtos;

    public void setId(int id) {
        this.id = id;
    }

    public void setGrowthPeriodId(int growthPeriodId) {
        this.growthPeriodId = growthPeriodId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setLandId(int landId) {
        this.landId = landId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDetailDtos(List<DetailDtosBean> detailDtos) {
        this.detailDtos = detailDtos;
    }

    public static class DetailDtosBean {
        private int periodInfoId;
        private String startDate;
        private String endDate;

        public void setPeriodInfoId(int periodInfoId) {
            this.periodInfoId = periodInfoId;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
