/*
 * Holds one page of a project's test issues: the outer result envelope (message, status, success
 * flag, timestamp) wraps an ObjBean with paging counters and a RecordsBean list. Each record
 * carries an issue name, labels, author, assignee and state, all as text. The classes only store
 * and return values; nothing here pages, filters or checks state.
 */
package com.evvenor.tingche.bean;

import java.util.List;

/**
 * Paged test issues of a project.
 */
public class TestInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * A primitive boolean, so a missing value reads false; the status string is not checked
     * against it.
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
     * The int counters default to 0, so an unset page and an empty page look alike unless records
     * is checked too; records itself is null until set.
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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Not Serializable, so a record cannot be handed over as a Serializable extra without
         * changing this declaration.
         */
        public static class RecordsBean {

            private String questionname;
            /**
             * A single String; if it carries several labels, no separator is defined or split
             * here.
             */
            private String labels;
            private String author;
            private String assignee;
            /**
             * Free text: no set of allowed states is enforced, so comparing against fixed values
             * is left to the reader.
             */
            private String questionstate;

            public String getQuestionname() {
                return questionname;
            }

            public void setQuestionname(String questionname) {
                this.questionname = questionname;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAssignee() {
                return assignee;
            }

            public void setAssignee(String assignee) {
                this.assignee = assignee;
            }

            public String getQuestionstate() {
                return questionstate;
            }

            public void setQuestionstate(String questionstate) {
                this.questionstate = questionstate;
            }
        }
    }
}
