/*
 * Read-only response whose data is a list of groups, each group holding a list of subs entries
 * with name, content and voice strings.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class VoiceListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each group carries only its subs list, so flattening all entries takes two loops, over data
     * and then over each getSubs(), with a null check on each list.
     */
    public static class DataBean {
        private List<SubsBean> subs;

        public List<SubsBean> getSubs() {
            return subs;
        }

        public static class SubsBean {
            private String name;
            private String content;
            private String voice;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getVoice() {
                return voice;
            }
        }
    }
}
