/*
 * Read-only, Serializable response: data names the source image in fromImage and lists results,
 * each with an image URL, a result string and titled content sections. Every nested class
 * implements Serializable too, which Java serialization of the whole graph needs; a non-null
 * nested object that was not Serializable would make writing the outer object throw
 * NotSerializableException.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class WeedRecognitionBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String fromImage;
        private List<ResultBean> result;

        public String getFromImage() {
            return fromImage;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            private String imageUrl;
            /**
             * This result is a single String inside ResultBean, distinct from DataBean's result,
             * which is the list of ResultBean.
             */
            private String result;
            private List<ContentBean> content;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getResult() {
                return result;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean implements Serializable {
                private String title;
                private String contents;

                public String getTitle() {
                    return title;
                }

                public String getContents() {
                    return contents;
                }
            }
        }
    }
}
