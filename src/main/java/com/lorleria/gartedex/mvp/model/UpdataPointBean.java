/*
 * Write-only pair of an id and a coordinate string; with setters only, the values can be read back
 * only reflectively.
 */
package com.lorleria.gartedex.mvp.model;

public class UpdataPointBean {
    private int id;
    private String coordinate;

    public void setId(int id) {
        this.id = id;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
