/*
 * Holds one record with a name, category and catalog names and ids, a harvestingTime, farm and
 * land ids, process ids, device type fields, a code, coordinate and address, crop image URLs, a QR
 * home section, a list of reports and a list of process entries. Most fields have both a getter
 * and a setter, but coordinate, address, processDtoList and QrHomeBean.companyName have only
 * getters, and ProcessDtoListBean.id has only a setter, so those values can be set, or read back,
 * only reflectively.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ZsUploadBean {
    /**
     * The int ids default to 0 when never set, so an id of 0 cannot be told apart from an unset
     * one.
     */
    private int id;
    private String name;
    private String produceUrl;
    private String categoryName;
    private String catalogName;
    private int categoryId;
    private int catalogId;
    private String harvestingTime;
    private int farmId;
    private int landId;
    /**
     * processIds holds boxed Integers, so an element may be null, and unboxing it into an int
     * throws NullPointerException.
     */
    private List<Integer> processIds;
    /**
     * The same machType and deviceType pair appears in ZsDeviceBean.DataBean.IotListBean; copying
     * from there means setting each one.
     */
    private int machType;
    private String deviceType;
    private String code;
    /**
     * coordinate and address have getters but no setters, so a bean built through setters keeps
     * them null unless they are filled reflectively.
     */
    private String coordinate;
    private String address;
    private List<String> cropUrls;
    private QrHomeBean qrHome;
    private List<ReportsBean> reports;
    private List<ProcessDtoListBean> processDtoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduceUrl() {
        return produceUrl;
    }

    public void setProduceUrl(String produceUrl) {
        this.produceUrl = produceUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getHarvestingTime() {
        return harvestingTime;
    }

    public void setHarvestingTime(String harvestingTime) {
        this.harvestingTime = harvestingTime;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public int getLandId() {
        return landId;
    }

    public void setLandId(int landId) {
        this.landId = landId;
    }

    public List<Integer> getProcessIds() {
        return processIds;
    }

    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show up
     * in this bean; the same holds for setCropUrls and setReports.
     */
    public void setProcessIds(List<Integer> processIds) {
        this.processIds = processIds;
    }

    public int getMachType() {
        return machType;
    }

    public void setMachType(int machType) {
        this.machType = machType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getCropUrls() {
        return cropUrls;
    }

    public void setCropUrls(List<String> cropUrls) {
        this.cropUrls = cropUrls;
    }

    public QrHomeBean getQrHome() {
        return qrHome;
    }

    public void setQrHome(QrHomeBean qrHome) {
        this.qrHome = qrHome;
    }

    public List<ReportsBean> getReports() {
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    /**
     * processDtoList has no setter, so code that builds this bean cannot attach process entries;
     * it stays null unless filled reflectively.
     */
    public List<ProcessDtoListBean> getProcessDtoList() {
        return processDtoList;
    }

    /**
     * companyName has only a getter, so unlike pic, content and phone it cannot be set from code.
     */
    public static class QrHomeBean {
        private String pic;
        private String content;
        private String phone;
        private String companyName;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

    /**
     * ReportsBean has the same pic and content pair as QrHomeBean and as ZsReportBean's picUrl and
     * content, but they are distinct types, so moving data between them means copying each field.
     */
    public static class ReportsBean {
        private String pic;
        private String content;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class ProcessDtoListBean {
        private int id;
        private String proName;
        private String time;
        private String excuteName;
        private List<String> picList;

        /**
         * id has a setter but no getter, so an id set here can be read back only reflectively.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getExcuteName() {
            return excuteName;
        }

        public void setExcuteName(String excuteName) {
            this.excuteName = excuteName;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
