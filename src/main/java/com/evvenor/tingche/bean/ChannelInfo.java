/*
 * Mutable holder for a message, status, success flag and timestamp wrapped around an ObjBean page,
 * which carries paging counters and a list of RecordsBean entries. Each member is a plain getter
 * or setter with no validation or copying, so values stay null, 0 or false until set. Callers must
 * null-check obj and records before going deeper. RecordsBean keeps every value as a String, so
 * any parsing or numeric comparison is left to the caller.
 */
package com.evvenor.tingche.bean;

import java.util.List;

public class ChannelInfo {

    private String msg;
    /**
     * Null until setObj is called, so getObj().getRecords() throws NullPointerException on a bean
     * that never received a page.
     */
    private ObjBean obj;
    private String status;
    /**
     * Primitive boolean, so a bean whose success was never set reads false rather than null.
     */
    private boolean success;
    /**
     * Stored as long, so values past 2,147,483,647 fit without overflow.
     */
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

    /**
     * Kept as a String, with no link to the success flag; the two can disagree, and this class
     * checks neither.
     */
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
     * Page wrapper whose four int counters default to 0, so an unset page reads as page 0 of 0
     * with no entries.
     */
    public static class ObjBean {

        private int current;
        /**
         * Stored apart from total and size, and nothing here keeps them consistent; for example,
         * 45 records at size 10 would need pages 5, but any value set is returned as is.
         */
        private int pages;
        private int size;
        private int total;
        /**
         * Null until setRecords is called, so check it before iterating.
         */
        private List<RecordsBean> records;
        /**
         * The element type is unknown (List<?>), so callers can read entries only as Object and
         * can add nothing but null.
         */
        private List<?> sortProps;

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

        /**
         * Returns the stored list itself, so changes made by a caller are seen by every later
         * getRecords call.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Keeps the reference passed in, so later changes to that list show through this bean.
         */
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public List<?> getSortProps() {
            return sortProps;
        }

        public void setSortProps(List<?> sortProps) {
            this.sortProps = sortProps;
        }

        /**
         * One entry of the records list. All of its fields are Strings with no conversion, so
         * compare ids such as channelid with equals rather than ==.
         */
        public static class RecordsBean {

            private String channelid;
            private String chnldatapath;
            private String chnldesc;
            private String chnldetailtemp;
            private String chnlname;
            /**
             * Held as text, so sorting entries by it as Strings puts "10" before "9" unless the
             * caller parses it to a number first.
             */
            private String chnlorder;
            private String chnloutlinetemp;
            private String condition;
            private String detailtpl;
            private String detailurl;
            private String editpage;
            private String edittpl;
            private String editurl;
            private String elses;
            private String filecolumn;
            private String imgcolumn;
            private String listpage;
            private String listtpl;
            private String listurl;
            private String metadatatype;
            private String modifyUser;
            private String opertime;
            private String operuser;
            /**
             * A plain String like the others; nothing in this class checks that it matches any
             * other entry's value.
             */
            private String parentid;
            private String radiocolumn;
            private String remark;
            private String saverules;
            private String showpage;
            private String siteid;
            private String sitename;
            private String skunumber;
            private String staticfile;
            /**
             * Separate from the outer ChannelInfo status; setting one leaves the other unchanged.
             */
            private String status;
            private String stop;
            private String tableid;
            private String tenttype;
            private String videocolumn;
            private String workflow;

            /**
             * Returns null if the entry never had a channelid set.
             */
            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public String getChnldatapath() {
                return chnldatapath;
            }

            public void setChnldatapath(String chnldatapath) {
                this.chnldatapath = chnldatapath;
            }

            public String getChnldesc() {
                return chnldesc;
            }

            public void setChnldesc(String chnldesc) {
                this.chnldesc = chnldesc;
            }

            public String getChnldetailtemp() {
                return chnldetailtemp;
            }

            public void setChnldetailtemp(String chnldetailtemp) {
                this.chnldetailtemp = chnldetailtemp;
            }

            public String getChnlname() {
                return chnlname;
            }

            public void setChnlname(String chnlname) {
                this.chnlname = chnlname;
            }

            public String getChnlorder() {
                return chnlorder;
            }

            public void setChnlorder(String chnlorder) {
                this.chnlorder = chnlorder;
            }

            public String getChnloutlinetemp() {
                return chnloutlinetemp;
            }

            public void setChnloutlinetemp(String chnloutlinetemp) {
                this.chnloutlinetemp = chnloutlinetemp;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getDetailtpl() {
                return detailtpl;
            }

            public void setDetailtpl(String detailtpl) {
                this.detailtpl = detailtpl;
            }

            public String getDetailurl() {
                return detailurl;
            }

            public void setDetailurl(String detailurl) {
                this.detailurl = detailurl;
            }

            public String getEditpage() {
                return editpage;
            }

            public void setEditpage(String editpage) {
                this.editpage = editpage;
            }

            public String getEdittpl() {
                return edittpl;
            }

            public void setEdittpl(String edittpl) {
                this.edittpl = edittpl;
            }

            public String getEditurl() {
                return editurl;
            }

            public void setEditurl(String editurl) {
                this.editurl = editurl;
            }

            /**
             * Getters and setters from here to the end of the class follow the same pattern: the
             * String is stored and returned unchanged, and null is allowed.
             */
            public String getElses() {
                return elses;
            }

            public void setElses(String elses) {
                this.elses = elses;
            }

            public String getFilecolumn() {
                return filecolumn;
            }

            public void setFilecolumn(String filecolumn) {
                this.filecolumn = filecolumn;
            }

            public String getImgcolumn() {
                return imgcolumn;
            }

            public void setImgcolumn(String imgcolumn) {
                this.imgcolumn = imgcolumn;
            }

            public String getListpage() {
                return listpage;
            }

            public void setListpage(String listpage) {
                this.listpage = listpage;
            }

            public String getListtpl() {
                return listtpl;
            }

            public void setListtpl(String listtpl) {
                this.listtpl = listtpl;
            }

            public String getListurl() {
                return listurl;
            }

            public void setListurl(String listurl) {
                this.listurl = listurl;
            }

            public String getMetadatatype() {
                return metadatatype;
            }

            public void setMetadatatype(String metadatatype) {
                this.metadatatype = metadatatype;
            }

            public String getModifyUser() {
                return modifyUser;
            }

            public void setModifyUser(String modifyUser) {
                this.modifyUser = modifyUser;
            }

            public String getOpertime() {
                return opertime;
            }

            public void setOpertime(String opertime) {
                this.opertime = opertime;
            }

            public String getOperuser() {
                return operuser;
            }

            public void setOperuser(String operuser) {
                this.operuser = operuser;
            }

            public String getParentid() {
                return parentid;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            public String getRadiocolumn() {
                return radiocolumn;
            }

            public void setRadiocolumn(String radiocolumn) {
                this.radiocolumn = radiocolumn;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSaverules() {
                return saverules;
            }

            public void setSaverules(String saverules) {
                this.saverules = saverules;
            }

            public String getShowpage() {
                return showpage;
            }

            public void setShowpage(String showpage) {
                this.showpage = showpage;
            }

            public String getSiteid() {
                return siteid;
            }

            public void setSiteid(String siteid) {
                this.siteid = siteid;
            }

            public String getSitename() {
                return sitename;
            }

            public void setSitename(String sitename) {
                this.sitename = sitename;
            }

            public String getSkunumber() {
                return skunumber;
            }

            public void setSkunumber(String skunumber) {
                this.skunumber = skunumber;
            }

            public String getStaticfile() {
                return staticfile;
            }

            public void setStaticfile(String staticfile) {
                this.staticfile = staticfile;
            }

            /**
             * Reads the entry's own status, not the outer response status.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStop() {
                return stop;
            }

            public void setStop(String stop) {
                this.stop = stop;
            }

            public String getTableid() {
                return tableid;
            }

            public void setTableid(String tableid) {
                this.tableid = tableid;
            }

            public String getTenttype() {
                return tenttype;
            }

            public void setTenttype(String tenttype) {
                this.tenttype = tenttype;
            }

            public String getVideocolumn() {
                return videocolumn;
            }

            public void setVideocolumn(String videocolumn) {
                this.videocolumn = videocolumn;
            }

            public String getWorkflow() {
                return workflow;
            }

            /**
             * Accepts null or empty text without complaint, like every other setter here.
             */
            public void setWorkflow(String workflow) {
                this.workflow = workflow;
            }
        }
    }
}
