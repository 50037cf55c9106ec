/*
 * Three nested holders carry one education-list reply: the outer class keeps status fields and
 * obj, obj keeps page counters and the records list, and each record keeps six Strings. Only the
 * record type is Serializable, so single records travel between screens while the page and reply
 * do not. Values are stored and returned unchanged, and unset fields keep their Java defaults.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged education records; a record is passed as an Intent extra.
 */
public class EducationInfo {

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

    /**
     * Null until setObj runs, so check before reading page counters or records.
     */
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
     * Not Serializable, so a page of records cannot be passed as one extra.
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
         * Returns the stored list itself, not a copy; a caller's edits change this page, and the
         * result is null if nothing was set.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Serializable, and all six fields are non-transient Strings, so serializing a record
         * writes every field.
         */
        public static class RecordsBean implements Serializable {

            /**
             * A String, so compare ids with equals; null until set.
             */
            private String id;
            private String school;
            private String education;
            private String major;
            /**
             * A plain String; nothing here parses it, so ordering records by it is a String
             * comparison.
             */
            private String educationtime;
            /**
             * Stored as given with no length or content check; may be null or empty.
             */
            private String schooldescribe;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getMajor() {
                return major;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public String getEducationtime() {
                return educationtime;
            }

            public void setEducationtime(String educationtime) {
                this.educationtime = educationtime;
            }

            public String getSchooldescribe() {
                return schooldescribe;
            }

            public void setSchooldescribe(String schooldescribe) {
                this.schooldescribe = schooldescribe;
            }
        }
    }
}
