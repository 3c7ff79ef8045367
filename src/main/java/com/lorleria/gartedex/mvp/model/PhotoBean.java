/*
 * Holds the picUrl, picAddress and picTime strings in a Serializable holder, so instances can pass
 * through Java serialization.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding or
 * removing a field changes that value and makes older serialized instances unreadable.
 */
public class PhotoBean implements Serializable {

    private String picAddress;
    private String picTime;
    private String picUrl;

    public String getPicAddress() {
        return picAddress;
    }

    public String getPicTime() {
        return picTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public void setPicTime(String picTime) {
        this.picTime = picTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
