/*
 * Holds the detail of one process: dates, farm and land names, two crop names, the person, a
 * numeric sum with its unit name, standards text and a list of ResourcesBean entries. Everything
 * is read-only. Dates stay strings, and a missing excuteSum reads as 0.0.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ProcessDetailBean {
    private String startDate;
    private String endDate;
    private String farmName;
    private String landName;
    private String cropParName;
    private String cropSubName;
    private String excutePerson;
    /**
     * A double, while excuteUnitName names its unit separately; the class does not join them into
     * display text.
     */
    private double excuteSum;
    private String excuteUnitName;
    private String standards;
    /**
     * May be null rather than empty when the key is absent.
     */
    private List<ResourcesBean> resources;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getLandName() {
        return landName;
    }

    public String getCropParName() {
        return cropParName;
    }

    public String getCropSubName() {
        return cropSubName;
    }

    public String getExcutePerson() {
        return excutePerson;
    }

    public double getExcuteSum() {
        return excuteSum;
    }

    public String getExcuteUnitName() {
        return excuteUnitName;
    }

    public String getStandards() {
        return standards;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    /**
     * amount is a String here, unlike the double amount in
     * PlaninProcessBean.BaseResourceRecordsBean, so arithmetic on it needs parsing and must cope
     * with text that is not a number.
     */
    public static class ResourcesBean {
        private String resName;
        private String amount;
        private String resUnit;
        private String resEffFlag;
        private String resCostFlag;
        /**
         * resEffVal and resCostVal are doubles kept beside the resEffFlag, resCostFlag, resEffSon
         * and resEffMum strings; nothing here computes one from the others.
         */
        private double resEffVal;
        private String resEffSon;
        private String resEffMum;
        private double resCostVal;

        public String getResName() {
            return resName;
        }

        public String getAmount() {
            return amount;
        }

        public String getResUnit() {
            return resUnit;
        }

        public String getResEffFlag() {
            return resEffFlag;
        }

        public String getResCostFlag() {
            return resCostFlag;
        }

        public double getResEffVal() {
            return resEffVal;
        }

        public String getResEffSon() {
            return resEffSon;
        }

        public String getResEffMum() {
            return resEffMum;
        }

        public double getResCostVal() {
            return resCostVal;
        }
    }
}
