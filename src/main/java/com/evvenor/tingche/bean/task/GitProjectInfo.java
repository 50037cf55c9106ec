/*
 * Holds one parsed response that lists git repositories: the envelope, then obj with int counters
 * and records. Each record pairs a repository's name, description and URL with its group's name,
 * description and path and a programmer string. Nothing here validates or splits values, so
 * callers get back exactly what was set.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Git projects of a project (/anbao/gitprojectinfo/list). programmer is comma-separated names.
 */
public class GitProjectInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * Defaults to false when never set. status is a separate string, and nothing keeps the two in
     * step.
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
     * Left null if the response had no obj, so check it before calling getRecords.
     */
    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        /**
         * An unset total reads 0, the same as a project with no repositories.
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
         * Hands out the stored list, so changes made through it show up in this object.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String projectname;
            private String projectdesc;
            private String projecturl;
            /**
             * The group fields sit on each record, so records of one group carry their own copies,
             * and grouping them means comparing strings such as grouppath.
             */
            private String groupname;
            private String groupdesc;
            private String grouppath;
            /**
             * To get the names, split on commas. "x,y".split(",") gives two entries, but "x, y"
             * leaves " y" with a leading space, so trim each part. A null value makes the split
             * call throw NullPointerException.
             */
            private String programmer;

            public String getProjectname() {
                return projectname;
            }

            public void setProjectname(String projectname) {
                this.projectname = projectname;
            }

            public String getProjectdesc() {
                return projectdesc;
            }

            public void setProjectdesc(String projectdesc) {
                this.projectdesc = projectdesc;
            }

            public String getProjecturl() {
                return projecturl;
            }

            public void setProjecturl(String projecturl) {
                this.projecturl = projecturl;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getGroupdesc() {
                return groupdesc;
            }

            public void setGroupdesc(String groupdesc) {
                this.groupdesc = groupdesc;
            }

            public String getGrouppath() {
                return grouppath;
            }

            public void setGrouppath(String grouppath) {
                this.grouppath = grouppath;
            }

            public String getProgrammer() {
                return programmer;
            }

            public void setProgrammer(String programmer) {
                this.programmer = programmer;
            }
        }
    }
}
