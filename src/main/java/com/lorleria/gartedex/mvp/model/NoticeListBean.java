/*
 * Holds a status code, a message and a payload whose rows sit two levels down, under data and then
 * pageinfo. Reaching a row means checking data, pageinfo and rows for null in turn.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class NoticeListBean {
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
        private PageinfoBean pageinfo;

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {
                private int id;
                /**
                 * month and createDate are plain strings, and no date parsing happens here.
                 */
                private String month;
                private String content;
                /**
                 * isCheck is an int, not a boolean, so an absent value reads as 0.
                 */
                private int isCheck;
                private String createDate;

                public int getId() {
                    return id;
                }

                public String getMonth() {
                    return month;
                }

                public String getContent() {
                    return content;
                }

                public int getIsCheck() {
                    return isCheck;
                }

                public String getCreateDate() {
                    return createDate;
                }
            }
        }
    }
}
