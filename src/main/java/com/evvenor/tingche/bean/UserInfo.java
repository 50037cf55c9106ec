/*
 * Holds one user's profile: the outer envelope wraps a single ObjBean whose fields are all
 * Strings, covering names, contact numbers, addresses and other profile text. ObjBean is the
 * shared record type, so a field added or changed here also changes what UserListInfo pages carry.
 * Getters and setters only store and return values; no field is required, trimmed or validated,
 * and each starts out null.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;

/**
 * Reply to GET /member/user/{id}. ObjBean is the user record; it is also the record type of
 * UserListInfo and GroupMemberInfo and is passed in Intents, so it is Serializable.
 * hobby, signature, workplace and leaderId are public fields read directly by callers.
 */
public class UserInfo {

    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * Primitive boolean, so an absent value reads false; obj is null unless set, whatever this
     * flag says.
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

    /**
     * Serializable with no declared serialVersionUID, so the JVM computes one from the class's
     * members; any change to them breaks reading objects written before the change. Because
     * UserListInfo reuses this type, that applies to its list records too.
     */
    public static class ObjBean implements Serializable {

        /**
         * A String, not a number; compare ids with equals, since == on Strings tests identity.
         */
        private String id;
        private String trueName;
        private String groupName;
        private String mobile;
        /**
         * Stored as given; the bean does not resolve it against any host, so a relative path stays
         * relative.
         */
        private String headUrl;
        private String roleName;
        /**
         * Free text; no fixed set of values is enforced here.
         */
        private String sex;
        private String nickName;
        /**
         * A raw String; no date parsing or format check happens in this class.
         */
        private String birthDate;
        private String marryState;
        private String nation;
        private String nativeplace;
        private String birthAddress;
        /**
         * Name kept as spelled; renaming the field changes the serialized form.
         */
        private String nomalAddress;
        private String cardId;
        private String tellPhone;
        private String weixin;
        private String qqNumber;
        private String contacts;
        private String reservephone;
        private String email;
        private String qqname;
        /**
         * Public and without accessors; Java serialization still writes these four along with the
         * private fields, and assigning them directly skips no logic, because the setters hold
         * none either.
         */
        public String hobby;
        public String signature;
        public String workplace;
        /**
         * Held as a String like id; the bean does not check that it refers to any known user.
         */
        public String leaderId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getMarryState() {
            return marryState;
        }

        public void setMarryState(String marryState) {
            this.marryState = marryState;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNativeplace() {
            return nativeplace;
        }

        public void setNativeplace(String nativeplace) {
            this.nativeplace = nativeplace;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public void setBirthAddress(String birthAddress) {
            this.birthAddress = birthAddress;
        }

        public String getNomalAddress() {
            return nomalAddress;
        }

        public void setNomalAddress(String nomalAddress) {
            this.nomalAddress = nomalAddress;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getTellPhone() {
            return tellPhone;
        }

        public void setTellPhone(String tellPhone) {
            this.tellPhone = tellPhone;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getReservephone() {
            return reservephone;
        }

        public void setReservephone(String reservephone) {
            this.reservephone = reservephone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getQqname() {
            return qqname;
        }

        public void setQqname(String qqname) {
            this.qqname = qqname;
        }
    }
}
