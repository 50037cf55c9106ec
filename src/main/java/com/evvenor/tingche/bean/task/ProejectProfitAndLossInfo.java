/*
 * Holds one parsed response of per-project cost figures: the envelope, then obj with int counters
 * and records. Each record carries a project number and name, a double ratio and two cost amounts
 * kept as strings. Getters and setters pass values through untouched.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Project cost figures (/anbao/pjwkachievements/list). pjcostperformance is a ratio (0.5 = 50%).
 */
public class ProejectProfitAndLossInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * An unset flag reads false, and nothing ties it to status.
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
     * Null when the response had no obj, so check it before reaching records.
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
         * The returned list is the stored one, so edits made to it stick.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * projectno is a string, so sorting by it is text order, and "10" sorts before "9".
             */
            private String projectno;
            private String projectname;
            /**
             * An unset value reads 0.0, which shows as 0% and cannot be told apart from a real
             * zero. To display it as a percent, multiply by 100, so 0.375 becomes 37.5.
             */
            private double pjcostperformance;
            /**
             * Both cost fields are text, so arithmetic needs a parse first. Double.parseDouble
             * throws NullPointerException on null and NumberFormatException on a value carrying a
             * currency sign or thousands separator, so guard or catch before summing usedcost and
             * surpluscost.
             */
            private String usedcost;
            private String surpluscost;

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getProjectname() {
                return projectname;
            }

            public void setProjectname(String projectname) {
                this.projectname = projectname;
            }

            public double getPjcostperformance() {
                return pjcostperformance;
            }

            public void setPjcostperformance(double pjcostperformance) {
                this.pjcostperformance = pjcostperformance;
            }

            public String getUsedcost() {
                return usedcost;
            }

            public void setUsedcost(String usedcost) {
                this.usedcost = usedcost;
            }

            public String getSurpluscost() {
                return surpluscost;
            }

            public void setSurpluscost(String surpluscost) {
                this.surpluscost = surpluscost;
            }
        }
    }
}
