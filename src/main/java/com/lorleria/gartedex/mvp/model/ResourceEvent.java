/*
 * Two ints with getters only; nothing here sets them, so both stay 0.
 */
package com.lorleria.gartedex.mvp.model;

public class ResourceEvent {
    private int typ;
    private int posion;

    public int getTyp() {
        return typ;
    }

    public int getPosion() {
        return posion;
    }
}
