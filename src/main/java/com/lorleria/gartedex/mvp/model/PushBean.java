/*
 * Carries an int id and two strings, type and status, read-only.
 */
package com.lorleria.gartedex.mvp.model;

public class PushBean {
    private int id;
    /**
     * type and status are strings, so comparisons on them must use equals, not ==.
     */
    private String type;
    private String status;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
