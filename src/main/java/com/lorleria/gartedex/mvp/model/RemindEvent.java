/*
 * Carries three ints, a group position, a position and a mark, each set on its own. There is no
 * constructor, so any value not set stays 0.
 */
package com.lorleria.gartedex.mvp.model;

public class RemindEvent {
    private int groupPosion;
    private int posion;
    private int mark;

    public int getGroupPosion() {
        return groupPosion;
    }

    public void setGroupPosion(int groupPosion) {
        this.groupPosion = groupPosion;
    }

    public int getPosion() {
        return posion;
    }

    public void setPosion(int posion) {
        this.posion = posion;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
