/*
 * Serializable pair of a content string and a picUrl string with getters and setters, so it can be
 * built in code and written with Java serialization.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;

public class ZsReportBean implements Serializable {
    private String content;
    private String picUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
