/*
 * Pairs a string typ with an int posion. Both are set through the constructor and can be changed
 * later through setters, with no checks on either.
 */
package com.lorleria.gartedex.mvp.model;

public class PeriodEvent {

    private String typ;
    private int posion;

    public PeriodEvent(String typ, int posion) {
        this.typ = typ;
        this.posion = posion;
    }

    public int getPosion() {
        return posion;
    }

    public String getTyp() {
        return typ;
    }

    public void setPosion(int posion) {
        this.posion = posion;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }
}
