/*
 * Write-only holder for one alert setting. Setters fill an id, a warningTargetId, a machCode, an
 * isOpen string, a min and max, and a start and end time, and no getter reads any of them back.
 */
package com.lorleria.gartedex.mvp.model;

public class SaveAlertMoudle {
    private int id;
    private int warningTargetId;
    private String machCode;
    private String isOpen;
    /**
     * min and max are ints, so an unset bound reads as 0, not as absent.
     */
    private int min;
    private int max;
    private String startTime;
    private String endTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setWarningTargetId(int warningTargetId) {
        this.warningTargetId = warningTargetId;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
