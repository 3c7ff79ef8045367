/*
 * Read-only response holding a msg and a list of strings in data; unlike most responses here it
 * keeps no code field.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class UpLoadPhotoBean {
    private String msg;
    private List<String> data;

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
