/*
 * Read-only response listing entries with an id, a proName, a time, an excuteName, an ifSelect
 * value and a picList of strings.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class ZsChooseFarmWorkBean {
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

    public static class DataBean {
        private int id;
        private String proName;
        private String time;
        private String excuteName;
        /**
         * ifSelect is a string, not a boolean, so callers testing it compare text.
         */
        private String ifSelect;
        /**
         * ZsUploadBean.ProcessDtoListBean has the same proName, time, excuteName and picList
         * fields, but neither class extends the other, so moving an entry across means copying
         * each field.
         */
        private List<String> picList;

        public int getId() {
            return id;
        }

        public String getProName() {
            return proName;
        }

        public String getTime() {
            return time;
        }

        public String getExcuteName() {
            return excuteName;
        }

        public String getIfSelect() {
            return ifSelect;
        }

        public List<String> getPicList() {
            return picList;
        }
    }
}
