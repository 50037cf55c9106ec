/*
 * Wraps a login reply in the usual envelope of status, message, success flag and timestamp, with a
 * nested ObjBean holding a single String. All members are plain getters and setters with no
 * checks.
 */
package com.evvenor.tingche.bean;

/**
 * Reply to wxbackAjaxLogin; obj.userid is the logged-in user id.
 */
public class LoginUserInfo {

    private String msg;
    /**
     * Null until set, so a caller reading the id must check this before calling getUserid on it.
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

    public static class ObjBean {

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
