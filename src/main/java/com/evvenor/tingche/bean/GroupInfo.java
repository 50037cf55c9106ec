/*
 * Unlike the paged replies, obj is a plain list of groups, and each group holds a list of the same
 * type, so the reply forms a tree of any depth. Values are stored and returned unchanged.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group tree: obj is the list of top groups, each with its child groups. A group is passed
 * as an Intent extra.
 */
public class GroupInfo {

    private String msg;
    /**
     * A List, not a page object, so there are no page counters; null until set.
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

    /**
     * Serializable, and children is not transient, so serializing a group also writes its whole
     * subtree, which requires the list held there to be serializable too.
     */
    public static class ObjBean implements Serializable {

        private String id;
        private String name;
        /**
         * Same type as its parent, so nesting has no fixed depth; a leaf may hold null or an empty
         * list, and code walking the tree must handle both.
         */
        private List<ObjBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ObjBean> getChildren() {
            return children;
        }

        public void setChildren(List<ObjBean> children) {
            this.children = children;
        }
    }
}
