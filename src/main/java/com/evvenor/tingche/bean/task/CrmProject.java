/*
 * Holds a page of CRM contracts: an envelope, an ObjBean with paging counters and a records list,
 * and one RecordsBean per contract with numbers, type, status, people, dates, amounts and notes.
 * Every record field is a String, dates and money included, so any arithmetic, ordering or range
 * check means parsing first. Unlike the approval and training records, RecordsBean here is not
 * Serializable, so a contract cannot be put into an extra as it stands. The classes only store and
 * return values.
 */
package com.evvenor.tingche.bean.task;

import java.util.List;

/**
 * CRM contracts (/anbao/crmcontractinfo/list). Amounts are kept as the text the server sends.
 */
public class CrmProject {

    private String msg;
    /**
     * Starts null, so a chain like getObj().getRecords() needs a null check on obj first.
     */
    private ObjBean obj;
    private String status;
    /**
     * A primitive, so if the reply never sets it, it reads false, the same as a failure.
     */
    private boolean success;
    /**
     * Reads 0 when never set; no unit is fixed here.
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

    public static class ObjBean {

        /**
         * The counters are stored as given and read 0 when unset. Nothing keeps current within
         * 1..pages or records.size() at or below size.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null until set. getRecords returns this list, not a copy, so a caller's edits reach
         * every later reader.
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

        public static class RecordsBean {

            /**
             * projectno and contractno are text, so leading zeros and letters survive. Matching
             * one against the projectno of ApprovalDataInfo's records, also a String, needs equals
             * rather than ==, since == compares references.
             */
            private String projectno;
            private String contractno;
            private String contracttitle;
            /**
             * contracttype, contractgroup and contractstatus are free text to this class.
             * Comparisons on them are exact String matches, where case and spacing count.
             */
            private String contracttype;
            private String contractgroup;
            private String contractstatus;
            private String customer;
            /**
             * A text value; the class does not parse it as a day or a date.
             */
            private String appointvisitday;
            private String businessoppor;
            /**
             * performancebond is text, so using it as an amount needs the same null check and
             * parsing as the amount fields below.
             */
            private String performancebond;
            /**
             * startdate, enddate and signdate are separate strings with no check on their order.
             * String.compareTo matches time order only when every value shares one fixed-width
             * format, so parse them before comparing.
             */
            private String startdate;
            private String enddate;
            private String signdate;
            /**
             * Four amounts held as text. Adding them as Strings concatenates them: "1200.50" +
             * "300" gives "1200.50300", not 1500.50, so parse each one first; BigDecimal keeps the
             * cents exact where double can round. A null value makes new BigDecimal or
             * Double.parseDouble throw NullPointerException, and an empty one throws
             * NumberFormatException, so check for both before parsing. Nothing here keeps
             * amountcollected and uncollectedamount, or invoicedamount and unbilledamount,
             * consistent with each other.
             */
            private String amountcollected;
            private String uncollectedamount;
            private String invoicedamount;
            private String unbilledamount;
            /**
             * paymentmethod and acceptcondition are free text, shown or compared as given.
             */
            private String paymentmethod;
            private String acceptcondition;
            /**
             * The role fields from projectleader through implement each hold one String; the class
             * does not split, validate or look them up.
             */
            private String projectleader;
            private String designdirector;
            private String planleader;
            private String frontbackend;
            private String backfrontend;
            private String testleader;
            private String implement;
            /**
             * milepost is a single String; the class imposes no structure on it.
             */
            private String milepost;
            /**
             * gitposition is text; the class does not check its form.
             */
            private String gitposition;
            /**
             * clientsigner and oursigner are single Strings, not linked records.
             */
            private String clientsigner;
            private String oursigner;
            /**
             * nextfolltime is text like the other dates, so scheduling by it needs parsing first.
             */
            private String nextfolltime;
            /**
             * remarks and region are free text, stored as given.
             */
            private String remarks;
            private String region;

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getContractno() {
                return contractno;
            }

            public void setContractno(String contractno) {
                this.contractno = contractno;
            }

            public String getContracttitle() {
                return contracttitle;
            }

            public void setContracttitle(String contracttitle) {
                this.contracttitle = contracttitle;
            }

            public String getContracttype() {
                return contracttype;
            }

            public void setContracttype(String contracttype) {
                this.contracttype = contracttype;
            }

            public String getContractgroup() {
                return contractgroup;
            }

            public void setContractgroup(String contractgroup) {
                this.contractgroup = contractgroup;
            }

            public String getContractstatus() {
                return contractstatus;
            }

            public void setContractstatus(String contractstatus) {
                this.contractstatus = contractstatus;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }

            public String getAppointvisitday() {
                return appointvisitday;
            }

            public void setAppointvisitday(String appointvisitday) {
                this.appointvisitday = appointvisitday;
            }

            public String getBusinessoppor() {
                return businessoppor;
            }

            public void setBusinessoppor(String businessoppor) {
                this.businessoppor = businessoppor;
            }

            public String getPerformancebond() {
                return performancebond;
            }

            public void setPerformancebond(String performancebond) {
                this.performancebond = performancebond;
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

            public String getSigndate() {
                return signdate;
            }

            public void setSigndate(String signdate) {
                this.signdate = signdate;
            }

            public String getAmountcollected() {
                return amountcollected;
            }

            public void setAmountcollected(String amountcollected) {
                this.amountcollected = amountcollected;
            }

            public String getUncollectedamount() {
                return uncollectedamount;
            }

            public void setUncollectedamount(String uncollectedamount) {
                this.uncollectedamount = uncollectedamount;
            }

            public String getInvoicedamount() {
                return invoicedamount;
            }

            public void setInvoicedamount(String invoicedamount) {
                this.invoicedamount = invoicedamount;
            }

            public String getUnbilledamount() {
                return unbilledamount;
            }

            public void setUnbilledamount(String unbilledamount) {
                this.unbilledamount = unbilledamount;
            }

            public String getPaymentmethod() {
                return paymentmethod;
            }

            public void setPaymentmethod(String paymentmethod) {
                this.paymentmethod = paymentmethod;
            }

            public String getAcceptcondition() {
                return acceptcondition;
            }

            public void setAcceptcondition(String acceptcondition) {
                this.acceptcondition = acceptcondition;
            }

            public String getProjectleader() {
                return projectleader;
            }

            public void setProjectleader(String projectleader) {
                this.projectleader = projectleader;
            }

            public String getDesigndirector() {
                return designdirector;
            }

            public void setDesigndirector(String designdirector) {
                this.designdirector = designdirector;
            }

            public String getPlanleader() {
                return planleader;
            }

            public void setPlanleader(String planleader) {
                this.planleader = planleader;
            }

            public String getFrontbackend() {
                return frontbackend;
            }

            public void setFrontbackend(String frontbackend) {
                this.frontbackend = frontbackend;
            }

            public String getBackfrontend() {
                return backfrontend;
            }

            public void setBackfrontend(String backfrontend) {
                this.backfrontend = backfrontend;
            }

            public String getTestleader() {
                return testleader;
            }

            public void setTestleader(String testleader) {
                this.testleader = testleader;
            }

            public String getImplement() {
                return implement;
            }

            public void setImplement(String implement) {
                this.implement = implement;
            }

            public String getMilepost() {
                return milepost;
            }

            public void setMilepost(String milepost) {
                this.milepost = milepost;
            }

            public String getGitposition() {
                return gitposition;
            }

            public void setGitposition(String gitposition) {
                this.gitposition = gitposition;
            }

            public String getClientsigner() {
                return clientsigner;
            }

            public void setClientsigner(String clientsigner) {
                this.clientsigner = clientsigner;
            }

            public String getOursigner() {
                return oursigner;
            }

            public void setOursigner(String oursigner) {
                this.oursigner = oursigner;
            }

            public String getNextfolltime() {
                return nextfolltime;
            }

            public void setNextfolltime(String nextfolltime) {
                this.nextfolltime = nextfolltime;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }
        }
    }
}
