/*
 * Holds one page of approval requests as a three-level tree: an envelope with message, status
 * text, success flag and timestamp; an ObjBean with four paging counters and a records list; and
 * one RecordsBean per request. Data flows down through getObj() and getRecords() to a single
 * RecordsBean. Only that innermost type is Serializable, so a single request can be passed on by
 * itself while the page and the envelope cannot. The classes store and return values only, with no
 * checks, parsing or defaults beyond Java's: unset references read null, unset ints 0 and unset
 * flags false.
 */
package com.evvenor.tingche.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the loan / training / item-claim / go-out / seal request lists
 * (/anbao/{loan,train,itemclaim,goout,seal}manage/listing). One record type serves all five kinds;
 * fields a kind does not have stay null.
 */
public class ApprovalDataInfo {

    /**
     * Message text from the reply, or null when none was set. Nothing in the class ties it to
     * success or status, so callers read them separately.
     */
    private String msg;
    /**
     * Starts null, so a chain such as getObj().getRecords() needs a null check on obj before the
     * second call.
     */
    private ObjBean obj;
    /**
     * Kept as a String, so checks against it are text comparisons with equals, where case and
     * spacing count.
     */
    private String status;
    /**
     * A primitive, so a reply that never sets it reads as false, the same as an explicit failure.
     */
    private boolean success;
    /**
     * A long that reads 0 when never set; this class fixes no unit for it.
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
     * Static nested, so it holds no reference to the envelope and can be kept or built on its own.
     * It is not Serializable, so the page as a whole cannot go into an extra, though its records
     * can.
     */
    public static class ObjBean {

        /**
         * current, pages, size and total are stored as given and each reads 0 when unset. Nothing
         * keeps current inside 1..pages or records.size() at or below size.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null until set. getRecords returns this same list, so an item a caller removes is gone
         * for every later reader.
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

        /**
         * Keeps the caller's list by reference, so later edits to that list show through
         * getRecords.
         */
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Serializable: sent to ApprovalDetailBaseActivity as the "detail_info" extra.
         */
        public static class RecordsBean implements Serializable {

            /**
             * Every field here is a String, which keeps the record Serializable. Adding a field
             * whose type is not Serializable would make writing the record into an extra throw
             * NotSerializableException.
             */
            private String approvalnumber;
            private String approvalstatus;
            private String approvalresult;
            private String applicant;
            private String applycause;
            private String approver;
            /**
             * createdate is text, so ordering records by it needs parsing first. String.compareTo
             * orders by characters, which matches time order only when every value shares one
             * fixed-width format.
             */
            private String createdate;
            private String projectno;
            /**
             * loanamount is a String, so using it as a number means checking for null and then
             * parsing. Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on an empty string.
             */
            private String loanamount;
            private String traintype;
            /**
             * trainnum is also text, so using it as a count needs Integer.parseInt and the same
             * null check.
             */
            private String trainnum;
            private String traincontent;
            /**
             * startdate and enddate are separate strings, and nothing checks that the first comes
             * before the second.
             */
            private String startdate;
            private String enddate;
            private String purpose;
            private String goodsname;
            /**
             * goodsnum, like trainnum and filecount, is a count held as text.
             */
            private String goodsnum;
            /**
             * timeout is text rather than a duration type; its format is whatever the reply holds.
             */
            private String timeout;
            private String filename;
            private String filetype;
            private String filecount;
            private String sealtype;
            private String department;

            public String getApprovalnumber() {
                return approvalnumber;
            }

            public void setApprovalnumber(String approvalnumber) {
                this.approvalnumber = approvalnumber;
            }

            public String getApprovalstatus() {
                return approvalstatus;
            }

            public void setApprovalstatus(String approvalstatus) {
                this.approvalstatus = approvalstatus;
            }

            public String getApprovalresult() {
                return approvalresult;
            }

            public void setApprovalresult(String approvalresult) {
                this.approvalresult = approvalresult;
            }

            public String getApplicant() {
                return applicant;
            }

            public void setApplicant(String applicant) {
                this.applicant = applicant;
            }

            public String getApplycause() {
                return applycause;
            }

            public void setApplycause(String applycause) {
                this.applycause = applycause;
            }

            public String getApprover() {
                return approver;
            }

            public void setApprover(String approver) {
                this.approver = approver;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getLoanamount() {
                return loanamount;
            }

            public void setLoanamount(String loanamount) {
                this.loanamount = loanamount;
            }

            public String getTraintype() {
                return traintype;
            }

            public void setTraintype(String traintype) {
                this.traintype = traintype;
            }

            public String getTrainnum() {
                return trainnum;
            }

            public void setTrainnum(String trainnum) {
                this.trainnum = trainnum;
            }

            public String getTraincontent() {
                return traincontent;
            }

            public void setTraincontent(String traincontent) {
                this.traincontent = traincontent;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public void setGoodsname(String goodsname) {
                this.goodsname = goodsname;
            }

            public String getGoodsnum() {
                return goodsnum;
            }

            public void setGoodsnum(String goodsnum) {
                this.goodsnum = goodsnum;
            }

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getFiletype() {
                return filetype;
            }

            public void setFiletype(String filetype) {
                this.filetype = filetype;
            }

            public String getFilecount() {
                return filecount;
            }

            public void setFilecount(String filecount) {
                this.filecount = filecount;
            }

            public String getSealtype() {
                return sealtype;
            }

            public void setSealtype(String sealtype) {
                this.sealtype = sealtype;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }
        }
    }
}
