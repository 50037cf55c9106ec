/*
 * Holds a page of assessment columns: an envelope, an ObjBean with paging counters and a records
 * list, and one RecordsBean per column with a channel id, a name and a modifyBy value. Only
 * RecordsBean is Serializable, so a single column can be passed between screens while the page
 * cannot. Values are stored and returned as given, with no checks or conversion.
 */
package com.evvenor.tingche.bean.learn;

import java.io.Serializable;
import java.util.List;

/**
 * Assessments of a training: the columns under a parent column (/anbao/jmetaappsiteinfo/list).
 */
public class CheckInfo {

    private String msg;
    /**
     * Null when unset; guard it before calling getRecords.
     */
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

    public static class ObjBean {

        /**
         * The paging counters default to 0 and are not checked against each other or against the
         * length of records.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null until set; getRecords returns this list itself, not a copy.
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
         * Same record as ColumnInfo's (same /anbao/jmetaappsiteinfo/list endpoint), cut to what the
         * quiz screens read. Serializable: sent as the "check_info" and "columnid" extras.
         */
        public static class RecordsBean implements Serializable {

            /**
             * All three fields are Strings, which keeps the record Serializable. A field of a type
             * that isn't Serializable would make putting the record into an extra throw
             * NotSerializableException. channelid stays text, so an id with letters or leading
             * zeros survives unchanged.
             */
            private String channelid;
            private String chnlname;
            private String modifyBy;

            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public String getChnlname() {
                return chnlname;
            }

            public void setChnlname(String chnlname) {
                this.chnlname = chnlname;
            }

            public String getModifyBy() {
                return modifyBy;
            }

            public void setModifyBy(String modifyBy) {
                this.modifyBy = modifyBy;
            }
        }
    }
}
