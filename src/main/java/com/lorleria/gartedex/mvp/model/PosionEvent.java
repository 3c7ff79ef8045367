/*
 * An immutable pair of ints set once in the constructor and only read afterwards.
 */
package com.lorleria.gartedex.mvp.model;

public class PosionEvent {
    private int parentPosion;
    private int childPosion;

    /**
     * Stores both values as given, with no range check, so negative values are kept as they are.
     */
    public PosionEvent(int parentPosion, int childPosion) {
        this.parentPosion = parentPosion;
        this.childPosion = childPosion;
    }

    public int getParentPosion() {
        return parentPosion;
    }

    public int getChildPosion() {
        return childPosion;
    }
}
