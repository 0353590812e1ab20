/*
 * Models a response with a string code, a message and a nested Data object holding seven string
 * fields, all kept as text. Accessors only store and return values; nothing parses the time fields
 * or checks the code, and data stays null until setData is called.
 */
package com.peltavan.imagepool.bean;

public class ErweiBean {

    private String code;
    private Data data;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static nested, so it can be built without an ErweiBean instance and attached through
     * setData.
     */
    public static class Data {

        private String pcSid;
        /**
         * Kept as raw text; comparing expiry against the current time means parsing it first, in
         * whatever format the source supplies.
         */
        private String expireTime;
        private String relationSid;
        private String createTime;
        private String folderCode;
        private String zenrerix;
        /**
         * qrIsUse is a String, not a boolean, so any flag values have to be compared as text.
         */
        private String qrIsUse;

        public void setPcSid(String pcSid) {
            this.pcSid = pcSid;
        }

        public String getPcSid() {
            return pcSid;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setRelationSid(String relationSid) {
            this.relationSid = relationSid;
        }

        public String getRelationSid() {
            return relationSid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setFolderCode(String folderCode) {
            this.folderCode = folderCode;
        }

        public String getFolderCode() {
            return folderCode;
        }

        public void setZenrerix(String zenrerix) {
            this.zenrerix = zenrerix;
        }

        public String getZenrerix() {
            return zenrerix;
        }

        public void setQrIsUse(String qrIsUse) {
            this.qrIsUse = qrIsUse;
        }

        public String getQrIsUse() {
            return qrIsUse;
        }
    }
}
