/*
 * Holds a quiz's right keys: an envelope whose obj is a plain list with one ObjBean per question,
 * each carrying a title, an answertables record and the option strings. answertables borrows
 * SubjectInfo's nested question type, so a change to SubjectInfo.ObjBean.EntrycheckBean also
 * changes this class's shape.
 */
package com.evvenor.tingche.bean.learn;

import java.util.List;

/**
 * Right keys of a quiz (/anbao/answertable/getRightKey). Each item turns into a
 * SubjectInfo.ObjBean, so answertables has SubjectInfo's question type.
 */
public class AnswerInfo {

    private String msg;
    /**
     * A List directly, without the paging wrapper that the listing replies use; null when unset.
     */
    private List<ObjBean> obj;
    private String status;
    private boolean success;
    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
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

        private String title;
        private SubjectInfo.ObjBean.EntrycheckBean answertables;
        /**
         * Options as bare strings in list order. Nothing here links an option to rightkey, so any
         * matching is left to callers.
         */
        private List<String> optionArray;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SubjectInfo.ObjBean.EntrycheckBean getAnswertables() {
            return answertables;
        }

        public void setAnswertables(SubjectInfo.ObjBean.EntrycheckBean answertables) {
            this.answertables = answertables;
        }

        public List<String> getOptionArray() {
            return optionArray;
        }

        public void setOptionArray(List<String> optionArray) {
            this.optionArray = optionArray;
        }
    }
}
