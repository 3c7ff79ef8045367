/*
 * Pair of a name and an id, both Strings, set by the constructor. There is no setter, so both keep
 * their constructed values.
 */
package com.lorleria.gartedex.mvp.model;

public class StringEvent {
    private String name;
    private String id;

    public StringEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
