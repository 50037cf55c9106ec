/*
 * Holds one page of reimbursement requests as plain data: an outer result envelope (message,
 * status text, success flag, timestamp) wraps an ObjBean carrying int paging counters and a list
 * of RecordsBean entries. No method computes or checks anything. Each getter returns the stored
 * field and each setter replaces it, so keeping envelope, counters and records consistent is up to
 * whoever fills and reads the object. Only RecordsBean is Serializable, so a single request can be
 * written out on its own while the page and envelope cannot.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged reimbursement requests; a record is passed as an Intent extra.
 */
public class ReimbursementInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * A primitive, so an unset flag reads false; a missing value cannot be told apart from an
     * explicit false.
     */
    private boolean success;
    /**
     * Defaults to 0 when unset; the bean does not interpret its unit.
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
     * Page wrapper whose four counters are independent ints: nothing checks that current lies
     * within pages or that the record count matches size, and records stays null unless set, even
     * when total is 0.
     */
    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        private int total;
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

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it are seen
         * through this bean; null when never set.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * With no serialVersionUID declared, the JVM derives one from the class shape, so adding,
         * removing or retyping a field breaks reading instances written with the previous shape.
         * All ten fields are Strings, which keeps the whole record serializable.
         */
        public static class RecordsBean implements Serializable {

            private String applicant;
            private String approvalnumber;
            private String approvalstatus;
            private String approvalresult;
            private String approver;
            private String copygive;
            private String reimbursetype;
            /**
             * Kept as a String, not a number: the bean neither parses nor validates it, so any
             * arithmetic or formatting must parse it first and cope with empty or malformed text.
             */
            private String reimburseamount;
            private String applycause;
            /**
             * Also a raw String; no date format is enforced here.
             */
            private String creatdate;

            public String getApplicant() {
                return applicant;
            }

            public void setApplicant(String applicant) {
                this.applicant = applicant;
            }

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

            public String getApprover() {
                return approver;
            }

            public void setApprover(String approver) {
                this.approver = approver;
            }

            public String getCopygive() {
                return copygive;
            }

            public void setCopygive(String copygive) {
                this.copygive = copygive;
            }

            public String getReimbursetype() {
                return reimbursetype;
            }

            public void setReimbursetype(String reimbursetype) {
                this.reimbursetype = reimbursetype;
            }

            public String getReimburseamount() {
                return reimburseamount;
            }

            public void setReimburseamount(String reimburseamount) {
                this.reimburseamount = reimburseamount;
            }

            public String getApplycause() {
                return applycause;
            }

            public void setApplycause(String applycause) {
                this.applycause = applycause;
            }

            public String getCreatdate() {
                return creatdate;
            }

            public void setCreatdate(String creatdate) {
                this.creatdate = creatdate;
            }
        }
    }
}
