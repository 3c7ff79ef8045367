/*
 * Holds group and child positions together with the farm and land ids and names; every accessor
 * only stores or returns its field, and the int fields read 0 until set.
 */
package com.lorleria.gartedex.mvp.model;

/**
 * 地块点击事件>
 */
public class EventLandBean {
    /**
     * 1.第一层级，第二层级，
     * 0 第一层级
     * 1 第二层级
     */
    private int childposion;
    /**
     * Pairs with childposion; both are plain ints that default to 0, so an unset value cannot be
     * told apart from a real position 0 or the first-level code 0.
     */
    private int groupposion;
    /**
     * 农事id
     */
    private int farmid;
    /**
     * 地块id
     */
    private int landid;
    /**
     * 农事名称
     */
    private String farmname;
    /**
     * 地块名称
     */
    private String landname;

    public int getChildposion() {
        return childposion;
    }

    public int getFarmid() {
        return farmid;
    }

    public String getFarmname() {
        return farmname;
    }

    public int getGroupposion() {
        return groupposion;
    }

    public int getLandid() {
        return landid;
    }

    public String getLandname() {
        return landname;
    }

    public void setChildposion(int childposion) {
        this.childposion = childposion;
    }

    public void setFarmid(int farmid) {
        this.farmid = farmid;
    }

    public void setFarmname(String farmname) {
        this.farmname = farmname;
    }

    public void setGroupposion(int groupposion) {
        this.groupposion = groupposion;
    }

    public void setLandid(int landid) {
        this.landid = landid;
    }

    public void setLandname(String landname) {
        this.landname = landname;
    }
}
