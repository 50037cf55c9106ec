/*
 * Models the reply of the WBS task list request in the same shape as the project list reply:
 * envelope fields, an ObjBean page with paging counters, and a list of RecordsBean task rows. Each
 * task row keeps its project number, its place in the task hierarchy as a set of level fields, and
 * its executor, status and time values, all as text. Only the task row implements Serializable;
 * the envelope and page classes do not, so they cannot be put whole into an Intent extra.
 */
package com.evvenor.tingche.bean.task;

import java.io.Serializable;
import java.util.List;

/**
 * WBS tasks (/anbao/projectswbs/listing). A task's name is its deepest non-empty level field.
 */
public class TitaTaskInfo {

    private String msg;
    /**
     * Null unless set, so reaching the records needs a null check here first.
     */
    private ObjBean obj;
    private String status;
    /**
     * Read alongside status; this class keeps the two independent.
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
        /**
         * Total rows across all pages, while records holds only the rows of page current.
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

        /**
         * Serializable: sent to TaskDetailActivity as the "task_info" extra.
         */
        public static class RecordsBean implements Serializable {

            /**
             * Every field is a String, itself Serializable, so the whole record can be written
             * into the extra; a new field must also be Serializable or be marked transient, or
             * writing the record throws NotSerializableException.
             */
            private String projectno;
            /**
             * Together with projectphase and the numbered fields threeleveltask to sevenleveltask,
             * this forms the level fields the name rule above reads; nothing in this class works
             * out which one is deepest.
             */
            private String milepost;
            private String projectphase;
            private String threeleveltask;
            private String fourleveltask;
            private String fiveleveltask;
            private String sixleveltask;
            private String sevenleveltask;
            /**
             * Executor, status and the three time fields below are raw text; none is parsed or
             * checked here, so an empty or null value stays as it is.
             */
            private String taskexcutor;
            private String taskstatus;
            private String planend;
            private String actualend;
            private String hdopntime;

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getMilepost() {
                return milepost;
            }

            public void setMilepost(String milepost) {
                this.milepost = milepost;
            }

            public String getProjectphase() {
                return projectphase;
            }

            public void setProjectphase(String projectphase) {
                this.projectphase = projectphase;
            }

            public String getThreeleveltask() {
                return threeleveltask;
            }

            public void setThreeleveltask(String threeleveltask) {
                this.threeleveltask = threeleveltask;
            }

            public String getFourleveltask() {
                return fourleveltask;
            }

            public void setFourleveltask(String fourleveltask) {
                this.fourleveltask = fourleveltask;
            }

            public String getFiveleveltask() {
                return fiveleveltask;
            }

            public void setFiveleveltask(String fiveleveltask) {
                this.fiveleveltask = fiveleveltask;
            }

            public String getSixleveltask() {
                return sixleveltask;
            }

            public void setSixleveltask(String sixleveltask) {
                this.sixleveltask = sixleveltask;
            }

            public String getSevenleveltask() {
                return sevenleveltask;
            }

            public void setSevenleveltask(String sevenleveltask) {
                this.sevenleveltask = sevenleveltask;
            }

            public String getTaskexcutor() {
                return taskexcutor;
            }

            public void setTaskexcutor(String taskexcutor) {
                this.taskexcutor = taskexcutor;
            }

            public String getTaskstatus() {
                return taskstatus;
            }

            public void setTaskstatus(String taskstatus) {
                this.taskstatus = taskstatus;
            }

            public String getPlanend() {
                return planend;
            }

            public void setPlanend(String planend) {
                this.planend = planend;
            }

            public String getActualend() {
                return actualend;
            }

            public void setActualend(String actualend) {
                this.actualend = actualend;
            }

            public String getHdopntime() {
                return hdopntime;
            }

            public void setHdopntime(String hdopntime) {
                this.hdopntime = hdopntime;
            }
        }
    }
}
