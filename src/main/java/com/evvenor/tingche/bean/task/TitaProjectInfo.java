/*
 * Models the reply of the project list requests: an envelope with message, status text, success
 * flag and timestamp, whose obj holds one page of project rows. ObjBean pairs the paging counters
 * with the records list, and each RecordsBean is one project with every value kept as the text the
 * server sent. The classes hold no logic, only getters and setters, so reading a reply is a walk
 * from getObj to getRecords to each record's getters, with a null check at each step.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Projects (/anbao/jmetaprojectinfo/list, /anbao/titaprojectinfo/list, /anbao/crmcontractinfo/getList).
 * projectmember is comma-separated names.
 */
public class TitaProjectInfo {

    private String msg;
    /**
     * Stays null unless setObj is called or a mapper writes the field; getObj then returns null
     * and the records cannot be reached.
     */
    private ObjBean obj;
    /**
     * Text status, separate from the success flag; nothing here ties the two together, so each
     * must be read on its own.
     */
    private String status;
    private boolean success;
    /**
     * Server time as a long; this class does not fix its unit.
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

        private int current;
        private int pages;
        private int size;
        /**
         * Record count across all pages, unlike records, which holds only the current page;
         * nothing here checks that these counters agree with records.size().
         */
        private int total;
        /**
         * Null when not set, which a caller must tell apart from an empty page.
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

        public static class RecordsBean {

            /**
             * The same field name appears on the task records of TitaTaskInfo.
             */
            private String projectno;
            private String contracttitle;
            private String projectleader;
            private String projectmember;
            private String departments;
            /**
             * Start and end dates are plain text and never parsed here, so any format the server
             * uses passes through unchanged; sorting or comparing them needs parsing first.
             */
            private String startdate;
            private String enddate;

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getContracttitle() {
                return contracttitle;
            }

            public void setContracttitle(String contracttitle) {
                this.contracttitle = contracttitle;
            }

            public String getProjectleader() {
                return projectleader;
            }

            public void setProjectleader(String projectleader) {
                this.projectleader = projectleader;
            }

            public String getProjectmember() {
                return projectmember;
            }

            public void setProjectmember(String projectmember) {
                this.projectmember = projectmember;
            }

            public String getDepartments() {
                return departments;
            }

            public void setDepartments(String departments) {
                this.departments = departments;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }
        }
    }
}
