package com.lorleria.gartedex.mvp.model;

/**
 * Holds a category id and a process name; both are strings and stay null until set.
 */
public class AddProcessBean {
    private String catId;//种类id
    private String proName;//工序名称

    public String getCatId() {
        return catId;
    }

    public String getProName() {
        return proName;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
