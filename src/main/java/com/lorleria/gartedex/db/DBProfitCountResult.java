/*
 * LitePal model (it extends DataSupport) for one profit-count row: a land name, a crop, a begin
 * and an end time, money put in, a price, a total quantity and a unit. LitePal maps each field to
 * a column, and the getters and setters only read and write the fields.
 */
package com.lorleria.gartedex.db;

import org.litepal.crud.DataSupport;

public class DBProfitCountResult extends DataSupport {
    private String baseLandName;//土地名称
    private String beginTime; //开始时间
    private String cropName;     //种植作物
    private String endTime;      //结束时间
    /**
     * Money, price and quantity are held as strings, so any caller doing arithmetic must parse
     * them first.
     */
    private String moneyPut; //投入
    private String price;      //金额
    private String totlNum;  //总数量
    private String unitName;   //单位

    public String getBaseLandName() {
        return baseLandName;
    }

    public void setBaseLandName(String baseLandName) {
        this.baseLandName = baseLandName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMoneyPut() {
        return moneyPut;
    }

    public void setMoneyPut(String moneyPut) {
        this.moneyPut = moneyPut;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotlNum() {
        return totlNum;
    }

    public void setTotlNum(String totlNum) {
        this.totlNum = totlNum;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
