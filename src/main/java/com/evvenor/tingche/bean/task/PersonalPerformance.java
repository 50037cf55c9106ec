/*
 * Holds one parsed response of weekly hour figures: the envelope, then obj with int counters and
 * records. Each record gives a week's Monday and Sunday dates, an executor and three double
 * values. Setters store and getters return without checks or conversion.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Weekly planned and declared hours (/anbao/psweeklyachievements/list).
 */
public class PersonalPerformance {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * An unset flag reads false, and status is a separate string that is not tied to it.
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

    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * The counters default to 0 when absent. records stays null until set, so callers must
         * guard before iterating.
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

        /**
         * Returns the live list rather than a copy.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * mondaydate and sundaydate are public: PerformanceActivity and PerformanceListAdapter read
         * the fields directly. The hours are numbers because callers subtract them.
         */
        public static class RecordsBean {

            /**
             * Because these two fields are public, direct writes bypass the setters. Both paths
             * store to the same field, so the getter always sees the last write.
             */
            public String mondaydate;
            public String sundaydate;
            /**
             * executor is a plain string, so grouping weeks by person means matching it exactly,
             * including case and spacing.
             */
            private String executor;
            /**
             * The doubles default to 0.0 when unset, so a missing value subtracts like zero:
             * declarehour 7.5 minus an absent predicthour gives 7.5, not an error.
             */
            private double predicthour;
            private double declarehour;
            /**
             * Also a double. Values such as 0.1 are not exact in binary, so compare sums with a
             * tolerance or round before display; 0.1 + 0.2 yields 0.30000000000000004.
             */
            private double psachievements;

            public String getMondaydate() {
                return mondaydate;
            }

            public void setMondaydate(String mondaydate) {
                this.mondaydate = mondaydate;
            }

            public String getSundaydate() {
                return sundaydate;
            }

            public void setSundaydate(String sundaydate) {
                this.sundaydate = sundaydate;
            }

            public String getExecutor() {
                return executor;
            }

            public void setExecutor(String executor) {
                this.executor = executor;
            }

            public double getPredicthour() {
                return predicthour;
            }

            public void setPredicthour(double predicthour) {
                this.predicthour = predicthour;
            }

            public double getDeclarehour() {
                return declarehour;
            }

            public void setDeclarehour(double declarehour) {
                this.declarehour = declarehour;
            }

            public double getPsachievements() {
                return psachievements;
            }

            public void setPsachievements(double psachievements) {
                this.psachievements = psachievements;
            }
        }
    }
}
