/*
 * Pairs a type string with an int onclickPosition; the position reads 0 until set, and neither
 * value is checked.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * 短信  类型bean
 */
public class CropGrawEventBean {
    /**
     *   监控告警
     *   设备告警
     */
    private String type;
    /**
     * 当前在那个position
     */
    private int onclickPosition;

    public int getOnclickPosition() {
        return onclickPosition;
    }

    public String getType() {
        return type;
    }

    public void setOnclickPosition(int onclickPosition) {
        this.onclickPosition = onclickPosition;
    }

    public void setType(String type) {
        this.type = type;
    }
}
