package com.lorleria.gartedex.mvp.model;

/**
 * EventBus event: the month (a yyyy-MM-dd date) picked on the work overview.
 */
public class Date2Event {

    private String date;

    public Date2Event(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
