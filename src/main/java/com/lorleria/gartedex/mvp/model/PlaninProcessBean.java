/*
 * Holds one process entry with its dates, unit name, standards text, three area figures and
 * status, plus two lists of records. BaseResourceRecordsBean is the only editable and Serializable
 * part: it has setters for most fields, so a record can be changed or passed on after reading.
 * PlantOrderRecordsBean and the outer fields are read-only. Dates and times are kept as strings,
 * so no parsing or comparison happens in this class.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class PlaninProcessBean {
    private int id;
    private int processId;
    private String processName;
    /**
     * Kept as a raw string along with endDate and lastEndTime; ordering them needs parsing outside
     * this class.
     */
    private String startDate;
    private String endDate;
    private String excuteUnitName;
    private String standards;
    /**
     * paiFaArea, landArea and plantArea are three separate doubles; none is computed from another
     * here.
     */
    private double paiFaArea;
    private double landArea;
    private double plantArea;
    private String processStatus;
    private String lastEndTime;
    /**
     * Either list may be null rather than empty when its key is absent.
     */
    private List<BaseResourceRecordsBean> baseResourceRecords;
    private List<PlantOrderRecordsBean> plantOrderRecords;

    public int getId() {
        return id;
    }

    public int getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExcuteUnitName() {
        return excuteUnitName;
    }

    public String getStandards() {
        return standards;
    }

    public double getPaiFaArea() {
        return paiFaArea;
    }

    public double getLandArea() {
        return landArea;
    }

    public double getPlantArea() {
        return plantArea;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public String getLastEndTime() {
        return lastEndTime;
    }

    public List<BaseResourceRecordsBean> getBaseResourceRecords() {
        return baseResourceRecords;
    }

    public List<PlantOrderRecordsBean> getPlantOrderRecords() {
        return plantOrderRecords;
    }

    /**
     * Only this nested class is Serializable; PlaninProcessBean itself does not implement
     * Serializable, so a record can be serialized on its own but the enclosing object can't.
     */
    public static class BaseResourceRecordsBean implements Serializable {
        private int resourceId;
        private String resName;
        private String resUnit;
        /**
         * A double here, while the matching amount in ProcessDetailBean.ResourcesBean is a String;
         * code that moves values between the two must convert.
         */
        private double amount;
        private String resEffFlag;
        private String resCostFlag;
        /**
         * resEffVal and resCostVal are read alongside the resEffFlag and resCostFlag strings; the
         * class does not tie a value to its flag.
         */
        private double resEffVal;
        private double resCostVal;
        private String resEffSon;
        private String resEffMum;
        private String resKinds;

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getResUnit() {
            return resUnit;
        }

        public void setResUnit(String resUnit) {
            this.resUnit = resUnit;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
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

        public double getResCostVal() {
            return resCostVal;
        }

        public void setResCostVal(double resCostVal) {
            this.resCostVal = resCostVal;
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

        /**
         * resKinds has a getter but no setter, so a record rebuilt through the setters keeps
         * resKinds null unless the field is filled some other way.
         */
        public String getResKinds() {
            return resKinds;
        }
    }

    /**
     * Read-only record; excuteAmount is a String, not a number, so sums need parsing first.
     */
    public static class PlantOrderRecordsBean {
        private String endDate;
        private String createName;
        private String excuteAmount;
        private String excuteUnitName;

        public String getEndDate() {
            return endDate;
        }

        public String getCreateName() {
            return createName;
        }

        public String getExcuteAmount() {
            return excuteAmount;
        }

        public String getExcuteUnitName() {
            return excuteUnitName;
        }
    }
}
