/*
 * Pairs an int position with a list of Boolean flags; the setter stores the given list reference,
 * so changes made to it elsewhere show through the getter.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class EventProduceChooseCropBean {
    private int bigPosition;//大position
    private List<Boolean> booleans;//second的集合
    public int getBigPosition() {
        return bigPosition;
    }
    public List<Boolean> getBooleans() {
        return booleans;
    }
    public void setBigPosition(int bigPosition) {
        this.bigPosition = bigPosition;
    }
    public void setBooleans(List<Boolean> booleans) {
        this.booleans = booleans;
    }
}
