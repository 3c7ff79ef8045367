/*
 * Read-only response with a code, a msg and a single data object holding a content string and a
 * voice string; data is null when never filled, so check it before reading content or voice.
 */
package com.lorleria.gartedex.mvp.model;

public class VoiceFirstBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String voice;

        public String getContent() {
            return content;
        }

        public String getVoice() {
            return voice;
        }
    }
}
