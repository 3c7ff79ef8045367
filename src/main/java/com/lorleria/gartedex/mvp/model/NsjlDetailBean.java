/*
 * Holds a status code, a message and one detail payload. The payload mixes planned and real
 * amounts and dates with harvest figures, weights, price, client and vehicle fields, plus lists of
 * resource records and pictures. The payload itself is read only through getters, but the resource
 * record type also has setters, so records can be changed in place after they are read. Its one
 * non-trivial member is setResCostVal, which turns text into a number on the way in.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class NsjlDetailBean {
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
         * startDate and endDate sit beside realStartDate and realEndDate. All four are strings,
         * and nothing here relates them.
         */
        private String startDate;
        private String endDate;
        private String landName;
        private String cropName;
        private String executorName;
        /**
         * The real and planned amounts are doubles, so either reads 0.0 when absent, and comparing
         * them needs no parsing.
         */
        private double realExcuteAmount;
        private double planExcuteAmount;
        /**
         * executorId is an int kept alongside executorName. Nothing here ties the two together.
         */
        private int executorId;
        private String excuteUnitName;
        private String proName;
        /**
         * Both lists are returned as stored, not copied, so changes made through a getter's result
         * are seen by every later reader.
         */
        private List<ResourceRecordsBean> resourceRecords;
        private List<PicsBean> pics;
        /**
         * remarks here and remark further down are two separate fields with separate getters.
         */
        private String remarks;
        private String catalogName;
        private String categoryName;
        private String harvestQuatity;
        private String unitName;
        private String levelName;
        private String harvestTime;
        private String farmName;
        private int catalogId;
        private int cropTypeId;
        /**
         * Gross weight, tare, harvest quantity and decimation rate are all strings, so arithmetic
         * such as gross minus tare needs parsing first. For example, "120" and "20" give 100 only
         * after both are parsed.
         */
        private String grossWeight;
        private String tare;
        private String decimationRate;
        /**
         * harvestType is an int and price a double, so both read 0 when absent and cannot be told
         * apart from a real zero.
         */
        private int harvestType;
        private double price;
        private String clientName;
        private String numberPlate;
        private String driverName;
        /**
         * picUrls is a single string, separate from the pics list, so one payload can carry
         * picture addresses in two shapes.
         */
        private String picUrls;
        private String remark;
        /**
         * The ids for process, farm, category, land, plant land and plan process are primitive
         * ints, so any absent one reads 0.
         */
        private int processId;
        private int farmId;
        private int categoryId;
        private int landId;
        private int plantLandId;
        private int planProcessId;
        private String realStartDate;
        private String realEndDate;
        /**
         * land is a string, separate from landName and landId.
         */
        private String land;
        private String standards;
        /**
         * createBy is an int id, not a name.
         */
        private int createBy;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getLandName() {
            return landName;
        }

        public String getCropName() {
            return cropName;
        }

        public String getExecutorName() {
            return executorName;
        }

        public double getRealExcuteAmount() {
            return realExcuteAmount;
        }

        public double getPlanExcuteAmount() {
            return planExcuteAmount;
        }

        public int getExecutorId() {
            return executorId;
        }

        public String getExcuteUnitName() {
            return excuteUnitName;
        }

        public String getProName() {
            return proName;
        }

        public List<ResourceRecordsBean> getResourceRecords() {
            return resourceRecords;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getHarvestQuatity() {
            return harvestQuatity;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getHarvestTime() {
            return harvestTime;
        }

        public String getFarmName() {
            return farmName;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public int getCropTypeId() {
            return cropTypeId;
        }

        public String getGrossWeight() {
            return grossWeight;
        }

        public String getTare() {
            return tare;
        }

        public String getDecimationRate() {
            return decimationRate;
        }

        public int getHarvestType() {
            return harvestType;
        }

        public double getPrice() {
            return price;
        }

        public String getClientName() {
            return clientName;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getPicUrls() {
            return picUrls;
        }

        public String getRemark() {
            return remark;
        }

        public int getProcessId() {
            return processId;
        }

        public int getFarmId() {
            return farmId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getLandId() {
            return landId;
        }

        public int getPlantLandId() {
            return plantLandId;
        }

        public int getPlanProcessId() {
            return planProcessId;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public String getLand() {
            return land;
        }

        public String getStandards() {
            return standards;
        }

        public int getCreateBy() {
            return createBy;
        }

        /**
         * Unlike the other nested types, this one has setters for most fields. resourceName and
         * amount have getters only, so no setter here can change them.
         */
        public static class ResourceRecordsBean {
            private String resourceName;
            private String resName;
            private double amount;
            private String resUnit;
            private String resEffFlag;
            private String resCostFlag;
            /**
             * resEffVal has a setter taking a double, while resCostVal's setter takes a string and
             * parses it.
             */
            private double resEffVal;
            /**
             * resEffSon and resEffMum are strings with plain setters, and no numeric check is made
             * on either.
             */
            private String resEffSon;
            private String resEffMum;
            private String resKinds;
            private int resourceId;
            /**
             * resCostVal is a double with a string setter, so its getter and setter use different
             * types.
             */
            private double resCostVal;

            public String getResourceName() {
                return resourceName;
            }

            public String getResName() {
                return resName;
            }

            public void setResName(String resName) {
                this.resName = resName;
            }

            public double getAmount() {
                return amount;
            }

            public String getResUnit() {
                return resUnit;
            }

            public void setResUnit(String resUnit) {
                this.resUnit = resUnit;
            }

            public String getResEffFlag() {
                return resEffFlag;
            }

            public void setResEffFlag(String resEffFlag) {
                this.resEffFlag = resEffFlag;
            }

            public String getResCostFlag() {
                return resCostFlag;
            }

            public void setResCostFlag(String resCostFlag) {
                this.resCostFlag = resCostFlag;
            }

            public double getResEffVal() {
                return resEffVal;
            }

            public void setResEffVal(double resEffVal) {
                this.resEffVal = resEffVal;
            }

            public String getResEffSon() {
                return resEffSon;
            }

            public void setResEffSon(String resEffSon) {
                this.resEffSon = resEffSon;
            }

            public String getResEffMum() {
                return resEffMum;
            }

            public void setResEffMum(String resEffMum) {
                this.resEffMum = resEffMum;
            }

            public String getResKinds() {
                return resKinds;
            }

            public void setResKinds(String resKinds) {
                this.resKinds = resKinds;
            }

            public int getResourceId() {
                return resourceId;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            public double getResCostVal() {
                return resCostVal;
            }

            /**
             * The caller hands the cost over as text; it is kept as a number for the list's formatting.
             */
            public void setResCostVal(String resCostVal) {
                // Double.parseDouble trims surrounding whitespace. It throws NumberFormatException
                // on other non-numeric text and NullPointerException on null, and in both cases
                // the earlier value stays in place. For example, "12.50" stores 12.5 and " 3 "
                // stores 3.0.
                this.resCostVal = Double.parseDouble(resCostVal);
            }
        }

        /**
         * Each picture holds a url, a time and an address, all as strings with getters only.
         */
        public static class PicsBean {
            private String picUrl;
            private String picTime;
            private String picAddress;

            public String getPicUrl() {
                return picUrl;
            }

            public String getPicTime() {
                return picTime;
            }

            public String getPicAddress() {
                return picAddress;
            }
        }
    }
}
