/*
 * Holds one user's quiz result: an envelope around an ObjBean with the score earned, the total
 * score, the right-answer count and the number of questions answered. The first three are text and
 * the last is an int, so only total can be compared without parsing.
 */
package com.evvenor.tingche.bean.learn;

/**
 * A user's score on one quiz (/anbao/answertable/getUserAnswer).
 */
public class AnswerResult {

    private String msg;
    /**
     * Null when unset; check it before reading the scores.
     */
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
     * total is the number of questions answered; above 0 means the quiz was already taken.
     */
    public static class ObjBean {

        /**
         * getscore, totalscore and rightcount are Strings, so arithmetic on them, such as a
         * percentage, needs each one checked for null and parsed first.
         */
        private String getscore;
        private String totalscore;
        private String rightcount;
        /**
         * As an int, it reads 0 when the reply leaves it out, which by the class's rule counts as
         * not taken; a value of 3 would count as taken.
         */
        private int total;

        public String getGetscore() {
            return getscore;
        }

        public void setGetscore(String getscore) {
            this.getscore = getscore;
        }

        public String getTotalscore() {
            return totalscore;
        }

        public void setTotalscore(String totalscore) {
            this.totalscore = totalscore;
        }

        public String getRightcount() {
            return rightcount;
        }

        public void setRightcount(String rightcount) {
            this.rightcount = rightcount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
