/*
 * Three nested holders carry one member-list reply: the outer class keeps status fields and obj,
 * obj keeps page counters and the records list, and each record holds one user object. Nothing is
 * computed or checked, and unset fields keep their Java defaults of null, 0 or false.
 */
package com.evvenor.tingche.bean;

import java.util.List;

/**
 * Paged group members; each record carries its user.
 */
public class GroupMemberInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    private boolean success;
    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No link between current, pages, size, total and the length of records is checked here; each
     * holds what was set.
     */
    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        private int total;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list, not a copy, or null if it was never set.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Not Serializable, unlike the record types in some sibling replies, so a record cannot go
         * into an Intent as a Serializable extra as it stands.
         */
        public static class RecordsBean {

            /**
             * The only field; a record whose user was never set returns null from getUser, so
             * check before reading from it.
             */
            private UserInfo.ObjBean user;

            public UserInfo.ObjBean getUser() {
                return user;
            }

            public void setUser(UserInfo.ObjBean user) {
                this.user = user;
            }
        }
    }
}
