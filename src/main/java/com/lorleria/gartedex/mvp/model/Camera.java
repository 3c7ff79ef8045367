/*
 * Mutable bean for one camera record: identifiers, name, code, status, rate, balance and the last
 * picture reference, each with a getter and setter that only store and return the value. Most
 * values are strings even where the sample above shows numbers, while the id is a long and the
 * rate an int.
 */
package com.lorleria.gartedex.mvp.model;

public class Camera {

    /**
     * machStatus : 1
     * serverStatus : null
     * dcdl : 0
     * machId : 15
     * machName : 测试摄像头
     * machRate : 5
     * machCode : 138
     * userBalance : 0
     */

    private String machStatus;
    /**
     * Typed as Object, so whatever value is set is held without conversion, and callers must check
     * for null or its runtime type before use.
     */
    private Object serverStatus;
    private String dcdl;
    /**
     * Primitive long, so an unset id reads 0.
     */
    private long machId;
    private String lastPic;
    private String machName;
    private int machRate;
    private String machCode;
    private String userBalance;

    public String getDcdl() {
        return dcdl;
    }

    public String getLastPic() {
        return lastPic;
    }

    public String getMachCode() {
        return machCode;
    }

    public long getMachId() {
        return machId;
    }

    public String getMachName() {
        return machName;
    }

    public int getMachRate() {
        return machRate;
    }

    public String getMachStatus() {
        return machStatus;
    }

    public Object getServerStatus() {
        return serverStatus;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setDcdl(String dcdl) {
        this.dcdl = dcdl;
    }

    public void setLastPic(String lastPic) {
        this.lastPic = lastPic;
    }

    public void setMachCode(String machCode) {
        this.machCode = machCode;
    }

    public void setMachId(long machId) {
        this.machId = machId;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public void setMachRate(int machRate) {
        this.machRate = machRate;
    }

    public void setMachStatus(String machStatus) {
        this.machStatus = machStatus;
    }

    public void setServerStatus(Object serverStatus) {
        this.serverStatus = serverStatus;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }
}
