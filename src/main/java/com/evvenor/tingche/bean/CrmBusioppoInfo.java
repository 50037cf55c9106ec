/*
 * Reply holder for a paged list of records with thirty String fields each. The outer class keeps
 * status fields and obj, obj keeps page counters and the records list, and every record can be
 * serialized whole to travel as an extra. No field is parsed, checked or derived from another;
 * getters return what setters stored, and unset fields stay at Java defaults.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged business opportunities; a record is passed as an Intent extra.
 */
public class CrmBusioppoInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    private boolean success;
    /**
     * A long with default 0, so a reply that never had it set reads as 0, not as missing.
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
     * Not Serializable, so only single records, not a whole page, can be passed as an extra.
     */
    public static class ObjBean {

        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * No link between this list's length and current, pages, size or total is enforced; each
         * is stored as given.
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

        /**
         * Returns the stored list, not a copy; null if setRecords was never called.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Serializable, and since all thirty fields are Strings and none is transient, serializing
         * a record writes every one of them.
         */
        public static class RecordsBean implements Serializable {

            /**
             * A String, so compare ids with equals; null until set.
             */
            private String id;
            private String busioppotitle;
            private String customer;
            /**
             * Held as a String like every field here, so any arithmetic on it needs a parse first.
             */
            private String estisalamount;
            private String estisigndate;
            private String signpossibility;
            private String salesstage;
            private String projectleader;
            /**
             * A String, so a value such as "007" keeps its leading zeros.
             */
            private String projectno;
            private String appointvisitday;
            private String nextfolltime;
            private String busioppotype;
            private String planleader;
            private String designdirector;
            private String busioppogetdate;
            private String agreementbusioppo;
            private String busioppofrom;
            /**
             * Stored exactly as given with no length or content check, so it may be null or empty.
             */
            private String remarks;
            private String region;
            private String constructgoal;
            private String decisionprocess;
            private String affiliatesales;
            /**
             * A String rather than a boolean, so testing it means comparing text; nothing here
             * maps it to true or false.
             */
            private String isitspecial;
            private String founder;
            /**
             * personincharge and fopersonincharge are separate fields, as are departments and
             * fodepartments; setting one never changes the other.
             */
            private String personincharge;
            private String fopersonincharge;
            private String fodepartments;
            private String departments;
            /**
             * creattime and updatetime are plain Strings; nothing here parses or orders them, so
             * comparing two records by them is a String comparison.
             */
            private String creattime;
            private String updatetime;

            /**
             * Returns null for a record whose id was never set.
             */
            public String getId() {
                return id;
            }

            /**
             * Stores the value without checks, so null or a duplicate id is accepted.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getBusioppotitle() {
                return busioppotitle;
            }

            public void setBusioppotitle(String busioppotitle) {
                this.busioppotitle = busioppotitle;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }

            public String getEstisalamount() {
                return estisalamount;
            }

            public void setEstisalamount(String estisalamount) {
                this.estisalamount = estisalamount;
            }

            public String getEstisigndate() {
                return estisigndate;
            }

            public void setEstisigndate(String estisigndate) {
                this.estisigndate = estisigndate;
            }

            public String getSignpossibility() {
                return signpossibility;
            }

            public void setSignpossibility(String signpossibility) {
                this.signpossibility = signpossibility;
            }

            public String getSalesstage() {
                return salesstage;
            }

            public void setSalesstage(String salesstage) {
                this.salesstage = salesstage;
            }

            public String getProjectleader() {
                return projectleader;
            }

            public void setProjectleader(String projectleader) {
                this.projectleader = projectleader;
            }

            public String getProjectno() {
                return projectno;
            }

            public void setProjectno(String projectno) {
                this.projectno = projectno;
            }

            public String getAppointvisitday() {
                return appointvisitday;
            }

            public void setAppointvisitday(String appointvisitday) {
                this.appointvisitday = appointvisitday;
            }

            public String getNextfolltime() {
                return nextfolltime;
            }

            public void setNextfolltime(String nextfolltime) {
                this.nextfolltime = nextfolltime;
            }

            public String getBusioppotype() {
                return busioppotype;
            }

            public void setBusioppotype(String busioppotype) {
                this.busioppotype = busioppotype;
            }

            public String getPlanleader() {
                return planleader;
            }

            public void setPlanleader(String planleader) {
                this.planleader = planleader;
            }

            public String getDesigndirector() {
                return designdirector;
            }

            public void setDesigndirector(String designdirector) {
                this.designdirector = designdirector;
            }

            public String getBusioppogetdate() {
                return busioppogetdate;
            }

            public void setBusioppogetdate(String busioppogetdate) {
                this.busioppogetdate = busioppogetdate;
            }

            public String getAgreementbusioppo() {
                return agreementbusioppo;
            }

            public void setAgreementbusioppo(String agreementbusioppo) {
                this.agreementbusioppo = agreementbusioppo;
            }

            public String getBusioppofrom() {
                return busioppofrom;
            }

            public void setBusioppofrom(String busioppofrom) {
                this.busioppofrom = busioppofrom;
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

            public String getConstructgoal() {
                return constructgoal;
            }

            public void setConstructgoal(String constructgoal) {
                this.constructgoal = constructgoal;
            }

            public String getDecisionprocess() {
                return decisionprocess;
            }

            public void setDecisionprocess(String decisionprocess) {
                this.decisionprocess = decisionprocess;
            }

            public String getAffiliatesales() {
                return affiliatesales;
            }

            public void setAffiliatesales(String affiliatesales) {
                this.affiliatesales = affiliatesales;
            }

            public String getIsitspecial() {
                return isitspecial;
            }

            public void setIsitspecial(String isitspecial) {
                this.isitspecial = isitspecial;
            }

            public String getFounder() {
                return founder;
            }

            public void setFounder(String founder) {
                this.founder = founder;
            }

            public String getPersonincharge() {
                return personincharge;
            }

            public void setPersonincharge(String personincharge) {
                this.personincharge = personincharge;
            }

            public String getFopersonincharge() {
                return fopersonincharge;
            }

            public void setFopersonincharge(String fopersonincharge) {
                this.fopersonincharge = fopersonincharge;
            }

            public String getFodepartments() {
                return fodepartments;
            }

            public void setFodepartments(String fodepartments) {
                this.fodepartments = fodepartments;
            }

            public String getDepartments() {
                return departments;
            }

            public void setDepartments(String departments) {
                this.departments = departments;
            }

            public String getCreattime() {
                return creattime;
            }

            public void setCreattime(String creattime) {
                this.creattime = creattime;
            }

            /**
             * Like every getter in this record, returns the field unchanged.
             */
            public String getUpdatetime() {
                return updatetime;
            }

            /**
             * The last setter; like the others it only assigns, with no checks.
             */
            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
