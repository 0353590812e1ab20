/*
 * Holds a nested result tree: a top level with a code, a message, a trace id and a list of
 * DataBean records, each of which carries file and page details, one FolderVOBean and several
 * lists of field entries. Every class is a passive holder: setters store the given reference,
 * getters return that same reference, and nothing validates, copies or links values between
 * levels. All fields start null, so a reader walks the tree from the top down and must check each
 * level, including lists and inner lists, before using it.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

/**
 * Top of the tree; building one means creating the DataBean records first, filling them, and then
 * passing the list to setData.
 */
public class fpBean {

    /**
     * Plain text, so any test of this value against an expected code is a string comparison made
     * by the caller; for example "0" and "00" are different values here.
     */
    private String code;
    /**
     * Stored as given and never read by any other code in this class.
     */
    private String msg;
    /**
     * Nothing in these classes generates or checks this value; it is only kept and handed back by
     * the getter.
     */
    private String traceId;
    /**
     * Null until setData is called; null and an empty list are both possible, and nothing here
     * turns one into the other, so a loop over getData needs a null check first.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getData as well.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in the data list; it is a static nested class, so it can be created and filled
     * without any fpBean instance and holds no link back to the fpBean that contains it.
     */
    public static class DataBean {

        private String fileId;
        /**
         * Code and name are stored independently; setting one never updates the other, so nothing
         * here keeps the pair consistent.
         */
        private String invoiceTypeCode;
        private String invoiceTypeName;
        /**
         * Each field entry class below also has an ocrId; nothing here checks that an entry's
         * ocrId matches the ocrId of the DataBean holding it.
         */
        private String ocrId;
        /**
         * Kept as text, so ordering pages needs the caller to parse it; sorted as strings, "10"
         * comes before "9" because '1' is less than '9'.
         */
        private String pageNum;
        private String regionSn;
        private String shape;
        /**
         * This class does no parsing of shape or points; it stores and returns whatever string it
         * is given.
         */
        private String points;
        private String ocrCode;
        private String ocrCodeName;
        /**
         * A single nested object rather than a list; it is null until setFolderVO runs, so read
         * its fields only after a null check.
         */
        private FolderVOBean folderVO;
        private String filePath;
        /**
         * Plain text rather than an enum or boolean, so any value is accepted and its meaning is
         * decided by the caller.
         */
        private String checkState;
        /**
         * Each entry holds its own fields; the list order is whatever order the setter's list had,
         * and nothing here sorts or removes duplicates.
         */
        private List<KeyMessageBean> keyMessage;
        /**
         * A list of lists: each inner list is one group of DetailsMessageBean entries, so a reader
         * loops twice; for example detailsMessage.get(1).get(0) is the first entry of the second
         * group. Either level may be null or empty.
         */
        private List<List<DetailsMessageBean>> detailsMessage;
        /**
         * Buyer, seller and other entries use three separate classes with the same fields and
         * types, so an entry from one list cannot be placed in another without copying it field by
         * field.
         */
        private List<BuyerMessageBean> buyerMessage;
        private List<SellerMessageBean> sellerMessage;
        private List<OtherMessageBean> otherMessage;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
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

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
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

        /**
         * Returns the nested object itself, so changing its fields through the result changes this
         * record.
         */
        public FolderVOBean getFolderVO() {
            return folderVO;
        }

        /**
         * Stores the given reference; the same FolderVOBean can be attached to several records,
         * and a change made through one then shows in all of them.
         */
        public void setFolderVO(FolderVOBean folderVO) {
            this.folderVO = folderVO;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        /**
         * Returns the stored list, not a copy; edits through it change this record.
         */
        public List<KeyMessageBean> getKeyMessage() {
            return keyMessage;
        }

        public void setKeyMessage(List<KeyMessageBean> keyMessage) {
            this.keyMessage = keyMessage;
        }

        /**
         * Returns the outer list itself, and its inner lists are also the stored ones, so edits at
         * either level change this record.
         */
        public List<List<DetailsMessageBean>> getDetailsMessage() {
            return detailsMessage;
        }

        /**
         * Stores both the outer list and its inner lists as given; nothing here checks for null
         * inner lists.
         */
        public void setDetailsMessage(List<List<DetailsMessageBean>> detailsMessage) {
            this.detailsMessage = detailsMessage;
        }

        public List<BuyerMessageBean> getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(List<BuyerMessageBean> buyerMessage) {
            this.buyerMessage = buyerMessage;
        }

        public List<SellerMessageBean> getSellerMessage() {
            return sellerMessage;
        }

        public void setSellerMessage(List<SellerMessageBean> sellerMessage) {
            this.sellerMessage = sellerMessage;
        }

        public List<OtherMessageBean> getOtherMessage() {
            return otherMessage;
        }

        public void setOtherMessage(List<OtherMessageBean> otherMessage) {
            this.otherMessage = otherMessage;
        }

        /**
         * Folder details for one record; created on its own and attached to a DataBean with
         * setFolderVO.
         */
        public static class FolderVOBean {

            /**
             * Typed Object, so it may hold a number, a string or anything else a setter passes; a
             * cast to the wrong type throws ClassCastException, so callers check the type first.
             */
            private Object folderId;
            private String folderName;
            private String folderCode;
            /**
             * Text rather than boolean, so any on or off test is a string comparison done by the
             * caller.
             */
            private String ocrEnable;

            public Object getFolderId() {
                return folderId;
            }

            public void setFolderId(Object folderId) {
                this.folderId = folderId;
            }

            public String getFolderName() {
                return folderName;
            }

            public void setFolderName(String folderName) {
                this.folderName = folderName;
            }

            public String getFolderCode() {
                return folderCode;
            }

            public void setFolderCode(String folderCode) {
                this.folderCode = folderCode;
            }

            public String getOcrEnable() {
                return ocrEnable;
            }

            public void setOcrEnable(String ocrEnable) {
                this.ocrEnable = ocrEnable;
            }
        }

        /**
         * One field entry; it has 20 fields with the same names and types as BuyerMessageBean,
         * SellerMessageBean and OtherMessageBean, but there is no common base type, so a field
         * added here must be added to each of the others by hand to keep them alike.
         */
        public static class KeyMessageBean {

            private String id;
            private String ocrId;
            private String materialId;
            private String elementEn;
            private String elementCn;
            private String labelName;
            /**
             * startValue and vvalue are separate fields; setting one never changes the other, so
             * code that edits vvalue leaves startValue as first stored.
             */
            private String startValue;
            private String vvalue;
            private String area;
            /**
             * Text, not boolean; its meaning is decided entirely by the caller.
             */
            private String vcheck;
            /**
             * Typed Object, so the stored value can be of any type; check it with instanceof
             * before casting.
             */
            private Object detailsRow;
            private String sourceType;
            /**
             * Text, so line order needs parsing before a numeric comparison, just as with pageNum.
             */
            private String lineNo;
            /**
             * Object rather than Boolean, so it may hold a Boolean, a String or a number; for
             * example Boolean.TRUE.equals(isHistory) is false when the String "true" was stored.
             */
            private Object isHistory;
            /**
             * Unlike fpBean.code, which is a String, this code is Object, so the two cannot be
             * compared without first checking or converting the type.
             */
            private Object code;
            private Object remark;
            /**
             * Both required flags are stored as text, not booleans, so any value is accepted.
             */
            private String showItemRequired;
            private String writeRequired;
            /**
             * Object here but String in DetailsMessageBean, so copying this value into a
             * DetailsMessageBean needs a type check or conversion; a direct assignment will not
             * compile.
             */
            private Object detailsNo;
            private String ocrGroup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }

            public Object getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(Object isHistory) {
                this.isHistory = isHistory;
            }

            /**
             * Returns Object; a caller expecting text must check the type before casting.
             */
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

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }

            public Object getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(Object detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }
        }

        /**
         * Same 20 field names as KeyMessageBean, but two types are swapped: labelName is Object
         * and detailsNo is String, the reverse of the other four entry classes, so code shared
         * across entry classes cannot treat these two fields the same way.
         */
        public static class DetailsMessageBean {

            private String id;
            private String ocrId;
            private String materialId;
            private String elementEn;
            private String elementCn;
            /**
             * Object here while every other entry class uses String for labelName.
             */
            private Object labelName;
            private String startValue;
            private String vvalue;
            private String area;
            private String vcheck;
            /**
             * Typed Object, as in the other entry classes, so its stored type is whatever the
             * setter was given.
             */
            private Object detailsRow;
            private String sourceType;
            private String lineNo;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String showItemRequired;
            private String writeRequired;
            /**
             * String here while the other entry classes use Object, so a value can be assigned
             * from here to them directly but not the other way round.
             */
            private String detailsNo;
            private String ocrGroup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            /**
             * Returns Object; a cast to String throws ClassCastException if something other than a
             * String was stored.
             */
            public Object getLabelName() {
                return labelName;
            }

            public void setLabelName(Object labelName) {
                this.labelName = labelName;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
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

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }

            /**
             * Returns text, so it can be passed straight to code that expects a String without a
             * cast.
             */
            public String getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(String detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }
        }

        /**
         * Entry type for the buyerMessage list; field names and types match KeyMessageBean
         * exactly, with labelName as String and detailsNo as Object.
         */
        public static class BuyerMessageBean {

            private String id;
            private String ocrId;
            private String materialId;
            private String elementEn;
            private String elementCn;
            private String labelName;
            private String startValue;
            private String vvalue;
            private String area;
            private String vcheck;
            private Object detailsRow;
            private String sourceType;
            private String lineNo;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String showItemRequired;
            private String writeRequired;
            /**
             * Object, like KeyMessageBean.detailsNo, so moving it into a DetailsMessageBean needs
             * a conversion.
             */
            private Object detailsNo;
            private String ocrGroup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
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

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }

            /**
             * Returns the stored Object unchanged; the caller checks its type.
             */
            public Object getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(Object detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }
        }

        /**
         * Entry type for the sellerMessage list; same 20 fields and types as BuyerMessageBean, so
         * the two differ only in which list of DataBean holds them.
         */
        public static class SellerMessageBean {

            private String id;
            private String ocrId;
            private String materialId;
            private String elementEn;
            private String elementCn;
            private String labelName;
            private String startValue;
            private String vvalue;
            private String area;
            private String vcheck;
            private Object detailsRow;
            private String sourceType;
            private String lineNo;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String showItemRequired;
            private String writeRequired;
            /**
             * Object, matching the other non-detail entry classes.
             */
            private Object detailsNo;
            private String ocrGroup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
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

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }

            /**
             * Returns the stored Object unchanged; no conversion happens here.
             */
            public Object getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(Object detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }
        }

        /**
         * Entry type for the otherMessage list; its fields and types match SellerMessageBean, with
         * detailsNo, code, remark, isHistory and detailsRow all typed Object.
         */
        public static class OtherMessageBean {

            private String id;
            private String ocrId;
            private String materialId;
            private String elementEn;
            private String elementCn;
            private String labelName;
            private String startValue;
            private String vvalue;
            private String area;
            private String vcheck;
            private Object detailsRow;
            private String sourceType;
            private String lineNo;
            private Object isHistory;
            private Object code;
            private Object remark;
            private String showItemRequired;
            private String writeRequired;
            private Object detailsNo;
            /**
             * Text group label kept as given; nothing here checks that entries in one list share
             * the same group.
             */
            private String ocrGroup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOcrId() {
                return ocrId;
            }

            public void setOcrId(String ocrId) {
                this.ocrId = ocrId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getElementEn() {
                return elementEn;
            }

            public void setElementEn(String elementEn) {
                this.elementEn = elementEn;
            }

            public String getElementCn() {
                return elementCn;
            }

            public void setElementCn(String elementCn) {
                this.elementCn = elementCn;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getStartValue() {
                return startValue;
            }

            public void setStartValue(String startValue) {
                this.startValue = startValue;
            }

            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            public Object getDetailsRow() {
                return detailsRow;
            }

            public void setDetailsRow(Object detailsRow) {
                this.detailsRow = detailsRow;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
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

            public String getShowItemRequired() {
                return showItemRequired;
            }

            public void setShowItemRequired(String showItemRequired) {
                this.showItemRequired = showItemRequired;
            }

            public String getWriteRequired() {
                return writeRequired;
            }

            public void setWriteRequired(String writeRequired) {
                this.writeRequired = writeRequired;
            }

            /**
             * Returns Object; a caller needing text checks the type first, since a cast to String
             * throws ClassCastException for other types.
             */
            public Object getDetailsNo() {
                return detailsNo;
            }

            public void setDetailsNo(Object detailsNo) {
                this.detailsNo = detailsNo;
            }

            public String getOcrGroup() {
                return ocrGroup;
            }

            /**
             * Stores the string as given, including null; nothing checks it against the DataBean
             * or any other entry.
             */
            public void setOcrGroup(String ocrGroup) {
                this.ocrGroup = ocrGroup;
            }
        }
    }
}
