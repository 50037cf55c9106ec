/*
 * Models a paged payslip reply. The envelope (msg, status, success, timestamp) wraps an ObjBean
 * page that holds paging counters and a list of RecordsBean rows, one per payslip. Each row splits
 * its items into two parallel groups, one prefixed pb and one prefixed ps, each with pension,
 * medical, birth, injury, unemploy and commonfund entries and a subtotal. Every other field of the
 * row is a String, shown as received; only the two subtotals are double.
 */
package com.evvenor.tingche.bean;

import java.util.List;

/**
 * Paged payslips. pbsubtotal and pssubtotal are added together by the caller, so they are numbers.
 */
public class PaySlipInfo {

    private String msg;
    /**
     * Holds the page; it stays null if the reply carries no obj, so check that it is non-null
     * before reading it.
     */
    private ObjBean obj;
    private String status;
    /**
     * A missing key leaves this false, so an absent flag reads the same as a failure.
     */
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
         * The four counters are ints and read 0 when they are not set, so an unset page reports
         * current 0 and total 0.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null rather than empty when unset; code reading it must handle both null and a zero-size
         * list.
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
         * One payslip. The pb and ps groups list the same six items in the same order, and each
         * group ends with its subtotal.
         */
        public static class RecordsBean {

            /**
             * This and the other String amounts need an explicit parse before any arithmetic, and
             * that parse must cope with empty or non-numeric text; only the subtotals avoid this.
             */
            private String realwages;
            private String totalwages;
            private String psincometax;
            private String basicwagebase;
            private String basicwagepay;
            private String perfpaybase;
            private String perfwagepay;
            private String pbpension;
            private String pbmedical;
            private String pbbirth;
            private String pbinjury;
            private String pbunemploy;
            private String pbcommonfund;
            /**
             * A double, so an unset value is 0.0 and a sum still works; for example, 300.5 plus a
             * pssubtotal of 120.25 gives 420.75. Binary doubles cannot hold most decimal fractions
             * exactly (0.1 plus 0.2 gives 0.30000000000000004), so a displayed sum may need
             * formatting.
             */
            private double pbsubtotal;
            private String pspension;
            private String psmedical;
            private String psbirth;
            private String psinjury;
            private String psunemploy;
            private String pscommonfund;
            /**
             * Must stay numeric, like pbsubtotal, because in Java "300.5" + 120.25 yields the text
             * "300.5120.25" rather than a sum.
             */
            private double pssubtotal;

            public String getRealwages() {
                return realwages;
            }

            public void setRealwages(String realwages) {
                this.realwages = realwages;
            }

            public String getTotalwages() {
                return totalwages;
            }

            public void setTotalwages(String totalwages) {
                this.totalwages = totalwages;
            }

            public String getPsincometax() {
                return psincometax;
            }

            public void setPsincometax(String psincometax) {
                this.psincometax = psincometax;
            }

            public String getBasicwagebase() {
                return basicwagebase;
            }

            public void setBasicwagebase(String basicwagebase) {
                this.basicwagebase = basicwagebase;
            }

            public String getBasicwagepay() {
                return basicwagepay;
            }

            public void setBasicwagepay(String basicwagepay) {
                this.basicwagepay = basicwagepay;
            }

            public String getPerfpaybase() {
                return perfpaybase;
            }

            public void setPerfpaybase(String perfpaybase) {
                this.perfpaybase = perfpaybase;
            }

            public String getPerfwagepay() {
                return perfwagepay;
            }

            public void setPerfwagepay(String perfwagepay) {
                this.perfwagepay = perfwagepay;
            }

            public String getPbpension() {
                return pbpension;
            }

            public void setPbpension(String pbpension) {
                this.pbpension = pbpension;
            }

            public String getPbmedical() {
                return pbmedical;
            }

            public void setPbmedical(String pbmedical) {
                this.pbmedical = pbmedical;
            }

            public String getPbbirth() {
                return pbbirth;
            }

            public void setPbbirth(String pbbirth) {
                this.pbbirth = pbbirth;
            }

            public String getPbinjury() {
                return pbinjury;
            }

            public void setPbinjury(String pbinjury) {
                this.pbinjury = pbinjury;
            }

            public String getPbunemploy() {
                return pbunemploy;
            }

            public void setPbunemploy(String pbunemploy) {
                this.pbunemploy = pbunemploy;
            }

            public String getPbcommonfund() {
                return pbcommonfund;
            }

            public void setPbcommonfund(String pbcommonfund) {
                this.pbcommonfund = pbcommonfund;
            }

            public double getPbsubtotal() {
                return pbsubtotal;
            }

            public void setPbsubtotal(double pbsubtotal) {
                this.pbsubtotal = pbsubtotal;
            }

            public String getPspension() {
                return pspension;
            }

            public void setPspension(String pspension) {
                this.pspension = pspension;
            }

            public String getPsmedical() {
                return psmedical;
            }

            public void setPsmedical(String psmedical) {
                this.psmedical = psmedical;
            }

            public String getPsbirth() {
                return psbirth;
            }

            public void setPsbirth(String psbirth) {
                this.psbirth = psbirth;
            }

            public String getPsinjury() {
                return psinjury;
            }

            public void setPsinjury(String psinjury) {
                this.psinjury = psinjury;
            }

            public String getPsunemploy() {
                return psunemploy;
            }

            public void setPsunemploy(String psunemploy) {
                this.psunemploy = psunemploy;
            }

            public String getPscommonfund() {
                return pscommonfund;
            }

            public void setPscommonfund(String pscommonfund) {
                this.pscommonfund = pscommonfund;
            }

            public double getPssubtotal() {
                return pssubtotal;
            }

            public void setPssubtotal(double pssubtotal) {
                this.pssubtotal = pssubtotal;
            }
        }
    }
}
