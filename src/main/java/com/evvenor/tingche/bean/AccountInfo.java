/*
 * Three nested holders carry one account-list reply. The outer class keeps msg, status, success
 * and timestamp beside obj; obj keeps four page counters and the records list; each record keeps
 * two Strings. Nothing is computed or checked: every getter returns what its setter last stored,
 * and an unset field keeps its Java default of null, 0 or false.
 */
package com.evvenor.tingche.bean;

import java.util.List;

/**
 * Paged account list: each record is an account with its name and password.
 */
public class AccountInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * success and status are separate fields, and nothing here derives one from the other, so any
     * pairing of the two can be stored.
     */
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
     * No link between current, pages, size, total and the length of records is checked or computed
     * here; each holds whatever was set, or 0 if nothing was.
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
         * Returns the stored list itself, not a copy, so a caller's edits change this page; it is
         * null if setRecords was never called.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private String accountname;
            private String accountpsw;

            public String getAccountname() {
                return accountname;
            }

            public void setAccountname(String accountname) {
                this.accountname = accountname;
            }

            public String getAccountpsw() {
                return accountpsw;
            }

            public void setAccountpsw(String accountpsw) {
                this.accountpsw = accountpsw;
            }
        }
    }
}
