/*
 * Holds the questions of a quiz: an envelope whose obj is a plain list, with one ObjBean per
 * question pairing an EntrycheckBean with its options as strings. EntrycheckBean is also the type
 * of AnswerInfo's answertables, so its four fields serve both the question list and the right-key
 * reply.
 */
package com.evvenor.tingche.bean.learn;

import java.util.List;

/**
 * Quiz questions (/anbao/entrycheckvo/listing). obj is a plain list, one item per question,
 * with its options as plain strings.
 */
public class SubjectInfo {

    private String msg;
    /**
     * A List with no paging wrapper; null when unset.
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

        /**
         * Null when unset, so read it only after a null check.
         */
        private EntrycheckBean entrycheck;
        /**
         * Options as bare strings in list order, kept separate from the question record.
         */
        private List<String> optionArray;

        public EntrycheckBean getEntrycheck() {
            return entrycheck;
        }

        public void setEntrycheck(EntrycheckBean entrycheck) {
            this.entrycheck = entrycheck;
        }

        public List<String> getOptionArray() {
            return optionArray;
        }

        public void setOptionArray(List<String> optionArray) {
            this.optionArray = optionArray;
        }

        /**
         * One question. AnswerInfo reuses this type for its answertables.
         */
        public static class EntrycheckBean {

            private String id;
            private String title;
            /**
             * useranswer and rightkey are both Strings. If they are compared, String.equals counts
             * case and spacing, so "A" and "a" differ, and null must be checked first.
             */
            private String useranswer;
            private String rightkey;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUseranswer() {
                return useranswer;
            }

            public void setUseranswer(String useranswer) {
                this.useranswer = useranswer;
            }

            public String getRightkey() {
                return rightkey;
            }

            public void setRightkey(String rightkey) {
                this.rightkey = rightkey;
            }
        }
    }
}
