/*
 * Read-only response for a list of work orders: data holds a total count and a list of rows, and
 * each row carries ids, status, people, farm, land and category names, amounts, several time
 * strings and a list of grows names. No class here has setters, so every value arrives
 * reflectively and unset fields stay null or 0. Most values are strings, including executorId,
 * createBy and both amounts, so numeric work needs parsing by the caller.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class WorkorderListBean {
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
        /**
         * total is stored apart from rows and nothing here ties them together, so getRows().size()
         * need not equal getTotal().
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * workId and type are primitive ints and read 0 when unset, while status is a string.
             */
            private int workId;
            private int type;
            private String status;
            /**
             * executorId and createBy are strings here, so comparing them with an int id needs a
             * conversion on one side.
             */
            private String executorId;
            private String createBy;
            private String createName;
            private String userName;
            private String farmName;
            private String landName;
            private String proName;
            private String catParentName;
            private String catSubName;
            private String acquisitionType;
            /**
             * The two amounts keep their snake_case field and getter names and are strings, so a
             * ratio of real to planned amount needs both parsed first; Double.parseDouble throws
             * on an empty string and on null.
             */
            private String real_excute_amount;
            private String plan_excute_amount;
            private String excuteUnitName;
            /**
             * The time fields from excuteTime down to zuiJinWanChengTime are all plain strings; no
             * parsing or ordering is done here.
             */
            private String excuteTime;
            private String paiDanTime;
            private String yaoQiuKaiShiTime;
            private String yaoQiuJieShuTime;
            private String yaoQiuZhiXinTime;
            private String shiJiZhiXinTime;
            private String shiJiWanchengTime;
            private String zuiJinWanChengTime;
            private List<GrowsBean> grows;

            public int getWorkId() {
                return workId;
            }

            public int getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getExecutorId() {
                return executorId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateName() {
                return createName;
            }

            public String getUserName() {
                return userName;
            }

            public String getFarmName() {
                return farmName;
            }

            public String getLandName() {
                return landName;
            }

            public String getProName() {
                return proName;
            }

            public String getCatParentName() {
                return catParentName;
            }

            public String getCatSubName() {
                return catSubName;
            }

            public String getAcquisitionType() {
                return acquisitionType;
            }

            public String getReal_excute_amount() {
                return real_excute_amount;
            }

            public String getPlan_excute_amount() {
                return plan_excute_amount;
            }

            public String getExcuteUnitName() {
                return excuteUnitName;
            }

            public String getExcuteTime() {
                return excuteTime;
            }

            public String getPaiDanTime() {
                return paiDanTime;
            }

            public String getYaoQiuKaiShiTime() {
                return yaoQiuKaiShiTime;
            }

            public String getYaoQiuJieShuTime() {
                return yaoQiuJieShuTime;
            }

            public String getYaoQiuZhiXinTime() {
                return yaoQiuZhiXinTime;
            }

            public String getShiJiZhiXinTime() {
                return shiJiZhiXinTime;
            }

            public String getShiJiWanchengTime() {
                return shiJiWanchengTime;
            }

            public String getZuiJinWanChengTime() {
                return zuiJinWanChengTime;
            }

            public List<GrowsBean> getGrows() {
                return grows;
            }

            /**
             * Each grows entry holds just one growName, so showing them together means joining
             * over the list, which is null when never filled.
             */
            public static class GrowsBean {
                private String growName;

                public String getGrowName() {
                    return growName;
                }
            }
        }
    }
}
