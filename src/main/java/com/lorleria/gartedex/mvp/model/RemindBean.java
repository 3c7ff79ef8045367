/*
 * Holds a reminder response: a code, a message and one DataBean that pairs a week string and an
 * hour and minute with a grouped list of users. The users are nested twice: each UsersBean holds a
 * group label and its own list of usersBean entries, and each entry has an id, a name and a mark.
 * Only these two inner levels have setters and implement Serializable, so they can be edited and
 * passed on apart from the rest of the reply.
 */
package com.lorleria.gartedex.mvp.model;

import java.io.Serializable;
import java.util.List;

public class RemindBean {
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
        private int id;
        private String week;
        private String userIds;
        /**
         * Hour and minute are plain ints, so a missing value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int hour;
        private int minute;
        private String personnel;
        private List<UsersBean> users;

        public int getId() {
            return id;
        }

        public String getWeek() {
            return week;
        }

        public String getUserIds() {
            return userIds;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public String getPersonnel() {
            return personnel;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean implements Serializable {
            private String group;
            private List<usersBean> users;

            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public List<usersBean> getUsers() {
                return users;
            }

            public void setUsers(List<usersBean> users) {
                this.users = users;
            }

            public static class usersBean implements Serializable {
                private int id;
                private String name;
                private int mark;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getMark() {
                    return mark;
                }

                /**
                 * This is the only setter at this level, so mark is the one entry field that can
                 * change after the object is built.
                 */
                public void setMark(int mark) {
                    this.mark = mark;
                }
            }
        }
    }
}
