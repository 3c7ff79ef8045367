/*
 * Holds a land id with start and end dates as strings, as in the sample above; the setters accept
 * any text, so nothing here ensures the dates parse or that the start comes before the end.
 */
package com.lorleria.gartedex.mvp.model;

public class CropUpdataBean {
    /**
     * endDate : 2019-04-21
     * landId : 4016
     * startDate : 2019-04-20
     */

    private String endDate;
    private String landId;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public String getLandId() {
        return landId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
