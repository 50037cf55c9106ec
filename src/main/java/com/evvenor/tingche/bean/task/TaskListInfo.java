/*
 * Carries one task-list response with the usual message, status, success and timestamp fields.
 * Because obj holds the records directly, there are no current, pages, size or total counters to
 * read.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * Tasks of a project (/anbao/projectswbs/getTaskList). obj is a plain list of task records,
 * the same record type as TitaTaskInfo's.
 */
public class TaskListInfo {

    private String msg;
    private List<TitaTaskInfo.ObjBean.RecordsBean> obj;
    private String status;
    private boolean success;
    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, which is null until set. Its element type follows
     * TitaTaskInfo's record class, so a change to that class changes the shape of this response
     * too.
     */
    public List<TitaTaskInfo.ObjBean.RecordsBean> getObj() {
        return obj;
    }

    public void setObj(List<TitaTaskInfo.ObjBean.RecordsBean> obj) {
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
