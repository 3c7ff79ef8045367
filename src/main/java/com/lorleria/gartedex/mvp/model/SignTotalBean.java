/*
 * Holds sign totals: a code, a message and one DataBean with an overall num and three SignNumBean
 * blocks, signNumOnline, signNum and notSignNum. Each block holds a userNum and a list of groups.
 * Each group holds a label and a list of entries, and each entry has a userName, startTime and
 * endTime. Reaching one entry takes four getters in a row, and any of them may return null.
 */
package com.lorleria.gartedex.mvp.model;

import java.util.List;

public class SignTotalBean {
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
        private int num;
        private SignNumBean signNumOnline;
        /**
         * All three blocks share one type, so code that reads one of them can read any of them.
         */
        private SignNumBean signNum;
        private SignNumBean notSignNum;

        public int getNum() {
            return num;
        }

        public SignNumBean getSignNumOnline() {
            return signNumOnline;
        }

        public SignNumBean getSignNum() {
            return signNum;
        }

        public SignNumBean getNotSignNum() {
            return notSignNum;
        }

        public static class SignNumBean {
            private int userNum;
            private List<SignCollectUserListBean> signCollectUserList;

            public int getUserNum() {
                return userNum;
            }

            public List<SignCollectUserListBean> getSignCollectUserList() {
                return signCollectUserList;
            }

            public static class SignCollectUserListBean {
                private String group;
                private List<ListBean> list;

                public String getGroup() {
                    return group;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {
                    private String userName;
                    private String startTime;
                    /**
                     * Times are Strings, so ordering them or taking durations needs parsing.
                     */
                    private String endTime;

                    public String getUserName() {
                        return userName;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }
                }
            }
        }
    }
}
