/*
 * Holds count statistics: a code, a message and one DataBean with stock, import and export totals.
 * It also holds a list of DetailsBean, each giving a day with its own import and export counts.
 * All counts are Strings, so sums or charts need parsing. The totals are not computed from the
 * details here, so the two can differ.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class StatisCountBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String stockCounts;
        private String importCounts;
        private String exportCounts;
        private List<DetailsBean> details;

        public String getStockCounts() {
            return stockCounts;
        }

        public String getImportCounts() {
            return importCounts;
        }

        public String getExportCounts() {
            return exportCounts;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean {
            private String day;
            private String importCounts;
            private String exportCounts;

            public String getDay() {
                return day;
            }

            public String getImportCounts() {
                return importCounts;
            }

            public String getExportCounts() {
                return exportCounts;
            }
        }
    }
}
