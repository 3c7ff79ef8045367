package com.lorleria.gartedex.mvp.model;

/**
 * EventBus event: a year and month picked in the year/month popup.
 */
public class DateEvent {

    private String year;
    private int month;

    public DateEvent(String year, int month) {
        this.year = year;
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
