/*
 * Mutable carrier of two positions, an id string, a name and a type string, each set and read
 * through plain accessors.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * EventBus event: a name and id picked in a popup, told apart by type.
 */
public class EventBusNameIdBean {

    /**
     * Both positions are primitive ints, so one left unset reads 0, the same as an explicit 0.
     */
    private int bigPosition;
    private String id;
    private String name;
    private int position;
    /**
     * No values of type are defined here; receivers compare the string.
     */
    private String type;

    public int getBigPosition() {
        return bigPosition;
    }

    public void setBigPosition(int bigPosition) {
        this.bigPosition = bigPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
