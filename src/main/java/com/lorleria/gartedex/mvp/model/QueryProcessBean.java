/*
 * A mutable holder of three strings (id, proName and catName) with a getter and setter for each.
 */
package com.lorleria.gartedex.mvp.model;

public class QueryProcessBean {
    /**
     * The id is a String here, unlike the int ids in most other classes of this package, so
     * comparing it with one needs a conversion.
     */
    private String id;
    private String proName;
    private String catName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
