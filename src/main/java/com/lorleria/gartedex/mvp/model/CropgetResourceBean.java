/*
 * Holds a response whose data is a three-level tree: each top resource has sub-resources, and each
 * sub-resource has base resources. Top and middle levels carry an id and name; the bottom carries
 * an id and resName.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class CropgetResourceBean {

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
        private String name;
        /**
         * Any of the nested lists may be null, so a walk down the tree null-checks each level; ids
         * read 0 when absent.
         */
        private List<SubResourcesBean> subResources;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubResourcesBean> getSubResources() {
            return subResources;
        }

        public static class SubResourcesBean {

            /**
             * Leaf entries belong to this sub-resource only; nothing here keeps ids unique across
             * parents.
             */
            private List<BaseResourcesBean> baseResources;
            private int id;
            private String name;

            public List<BaseResourcesBean> getBaseResources() {
                return baseResources;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public static class BaseResourcesBean {

                private int id;
                private String resName;

                public int getId() {
                    return id;
                }

                public String getResName() {
                    return resName;
                }
            }
        }
    }
}
