/*
 * Holds a titled list of readings whose ContentBean has the same nine fields and types as
 * IotDetailTargetDto.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class IotTrs {

    private List<ContentBean> content;
    private String title;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A separate type from IotDetailTargetDto despite the matching fields, so one cannot be
     * assigned to the other without copying field by field.
     */
    public static class ContentBean {

        /**
         * Boxed Integer and Float fields may be null; unbox only after a null check, or a
         * comparison such as value < min throws NullPointerException.
         */
        private Integer defaultMax;
        private Integer defaultMin;
        private Integer max;
        private Integer min;
        private String name;
        private String picUrl;
        private String target;
        private String unit;
        private Float value;

        public Integer getDefaultMax() {
            return defaultMax;
        }

        public Integer getDefaultMin() {
            return defaultMin;
        }

        public Integer getMax() {
            return max;
        }

        public Integer getMin() {
            return min;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getUnit() {
            return unit;
        }

        public Float getValue() {
            return value;
        }
    }
}
