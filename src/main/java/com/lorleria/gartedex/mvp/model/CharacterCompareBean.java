package com.lorleria.gartedex.mvp.model;

/**
 * data is handed to the chart page as JSON, so it is kept as parsed.
 */
public class CharacterCompareBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
