/*
 * Response with a code, a message and a list of crops, each with a cropId, companyId and cropName.
 * The list stays null, not empty, until it is filled.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class SyCropBean {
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
        private int cropId;
        private int companyId;
        private String cropName;

        public int getCropId() {
            return cropId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCropName() {
            return cropName;
        }
    }
}
