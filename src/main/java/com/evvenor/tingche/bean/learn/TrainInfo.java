/*
 * Holds a page of trainings: an envelope, an ObjBean with paging counters and a records list, and
 * one RecordsBean per training with id, title, crUser, creation time, cover and video paths, and
 * content. Only RecordsBean is Serializable, so a single training can be passed to a detail screen
 * while the page cannot. Values are stored exactly as given.
 */
package com.evvenor.tingche.bean.learn;

import java.io.Serializable;
import java.util.List;

/**
 * Trainings (/anbao/entrytraining/listing). cover and video are server-relative paths.
 */
public class TrainInfo {

    private String msg;
    /**
     * Null when unset; guard it before calling getRecords.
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

        /**
         * These default to 0 and are not checked against each other or against the size of
         * records.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null until set. getRecords returns this list itself, so edits made by callers are
         * shared.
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
         * Serializable: sent to TrainDetailActivity as the "detail_info" extra.
         */
        public static class RecordsBean implements Serializable {

            /**
             * All seven fields are Strings, which keeps the record Serializable. A field whose
             * type isn't Serializable would make writing the record into an extra throw
             * NotSerializableException. id is text, so leading zeros or letters survive unchanged.
             */
            private String id;
            private String title;
            private String crUser;
            /**
             * Text, so ordering by time needs parsing first.
             */
            private String createTime;
            /**
             * cover and video are relative paths that callers join to a base. A null one joined
             * with + gives text ending in "null", so check it before loading.
             */
            private String cover;
            private String video;
            private String content;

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

            public String getCrUser() {
                return crUser;
            }

            public void setCrUser(String crUser) {
                this.crUser = crUser;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
