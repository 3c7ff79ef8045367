/*
 * Holds a response envelope whose single data object describes one record tied to a land: ids of
 * its catalog, category, creator, executor, farm and land, plus crop name, land name and a
 * required time as text.
 */
package com.lorleria.gartedex.mvp.model;

public class FeildDetailBean {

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

        /**
         * Boxed Integer ids can be null, unlike int; unboxing a null id, as in int id =
         * getFarmId(), throws NullPointerException.
         */
        private Integer catalogId;
        private Integer categoryId;
        private Integer createBy;
        private String cropName;
        private Integer executorId;
        private Integer farmId;
        private Integer landId;
        private String landName;
        /**
         * Kept as a raw string; any parsing into a date or time is up to the caller.
         */
        private String requiredExcuteTime;

        public Integer getCatalogId() {
            return catalogId;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public Integer getCreateBy() {
            return createBy;
        }

        public String getCropName() {
            return cropName;
        }

        public Integer getExecutorId() {
            return executorId;
        }

        public Integer getFarmId() {
            return farmId;
        }

        public Integer getLandId() {
            return landId;
        }

        public String getLandName() {
            return landName;
        }

        public String getRequiredExcuteTime() {
            return requiredExcuteTime;
        }
    }
}
