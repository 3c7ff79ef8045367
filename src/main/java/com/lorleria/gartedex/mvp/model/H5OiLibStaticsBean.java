/*
 * Holds a unitName plus a list of per-day rows, each row carrying a day and its export and import
 * counts. Both the outer bean and its nested DataBean are plain mutable holders, filled through
 * setters and read through getters, with no checks or conversion.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class H5OiLibStaticsBean {

    private String unitName;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public static class DataBean {

        private String day;
        /**
         * The counts stay strings, so a caller that sums or compares them must parse them itself.
         */
        private String exportCounts;
        private String importCounts;

        public String getDay() {
            return day;
        }

        public String getExportCounts() {
            return exportCounts;
        }

        public String getImportCounts() {
            return importCounts;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setExportCounts(String exportCounts) {
            this.exportCounts = exportCounts;
        }

        public void setImportCounts(String importCounts) {
            this.importCounts = importCounts;
        }
    }
}
