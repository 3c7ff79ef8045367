/*
 * Holds four int counters, bcch, dataError, timeOut and waitExecute, plus the boolean fieldPic,
 * each with a plain getter and setter. The boolean uses an is-prefixed getter, isFieldPic, while
 * the ints use get-prefixed ones.
 */
package com.lorleria.gartedex.mvp.model;

public class HomeRemindBean {

    /**
     * Unset counters read as 0 and an unset fieldPic reads as false; no setter rejects negative
     * values.
     */
    private int bcch;
    private int dataError;
    private boolean fieldPic;
    private int timeOut;
    private int waitExecute;

    public int getBcch() {
        return bcch;
    }

    public int getDataError() {
        return dataError;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getWaitExecute() {
        return waitExecute;
    }

    public boolean isFieldPic() {
        return fieldPic;
    }

    public void setBcch(int bcch) {
        this.bcch = bcch;
    }

    public void setDataError(int dataError) {
        this.dataError = dataError;
    }

    public void setFieldPic(boolean fieldPic) {
        this.fieldPic = fieldPic;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setWaitExecute(int waitExecute) {
        this.waitExecute = waitExecute;
    }
}
