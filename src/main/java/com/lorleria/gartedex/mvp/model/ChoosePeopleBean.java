/*
 * Pairs an int id with a name string for one selectable person; the name field and its accessors
 * keep the upper-case NAME spelling.
 */
package com.lorleria.gartedex.mvp.model;

public class ChoosePeopleBean {

    /**
     * id : 17
     */

    private String NAME;
    private int id;

    public int getId() {
        return id;
    }

    public String getNAME() {
        return NAME;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
