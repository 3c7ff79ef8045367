/*
 * Holds four strings, machCode, type, text and endDate, in a mutable holder with a plain getter
 * and setter each. No value is parsed or checked, so the format of endDate and the allowed values
 * of type are whatever the caller supplies.
 */
package com.lorleria.gartedex.mvp.model;

public class IotH5Bean {

    private String endDate;
    private String machCode;
    private String text;
    private String type;

    public String getEndDate() {
        return endDate;
    }

    public String getMachCode() {
        return machCode;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
