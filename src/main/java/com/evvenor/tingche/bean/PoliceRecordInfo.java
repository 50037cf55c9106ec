/*
 * Models a paged reply of police incident records. The envelope wraps an ObjBean page whose
 * records list holds RecordsBean entries with a title, name, mobile, time and description, all as
 * Strings. Only RecordsBean is Serializable, so a single record can travel between screens, but
 * the page and envelope types cannot be put into an Intent that way.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged police incidents; a record is passed as an Intent extra.
 */
public class PoliceRecordInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    private boolean success;
    /**
     * The reply's top-level long timestamp, separate from the policetime of each record.
     */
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

    public static class ObjBean {

        /**
         * The paging counters are ints and read 0 when the reply omits them.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null when unset; check for both null and empty before indexing a record.
         */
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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Serializable requires every field to be serializable as well. All five fields are
         * Strings, so adding a field of a non-serializable type would break passing a record as an
         * extra.
         */
        public static class RecordsBean implements Serializable {

            private String title;
            private String name;
            private String mobile;
            /**
             * Kept as the received text; any parsing into a date is left to the code that displays
             * or sorts it.
             */
            private String policetime;
            private String policedesc;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPolicetime() {
                return policetime;
            }

            public void setPolicetime(String policetime) {
                this.policetime = policetime;
            }

            public String getPolicedesc() {
                return policedesc;
            }

            public void setPolicedesc(String policedesc) {
                this.policedesc = policedesc;
            }
        }
    }
}
