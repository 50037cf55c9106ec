/*
 * Models a paged product reply. The envelope wraps an ObjBean page whose records list holds
 * RecordsBean items, each with fifteen String fields describing one product: its name and number,
 * price, cost and margin, type, certificate and the person in charge. Only RecordsBean is
 * Serializable, so one product can be handed to another screen as an Intent extra while the page
 * and envelope cannot.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged products; a record is passed as an Intent extra.
 */
public class ProductInfo {

    private String msg;
    /**
     * Null if the reply had no obj; check it before paging.
     */
    private ObjBean obj;
    private String status;
    /**
     * Reads false when the key is absent, which looks the same as an explicit failure.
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
         * current, pages, size and total are ints, and any absent counter reads 0.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null rather than an empty list when unset, so size() calls need a null guard.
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
         * The whole record is serialized into the extra, so every field added here travels with it
         * and must itself be serializable; each current field is a String, which is.
         */
        public static class RecordsBean implements Serializable {

            private String productname;
            private String productnumber;
            private String leveltype;
            /**
             * price, unitcost and grossmargin are text, not numbers. Computing with them needs a
             * parse that copes with bad input; for example, Double.parseDouble("") throws
             * NumberFormatException.
             */
            private String price;
            private String salesunit;
            private String unitcost;
            private String grossmargin;
            /**
             * A String rather than a boolean, so its values are whatever text the reply carries
             * and comparisons must match that text exactly.
             */
            private String productisrefunded;
            private String producttype;
            private String copyright;
            private String productcertificate;
            private String productinto;
            private String dockerstore;
            private String personincharge;
            /**
             * Any of these fields stays null when its key is absent, so display code should guard
             * each one.
             */
            private String serverset;

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public String getProductnumber() {
                return productnumber;
            }

            public void setProductnumber(String productnumber) {
                this.productnumber = productnumber;
            }

            public String getLeveltype() {
                return leveltype;
            }

            public void setLeveltype(String leveltype) {
                this.leveltype = leveltype;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSalesunit() {
                return salesunit;
            }

            public void setSalesunit(String salesunit) {
                this.salesunit = salesunit;
            }

            public String getUnitcost() {
                return unitcost;
            }

            public void setUnitcost(String unitcost) {
                this.unitcost = unitcost;
            }

            public String getGrossmargin() {
                return grossmargin;
            }

            public void setGrossmargin(String grossmargin) {
                this.grossmargin = grossmargin;
            }

            public String getProductisrefunded() {
                return productisrefunded;
            }

            public void setProductisrefunded(String productisrefunded) {
                this.productisrefunded = productisrefunded;
            }

            public String getProducttype() {
                return producttype;
            }

            public void setProducttype(String producttype) {
                this.producttype = producttype;
            }

            public String getCopyright() {
                return copyright;
            }

            public void setCopyright(String copyright) {
                this.copyright = copyright;
            }

            public String getProductcertificate() {
                return productcertificate;
            }

            public void setProductcertificate(String productcertificate) {
                this.productcertificate = productcertificate;
            }

            public String getProductinto() {
                return productinto;
            }

            public void setProductinto(String productinto) {
                this.productinto = productinto;
            }

            public String getDockerstore() {
                return dockerstore;
            }

            public void setDockerstore(String dockerstore) {
                this.dockerstore = dockerstore;
            }

            public String getPersonincharge() {
                return personincharge;
            }

            public void setPersonincharge(String personincharge) {
                this.personincharge = personincharge;
            }

            public String getServerset() {
                return serverset;
            }

            public void setServerset(String serverset) {
                this.serverset = serverset;
            }
        }
    }
}
