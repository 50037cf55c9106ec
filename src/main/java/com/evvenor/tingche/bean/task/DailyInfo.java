/*
 * Holds one parsed attendance response. The outer fields carry the message, status, success flag
 * and timestamp, and obj carries int counters and the per-day records. Values enter through the
 * setters and leave through the getters, and neither side checks, copies or converts anything, so
 * whatever is put in comes back unchanged, nulls included.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Attendance rows of one month (/anbao/attereportinfo/list). attendanceday starts with yyyy-MM-dd.
 */
public class DailyInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * This is a primitive, so it reads false when never set, and a caller testing only isSuccess
     * treats a missing flag as failure whatever status holds.
     */
    private boolean success;
    /**
     * Also a primitive, so an unset value reads 0 and a missing timestamp cannot be told apart
     * from zero.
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

    /**
     * Because it is a static nested class, it can be created without a DailyInfo instance. An
     * unset obj stays null, so callers must check it before reaching records.
     */
    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        /**
         * The int counters default to 0 when absent, so a missing total and a month with no rows
         * look the same.
         */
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
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this object's records.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String employeename;
            /**
             * Kept as text. To get the day alone take substring(0, 10), which throws
             * StringIndexOutOfBoundsException on a value shorter than ten characters and
             * NullPointerException if the field was never set.
             */
            private String attendanceday;
            private String leavestatus;
            /**
             * Clock-in and clock-out stay null until set. Nothing here parses or orders them, so
             * comparing the two needs a parse by the caller.
             */
            private String clockin;
            private String clockout;
            private String ondutystatus;
            private String offdutystatus;

            public String getEmployeename() {
                return employeename;
            }

            public void setEmployeename(String employeename) {
                this.employeename = employeename;
            }

            public String getAttendanceday() {
                return attendanceday;
            }

            public void setAttendanceday(String attendanceday) {
                this.attendanceday = attendanceday;
            }

            public String getLeavestatus() {
                return leavestatus;
            }

            public void setLeavestatus(String leavestatus) {
                this.leavestatus = leavestatus;
            }

            public String getClockin() {
                return clockin;
            }

            public void setClockin(String clockin) {
                this.clockin = clockin;
            }

            public String getClockout() {
                return clockout;
            }

            public void setClockout(String clockout) {
                this.clockout = clockout;
            }

            public String getOndutystatus() {
                return ondutystatus;
            }

            public void setOndutystatus(String ondutystatus) {
                this.ondutystatus = ondutystatus;
            }

            public String getOffdutystatus() {
                return offdutystatus;
            }

            public void setOffdutystatus(String offdutystatus) {
                this.offdutystatus = offdutystatus;
            }
        }
    }
}
