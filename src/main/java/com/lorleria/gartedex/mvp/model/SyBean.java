/*
 * Setter-only record with a user name, phone, company name, address, growing areas and remarks,
 * one CropBean and a list of PermissionsBean names. CropBean has the same three fields as
 * SyCropBean.DataBean (companyId, cropId and cropName), so a chosen crop can be copied straight
 * across. Only PermissionsBean implements Serializable; the outer class and CropBean do not.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class SyBean {
    private String userName;
    private String phone;
    private String companyName;
    private String address;
    private String growingAreas;
    private String remarks;
    private CropBean crop;
    /**
     * Each permission sits in its own bean with a single name field instead of in a plain String
     * list.
     */
    private List<PermissionsBean> permissions;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGrowingAreas(String growingAreas) {
        this.growingAreas = growingAreas;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCrop(CropBean crop) {
        this.crop = crop;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public static class CropBean {
        private int companyId;
        private int cropId;
        private String cropName;

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCropId(int cropId) {
            this.cropId = cropId;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }
    }

    public static class PermissionsBean implements Serializable {
        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }
}
