/*
 * Models a parking-bill reply: an envelope of status, message, success flag and timestamp holds an
 * ObjBean with int page counters and a list of RecordsBean bills. The bill class alone is
 * Serializable. As a static nested class it has no link to its page or reply, so one bill can be
 * serialized alone. Apart from the public isSelected flag, every field is private behind a plain
 * getter and setter, and nothing is validated or computed.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged parking bills; a record is passed as an Intent extra. totalparking and couamount are
 * numeric Strings; isSelected is UI state kept by the invoice adapter.
 */
public class ParkingInfo {

    private String msg;
    /**
     * Null until set, so reach the counters and bills only after checking it.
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

        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Returned and stored by reference, so toggling isSelected on a row reached through
         * getRecords changes the row inside this bean. The list is null until set.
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
         * With no serialVersionUID declared, the default one is computed from the fields,
         * including isSelected. Changing any field therefore breaks reading bills serialized
         * earlier.
         */
        public static class RecordsBean implements Serializable {

            /**
             * A String id, so comparisons need equals rather than ==.
             */
            private String ordernumber;
            private String license;
            private String parkingname;
            private String parkingNumber;
            private String parkingtime;
            private String starttime;
            private String endtime;
            /**
             * Both amounts are stored only as text. Any sum or comparison must parse them first,
             * and this class never checks that they parse.
             */
            private String totalparking;
            private String couamount;
            /**
             * Free text with no allowed set enforced here, and independent of the envelope's
             * status.
             */
            private String orderstatus;
            /**
             * Public, with no accessors, and not transient. It defaults to false, is read and
             * written directly, and is carried along when a bill is serialized.
             */
            public boolean isSelected;

            public String getOrdernumber() {
                return ordernumber;
            }

            public void setOrdernumber(String ordernumber) {
                this.ordernumber = ordernumber;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public String getParkingname() {
                return parkingname;
            }

            public void setParkingname(String parkingname) {
                this.parkingname = parkingname;
            }

            public String getParkingNumber() {
                return parkingNumber;
            }

            public void setParkingNumber(String parkingNumber) {
                this.parkingNumber = parkingNumber;
            }

            public String getParkingtime() {
                return parkingtime;
            }

            public void setParkingtime(String parkingtime) {
                this.parkingtime = parkingtime;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getTotalparking() {
                return totalparking;
            }

            public void setTotalparking(String totalparking) {
                this.totalparking = totalparking;
            }

            public String getCouamount() {
                return couamount;
            }

            public void setCouamount(String couamount) {
                this.couamount = couamount;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public void setOrderstatus(String orderstatus) {
                this.orderstatus = orderstatus;
            }
        }
    }
}
