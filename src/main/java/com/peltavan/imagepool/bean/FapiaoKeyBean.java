/*
 * Holds a nested response envelope: top-level status fields (code, msg, success, traceId, ext) sit
 * beside a list of DataBean entries. Each DataBean carries its own type, identifier, page and
 * region values, a FolderVOBean, a list of file paths, and five groups of field entries: buyer,
 * seller, key and other as flat lists, and details as a list of lists. The five entry classes
 * share one field layout and the same getVvalue, which turns null, empty and "null" into an empty
 * string. Apart from that getter and a second getter name for checkState, every member only stores
 * or returns a value. No validation is done and lists are kept by reference.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

/**
 * Status fields and the data list are independent: nothing here keeps success, code or msg
 * consistent with one another or with data being present.
 */
public class FapiaoKeyBean {

    private String code;
    private String ext;
    private String msg;
    /**
     * Primitive boolean, so it reads false until setSuccess is called; an instance that was never
     * filled in cannot be told apart from one that reports failure.
     */
    private boolean success;
    private String traceId;
    /**
     * Null until setData runs; the list passed in is assigned directly, so later changes to that
     * list by the caller show through getData.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the stored list itself, which may be null or empty; callers that loop over it must
     * check for null first.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Overwrites any earlier list with no merge, and accepts null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Each entry groups its field entries by kind, and each group is
     * an independent list that may be null if never set. Every String field here is stored as
     * given, so numeric-looking values such as pageNum or regionSn stay text.
     */
    public static class DataBean {

        /**
         * Reachable through two getters, getCheckState and getCheck_state, but written through one
         * setter, so both getters always agree.
         */
        private String checkState;
        private String fileId;
        private FolderVOBean folderVO;
        private String invoiceTypeCode;
        private String invoiceTypeName;
        /**
         * Kept as a string rather than a boolean; no parsing or default is applied, so a check
         * against it must match the exact stored text, and null is possible.
         */
        private String isSupportCheck;
        private String ocrCode;
        private String ocrCodeName;
        private String ocrId;
        /**
         * Stored as text, so a text sort puts "10" before "2"; convert to a number first when
         * order by page matters.
         */
        private String pageNum;
        /**
         * Free-form text with no parsing here; any structure inside it is left to the code that
         * reads it.
         */
        private String points;
        private String regionSn;
        private String shape;
        private List<BuyerMessageBean> buyerMessage;
        /**
         * Two levels of lists: the outer list picks a group and each inner list holds that group's
         * DetailsMessageBean items. Either level may be null or empty, since nothing here checks.
         */
        private List<List<DetailsMessageBean>> detailsMessage;
        /**
         * A list of path strings for this entry, kept as given with no check on count or format.
         */
        private List<String> filePath;
        private List<KeyMessageBean> keyMessage;
        private List<OtherMessageBean> otherMessage;
        /**
         * Same element layout as the buyer, key and other lists; only the list a value sits in
         * tells the groups apart.
         */
        private List<SellerMessageBean> sellerMessage;

        public String getCheckState() {
            return checkState;
        }

        /**
         * Second getter for the same field as getCheckState. Tools that derive property names from
         * getter names would see both checkState and check_state, each with the same value.
         */
        public String getCheck_state() {
            return checkState;
        }

        /**
         * The only writer of checkState, feeding both getters above.
         */
        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public FolderVOBean getFolderVO() {
            return folderVO;
        }

        public void setFolderVO(FolderVOBean folderVO) {
            this.folderVO = folderVO;
        }

        public String getInvoiceTypeCode() {
            return invoiceTypeCode;
        }

        public void setInvoiceTypeCode(String invoiceTypeCode) {
            this.invoiceTypeCode = invoiceTypeCode;
        }

        public String getInvoiceTypeName() {
            return invoiceTypeName;
        }

        public void setInvoiceTypeName(String invoiceTypeName) {
            this.invoiceTypeName = invoiceTypeName;
        }

        public String getIsSupportCheck() {
            return isSupportCheck;
        }

        public void setIsSupportCheck(String isSupportCheck) {
            this.isSupportCheck = isSupportCheck;
        }

        public String getOcrCode() {
            return ocrCode;
        }

        public void setOcrCode(String ocrCode) {
            this.ocrCode = ocrCode;
        }

        public String getOcrCodeName() {
            return ocrCodeName;
        }

        public void setOcrCodeName(String ocrCodeName) {
            this.ocrCodeName = ocrCodeName;
        }

        public String getOcrId() {
            return ocrId;
        }

        public void setOcrId(String ocrId) {
            this.ocrId = ocrId;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getRegionSn() {
            return regionSn;
        }

        public void setRegionSn(String regionSn) {
            this.regionSn = regionSn;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public List<BuyerMessageBean> getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(List<BuyerMessageBean> buyerMessage) {
            this.buyerMessage = buyerMessage;
        }

        /**
         * Returns the outer list by reference; callers must handle null at both the outer and the
         * inner level before indexing.
         */
        public List<List<DetailsMessageBean>> getDetailsMessage() {
            return detailsMessage;
        }

        /**
         * Replaces the whole nested structure; inner lists are not copied.
         */
        public void setDetailsMessage(List<List<DetailsMessageBean>> detailsMessage) {
            this.detailsMessage = detailsMessage;
        }

        public List<String> getFilePath() {
            return filePath;
        }

        public void setFilePath(List<String> filePath) {
            this.filePath = filePath;
        }

        public List<KeyMessageBean> getKeyMessage() {
            return keyMessage;
        }

        public void setKeyMessage(List<KeyMessageBean> keyMessage) {
            this.keyMessage = keyMessage;
        }

        public List<OtherMessageBean> getOtherMessage() {
            return otherMessage;
        }

        public void setOtherMessage(List<OtherMessageBean> otherMessage) {
            this.otherMessage = otherMessage;
        }

        public List<SellerMessageBean> getSellerMessage() {
            return sellerMessage;
        }

        public void setSellerMessage(List<SellerMessageBean> sellerMessage) {
            this.sellerMessage = sellerMessage;
        }

        /**
         * Small nested holder for folder values; all three fields are strings and none is checked
         * or defaulted.
         */
        public static class FolderVOBean {

            private String folderCode;
            private String folderName;
            /**
             * A string flag, not a boolean: reading it as on or off depends on the caller
             * comparing it with the expected text.
             */
            private String ocrEnable;

            public String getFolderCode() {
                return folderCode;
            }

            public void setFolderCode(String folderCode) {
                this.folderCode = folderCode;
            }

            public String getFolderName() {
                return folderName;
            }

            public void setFolderName(String folderName) {
                this.folderName = folderName;
            }

            public String getOcrEnable() {
                return ocrEnable;
            }

            public void setOcrEnable(String ocrEnable) {
                this.ocrEnable = ocrEnable;
            }
        }

        /**
         * Field entry for the seller group. It has the same 19 fields as OtherMessageBean,
         * KeyMessageBean and BuyerMessageBean, so a change to the layout of one usually has to be
         * repeated in the others to keep them matching.
         */
        public static class SellerMessageBean {

            /**
             * The first four fields are typed Object, so any value type is accepted; a caller must
             * check the runtime type before casting.
             */
            private Object detailsRow;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String area;
            private String elementCn;
            private String elementEn;
            private String id;
            private String labelName;
            /**
             * Stored as text; no conversion to a number is made here.
             */
            private String lineNo;
            private String materialId;
            private String ocrGroup;
            private String ocrId;
            private String showItemRequired;
            private String sourceType;
            private String startValue;
            private String vcheck;
            /**
             * Kept raw, null or the text "null" included; only getVvalue normalizes it.
             */
            private String vvalue;
            private String writeRequired;

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            // null, empty and the literal text "null" all read as an empty value
            public String getVvalue() {
                // Only these exact forms are blanked: " null" with a space or "NULL" in capitals
                // is returned unchanged, so "null" gives "" while "12.50" gives "12.50".
                if (vvalue == null || vvalue.isEmpty() || vvalue.equals("null")) return "";
                return vvalue;
            }

            /**
             * Stores the raw argument, so the field can hold null or "null" while getVvalue hides
             * them.
             */
            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }
        }

        /**
         * Field entry for the other group, with the same field layout and the same getVvalue rule
         * as the seller, key and buyer entries.
         */
        public static class OtherMessageBean {

            /**
             * Object-typed like the matching fields in the other entry classes; check the runtime
             * type before casting.
             */
            private Object detailsRow;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String area;
            private String elementCn;
            private String elementEn;
            private String id;
            private String labelName;
            private String lineNo;
            private String materialId;
            private String ocrGroup;
            private String ocrId;
            private String showItemRequired;
            private String sourceType;
            private String startValue;
            private String vcheck;
            /**
             * Raw value as set; read it through getVvalue to get the normalized form.
             */
            private String vvalue;
            private String writeRequired;

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            // null, empty and the literal text "null" all read as an empty value
            public String getVvalue() {
                // Same normalization as the seller entry: null, "" and "null" give "", and "N/A"
                // or " null" pass through unchanged.
                if (vvalue == null || vvalue.isEmpty() || vvalue.equals("null")) return "";
                return vvalue;
            }

            /**
             * No trimming or normalizing on write; getVvalue does that work on each read.
             */
            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }
        }

        /**
         * Field entry for the key group; its fields and getVvalue rule are identical to those of
         * the seller, other and buyer entries.
         */
        public static class KeyMessageBean {

            /**
             * Like the other entry classes, these four fields accept any object type.
             */
            private Object detailsRow;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String area;
            private String elementCn;
            private String elementEn;
            private String id;
            private String labelName;
            private String lineNo;
            private String materialId;
            private String ocrGroup;
            private String ocrId;
            private String showItemRequired;
            private String sourceType;
            private String startValue;
            private String vcheck;
            private String vvalue;
            private String writeRequired;

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            // null, empty and the literal text "null" all read as an empty value
            public String getVvalue() {
                // A stored "null" comes back as "" while "0" comes back as "0", since only the
                // three listed forms are blanked.
                if (vvalue == null || vvalue.isEmpty() || vvalue.equals("null")) return "";
                return vvalue;
            }

            /**
             * Writes the value unchanged, null included.
             */
            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }
        }

        /**
         * Item of the inner lists in DataBean.detailsMessage. It has the shared 19 fields plus
         * detailsNo, 20 in all, and the same getVvalue rule as the other entry classes.
         */
        public static class DetailsMessageBean {

            private Object detailsRow;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String area;
            /**
             * The one field the other entry classes lack; stored as text with no parsing.
             */
            private String detailsNo;
            private String elementCn;
            private String elementEn;
            private String id;
            private String labelName;
            private String lineNo;
            private String materialId;
            private String ocrGroup;
            private String ocrId;
            private String showItemRequired;
            private String sourceType;
            private String startValue;
            private String vcheck;
            private String vvalue;
            private String writeRequired;

            /**
             * These labelName accessors come first here but behave the same as in the other entry
             * classes.
             */
            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            /**
             * Object-typed like the matching accessors in the other entry classes; any value type
             * may come back.
             */
            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(String detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            // null, empty and the literal text "null" all read as an empty value
            public String getVvalue() {
                // Same three-way blanking as the other entries: null, "" and "null" give "", and
                // any other text, blanks included, is returned as stored.
                if (vvalue == null || vvalue.isEmpty() || vvalue.equals("null")) return "";
                return vvalue;
            }

            /**
             * Stores the raw value; normalization happens only on read.
             */
            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }
        }

        /**
         * Field entry for the buyer group, sharing the seller entry's 19 fields and its getVvalue
         * rule.
         */
        public static class BuyerMessageBean {

            /**
             * Object-typed; callers must check the runtime type before use.
             */
            private Object detailsRow;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String area;
            private String elementCn;
            private String elementEn;
            private String id;
            private String labelName;
            private String lineNo;
            private String materialId;
            private String ocrGroup;
            private String ocrId;
            private String showItemRequired;
            private String sourceType;
            private String startValue;
            private String vcheck;
            private String vvalue;
            private String writeRequired;

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            // null, empty and the literal text "null" all read as an empty value
            public String getVvalue() {
                // The literal "null" and an empty string both come back as ""; "ABC" comes back as
                // "ABC".
                if (vvalue == null || vvalue.isEmpty() || vvalue.equals("null")) return "";
                return vvalue;
            }

            /**
             * Accepts any string, null included, without change.
             */
            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }
        }
    }
}
