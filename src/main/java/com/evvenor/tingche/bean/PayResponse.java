/*
 * Holds the reply to the app pay request. An outer envelope carries the message, status, success
 * flag and a numeric timestamp, and a nested ObjBean carries the fields needed to launch the
 * payment plus the order number. Gson fills the fields by their names, with one @SerializedName
 * override for the reserved key. Callers should check success before reading obj, which stays null
 * if the reply lacks it.
 */
package com.evvenor.tingche.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to doAppPay: the WeChat pay request fields plus our order number. The JSON key
 * "package" is a Java keyword, so it maps to packageX.
 */
public class PayResponse {

    private String msg;
    /**
     * Null until it is set or parsed, so a failed reply can leave a caller with msg and status but
     * no obj.
     */
    private ObjBean obj;
    private String status;
    private boolean success;
    /**
     * Numeric at this level, while ObjBean.timestamp is a String; the two are separate keys at
     * different depths and are not interchangeable.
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

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation Gson would look for a key named packageX and leave the field
         * null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String ordernumber;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }
    }
}
