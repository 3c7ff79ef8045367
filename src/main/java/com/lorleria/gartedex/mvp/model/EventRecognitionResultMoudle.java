/*
 * Carries three strings for one photo recognition result, each set and read through a plain setter
 * and getter pair with no checks, so any field left unset reads as null.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * EventBus event: the result of a photo recognition.
 */
public class EventRecognitionResultMoudle {

    private String img;
    private String remark;
    private String scantype;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScantype() {
        return scantype;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }
}
