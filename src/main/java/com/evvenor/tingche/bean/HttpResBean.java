/*
 * Holds one generic server reply as five independent fields with plain getters and setters.
 * Nothing is validated, so unset Strings stay null, success stays false and timestamp stays 0.
 */
package com.evvenor.tingche.bean;

/**
 * Plain server reply: callers read status, msg or success only.
 */
public class HttpResBean {

    private String msg;
    /**
     * Typed as Object, so any payload fits here, and a reader must check and cast it before use.
     */
    private Object obj;
    private String status;
    private boolean success;
    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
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
}
